/*
 * Binder interface for reading the ID and for reading or setting the tracking-limited flag
 * remotely.
 */
package app.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

  boolean isTrackingLimited() throws RemoteException;

  boolean setTrackingLimited(boolean z) throws RemoteException;

  String getId() throws RemoteException;
}
