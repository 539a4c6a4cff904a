/*
 * Callbacks named after activity lifecycle events, plus new-intent and activity-result delivery;
 * only onActivityResult returns a value.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
	public void onResume();

	public void onCreate();

	public void onPause();

	public void onNewIntent(Intent intent);

	public void onDestroy();

	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
