/*
 * A RelativeLayout implementing the call play view whose key events can be taken by an optional
 * listener before normal dispatch. It asks for focus when attached so keys reach it. Its play and
 * init methods are empty, and it offers no sliding drawer.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.phone.Interface.CallPlayView;
import com.melvenia.phone.Interface.CallPlayCallback;

public class PolyChromeShowView extends RelativeLayout implements CallPlayView
{
    public interface OnKeyEventListener
    {
        public boolean onKey(KeyEvent event);
    }

    OnKeyEventListener keyEventListener;

    public PolyChromeShowView(Context context)
    {
        super(context);
    }

    public PolyChromeShowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PolyChromeShowView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setOnKeyEventListener(OnKeyEventListener listener)
    {
        this.keyEventListener = listener;
    }

    private boolean handleKeyEvent(KeyEvent event)
    {
        if (keyEventListener != null)
            return keyEventListener.onKey(event);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // A listener returning true consumes the key. If it returns false, or there is no
        // listener, normal dispatch runs.
        return handleKeyEvent(event) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
    	// Every touch is logged with its coordinates before normal dispatch.
    	Log.d("DisplayView", "dispatchTouchEvent x:"+ev.getX()+" y:"+ev.getY());
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        setFocusable(true);
        // Focusable in touch mode is needed for requestFocus to succeed while the device is in
        // touch mode.
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    public void caiXiangPlay(CaiXiangShowingObject showingObject) {
    }

	@Override
	public void initView(CallPlayCallback callback, String value) {
		
	}


	@Override
	public SlidingDrawer getSlidingDrawer() {
		// Always null, so callers get no drawer from this view.
		return null;
	}

}
