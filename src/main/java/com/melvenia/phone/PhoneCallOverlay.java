/*
 * Shows a floating window during a call and fills it with media chosen for the calling number. The
 * constructor builds the window and its empty container, then a worker thread looks up the media
 * record and posts MSG_SHOW_VIEW. Every view change runs in handlerCallback on the thread that
 * built the object; worker threads only set fields and post messages. Showing the media starts
 * lookups for the contact and the number type, whose results arrive as further messages. Closing
 * also goes through a message, and the window reaches the screen only once addViewToWindow is
 * called.
 */
package com.melvenia.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.phone.Interface.CallPlayCallback;
import com.melvenia.phone.action.ContactLookup;
import com.melvenia.phone.service.PhoneStartService;
import com.melvenia.phone.service.ScreenOnOrOffService;
import com.melvenia.phone.utils.PhoneUtils;
import com.melvenia.phone.view.CallCaiRelativelayout;
import com.melvenia.phone.view.CallCaiXiangView;
import com.melvenia.phone.view.PhoneCallSystemGifPlayView;
import com.melvenia.phone.view.PhoneCallSystemImgPlayView;
import com.melvenia.phone.view.PhoneCallSystemVideoPlayView;
import com.melvenia.phone.view.PolyChromeShowView;

import java.io.File;

public class PhoneCallOverlay implements CallPlayCallback {
    WindowManager windowManager;
    LayoutParams layoutParams;
    LayoutParams altLayoutParams;
    CallCaiXiangView callView;

    /**
     * Message codes for this handler; they only need to differ from one another.
     */
    private static final int MSG_CLOSE_VIEW = 4098;
    private static final int MSG_SHOW_VIEW = 4099;
    private static final int MSG_SHOW_CONTACT = 4100;
    private static final int MSG_SHOW_TYPE = 4101;

    Context mContext;
    /**
     * Replaced by the constructor; loadShowingObject skips the per-number lookup while the number
     * still equals this default.
     */
    String phoneNumber = "未知号码";
    CaiYinPhoneBiz phoneBiz;
    CaiXiangShowingObject showingObject;
    CallCaiRelativelayout contentView;
    ContactInfo contactInfo;
    String category;
    /**
     * Written by the loadPhoneType thread and read by the handler on MSG_SHOW_TYPE.
     */
    String typeText = "";

    AudioManager audioManager = null;

    Callback handlerCallback = new Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A second close finds both views null and only resends the hidden state to the
                // screen service.
                case MSG_CLOSE_VIEW:
                    try {
                        if (contentView != null) {
                            contentView.onDestoryView();
                            contentView = null;
                        }
                        if (callView != null) {
                            // isShown is false for a view that was never added through
                            // addViewToWindow, so removeView is skipped then.
                            if (callView.isShown()) {
                                windowManager.removeView(callView);
                            }
                            callView = null;
                        }
                        // Only the reference is dropped; the speakerphone stays as toggleSpeaker
                        // left it.
                        if (audioManager != null) {
                            audioManager = null;
                        }
                        hideScreenService();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MSG_SHOW_VIEW:
                    // callView is null once a close has run, so a lookup that ends after the close
                    // builds nothing.
                    if (callView == null) {
                        break;
                    }
                    try {
                        // The view type follows the cached file: gif gives the GIF view, jpg or
                        // png the image view, mp4 the video view. An empty path, a missing file or
                        // any other category falls back to the image view, so a cached mp4 yields
                        // PhoneCallSystemVideoPlayView.
                        final String localHighPath = Setting.getLocalHighPath(showingObject.getUrl());
                        if (localHighPath != null && !localHighPath.equals("")) {
                            File tempFile = new File(localHighPath);
                            if (tempFile.exists()) {
                                category = Setting.getPictureCategory(showingObject.getUrl());
                                if (category != null && !category.equals("") && category.equals("gif")) {
                                    contentView = new PhoneCallSystemGifPlayView(mContext);
                                } else if (category != null && !category.equals("")
                                        && (category.equals("jpg") || category.equals("png"))) {
                                    contentView = new PhoneCallSystemImgPlayView(mContext);
                                } else if (category != null && !category.equals("") && category.equals("mp4")) {
                                    contentView = new PhoneCallSystemVideoPlayView(mContext);
                                } else {
                                    contentView = new PhoneCallSystemImgPlayView(mContext);
                                }
                            } else {
                                contentView = new PhoneCallSystemImgPlayView(mContext);
                            }
                        } else {
                            contentView = new PhoneCallSystemImgPlayView(mContext);
                        }

                        contentView.caiXiangPlay(showingObject, PhoneCallOverlay.this);

                        // These lookups start only after loadShowingObject has rewritten
                        // phoneNumber, so they read the processed number. Their messages queue
                        // behind this case, so contentView is already added when they are handled.
                        loadContactInfo();
                        loadPhoneType();

                        callView.addView(contentView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_SHOW_CONTACT:
                    // contentView is null again if a close ran before the lookup finished.
                    if (contentView != null) {
                        contentView.caiXiangPlay(contactInfo);
                    }
                    break;
                case MSG_SHOW_TYPE:
                    if (contentView != null) {
                        contentView.caiXiangPlay(typeText);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the plain Handler used here
            // does nothing there.
            return false;
        }
    };

    /**
     * Built during construction, so it binds to the constructing thread's Looper, which that
     * thread must have.
     */
    Handler handler = new Handler(handlerCallback);

    /**
     * initWindow must run before loadShowingObject because it creates callView, and MSG_SHOW_VIEW
     * builds nothing while callView is null.
     */
    public PhoneCallOverlay(String phoneNumber, String mode, Boolean isShow, Context context) {
        mContext = context;
        phoneBiz = new CaiYinPhoneBiz(context);
        showingObject = new CaiXiangShowingObject();
        this.phoneNumber = phoneNumber;
        initWindow(isShow);
        loadShowingObject();
    }

    /**
     * Both callers in this class pass false for isNewSMS.
     */
    private void sendScreenState(boolean isshow, boolean isNewSMS) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isshow", isshow);
        bundle.putBoolean("isNewSMS", isNewSMS);
        i.putExtras(bundle);
        i.setClass(mContext, ScreenOnOrOffService.class);
        mContext.startService(i);
    }

    /**
     * A failure while processing the number, or a record without a URL, falls back to
     * phoneBiz.select(). MSG_SHOW_VIEW is posted last, once showingObject holds its final value.
     */
    private void loadShowingObject() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String strippedNumber = "";
                if (phoneNumber != null && !phoneNumber.equals("") && !phoneNumber.equals("未知号码")) {
                    try {
                        // phoneNumber itself takes the processed form, read later by the contact
                        // and type lookups; the stripped form serves only as the lookup key.
                        phoneNumber = CallNumberHandleUtils.numberHandle(phoneNumber);
                        strippedNumber = CallNumberHandleUtils.numberJudge(phoneNumber);

                        showingObject = phoneBiz.select(strippedNumber);
                    } catch (Exception e) {
                        showingObject = phoneBiz.select();
                    }
                }

                if (showingObject == null || showingObject.getUrl() == null
                        || showingObject.getUrl().equals("")) {
                    showingObject = phoneBiz.select();
                }

                handler.sendEmptyMessage(MSG_SHOW_VIEW);
            }
        }).start();
    }

    private void loadContactInfo() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // contactInfo is written on this thread and read by the handler once
                // MSG_SHOW_CONTACT arrives.
                contactInfo = ContactLookup.resolveContact(phoneNumber, mContext);
                handler.sendEmptyMessage(MSG_SHOW_CONTACT);
            }
        }).start();
    }

    @Override
    public Boolean isShowing() {
        return false;
    }

    @Override
    public void moveView(int x, int y) {
        if (callView != null) {
            // Only the vertical position moves; x is ignored.
            layoutParams.y = y;
            windowManager.updateViewLayout(callView, layoutParams);
        }
    }

    @Override
    public void onCallEnd(Boolean isReject) {
        // isReject is not read; ended and rejected calls close alike.
        closeView();
    }

    @Override
    public void onSoftKeyboard2() {
        Log.v("TelPhoneView", "onSoftKeyboard()");
        PhoneStartService.closeTimeoutThread();
        PhoneStartService.closeRefreshPhoneThread();
        closeView();
    }

    public void initWindow(Boolean isShow) {
        windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.x = 0;
        layoutParams.y = PhoneUtils.getTelphoneViewY(mContext);
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

        // The window takes no key focus and lets touches outside its area reach the windows
        // beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        // Full width with height from the content, anchored at the top; the y offset from
        // PhoneUtils is the one moveView later changes.
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The screen service is told to show before the view exists; closing sends the matching
        // false.
        sendScreenState(true, false);
        /* 加载电话界面 */
        callView = new CallCaiXiangView(mContext);
        callView.setOnKeyEventListener(keyListener);
    }

    @Override
    public Boolean toggleSpeaker() {
        // Returns the state before the toggle: with the speaker off it returns false and turns the
        // speaker on.
        Boolean isSpeaker = false;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        isSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(!isSpeaker);
        return isSpeaker;
    }

    public void addViewToWindow() {
        windowManager.addView(callView, layoutParams);
    }

    public void updateView() {
        Log.v("TelPhoneView", "updateTelPhoneView()");
        // Closes the overlay rather than redrawing it.
        closeView();
    }

    PolyChromeShowView.OnKeyEventListener keyListener = new PolyChromeShowView.OnKeyEventListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            // Acts on key release only; returning false leaves the event unconsumed.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                try {
                    closeView();
                } catch (Exception ex) {
                    closeView();
                    ex.printStackTrace();
                }
            }
            return false;
        }
    };

    public void closeView() {
        // Posting lets worker threads and callbacks request a close; the removal itself runs on
        // the handler's thread.
        handler.sendEmptyMessage(MSG_CLOSE_VIEW);
    }

    public void hideScreenService() {
        sendScreenState(false, false);
    }

    void loadPhoneType() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Numbers shorter than 7 characters, such as a 5-digit one, go to getKeFu; longer
                // ones go to getNumberType.
                if (phoneNumber.length() < 7) {
                    typeText = CallNumberHandleUtils.getKeFu(mContext, phoneNumber);
                } else {
                    typeText = CallNumberHandleUtils.getNumberType(mContext, phoneNumber);
                }
                handler.sendEmptyMessage(MSG_SHOW_TYPE);
            }
        }).start();
    }
}
