/*
 * Loads the native megjb library when the application process starts.
 */
package com.quarolio.cn;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
        
    }
}
