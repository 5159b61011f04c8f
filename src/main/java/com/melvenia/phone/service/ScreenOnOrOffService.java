/*
 * Keeps the screen on and the keyguard disabled while the call display is shown, and lets the
 * proximity sensor turn the screen off. A start command with "isshow" acquires a wake lock that
 * also wakes the screen, registers a proximity listener and disables the keyguard. A command
 * without that flag releases them, and the screen-off receiver releases the wake lock and keyguard
 * lock too. The locks live in instance fields, and every release path nulls them, which the
 * listener checks to tell whether a lock is held.
 */
package com.melvenia.phone.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

public class ScreenOnOrOffService extends Service {

    SensorManager sensorManager = null;
    Sensor sensor;
    PowerManager.WakeLock wakeLock = null;
    KeyguardManager keyguardManager = null;
    KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * Only SCREEN_OFF has an effect here: it drops the wake lock and re-enables the keyguard.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.SCREEN_OFF")) {
                if (wakeLock != null) {
                    wakeLock.release();
                    wakeLock = null;
                }
                if (keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                    keyguardLock = null;
                }
            }
        }
    };

    /**
     * The proximity listener is always removed, but when isNewSms is true the wake and keyguard
     * locks are kept.
     */
    private void releaseLocks(boolean isNewSms) {
        if (sensorManager != null)
            sensorManager.unregisterListener(sensorListener);
        if (!isNewSms) {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
        }
    }

    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Acts only when no wake lock is held, for example after the screen-off receiver
            // released it. It then holds a proximity screen-off lock, and exceptions while
            // creating that lock are dropped.
            if (event.values != null
                    && event.sensor.getType() == Sensor.TYPE_PROXIMITY
                    && wakeLock == null) {
                try {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    wakeLock = powerManager.newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "TelPhoneStatusActivity");
                    wakeLock.acquire();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }
    };

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /*
         * 判断来电时，在手机锁屏的时候，来显不能够显示在锁屏界面的问题
         */
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean isShow = bundle.getBoolean("isshow");
                boolean isNewSMS = bundle.getBoolean("isNewSMS");
                if (isShow) {
                    try {
                        // A repeated show first drops the locks of the one before, so none is lost.
                        releaseLocks(false);
                        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        // ACQUIRE_CAUSES_WAKEUP makes acquire turn the screen on, not only keep it
                        // on.
                        wakeLock = powerManager.newWakeLock(
                                PowerManager.FULL_WAKE_LOCK
                                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
                        wakeLock.acquire();
                        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                        sensor = sensorManager
                                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
                        // SENSOR_DELAY_GAME asks for proximity updates at a fast rate.
                        sensorManager.registerListener(sensorListener, sensor,
                                SensorManager.SENSOR_DELAY_GAME);

                        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        keyguardLock = keyguardManager.newKeyguardLock("unLock");
                        // The keyguard stays disabled until reenableKeyguard runs on release or
                        // screen off, so the display can appear over the lock screen.
                        keyguardLock.disableKeyguard();
                    } catch (Exception ex) { }
                } else {
                    // Any start command with extras and no isshow flag ends the display, and
                    // isNewSMS decides whether the locks survive.
                    releaseLocks(isNewSMS);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all locks and unregisters the receiver that onCreate registered, so the two
        // steps must stay paired.
        releaseLocks(false);
        unregisterReceiver(screenReceiver);
    }
}
