/*
 * Builds the XML body of a TerminalRegisterReq message, the post that registers the device. Values
 * come from Global, not from this object's fields, so the setters don't affect the output. It
 * carries the same ProgramId, IMSI, IMEI and MAC elements as HeartBeatRequest but no Signature.
 * The extra data that HeartBeatRequest encrypts is only stored when this request's reply is
 * parsed.
 */
package com.zentezo.record.protocol;

import android.util.Xml;

import com.zentezo.record.aes.Encrypt;
import com.zentezo.record.utils.Global;
import com.zentezo.record.utils.LogUtil;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class RegistRequest extends Request {
	private String MsgType;
	private String ProgramId;
	private String IMSI;
	private String IMEI;
	private String MAC;
	private int statusCode;
	private final String TAG = RegistRequest.class.getSimpleName();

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
	 * @return the tAG
	 */
	public String getTAG() {
		return TAG;
	}

	@Override
	public String makeRequest() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String mac = Encrypt.getMd5(Global.getProgramId(),
				Global.getImsi(), Global.getImei());// getMd5 参数从左到右是：programId, IMSI, IMEI
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Request");
			serializer.startTag("", "MsgType");
			serializer.text("TerminalRegisterReq");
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
			serializer.endTag("", "Request");
			serializer.endDocument();
		} catch (Exception e) {
			LogUtil.e(TAG,
							"create TimeStampRequest xml file failed!!", e);
			// The code is only stored here; doRequest treats the null return as final and sends
			// nothing.
			statusCode = 117;
			return null;
		}
		// The output begins with an XML declaration giving UTF-8 encoding and standalone yes.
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
}
