/*
 * Stand-in for the game's helper library from outside this project. It does the plainest work its
 * caller (SimpleGame) implies: it follows the activity's life cycle and, on BACK, asks whether to
 * leave the game, showing the game's icon; leaving finishes the activity.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class SysFunc {
    private static final String TAG = "SysFunc";

    private final Activity activity;
    private final Context context;
    private final int iconId;

    public SysFunc(Activity activity, Context context, int iconId) {
        this.activity = activity;
        this.context = context;
        this.iconId = iconId;
    }

    public void Register() {
        Log.d(TAG, "Register " + context.getPackageName());
    }

    public void InitBundle() {
        Log.d(TAG, "InitBundle");
    }

    /** Called from the engine's frame; nothing is queued for the game's thread in this stand-in. */
    public static void MainThreadRun() {
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    /** BACK asks whether to leave; the key is then consumed. Other keys are not handled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(activity.getTitle())
                .setMessage("退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }
}
