/*
 * Client side of a binder interface. Each call builds a request parcel headed by an interface
 * token, sends it with a fixed transaction code through transactAndRead, reads one int or string
 * from the reply, and recycles the reply. The request parcel is recycled inside transactAndRead,
 * so callers must not touch it afterwards; on success the reply belongs to the caller.
 */
package app.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {

  public final IBinder binder;

  public AdvertisingIdServiceProxy(IBinder mRemote) {
    this.binder = mRemote;
  }

  @Override
  public IBinder asBinder() {
    return this.binder;
  }

  @Override
  public final boolean isTrackingLimited() throws RemoteException {
    boolean limited = false;
    Parcel obtain = this.obtainRequestParcel();
    Parcel reply = transactAndRead(6, obtain);
    int marker = ParcelHelper.marker;
    // Any nonzero int counts as true.
    if (reply.readInt() != 0) {
      limited = true;
    }

    reply.recycle();
    return limited;
  }

  @Override
  public final boolean setTrackingLimited(boolean z) throws RemoteException {
    boolean limited = false;
    Parcel parcel = this.obtainRequestParcel();
    int marker = ParcelHelper.marker;
    parcel.writeInt(z ? 1 : 0);
    parcel = this.transactAndRead(2, parcel);
    if (parcel.readInt() != 0) {
      limited = true;
    }

    parcel.recycle();
    return limited;
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel parcel = this.obtainRequestParcel();
    parcel = this.transactAndRead(1, parcel);
    String s = parcel.readString();
    parcel.recycle();
    return s;
  }

  public final Parcel obtainRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    return parcel;
  }

  /**
   * readException rethrows any exception the remote side wrote into the reply; on a
   * RuntimeException the reply is recycled before the rethrow.
   */
  public final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
    Parcel reply = Parcel.obtain();

    try {
      try {
        this.binder.transact(i, parcel, reply, 0);
        reply.readException();
      } catch (RuntimeException e) {
        reply.recycle();
        throw e;
      }
    } finally {
      parcel.recycle();
    }

    return reply;
  }
}
