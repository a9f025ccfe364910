package app.listeners;

import com.veltarex.wallpaper.ListWallpActivity;

import v4.CallbackResult;
import v4.ResponseCallback;

public final class NoOpCallback implements ResponseCallback {

    /**
     * Shared stateless instance; completion results are ignored.
     */
    public static final NoOpCallback INSTANCE =  new NoOpCallback();
    @Override
    public final void onComplete(CallbackResult it) {
        int classInit = ListWallpActivity.classInit;
    }

}
