/*
 * Plays caller display content, given showing content, contact info, a location string, or showing
 * content together with a callback into the call window.
 */
package com.melvenia.phone.Interface;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;

/**
 * 彩像播放：彩像内容、联系人信息、号码归属地
 */
public interface CaiXiangPlayable {

	void caiXiangPlay(CaiXiangShowingObject object);

	void caiXiangPlay(ContactInfo info);

	void caiXiangPlay(String location);

	void caiXiangPlay(CaiXiangShowingObject object, CallPlayCallback callback);
}
