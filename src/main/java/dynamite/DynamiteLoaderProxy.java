/*
 * Wraps an IBinder for the loader interface named in the constructor. Each method takes a Parcel
 * from p0() and writes its arguments into it in a fixed order. It then passes a numeric code and
 * that Parcel to H, and converts the returned Parcel into an x5.a_2 with r0_2.a.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import p5.r0_2;

// Proxy interface for the Dynamite Loader
public final class DynamiteLoaderProxy extends e6.a_2 {
  public DynamiteLoaderProxy(IBinder impl) {
    // The IBinder, the descriptor string and 0 are all handed to the e6.a_2 superclass.
    super(impl, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
  }

  public final x5.a_2 loadModuleWithVersion(x5.a_2 ctx, String moduleName, int minVersion, x5.a_2 otherCtx) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    // The order of writes (context, name, version, second context) must match the order in which
    // the receiving side reads them; reordering them would misalign every later field.
    parcel.writeInt(minVersion);
    e6.c_2.b(parcel, otherCtx);
    Parcel ack = H(8, parcel);
    return r0_2.a(ack);
  }

  public final x5.a_2 loadModuleContext(x5.a_2 ctx, String moduleName, int minVersion) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    parcel.writeInt(minVersion);
    // Same layout as loadModuleWithVersion without the second context, sent with code 2 instead of
    // 8.
    Parcel ack = H(2, parcel);
    return r0_2.a(ack);
  }

  public final x5.a_2 loadRemoteModule(x5.a_2 ctx, String moduleName, int minVersion) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    parcel.writeInt(minVersion);
    Parcel ack = H(4, parcel);
    return r0_2.a(ack);
  }

  public final x5.a_2 queryModuleVersion(x5.a_2 ctx, String moduleName, boolean atLeast, long ver) throws RemoteException {
    Parcel parcel = p0();
    e6.c_2.b(parcel, ctx);
    parcel.writeString(moduleName);
    // The boolean is sent as an int, 1 for true and 0 for false, followed by the long.
    parcel.writeInt(atLeast ? 1 : 0);
    parcel.writeLong(ver);
    Parcel ack = H(7, parcel);
    return r0_2.a(ack);
  }
}
