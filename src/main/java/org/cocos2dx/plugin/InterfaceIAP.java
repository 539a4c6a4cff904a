/*
 * Contract for an in-app purchase plugin: developer setup and purchase requests travel as string
 * key-value tables; PluginType 3 tags it.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
    public static int PluginType = 3;

    public void configDeveloperInfo(Hashtable<String, String> devInfo);

    public void payForProduct(Hashtable<String, String> info);

    public String getPluginVersion();

    public String getSDKVersion();

    void setDebugMode(boolean debug);
}
