/*
 * A RelativeLayout base class that implements CaiXiangPlayable with empty method bodies.
 * Subclasses override only the overloads they need. onDestoryView is an empty cleanup hook for
 * subclasses to extend.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.phone.Interface.CallPlayCallback;
import com.melvenia.phone.Interface.CaiXiangPlayable;

public class CallCaiRelativelayout extends RelativeLayout implements
        CaiXiangPlayable {

    public CallCaiRelativelayout(Context context) {
        super(context);
    }

    public CallCaiRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallCaiRelativelayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void caiXiangPlay(CaiXiangShowingObject object) {

    }

    @Override
    public void caiXiangPlay(ContactInfo info) {

    }

    @Override
    public void caiXiangPlay(String location) {

    }

    @Override
    public void caiXiangPlay(CaiXiangShowingObject object,
            CallPlayCallback callback) {

    }

    /**
     * Subclasses call this first and then free their own resources, as PhoneCallSystemGifPlayView
     * does.
     */
    public void onDestoryView() {
    }

}
