/*
 * Shows and removes the call overlay in response to start commands from the call receiver. The
 * overlay, its shown flag, the number and two helper threads are kept in static fields shared
 * across commands. A non-idle state calls createPhoneView, which builds the overlay or, if one
 * already exists, removes it; an idle or missing state removes it and clears the shown flag. Each
 * new overlay gets a 60-second timeout thread, plus a thread that, when one of a fixed set of
 * other caller-display apps is installed, asks the handler after five seconds to rebuild the
 * overlay.
 */
package com.melvenia.phone.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog.Calls;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.phone.PhoneCallOverlay;

import java.util.ArrayList;
import java.util.List;

public class PhoneStartService extends Service {

    static final String TAG = "LXJ";
    public static PhoneCallOverlay mTelPhoneView = null;
    /**
     * Message codes for messageHandler: close on timeout, and rebuild the overlay.
     */
    private static final int MSG_CLOSE_TIMEOUT = 4097;
    private static final int MSG_SHOW_PHONE_VIEW = 4098;
    private CaiYinBaseSettingBiz settingBiz;
    /**
     * Set when an overlay is created and cleared only on an idle or empty state or on timeout,
     * never by releasePhoneView.
     */
    private static Boolean isShowing = false; //来去电界面 是否显示的标志 true为显示界面 、false为关闭
    private static String phoneNumber = null;
    static Thread refreshThread = null; // 检测第三方来显应用的线程
    static Thread timeoutThread = null; // 60s 超过时间就挂断的线程

    /**
     * 第三方来显Apk包名
     */
    private static final String PINGKE_LABEL = "屏客来电秀";
    private static final String BOBO_PACKAGE = "com.huimao.bobo";
    private static final String CALLSHOW91_LABEL = "91来电秀";
    private static final String CALLSHOW_PACKAGE = "com.nd.android.callshow";
    private static final String MOMO_PACKAGE = "com.momo.show";
    private static final String CC_LABEL = "CC炫图";
    private static final String CC_PACKAGE = "com.cc";
    private static final String QIHOO_LABEL = "360";
    private static final String QIHOO_PACKAGE = "com.qihoo360.mobilesafe";
    private static final String QICAI_LABEL = "七彩来显";
    private static final String HONGDA_PACKAGE = "com.hongda.ccd";


    /**
     * 判断是否安装了指定的应用
     *
     * @param context 上下文
     * @param packageName   包名或应用名集合
     * @return true或false
     */
    public static boolean haveInstallApp(Context context,
                                         ArrayList<String> packageName) {
        /* 获取系统中所有的应用信息 包名，应用名 */
        List<PackageInfo> packageInfo = context.getPackageManager()
                .getInstalledPackages(0);
        // Each list entry is compared against both the package name and the visible label of every
        // installed package, so the list may mix the two. It returns true at the first match, and
        // false for an empty list or no match.
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String installedPackage = packageInfo.get(i).packageName;
                String installedLabel = packageInfo.get(i).applicationInfo
                        .loadLabel(context.getPackageManager()).toString();
                for (int j = 0; j < packageName.size(); j++) {
                    String checkName = packageName.get(j);
                    if (checkName.equals(installedPackage)
                            || checkName.equals(installedLabel)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 创建来显View
     *
     * @param context 上下文
     */
    public void createPhoneView(final Context context, final Boolean calling) {
        // Repeated calls toggle the overlay. On ringing it is created and isShowing is set; the
        // off-hook command that follows finds the view and releases it but leaves isShowing true,
        // so further creates only log until an idle command resets the flag.
        if (mTelPhoneView == null) {// 没有view
            if (!isShowing && phoneNumber != null) {// 展示页面
                PrintLog.i(TAG, "创建来去电界面了：" + phoneNumber + "  isClose==" + isShowing);
                String mode = settingBiz.getMode();
                mTelPhoneView = new PhoneCallOverlay(phoneNumber, mode,
                        calling, this);
                mTelPhoneView.addViewToWindow();
                // 检测是否有对应的包存在
                refreshThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (haveInstallApp(context)) {
                            PrintLog.i(TAG, "检测结束了,有安装包存在");
                            try {
                                // Interrupting this sleep through closeRefreshPhoneThread cancels
                                // the rebuild.
                                Thread.sleep(5000); // 等待5s
                                Message message = new Message();
                                message.what = MSG_SHOW_PHONE_VIEW;
                                message.obj = calling;
                                messageHandler.sendMessage(message);
                            } catch (InterruptedException e) {
                                PrintLog.i(TAG, "已经挂断了中断线程");
                            }
                        }
                    }
                });
                refreshThread.start();
                PrintLog.i(TAG, "检测结束了");

                // Set after both threads start; the timeout thread reads it only after its
                // 60-second wait.
                isShowing = true; // 界面展示
                startTimeoutThread(); // 计时线程挂断
            } else {
                PrintLog.i(TAG, "关闭来去电界面了isClose：" + isShowing);
            }
        } else {// 有view

            PrintLog.i(TAG, "关闭来去电界面了：" + isShowing);
            releasePhoneView();
        }
    }

    /**
     * Leaves isShowing unchanged, so callers that end the call clear it themselves. Exceptions
     * from closing the view are ignored so both threads are still stopped.
     */
    void releasePhoneView() {

        try {
            if (mTelPhoneView != null) {
                mTelPhoneView.closeView();
                mTelPhoneView = null;
            }
        } catch (Exception e) {

        }

        closeTimeoutThread();
        closeRefreshPhoneThread();
    }

    /**
     * 判断是否安装了第三方来显应用
     *
     * @param context 上下文
     * @return true或false
     */
    public boolean haveInstallApp(Context context) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(PINGKE_LABEL);
        arrayList.add(BOBO_PACKAGE);
        arrayList.add(CALLSHOW91_LABEL);
        arrayList.add(CALLSHOW_PACKAGE);
        arrayList.add(MOMO_PACKAGE);
        arrayList.add(CC_LABEL);
        arrayList.add(CC_PACKAGE);
        arrayList.add(QIHOO_LABEL);
        arrayList.add(QIHOO_PACKAGE);
        arrayList.add(QICAI_LABEL);
        arrayList.add(HONGDA_PACKAGE);
        return haveInstallApp(context, arrayList);
    }

    /**
     * 关闭计时中断线程
     *
     */
    public static void closeTimeoutThread() {
        try {
            if (timeoutThread != null) {
                // The static field is cleared before the interrupt, so a later start sees no
                // thread even while this one is still finishing.
                Thread t = timeoutThread;
                timeoutThread = null;
                t.interrupt();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 关闭检测来显Apk的线程
     *
     */
    public static void closeRefreshPhoneThread() {
        try {
            if (refreshThread != null) {
                Thread t = refreshThread;
                refreshThread = null;
                t.interrupt();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 开启超时就挂断计时线程
     *
     */
    void startTimeoutThread() {

        timeoutThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // An interrupt during this wait goes to the catch and ends the thread without
                    // closing anything.
                    Thread.sleep(1000 * 60); // 超过了60s将自动挂断
                    // isShowing is read after the wait, so an idle command that already cleared it
                    // stops the close.
                    if (isShowing) {
                        //进行挂断
                        messageHandler.sendEmptyMessage(MSG_CLOSE_TIMEOUT);
                    }
                } catch (InterruptedException e) {
                    PrintLog.i(TAG, "中断线程");
                }
            }
        });
        timeoutThread.start();
    }

    /**
     * Created while the service is constructed, so both cases run on that thread's looper rather
     * than on the worker threads that send the messages.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLOSE_TIMEOUT:
                    PrintLog.i(TAG, "开始执行60s挂断了");
                    releasePhoneView();
                    isShowing = false;
                    break;
                case MSG_SHOW_PHONE_VIEW:
                    // The rebuild happens only if the overlay still exists. It uses the current
                    // static number and the mode read at this moment.
                    if (mTelPhoneView != null) {
                        mTelPhoneView.closeView();
                        Boolean calling = (Boolean) msg.obj;
                        String mode = settingBiz.getMode();
                        mTelPhoneView = new PhoneCallOverlay(phoneNumber, mode, calling, PhoneStartService.this);
                        mTelPhoneView.addViewToWindow();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContentResolver resolver = this.getContentResolver();
        // The observer registered here only logs changes to the call log.
        resolver.registerContentObserver(Calls.CONTENT_URI, true, callLogObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A restart with a null intent, which START_STICKY allows, or an intent without extras
            // does nothing.
            if (intent != null && intent.getExtras() != null) {
                settingBiz = new CaiYinBaseSettingBiz(this);
                // When display is off in settings, every command is ignored, including close.
                Boolean isShow = settingBiz.getShowRing(); // 设置是否来显的标志
                if (isShow) {
                    phoneNumber = intent.getExtras().getString("number");
                    boolean isCalling = intent.getExtras().getBoolean("isCallingBoolean");
                    String callState = intent.getExtras().getString("phoneStatusFlag");
                    Boolean isPhoneReceiver = intent.getExtras().getBoolean("isPhoneReceiver");
                    if (isPhoneReceiver) {
                        // A null or empty state is handled the same as idle "0".
                        if (callState != null && !callState.equals("")) {
                            if (callState.equals("0")) {
                                PrintLog.i(TAG, "来去电界面挂断广播");
                                releasePhoneView();
                                isShowing = false;
                            } else {
                                PrintLog.i(TAG, "来去电界面广播");
                                createPhoneView(this, isCalling);
                            }
                        } else {
                            PrintLog.i(TAG, "来去电界面挂断广播");
                            releasePhoneView();
                            isShowing = false;
                        }

                    } else {
                        PrintLog.i(TAG, "不是来去电界面广播");
                    }
                } else {
                    PrintLog.i(TAG, "不展示来去电界面");
                }
            } else {
                PrintLog.i(TAG, "不是来去电广播启动该服务");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while handling a command removes the overlay and stops its threads.
            releasePhoneView();
        }

        return START_STICKY;
    }


    private ContentObserver callLogObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            PrintLog.i(TAG, "监听到数据库变化了");
        }
    };

}
