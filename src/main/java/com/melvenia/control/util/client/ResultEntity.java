/*
 * Carries an integer result code and a message across process or component boundaries as a
 * Parcelable. A code of 1 counts as success; every other code, including the default 0, counts as
 * failure.
 */
package com.melvenia.control.util.client;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultEntity  implements Parcelable {

	private int resCode = 0;
	private String resMsg = "";

	public ResultEntity() {
		super();
	}

	public ResultEntity(int resCode, String resMsg) {
		super();
		this.resCode = resCode;
		this.resMsg = resMsg;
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

	public void setCode(int resCode) {
		this.resCode = resCode;
	}

	public void setText(String resMsg) {
		this.resMsg = resMsg;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The code is written first and then the message, and createFromParcel reads them in that
		// same order, so the two methods must change together.
		dest.writeInt(resCode);
		dest.writeString(getResMsg());
	}

	public static final Parcelable.Creator<ResultEntity> CREATOR = new Creator<ResultEntity>() {

		@Override
		public ResultEntity createFromParcel(Parcel source) {
			int code = source.readInt();
			String msg = source.readString();
			return new ResultEntity(code, msg);
		}

		@Override
		public ResultEntity[] newArray(int size) {
			return new ResultEntity[size];
		}

	};
}
