package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class TkWrapper {
	public static void addListener(Context sContext) {
		try
		{
			Log.d("PluginWrapperinit", "PluginWrapperinitx 1" );
			// Lookup is by name, so a missing class or method is caught and only logged, and
			// startup continues.
			Class<?> c = Class.forName("org.cocos2dx.plugin.TalkingDataBF");
			Method m = c.getDeclaredMethod("addListenerToWrapper",Context.class);
			m.setAccessible(true);
			// The receiver is null, so addListenerToWrapper must be static and take a single
			// Context.
			m.invoke(null, sContext);
			Log.d("PluginWrapperinit", "PluginWrapperinitx 2" );
		}
		catch (Exception e)
		{						    	
			Log.d("PluginWrapperinit", "PluginWrapperinitx 3" );		    	
		    e.printStackTrace();
		}
	}
}
