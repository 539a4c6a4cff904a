/*
 * Game activity that loads the native "game" library when the class initializes. onCreate builds a
 * SysFunc, then calls IAPAlipay.enter and PluginWrapper.init. Lifecycle events, activity results
 * and back key presses are then forwarded to SysFunc.
 */
package org.cocos2dx.simplegame;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bf.sysfunc.SysFunc;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.IAPAlipay;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.weiqitv.R;

public class SimpleGame extends Cocos2dxActivity {
	static {
        // The static block runs once when the class loads, before onCreate, so native methods are
        // bound first.
        System.loadLibrary("game");
    }
	private SysFunc sysfunc;
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Other handlers use sysfunc without a null check, so they rely on onCreate having
        // assigned it; Register runs before InitBundle.
        sysfunc = new SysFunc(this, this, R.drawable.icon);
        sysfunc.Register();
		sysfunc.InitBundle();
		
		IAPAlipay.enter();
		
		PluginWrapper.init(this);
    }
	
	public void onStart() {
	    super.onStart();
	}
	
	public void onStop() { 	
	    super.onStop();
	}
	
	public void onDestroy()
    {   
		// IAPAlipay is torn down before super.onDestroy runs.
		IAPAlipay.uninit();
		IAPAlipay.leave();
		super.onDestroy();    	
    }
	public void OnDrawFrame()
    {
    	// Calls SysFunc's static MainThreadRun and uses no instance state.
    	SysFunc.MainThreadRun();
    }
    
    @Override
    protected void onPause() {
        // sysfunc pauses before the superclass and resumes after it, mirroring each other.
        sysfunc.onPause();
        super.onPause();
    }
    

    
    @Override
    protected void onResume() {
        super.onResume();
        sysfunc.onResume();
    }
    
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sysfunc.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
    	// Only the first back-key press (repeat count 0) goes to sysfunc, and it is consumed when
    	// sysfunc returns true. Releases, repeats and other keys fall through to default dispatch.
    	if (event.getKeyCode()==KeyEvent.KEYCODE_BACK)
        {
    		switch (event.getAction())
            {
            case KeyEvent.ACTION_DOWN:
            	if (event.getRepeatCount() == 0)
                {
            		if (sysfunc.onKeyDown(event.getKeyCode(), event) == true)
            			return true;
                }
                break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
