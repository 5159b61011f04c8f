/*
 * Holds a description text and a reason text in two public fields.
 */
package com.zentezo.record;

public class CodeDesc {
	public String mDescription;
	public String mReason;
	public CodeDesc( String desciption, String reason ){
		mDescription = desciption;
		mReason = reason;
	}
}
