/*
 * Subclass of the game activity that adds carrier billing. It records itself in inActivity,
 * initializes pay, and routes the back key to an exit prompt.
 */
package com.quarolio.cn;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.pay.pay;
import com.gardavan.zjlx.RsidenFighterAirRaid;

public class MyActivity extends RsidenFighterAirRaid {
	
	public static MyActivity inActivity;
	
	public static void exitGame() {
		GameInterface.exit(inActivity, new GameInterface.GameExitCallback() {
			
			@Override
			public void onConfirmExit() {
				inActivity.finish();
				// Ends the whole process after finishing, native library included.
				System.exit(0);
			}
			
			@Override
			public void onCancelExit() {
				Toast.makeText(inActivity, "取消退出", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inActivity = this;
        pay.init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back returns true so the default finish does not run; other keys keep the parent's
    	// handling.
    	boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitGame();
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}  
}
