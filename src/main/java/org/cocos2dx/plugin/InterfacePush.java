/*
 * Contract for a push plugin offering only setup, version queries and debug mode; PluginType is 7.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfacePush {
    public static int PluginType = 7;

    public void configDeveloperInfo(Hashtable<String, String> devInfo);

    public String getPluginVersion();

    public String getSDKVersion();

    void setDebugMode(boolean debug);
}
