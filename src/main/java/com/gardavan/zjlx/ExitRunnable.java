/*
 * Logs the shared activity, then runs the CheckTool exit flow with an ExitCallback.
 */
package com.gardavan.zjlx;

import android.util.Log;

import cn.play.dserv.CheckTool;

class ExitRunnable implements Runnable{

	public void run() {
		Log.d("JNI-run", "activity = " + RsidenFighterAirRaid.activity);
		CheckTool.exit(RsidenFighterAirRaid.activity, new ExitCallback(this));
	}

}
