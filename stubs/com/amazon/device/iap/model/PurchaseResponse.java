// Stand-in for the Amazon in-app purchasing purchase response.
package com.amazon.device.iap.model;

/**
 * Real responses also give a request id and user data.
 */
public final class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, ALREADY_PURCHASED, INVALID_SKU, FAILED, NOT_SUPPORTED }

    private final RequestStatus requestStatus;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus requestStatus, Receipt receipt) {
        this.requestStatus = requestStatus;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
