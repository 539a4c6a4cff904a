package com.yunos.account.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.yunos.account.services.binding.ServiceBindListener;
import com.yunos.mc.utils.McLog;

import java.util.List;

/**
 * Binds a remote service by its action name and reports the binding through a ServiceBindListener.
 */
public final class Services {

  static final String TAG = Services.class.getSimpleName();

  /**
   * Binds the installed service answering the action {@code name}; the binder is for {@code type}.
   * The listener gets 1 with the binder once connected, 2 when the bind cannot be made, 3 when the
   * connection is lost and 4 when the service gives no binder.
   */
  public static boolean bindService(Context context, Class<?> type, String name, final ServiceBindListener listener) {
    McLog.d(TAG, "bind " + type.getName() + " by " + name);
    ServiceConnection connection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName component, IBinder service) {
        if (listener != null) {
          // A connection without a binder reports 4, the same status onNullBinding gives.
          listener.onServiceBound(service, service != null ? 1 : 4);
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName component) {
        if (listener != null) {
          // Status 3 does not unbind. Android keeps the binding and may call onServiceConnected
          // again later.
          listener.onServiceBound(null, 3);
        }
      }

      @Override
      public void onNullBinding(ComponentName component) {
        if (listener != null) {
          listener.onServiceBound(null, 4);
        }
      }
    };
    // A service is bound by an explicit intent: the one installed service answering the action.
    Intent intent = new Intent(name);
    List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
    // With several matches the first one is taken. With none, the intent stays implicit, which
    // newer Android versions reject with an exception that is caught below.
    if (!found.isEmpty()) {
      intent.setClassName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
    }
    boolean bound;
    try {
      // Bound through the application context, so the binding does not depend on the lifetime of
      // the context passed in.
      bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    } catch (RuntimeException e) {
      McLog.e(TAG, "bind failed", e);
      bound = false;
    }
    // On failure the listener hears 2 synchronously, before this method returns.
    if (!bound && listener != null) {
      listener.onServiceBound(null, 2);
    }
    return bound;
  }
}
