/*
 * Shows an in-call overlay with the caller's GIF, greeting, name, number and location; the overlay
 * can be dragged vertically or closed. Each constructor inflates the layout, and initView sizes
 * the frame, GIF and placeholder and wires up the close button and drag listener.
 * caiXiangPlay(object, callback) stores the callback, then plays the GIF from the local file for
 * the object's URL, showing a placeholder until GifView reports loadFinish. A missing file or
 * failed load falls back to setDefaultShow. Close and drag use the stored callback, so that
 * overload must run before the user touches the view.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.phone.Interface.CallPlayCallback;
import com.melvenia.phone.Interface.ImageLoadListener;
import com.melvenia.phone.ResourceUtils;
import com.melvenia.phone.utils.PhoneUtils;
import com.melvenia.phone.view.gif.GifView;

import java.io.File;
import java.io.FileInputStream;

public class PhoneCallSystemGifPlayView extends CallCaiRelativelayout implements
        ImageLoadListener {

    TextView greetText;
    FrameLayout playFrame;

    private TextView callerNameText;
    private TextView locationText;
    private TextView numberText;
    private Button closeButton;

    private ImageView defaultImage;
    private GifView gifView = null;

    private Context mContext;
    /**
     * The Y position within the frame where the finger went down; subtracting it from the raw
     * screen Y gives the view's new top.
     */
    int touchStartY = 0;
    /**
     * Set only by caiXiangPlay(object, callback); the close and drag handlers call it without a
     * null check.
     */
    CallPlayCallback controller;

    public PhoneCallSystemGifPlayView(Context context) {
        super(context);
        mContext = context;
        inflate(
                context,
                ResourceUtils.getResourceId(context, "layout",
                        "cy_phone_call_system_play_gif_layout"), this);
        initView(context);
    }

    public PhoneCallSystemGifPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(
                context,
                ResourceUtils.getResourceId(context, "layout",
                        "cy_phone_call_system_play_gif_layout"), this);
        initView(context);
    }

    public PhoneCallSystemGifPlayView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflate(
                context,
                ResourceUtils.getResourceId(context, "layout",
                        "cy_phone_call_system_play_gif_layout"), this);
        initView(context);
    }

    /**
     * Decodes the file at the local path mapped from url and sets it as the placeholder's
     * background. A missing file, undecodable content or any exception shows the bundled small
     * default instead.
     */
    private void showLocalImage(String url) {

        File f = new File(Setting.getLocalHighPath(url));
        Drawable drawable = null;
        try {
            if (f.exists()) {
                FileInputStream fileInputStream = new FileInputStream(f);
                if (fileInputStream != null) {
                    drawable = Drawable.createFromStream(fileInputStream, "src");
                    fileInputStream.close();
                    if (drawable != null) {
                        defaultImage.setBackgroundDrawable(drawable);
                    } else {
                        showDefaultImage();
                    }
                }

            } else {
                showDefaultImage();
            }
        } catch (Exception e) {
            showDefaultImage();
        }
    }
    
    /**
     * Any exception is swallowed, so if the resource is missing the image keeps its current
     * background.
     */
    private void showDefaultImage() {
        try {
            defaultImage
                    .setBackgroundResource(ResourceUtils.getResourceId(
                            defaultImage.getContext(), "drawable",
                            "cy_default_show_small"));
        } catch (Exception e) {
        }
    }

    @Override
    public void caiXiangPlay(CaiXiangShowingObject object,
            CallPlayCallback callBack) {
        // Stays null unless the object has a non-empty URL and its local file opens; null leads to
        // setDefaultShow.
        FileInputStream gifInputStream = null;
        controller = callBack;
        if (object != null && object.getUrl() != null
                && !object.getUrl().equals("")) {

            String greet = object.getGreeting();
            // The greeting is set only in this branch; otherwise the previous text stays.
            greetText.setText(greet);

            File file = new File(Setting.getLocalHighPath(object.getUrl()));

            if (file.exists()) {

                try {
                    gifInputStream = new FileInputStream(file);
                } catch (Exception e) {
                    PrintLog.e("PhoneCallSystemGifPlayView",
                            "PhoneCallSystemGifPlayView", e.toString());
                }
            }
        }

        if (gifInputStream != null) {
            try {
                // The large placeholder is shown while GifView decodes; loadFinish hides it, and
                // loadError replaces it through setDefaultShow.
                defaultImage.setVisibility(View.VISIBLE);
                defaultImage
                        .setBackgroundResource(ResourceUtils.getResourceId(
                                defaultImage.getContext(), "drawable",
                                "cy_default_show"));
                gifView.setImageLoadCallback(this);
                // The open stream is handed to GifView and is not closed in this method.
                gifView.setGifImage(gifInputStream);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultShow();
            }
        } else {
            setDefaultShow();
        }
    }

    @Override
    public void caiXiangPlay(ContactInfo info) {
        // info must be non-null.
        numberText.setText(info.contactnum);
        callerNameText.setText(info.contactname);
    }

    @Override
    public void caiXiangPlay(String location) {
        // Wraps the text in parentheses, so a location of X shows as (X), and a null location
        // shows as (null).
        locationText.setText("(" + location + ")");
    }

    public void initView(Context context) {
        // The height is 15/16 of Setting.loadWidth(); a width of 1080 gives 16200/16 = 1012 after
        // integer truncation.
        int height = Setting.loadWidth() * 15 / 16;

        gifView = (GifView) findViewById(ResourceUtils.getResourceId(context,
                "id", "phone_call_play_gif"));
        gifView.setGifImageType(GifView.GifImageType.ANIMATION);

        playFrame = (FrameLayout) findViewById(ResourceUtils.getResourceId(
                context, "id", "phone_call_play"));

        greetText = (TextView) findViewById(ResourceUtils.getResourceId(
                context, "id", "greet_text_id"));

        defaultImage = (ImageView) findViewById(ResourceUtils.getResourceId(
                context, "id", "phone_call_play_img"));
        // The frame and both of its children get the same height, so the GIF and the placeholder
        // fill the frame exactly.
        playFrame
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, height));

        gifView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height));

        defaultImage.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height));

        callerNameText = (TextView) findViewById(ResourceUtils.getResourceId(
                context, "id", "caller_name"));
        locationText = (TextView) findViewById(ResourceUtils.getResourceId(
                context, "id", "haomaguishudi"));
        numberText = (TextView) findViewById(ResourceUtils.getResourceId(
                context, "id", "number_id"));
        closeButton = (Button) findViewById(ResourceUtils.getResourceId(
                context, "id", "close_telphone_view"));

        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                controller.closeView();
            }
        });

        // Touches on the frame drive dragging, while the button handles closing.
        playFrame.setOnTouchListener(touchListener);
    }

    @Override
    public void loadError() {
        setDefaultShow();
    }

    @Override
    public void loadFinish() {
        // Hiding the placeholder uncovers the GIF drawn beneath it.
        defaultImage.setVisibility(View.GONE);
    }

    OnTouchListener touchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Passes the raw screen Y minus the touch offset as the new Y, with X fixed at 0;
                // a finger 40 px into the view and now at screen Y 600 gives moveView(0, 560).
                controller.moveView(0, (int) (event.getRawY() - touchStartY));
                break;
            case MotionEvent.ACTION_DOWN:
                // getY is relative to the view, unlike getRawY, which is relative to the screen.
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The final offset is saved through PhoneUtils, where getTelphoneViewY reads it
                // back.
                PhoneUtils.saveTelphoneViewY(mContext,
                        (int) (event.getRawY() - touchStartY));
                break;
            default:
                break;
            }
            // Always consumes the event so the frame keeps receiving MOVE and UP after DOWN.
            return true;
        }
    };

    @Override
    public void onDestoryView() {
        super.onDestoryView();
        // Drops the placeholder's background and releases the GifView after the base class
        // cleanup.
        if (defaultImage != null) {
            defaultImage.setBackgroundDrawable(null);
        }
        if (gifView != null) {
            gifView.destory();
        }
    }

    /**
     * 设置显示为默认形象
     */
    public void setDefaultShow() {
        try {
            defaultImage.setVisibility(View.VISIBLE);
            // 判断系统是否有默认彩像数据
            if (Setting.loadSystemDefaultUrl() != null && !Setting.loadSystemDefaultUrl().equals("")) {
                showLocalImage(Setting.loadSystemDefaultUrl());
            } else {
                showDefaultImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
