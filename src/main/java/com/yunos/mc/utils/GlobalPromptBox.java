/*
 * Shows and hides a prompt box by sending broadcasts with a single action string. show packs the
 * style, display time, an id and parallel key-type and message arrays into the intent. dismiss
 * sends the same action carrying only the id and STYLE_DISSMISS.
 */
package com.yunos.mc.utils;

import android.content.Context;
import android.content.Intent;

public class GlobalPromptBox {
    public static final String GLOBALPROMPTBOX_RECEIVE_ACTION = "com.android.systemui.notification.promptbox";
    //参数keyid
    public static final String EXTRA_PRAM_ID = "id";
    //风格取值STYLE_
    public static final String EXTRA_PRAM_STYLE = "style";
    //显示持续时长,单位毫秒,无穷大为INFINITE_TIME_OUT
    public static final String EXTRA_PRAM_DELAY = "delay";
    // type key以及info的参数个数必须相同
    public static final String EXTRA_PARAM_TYPE = "type";
    // 具体的提示信息,和type对应
    public static final String EXTRA_PARAM_INFO = "info";
    
    public static final byte TYPE_KEY_A = 0;
    public static final byte TYPE_KEY_B = 1;
    public static final byte TYPE_KEY_Y = 2;
    public static final byte TYPE_KEY_M = 3;
    public static final byte TYPE_KEY_X = 4;
    public static final int INFINITE_TIME_OUT = -1;
    /** 默认提示框风格 */
    public static final byte STYLE_DEFUALT = 0;
    public static final byte STYLE_DISSMISS= -1;
    public static final int DEFAULT_TIME_OUT = 3000;
	
    /**
     * The counter is process-wide and is incremented on every successful show, so each returned id
     * differs within one process run.
     */
    private static int promptCounter=0;
    /**
	 * 拉起提示框
	 * @param context
	 * @param style 风格所属类
	 * @param delay  延迟时间
	 * @param type key值,和info要保证length的一致
	 * @param info 提示信息
	 * @return	keyid
	 */
	public final static String show(Context context, byte style,final int delay, byte[] type, String[] info){
		String keyid ="";
		// On null or mismatched arrays, show returns null and sends no broadcast.
		if(null == type || null == info){
			return null;
		}
		if(type.length != info.length){
			return null;
		}
       	Intent mIntent = new Intent(GlobalPromptBox.GLOBALPROMPTBOX_RECEIVE_ACTION);
       	promptCounter++;
       	// The id has the form packageName#counter; for example, the third prompt from package a.b
       	// gets "a.b#3". Pass it to dismiss to close that prompt.
       	keyid = context.getPackageName() + "#" + promptCounter;
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PRAM_STYLE, style);
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PRAM_DELAY, delay);
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PRAM_ID, keyid);
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PARAM_INFO, info);
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PARAM_TYPE, type);
       	context.sendBroadcast(mIntent);
       	return keyid;
	}

	/** 手动关闭弹窗,需要自己维护好keyid.
	 * @param context
	 * @param keyid
	 */
	public static final void dismiss(Context context, final String keyid){
       	Intent mIntent = new Intent(GlobalPromptBox.GLOBALPROMPTBOX_RECEIVE_ACTION);
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PRAM_ID, keyid);
       	// A style of -1, STYLE_DISSMISS, asks the receiver to close the prompt with this id.
       	mIntent.putExtra(GlobalPromptBox.EXTRA_PRAM_STYLE, STYLE_DISSMISS);
       	context.sendBroadcast(mIntent);
	}
	
	/** 拉起提示框
	 * @param context
	 * @param type key值
	 * @param info 提示信息
	 * @return keyid
	 */
	public final static String show(Context context, byte[] type, String[] info){
		// Uses style 0 and a 3000 ms display time.
		return show(context, STYLE_DEFUALT, DEFAULT_TIME_OUT, type, info);
	}

}
