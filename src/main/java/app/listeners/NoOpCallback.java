/*
 * Completion listener for the ads initialization that ignores the status it receives. The shared
 * INSTANCE can be reused because the class holds no state.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpCallback implements OnInitializationCompleteListener {

    public static final NoOpCallback INSTANCE =  new NoOpCallback();
    @Override
    public final void onInitializationComplete(InitializationStatus it) {
    }

}
