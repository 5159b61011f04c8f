/*
 * Holds an in-process result: a code, a message and an attached object of type T. Only code 1
 * counts as success, and only the code can change after construction.
 */
package com.melvenia.control.util.client;

public class ResultUtil <T>{
	private int resCode = 0;
	private String resMsg = "";
	private T attachObj;

	public ResultUtil(int resCode, String resMsg, T t) {
		super();
		this.resCode = resCode;
		this.resMsg = resMsg;
		this.attachObj = t;
	}

	public T getAttachObj() {
		return attachObj;
	}

	public int getResCode() {
		return resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public boolean isSuccessed() {
		if (resCode == 1) {
			return true;
		} else {
			return false;
		}
	}

	public void setResCode(int resCode) {
		this.resCode = resCode;
	}
}
