/*
 * Abstract base that each request type extends by building its own body.
 */
package com.zentezo.record.protocol;

/**
 * Base request type: makeRequest gives the XML body to post, or null if it can't be made.
 */
public abstract class Request {
	public abstract String makeRequest();
}
