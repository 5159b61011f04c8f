/*
 * Checked exception carrying the numeric error code given by its thrower, such as 110, 115 or 122.
 */
package com.zentezo.record;

public class PurchaseException extends Exception {
	private static final long serialVersionUID = 1L;
	public int m_errorCode;
	public PurchaseException( int errorCode ) {
		m_errorCode = errorCode;
	}
}
