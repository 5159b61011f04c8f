/*
 * Supplies product information as text, or throws PurchaseException.
 */
package com.zentezo.record.dataprovider;

import com.zentezo.record.PurchaseException;

/**
 * A source of product information.
 */
public interface DataProvider {
	String getProductInfo() throws PurchaseException;
}
