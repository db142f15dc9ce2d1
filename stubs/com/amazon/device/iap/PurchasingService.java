// Stand-in for the Amazon in-app purchasing service. No Amazon store runs here: it answers the
// registered listener at once, unpaid. User data and product data succeed, purchase updates hold
// no receipt, and a purchase fails.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Collections;
import java.util.Set;

public final class PurchasingService {
    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    /**
     * These methods return void here. The real service returns a RequestId from each, which the
     * later response carries.
     */
    public static void getUserData() {
        listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.SUCCESSFUL));
    }

    public static void getProductData(Set<String> skus) {
        listener.onProductDataResponse(new ProductDataResponse());
    }

    public static void getPurchaseUpdates(boolean reset) {
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, Collections.<Receipt>emptyList(), false));
    }

    public static void purchase(String sku) {
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
    }
}
