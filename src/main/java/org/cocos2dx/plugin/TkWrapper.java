/*
 * Reflectively calls a static addListenerToWrapper(Context) on a class found by name, so this code
 * compiles without that class; any failure is logged and swallowed.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class TkWrapper {
	public static void addListener(Context context) {
		try
		{
			Log.d("PluginWrapperinit", "PluginWrapperinitx 1" );
			Class<?> talkingData = Class.forName("org.cocos2dx.plugin.TalkingDataBF");
			Method addListenerToWrapper = talkingData.getDeclaredMethod("addListenerToWrapper",Context.class);
			// setAccessible allows a non-public method; the null receiver requires it to be
			// static.
			addListenerToWrapper.setAccessible(true);
			addListenerToWrapper.invoke(null, context);
			Log.d("PluginWrapperinit", "PluginWrapperinitx 2" );
		}
		catch (Exception e)
		{						    	
			Log.d("PluginWrapperinit", "PluginWrapperinitx 3" );		    	
		    e.printStackTrace();
		}
	}
}
