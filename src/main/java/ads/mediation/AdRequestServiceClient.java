/*
 * Connects to the ad request service through the base client. It supplies the start action and
 * interface descriptor. When a binder arrives, asInterface returns the in-process service object
 * if there is one, or else a proxy that forwards calls across the binder. getService hands out the
 * connected service.
 */
package ads.mediation;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.BaseServiceClient;

/**
 * Ad Request Service Client to connect with AdRequestService.
 */
public final class AdRequestServiceClient extends BaseServiceClient {

    /**
     * Creates ad request service client.
     */
    public AdRequestServiceClient(Context context, Looper looper, com.google.android.gms.common.internal.a_2.a_3 connectionCallbacks, com.google.android.gms.common.internal.a_2.b_2 connectionFailedListener) {
        // The context goes through AdContexts.wrap before the base client receives it.
        super(AdContexts.wrap(context), looper, 8, connectionCallbacks, connectionFailedListener);
    }

    public final AdRequestService getService() throws DeadObjectException {
        return (AdRequestService)super.getRemoteService();
    }

    /**
     * Converts binder object to ad request service interface.
     */
    @Override
    public final IInterface asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the service object itself when it lives in this process, so
        // calls skip interprocess marshalling.
        IInterface objectAsInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        if (objectAsInterface instanceof AdRequestService) {
            return (AdRequestService) objectAsInterface;
        }
        // A missing local interface, or one that is not an AdRequestService, falls back to a proxy
        // over the binder.
        return new AdRequestServiceProxy(binder);
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in asInterface.
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    @Override
    public final String getServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }
}
