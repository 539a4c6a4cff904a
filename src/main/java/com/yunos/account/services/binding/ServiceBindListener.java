package com.yunos.account.services.binding;

import android.os.IBinder;

/**
 * Told how a bind made by {@link com.yunos.account.services.Services#bindService} goes: 1 = connected
 * (with the binder), 2 = the bind failed, 3 = the service was lost, 4 = the service gave no binder.
 */
public interface ServiceBindListener {
  /**
   * May be called several times for one bind, for example 1, then 3, then 1 again.
   */
  void onServiceBound(IBinder service, int status);
}
