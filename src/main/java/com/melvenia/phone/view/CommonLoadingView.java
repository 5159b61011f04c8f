/*
 * Shows a loading overlay made of an image, whose background is an AnimationDrawable, and a text
 * label; both are looked up after inflation. The overlay starts hidden. startLoadingAnimation
 * shows it and starts the frame animation 100 ms later through a Handler, and stopLoadingAnimation
 * hides it and stops the animation after the same delay. The view must be inflated from XML,
 * because its children are found only in onFinishInflate.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.phone.ResourceUtils;

/**
 * 公用Loading View
 * 
 */
public class CommonLoadingView extends RelativeLayout{
    
    ImageView loadingImage;
    TextView loadingText;
    AnimationDrawable loadingAnimation;
    
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the view must be built
     * on a Looper thread such as the UI thread.
     */
    Handler handler;

    public CommonLoadingView(Context context) {
        super(context);
        handler = new Handler();
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new Handler();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = (ImageView) this.findViewById(ResourceUtils.getResourceId(getContext(), "id",
                "loading_imageview"));
        loadingText = (TextView) this.findViewById(ResourceUtils.getResourceId(getContext(), "id",
                "loading_textView"));
        // The image's background must be an AnimationDrawable, or this cast throws during
        // inflation.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        // Stays hidden until startLoadingAnimation is called.
        setVisibility(View.GONE);
    }
    
    public void setBackColor(int color){
        this.setBackgroundColor(color);
    }
    
    public void setBackDrawable(Drawable drawable){
        this.setBackgroundDrawable(drawable);
    }
    
    public void setBackResource(int resid){
        this.setBackgroundResource(resid);
    }
    
    public void setLoadingText(int resid){
        // loadingText is null unless onFinishInflate has run, so a view built in code without
        // inflation throws here.
        loadingText.setText(resid);
    }
    
    public void setLoadingText(String text){
        loadingText.setText(text);
    }

    /**
     * 开始Loading动画
     */
    public void startLoadingAnimation() {
        this.setVisibility(View.VISIBLE);
        // The start is posted 100 ms later rather than run inline. Start and stop tasks run in
        // posting order: a start at 0 ms followed by a stop at 50 ms runs at 100 and 150 ms,
        // leaving the animation stopped.
        if(handler!=null)handler.postDelayed(startAnimationTask, 100);
    }

    /**
     * 停止Loading动画
     */
    public void stopLoadingAnimation() {
        this.setVisibility(View.GONE);
        if(handler!=null)handler.postDelayed(stopAnimationTask, 100);
    }
    
    Runnable startAnimationTask = new Runnable() {
        
        @Override
        public void run() {
            // Null when onFinishInflate never ran, so the task then does nothing.
            if (loadingAnimation != null)
                loadingAnimation.start();
        }
    };
    
    Runnable  stopAnimationTask = new Runnable() {
        
        @Override
        public void run() {
            if (loadingAnimation != null)
                loadingAnimation.stop();
        }
    };

}
