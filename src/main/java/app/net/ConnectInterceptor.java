/*
 * Interceptor that opens a connection for the current call before passing the request down the
 * chain. It checks the call's flags under the call's lock and asks exchangeFinder for a
 * connection. The result is wrapped in a b_2 stored in both call.w and call.B, the flags are set,
 * and the chain proceeds with a copy that carries that object. Any throwable leaves through
 * rethrow unchanged.
 */
package app.net;

import java.io.IOException;
import java.util.Objects;

import r9.a0_2;
import r9.g0_2;
import r9.x_2;

import ads.mediation.ib;

/**
 * Interceptor that opens a connection for the call and continues the chain with it
 */

public final class ConnectInterceptor implements x_2 {

    public static final ConnectInterceptor INSTANCE =  new ConnectInterceptor();

    @Override
    public g0_2 a(x_2.a_2 chain) {
        try {
            w9.g_2 realChain = (w9.g_2) chain;
            d_2 call = realChain.b;
            Objects.requireNonNull(call);
            synchronized(call) {
                // call.z must be true and both y and x false before a connection opens; otherwise
                // an IllegalStateException stops the chain.
                if (!call.z) {
                    throw new IllegalStateException("released".toString());
                }
                if (!!call.y) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                if (!!call.x) {
                    throw new IllegalStateException("Check failed.".toString());
                }
            }
            c_2 exchangeFinder = call.t_3;
            ib.d(exchangeFinder);
            a0_2 client = call.D;
            ib.f(client, "client");
            w9.d_2 exchange;
            try {
                exchange = exchangeFinder.a(
                        realChain.g, realChain.h, realChain.i,
                        0, client.t,
                        !ib.b(realChain.f.c, "GET")).k(client, realChain
                );
            } catch (j_2 routeException) {
                // Each failure is reported to exchangeFinder before leaving, and a plain
                // IOException is wrapped in j_2 so that callers see one type.
                exchangeFinder.c(routeException.o);
                throw routeException;
            } catch (IOException e) {
                exchangeFinder.c(e);
                throw new j_2(e);
            }
            b_2 connection = new b_2(call, call.p, exchangeFinder, exchange);
            call.w = connection;
            call.B = connection;
            synchronized (call) {
                // Both flags are set together under the lock after the connection is stored. The
                // checks above would then reject a second pass for the same call.
                call.x = true;
                call.y = true;
            }
            // A cancel that arrives while connecting is raised only after the connection has been
            // recorded on the call.
            if (call.A) {
                throw new IOException("Canceled");
            }
            return w9.g_2.a(realChain, 0, connection, null, 0, 0, 0,  61).b(realChain.f);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
