/*
 * Binder stub for the rewarded callback interface. Transactions 2, 3 and 4 are forwarded to the
 * listener of the RewardedCallbackImpl's adapter as loaded, failed with a message, or failed with
 * a parcelled error. Any other code returns false.
 */
package ads.mediation;

import android.os.Parcel;

public abstract class RewardedCallbackStub extends BaseBinderStub implements RewardedCallback {
    /**
     * Creates a new instance.
     */
    public RewardedCallbackStub() {
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Each case casts this to RewardedCallbackImpl, so another subclass would throw
        // ClassCastException.
        switch (code) {
            case 2: {
                ((RewardedCallbackImpl) this).adapter.listener.onAdLoaded();
                break;
            }
            case 3: {
                ((RewardedCallbackImpl) this).adapter.listener.onLoadFailed(0, data.readString());
                break;
            }
            case 4: {
                AdErrorInfo error = ParcelHelper.readParcelable(data, AdErrorInfo.CREATOR);
                ((RewardedCallbackImpl) this).adapter.listener.onLoadError(error);
                break;
            }
            default:
                return false;
        }
        // Only a handled call writes the no-exception marker to the reply.
        reply.writeNoException();
        return true;
    }
}
