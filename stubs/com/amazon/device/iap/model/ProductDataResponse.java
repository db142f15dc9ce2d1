// Stand-in for the Amazon in-app purchasing product data response.
package com.amazon.device.iap.model;

/**
 * Empty in this stub, while the real response carries a request status and product data.
 */
public final class ProductDataResponse {
}
