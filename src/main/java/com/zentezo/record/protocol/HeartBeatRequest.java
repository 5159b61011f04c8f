/*
 * Builds the XML body of a HeartBeatReq message. makeRequest reads every value from Global rather
 * than from this object's fields, so the getters and setters don't change what is sent. MAC is an
 * MD5 from Encrypt.getMd5 over program id, IMSI and IMEI. Signature is the extra data saved from
 * the registration reply, encrypted with a key from Encrypt.getMd516 over IMSI, IMEI and app key,
 * so registration must have stored that data first.
 */
package com.zentezo.record.protocol;

import android.util.Xml;

import com.zentezo.record.aes.Encrypt;
import com.zentezo.record.utils.Global;
import com.zentezo.record.utils.LogUtil;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class HeartBeatRequest extends Request {
	private String MsgType;
	private String ProgramId;
	private String IMSI;
	private String IMEI;
	private String MAC;
	private String Signature;
	private int statusCode;
	private final String TAG = HeartBeatRequest.class.getSimpleName();

	public String getIMEI() {
		return IMEI;
	}

	public String getIMSI() {
		return IMSI;
	}

	public String getMAC() {
		return MAC;
	}

	public String getMsgType() {
		return MsgType;
	}

	/**
	 * @return the ProgramId
	 */
	public String getProgramId() {
		return ProgramId;
	}
	
	/**
	 * @return the Signature
	 */
	public String getSignature() {
		return Signature;
	}

	@Override
	public String makeRequest() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String mac = Encrypt.getMd5(Global.getProgramId(),
				Global.getImsi(), Global.getImei());// getMd5 参数从左到右是：programId, IMSI, IMEI
		String mac16 = Encrypt.getMd516(Global.getImsi(),Global.getImei(),Global.getAppKey());
		String exData = Global.getExData();
		// exData is the fourth field of the decrypted HeartBeats value that RegistResponse stores
		// in Global.
		String encryptExData = Encrypt.getEncrypt(exData,mac16);
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Request");
			serializer.startTag("", "MsgType");
			serializer.text("HeartBeatReq");
			serializer.endTag("", "MsgType");
			serializer.startTag("", "ProgramId");
			serializer.text( Global.getProgramId());
			serializer.endTag("", "ProgramId");
			serializer.startTag("", "IMSI");
			serializer.text( Global.getImsi());
			serializer.endTag("", "IMSI");
			serializer.startTag("", "IMEI");
			serializer.text( Global.getImei());
			serializer.endTag("", "IMEI");
			serializer.startTag("", "MAC");
			serializer.text( mac);
			serializer.endTag("", "MAC");
			serializer.startTag("", "Signature");
			serializer.text( encryptExData);
			serializer.endTag("", "Signature");
			serializer.endTag("", "Request");
			serializer.endDocument();
		} catch (Exception e) {
			LogUtil.e(TAG,
							"create TimeStampRequest xml file failed!!", e);
			// The code is only stored here; doRequest sees the null return and stops without
			// retrying.
			statusCode = 117;
			return null;
		}
		return writer.toString();
	}

	/**
	 * @param iMEI the iMEI to set
	 */
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	/**
	 * @param iMSI the iMSI to set
	 */
	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	/**
	 * @param mAC the mAC to set
	 */
	public void setMAC(String mAC) {
		MAC = mAC;
	}

	/**
	 * @param msgType the msgType to set
	 */
	public void setMsgType(String msgType) {
		MsgType = msgType;
	}

	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(String programId) {
		ProgramId = programId;
	}
	
	/**
	 * @param signature the signature to set
	 */
	public void setSignature(String signature) {
		Signature = signature;
	}
	
}
