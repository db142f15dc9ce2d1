/*
 * Receives Amazon in-app purchase callbacks and routes each outcome, by request status, to the
 * matching method of a PurchaseResultHandler. setResultHandler must be called before any routed
 * response arrives, since the handler is called without a null check. Product data responses are
 * only logged, and statuses without a case are ignored.
 */
package org.garrilio.roamingcallcontrol.purchase;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public class PurchaseListener implements PurchasingListener {
	/**
	 * Receives every routed outcome; null until setResultHandler is called.
	 */
	private PurchaseResultHandler resultHandler;
	
	public PurchaseListener() {
		super();		
	}

	public void setResultHandler(PurchaseResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onUserDataResponse(final UserDataResponse response) {
		switch(response.getRequestStatus()) {
			case SUCCESSFUL:			 
				this.resultHandler.handleUserDataSuccess(response);
				break;
			case FAILED:
			  	this.resultHandler.handleUserDataFailed(response);
			  	break;
			case NOT_SUPPORTED:
			  	this.resultHandler.handleUserDataNotSupported(response);
			  	break;
		}
	}  	

	@Override
	public void onProductDataResponse(final ProductDataResponse response) {
		// No handler method exists for product data, so the response is dropped after logging.
		Log.d("AmazonIapPurchasingList", "onProductDataResponse");
	}
	
	@Override
	public void onPurchaseResponse(final PurchaseResponse response) {
		switch(response.getRequestStatus()) {
			case SUCCESSFUL:
				this.resultHandler.handlePurchaseSuccess(response);
				break;
			case ALREADY_PURCHASED:
				this.resultHandler.handleAlreadyPurchased(response);
				break;
			case INVALID_SKU:
			  	this.resultHandler.handleInvalidSku(response);
			  	break;
			case FAILED:
			  	this.resultHandler.handlePurchaseFailed(response);
			  	break;
			case NOT_SUPPORTED:
			  	this.resultHandler.handlePurchaseNotSupported(response);
			  	break;
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
		switch (response.getRequestStatus()) {
			case SUCCESSFUL:
				// When more updates remain, the next batch is requested with reset false instead
				// of notifying the handler. Only the final batch's response reaches
				// handlePurchaseUpdatesSuccess.
				if (response.hasMore()) {
					 PurchasingService.getPurchaseUpdates(false);
				}
				else {
					this.resultHandler.handlePurchaseUpdatesSuccess(response);
				}
				break;
			case FAILED:
			  	this.resultHandler.handlePurchaseUpdatesFailed(response);
			  	break;
			case NOT_SUPPORTED:
			  	this.resultHandler.handlePurchaseUpdatesNotSupported(response);
			  	break;
		}
	}	
}
