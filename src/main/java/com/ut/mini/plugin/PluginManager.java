/*
 * Keeps a process-wide registry of UTMCPlugin instances and sends each dispatched message id to
 * the plugins whose returnRequiredMsgIds lists it. Plugins registered as synchronous, and every
 * matching plugin for message id 1, are called directly on the dispatching thread. The rest get a
 * PluginMessage posted with what = 1 to a background HandlerThread, where PluginMessageHandler
 * unwraps and delivers it. Registration, removal and dispatch all hold the instance lock, so none
 * of them changes the lists while another runs. The handler thread is started lazily by the first
 * dispatchMessage call.
 */
package com.ut.mini.plugin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

public class PluginManager {

  /**
   * Subset of plugins registered with isAsync false; being in this list is what decides direct
   * delivery on the calling thread.
   */
  private List<UTMCPlugin> syncPlugins = null;
  private List<UTMCPlugin> plugins = null;
  /**
   * Created eagerly when the class loads, so getInstance needs no locking.
   */
  private static PluginManager instance = new PluginManager();
  private HandlerThread handlerThread = null;
  private Handler handler = null;

  /**
   * Carries one queued delivery (message id, payload, target plugin) from dispatchMessage to
   * PluginMessageHandler through Message.obj.
   */
  static final class PluginMessage {
    private int msgId = 0;
    private Object payload = null;
    private UTMCPlugin plugin = null;

    public final int getMsgId() {
      return msgId;
    }

    public final void setMsgId(int msgId) {
      this.msgId = msgId;
    }

    public final void setPlugin(UTMCPlugin plugin) {
      this.plugin = plugin;
    }

    public final void setPayload(Object payload) {
      this.payload = payload;
    }

    public final Object getPayload() {
      return payload;
    }

    public final UTMCPlugin getPlugin() {
      return plugin;
    }
  }

  /**
   * Scans the whole array with no early exit; a null array yields false, and duplicate ids in the
   * array change nothing.
   */
  private boolean containsMsgId(int msgId, int[] list) {
    boolean ret = false;
    
    if (list != null) {
      int len = list.length;
      for (int i=0; i<len; ++i) {
        if (list[i] == msgId) {
          ret = true;
        }
      }
    }
    
    return ret;
  }
  
  public static PluginManager getInstance() {    
    return instance;
  }
  
  private PluginManager() {
    syncPlugins = new LinkedList<UTMCPlugin>();
    plugins = new LinkedList<UTMCPlugin>();    
  }
  
  private void startHandlerThread () {
    handlerThread = new HandlerThread("UT-PLUGIN-ASYNC");
    handlerThread.start();
    handler = new PluginMessageHandler(this, handlerThread.getLooper());
  }

  public synchronized void unregisterPlugin(UTMCPlugin plugin) {
    if (plugin != null) {
      if (plugins.contains(plugin)) {
        plugins.remove(plugin);
      }
      if (syncPlugins != null) {
        if (syncPlugins.contains(plugin)) {
          syncPlugins.remove(plugin);
        }
      }
    }
  }

  /**
   * A plugin already present is ignored, so its sync or async mode is fixed by its first
   * registration; to change the mode, unregister it first.
   */
  public synchronized void registerPlugin(UTMCPlugin plugin, boolean isAsync)  {
    if (plugin != null) {
      if (!plugins.contains(plugin)) {
        plugins.add(plugin);
        
        if (!isAsync) {
          syncPlugins.add(plugin);
        }
      }
    }
  }

  public synchronized boolean dispatchMessage(int msgId, Object payload) {
    boolean trigger = false;
    
    // The first dispatch creates the thread and handler, so no async delivery can happen before
    // some message has been dispatched.
    if (handler == null) {
      startHandlerThread();
    }
    
    // Iterate over all plugins
    if (plugins.size() > 0) {
      for (UTMCPlugin plugin : plugins) {
        int[] requiredIds = plugin.returnRequiredMsgIds();
        if (requiredIds != null) {
          if (containsMsgId(msgId, requiredIds)) {
            // message id 1 and sync plugins are delivered on the calling thread
            if (msgId == 1 || (syncPlugins != null && (syncPlugins.contains(plugin)))) {
              try {
                plugin.onPluginMsgArrivedFromSDK(msgId, payload);
                trigger = true;
              } catch (Throwable t) {
                t.printStackTrace();
              }
            } else {
              // On the async path, what = 1 is the tag PluginMessageHandler checks before it casts
              // obj.
              PluginMessage pluginMessage = new PluginMessage();
              pluginMessage.setMsgId(msgId);
              pluginMessage.setPayload(payload);
              pluginMessage.setPlugin(plugin);
              
              Message message = Message.obtain();
              message.what = 1;
              message.obj = pluginMessage;
              handler.sendMessage(message);
              trigger = true;
            }
          }
        }
      }
    }
    
    // True if at least one plugin was called without throwing or had a message queued; a sync
    // plugin that throws does not count.
    return trigger;
  }
}
