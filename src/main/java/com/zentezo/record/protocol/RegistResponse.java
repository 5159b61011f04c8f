/*
 * Parses the server's reply to a registration post. It reads MsgType and HeartBeats; HeartBeats is
 * decrypted with the app key and split into the heartbeat settings, which are written to Global.
 * Once the settings are stored, parse starts heartbeat reporting and then returns true to
 * NetworkProvider.doRequest.
 */
package com.zentezo.record.protocol;

import com.zentezo.record.HeartBeatManger;
import com.zentezo.record.aes.Encrypt;
import com.zentezo.record.utils.Global;
import com.zentezo.record.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RegistResponse extends Response {
	private String MsgType;
	private String HeartBeats;

	private final String TAG = RegistResponse.class.getSimpleName();
	/**
	 * Set once valid settings are stored and never cleared, so a reused instance keeps reporting
	 * success.
	 */
	private boolean isRegist = false;
	/**
	 * @return the HeartBeats
	 */
	public String getHeartBeats() {
		return HeartBeats;
	}

	public String getMsgType() {
		return MsgType;
	}

	/**
	 * @return the tAG
	 */
	public String getTAG() {
		return TAG;
	}

	/**
	 * 解析注册应答xml内容
	 * 
	 * @param data
	 *             注册应答xml字符串
	 * @return 成功 true 失败 false
	 */
	@Override
	public boolean parse(String data) throws XmlPullParserException,
			IOException {
		LogUtil.e(TAG, "data is "+ data);
		LogUtil.d(TAG, "data is "+ data);
		// Null or empty data returns false without parsing.
		if (data != null && data.length() > 0) {
		LogUtil.e(TAG, "data is "+ data);
		LogUtil.d(TAG, "data is "+ data);
		XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			// getBytes encodes with the platform default charset, while the parser is told the
			// input is utf-8.
			ByteArrayInputStream bais = new ByteArrayInputStream(data
					.getBytes());

			parser.setInput(bais, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("MsgType".equals(tagName)) {
						setMsgType(parser.nextText());
					} else if ("HeartBeats".equals(tagName)) {
						String encrypted = parser.nextText();
						LogUtil.e(TAG, "HeartBeats is xml");
						if(encrypted!=null&&!encrypted.equals("")){
							setHeartBeats(encrypted);
							String heartBeats = Encrypt.getDecrypt(encrypted,Global.getAppKey());
							LogUtil.e(TAG, "heartBeats is = "+heartBeats);
							// startTime#lastTime#period#exData
							String[] strs = heartBeats.split("#");
							LogUtil.e(TAG, "decrypt length is = "+strs.length);
							if(strs.length>=4){
								LogUtil.e(TAG, "decrypt is success");
								Global.setStartTime(strs[0]);
								// A non-numeric field here throws NumberFormatException out of
								// parse; doRequest catches it as a failed attempt.
								Global.setLastTime(Integer.valueOf(strs[1]));
								Global.setPeriod(Integer.valueOf(strs[2]));
								Global.setExData(strs[3]);
								isRegist = true;
								
							}
						}
						LogUtil.e(TAG, "STS is "+encrypted);
						LogUtil.e(TAG, "注册完成");
					}
					break;
				}
				type = parser.next();
			}
			// Heartbeats start from inside the network call, so heartReport sees the values just
			// stored.
			if(isRegist){
				HeartBeatManger.heartReport();
			}
			// Success means the reply carried heartbeat settings, which were saved.
			return isRegist;
		}
		return false;
	}

	/**
	 * @param heartBeats
	 *            the heartBeats to set
	 */
	public void setHeartBeats(String heartBeats) {
		HeartBeats = heartBeats;
	}

	public void setMsgType(String msgType) {
		MsgType = msgType;
	}
}
