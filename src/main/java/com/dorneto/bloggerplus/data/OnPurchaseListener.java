/*
 * Callbacks for a completed product purchase by id, or a billing error code.
 */
package com.dorneto.bloggerplus.data;

public interface OnPurchaseListener
{
	void onProductPurchased(String productId);
	void onBillingError(int errorCode);
}
