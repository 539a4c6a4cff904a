package org.cocos2dx.plugin;

import android.content.Context;

public class PluginWrapper {
	private static Context sContext = null;

	/**
	 * Keeps the game's context for the plug-ins and hands it to the listener lookup.
	 */
	public static void init(Context context) {
		sContext = context;
		TkWrapper.addListener(context);
	}

	public static Context getContext() {
		return sContext;
	}
}
