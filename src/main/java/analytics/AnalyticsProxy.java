/*
 * Implements y4_2 by forwarding every call to the q1_2 held in backend, which the constructor
 * sets. Some methods call a backend method directly and return its result. Others wrap backend and
 * their arguments in a new g6 object and hand it to execute on backend.a. e() and h() also create
 * a fresh m0_2, pass it into that object, and return what its a0 method yields for a given number.
 */
package analytics;

import android.os.Bundle;

import g6.a1_2;
import g6.b1_2;
import g6.c1_2;
import g6.e1_2;
import g6.f1_2;
import g6.m0_2;
import g6.q1_2;

import i6.y4_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsProxy implements y4_2 {
  /**
   * Set once by the constructor and read by every method; nothing here checks it for null.
   */
  public final q1_2 backend;

  @Override
  public final int m0(String str) {
    return backend.d(str);
  }

  @Override
  public final void M(String str) {
    // delegate
    q1_2 sdk = backend;
    e1_2 eventQueue = new e1_2(sdk, str);
    sdk.a.execute(eventQueue);
  }

  @Override
  public final void n0(String origin, String name, Bundle data) {
    backend.g(origin, name, data);
  }

  @Override
  public final Map<String, Object> q0(String origin, String name, boolean shouldSuppressVerboseLogs) {
    return backend.b(origin, name, shouldSuppressVerboseLogs);
  }

  @Override
  public final void d0(String origin, String name, Bundle params) {
    // delegate
    q1_2 sdk = backend;
    b1_2 eventQueue = new b1_2(sdk, origin, name, params);
    sdk.a.execute(eventQueue);
  }

  @Override
  public final void r0(String str) {
    // delegate
    q1_2 sdk = backend;
    f1_2 eventQueue = new f1_2(sdk, str);
    sdk.a.execute(eventQueue);
  }

  @Override
  public final void p0(Bundle bundle) {
    // delegate
    q1_2 sdk = backend;
    a1_2 eventQueue = new a1_2(sdk, bundle);
    sdk.a.execute(eventQueue);
  }

  @Override
  public final List<Bundle> o0(String origin, String name) {
    return backend.h(origin, name);
  }

  @Override
  public final String e() {
    // delegate
    q1_2 sdk = backend;
    m0_2 holder = new m0_2();
    // Same f1_2 type as in r0, but here it is built from the m0_2 holder instead of a String.
    f1_2 eventQueue = new f1_2(sdk, holder);
    sdk.a.execute(eventQueue);
    // The result is read from the same holder that was passed into f1_2, after that object has
    // been given to execute.
    return holder.a0(500L);
  }

  @Override
  public final String h() {
    // delegate
    q1_2 sdk = backend;
    m0_2 holder = new m0_2();
    c1_2 eventQueue = new c1_2(sdk, holder);
    sdk.a.execute(eventQueue);
    // Same pattern as e(), with a c1_2 wrapper and 50L in place of 500L.
    return holder.a0(50L);
  }

  @Override
  public final long n() {
    return backend.j();
  }

  @Override
  public final String f() {
    return backend.a();
  }

  @Override
  public final String i() {
    return backend.i();
  }

  public AnalyticsProxy(q1_2 backend) {
    this.backend = backend;
  }
}
