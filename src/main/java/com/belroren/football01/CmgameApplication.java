/*
 * Loads native library megjb once, when the application process starts.
 */
package com.belroren.football01;

import android.app.Application;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
