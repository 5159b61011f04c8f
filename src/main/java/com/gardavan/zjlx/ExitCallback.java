/*
 * Finishes the shared game activity when the exit check confirms; cancelling does nothing.
 */
package com.gardavan.zjlx;

import cn.play.dserv.ExitCallBack;

class ExitCallback implements ExitCallBack{

	public void cancel() {
	}

	public void exit() {
		RsidenFighterAirRaid.activity.finish();
	}

	final ExitRunnable outer; 
	ExitCallback(ExitRunnable outer) {
		this.outer = outer;
	}
	
}
