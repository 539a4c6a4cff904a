package com.ut.mini.plugin;

/**
 * A plugin registered with PluginManager: it names the message ids it wants and receives each of
 * them, on the dispatching thread or on the plugin thread.
 */
public abstract class UTMCPlugin {

  public abstract int[] returnRequiredMsgIds();

  /**
   * May run on either thread, so any shared state touched here needs its own locking.
   */
  public abstract void onPluginMsgArrivedFromSDK(int msgId, Object payload);
}
