/*
 * Runs on the PluginManager's background looper and delivers each queued PluginMessage to its
 * plugin, taking only messages tagged what = 1 whose obj is a PluginMessage.
 */
package com.ut.mini.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PluginMessageHandler extends Handler {
  final PluginManager manager;
  
  PluginMessageHandler(PluginManager pluginManager, Looper looper) {
    super(looper);
    manager = pluginManager;
  }
  
  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1 && (msg.obj instanceof PluginManager.PluginMessage)) {
      PluginManager.PluginMessage message = (PluginManager.PluginMessage)msg.obj;
      UTMCPlugin plugin = message.getPlugin();
      int msgId = message.getMsgId();
      Object payload = message.getPayload();
      if (plugin != null) {
        // Anything the plugin throws is swallowed without logging, so the looper keeps running for
        // later messages.
        try {
          plugin.onPluginMsgArrivedFromSDK(msgId, payload);
        } catch (Throwable ignored) {}
      }
    }
  }
}
