/*
 * Contract for an ads plugin: string key-value tables carry developer setup and ad details, with
 * calls to show or hide ads and query or spend points; PluginType 1 tags it.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {
    public static int PluginType = 1;

    public void configDeveloperInfo(Hashtable<String, String> devInfo);

    public void showAds(Hashtable<String, String> adsInfo, int pos);

    public String getPluginVersion();

    public String getSDKVersion();

    void hideAds(Hashtable<String, String> adsInfo);

    void queryPoints();

    void setDebugMode(boolean debug);

    void spendPoints(int points);
}
