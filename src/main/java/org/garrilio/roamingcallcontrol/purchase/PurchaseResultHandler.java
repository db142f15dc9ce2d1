/*
 * Callback contract that PurchaseListener drives, one method per request kind and status. User
 * data, purchase and purchase updates each get success, failure and not-supported methods, and
 * purchases also get already-purchased and invalid-SKU methods. Implementations receive the raw
 * Amazon response objects.
 */
package org.garrilio.roamingcallcontrol.purchase;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public interface PurchaseResultHandler {
	// Success handler
	void handlePurchaseSuccess(PurchaseResponse pr);
	/**
	 * Called only with the last batch of updates, after earlier batches were requested again by
	 * the listener.
	 */
	void handlePurchaseUpdatesSuccess(PurchaseUpdatesResponse pur);
	void handleUserDataSuccess(final UserDataResponse userDataResponse);
	
	// Already purchased handler
	public void handleAlreadyPurchased(final PurchaseResponse purchaseResponse);
	
	// Failure handler
	void handlePurchaseUpdatesFailed(PurchaseUpdatesResponse pur);
	void handleUserDataFailed(final UserDataResponse userDataResponse);
	
	// Invalid SKU handler
	public void handleInvalidSku(final PurchaseResponse purchaseResponse);
	
	// Not supported handler
	void handlePurchaseUpdatesNotSupported(PurchaseUpdatesResponse pur);
	void handleUserDataNotSupported(final UserDataResponse userDataResponse);
	// Failure handler
	void handlePurchaseFailed(PurchaseResponse pr);
	// Not supported handler
	public void handlePurchaseNotSupported(final PurchaseResponse purchaseResponse);
}
