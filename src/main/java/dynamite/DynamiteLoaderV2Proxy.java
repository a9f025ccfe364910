/*
 * Follows the same call pattern as DynamiteLoaderProxy, but for the V2 descriptor. Both methods
 * write the context, the module name, the minimum version and a second x5.a_2, in that order. They
 * differ only in the code passed to H (2 or 3), and each converts the reply with r0_2.a.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import p5.r0_2;

// Proxy for the Dynamite Loader (Version 2)
public final class DynamiteLoaderV2Proxy extends e6.a_2 {
  public DynamiteLoaderV2Proxy(IBinder obj) {
    super(obj, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 0);
  }

  public final x5.a_2 loadModuleV2(x5.a_2 ctx, String moduleName, int minVersion, x5.a_2 remoteCreator) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    parcel.writeInt(minVersion);
    e6.c_2.b(parcel, remoteCreator);
    Parcel ack = H(2, parcel);
    return r0_2.a(ack);
  }

  public final x5.a_2 loadRemoteModuleV2(x5.a_2 ctx, String moduleName, int minVersion, x5.a_2 remoteCreator) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    parcel.writeInt(minVersion);
    e6.c_2.b(parcel, remoteCreator);
    Parcel ack = H(3, parcel);
    return r0_2.a(ack);
  }
}
