/*
 * Routes lifecycle events to MyApplication: ON_CREATE calls bindAudioService and ON_DESTROY calls
 * unBindAudioService, each only when there is no logger or the logger approves the call.
 */
package com.solnebex.music8d;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
  final MyApplication app;

  MyApplication_LifecycleAdapter(MyApplication app) {
    this.app = app;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The any-event pass is ignored because no method here is bound to every event; each real
    // event is handled on its own pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("bindAudioService", 1)) {
        app.bindAudioService();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("unBindAudioService", 1)) {
        app.unBindAudioService();
      }
      return;
    }
  }
}
