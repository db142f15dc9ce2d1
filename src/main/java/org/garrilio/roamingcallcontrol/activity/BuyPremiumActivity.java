/*
 * Runs the premium purchase flow for whichever store appState reports. For Google, initBilling
 * binds the billing service through BillingServiceConnection, which fills billingService, and
 * onActivityResult checks the returned purchase JSON against developerPayload. For Amazon, a
 * PurchaseListener routes store responses to the handle methods, after onStart asks for product
 * data and onResume for user data. Every successful path ends in onLicenseValidated, which records
 * the purchase in licenseStore and restarts the task at the home screen. Every failure goes
 * through showVerifyError, whose dialogShowing flag keeps a single dialog open until one of its
 * buttons resets it.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;
import android.view.Menu;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.android.vending.billing.IInAppBillingService;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.purchase.ProductSku;
import org.garrilio.roamingcallcontrol.purchase.PurchaseListener;
import org.garrilio.roamingcallcontrol.purchase.PurchaseResultHandler;
import org.garrilio.roamingcallcontrol.core.store.StoreType;
import org.garrilio.roamingcallcontrol.service.license.LicenseManager;

/**
 * Lets the user buy the premium features through Google Play or Amazon.
 */
public class BuyPremiumActivity extends BaseActivity implements PurchaseResultHandler {
    /**
     * Null until the bound service connects and again after it disconnects; it is written by
     * BillingServiceConnection, so callers must check it before use.
     */
    IInAppBillingService billingService;
    /**
     * Compared with the developerPayload field of returned Google purchase data; a purchase whose
     * payload differs is ignored without showing an error.
     */
    private String developerPayload;
    private ServiceConnection billingConnection;
    protected LicenseManager licenseStore;
    /**
     * Set when the error dialog is shown and cleared by both of its buttons; while it is true,
     * further showVerifyError calls show nothing.
     */
    Boolean dialogShowing = false;

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public IInAppBillingService getBillingService() {
        return billingService;
    }

    /**
     * The two store checks are independent ifs, so a store type that is neither GOOGLE nor AMAZON
     * gets no billing set up. The Google binding is asynchronous: billingService stays null until
     * onServiceConnected runs.
     */
    protected void initBilling() {
        if (appState.getStore().equals(StoreType.GOOGLE)) {
            this.billingConnection = new BillingServiceConnection(this);
            Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            i.setPackage("com.android.vending");
            this.bindService(i, billingConnection, Context.BIND_AUTO_CREATE);
        }
        if (appState.getStore().equals(StoreType.AMAZON)) {
            PurchaseListener amazonPurchaseListener = new PurchaseListener();
            amazonPurchaseListener.setResultHandler(this);
            // Registered with the application context; each response reaches this activity through
            // the listener's result handler.
            PurchasingService.registerListener(this.getApplicationContext(), amazonPurchaseListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.buy_premium_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingConnection is only assigned by initBilling for Google, so the null check skips
        // unbinding a connection that was never made.
        if (appState.getStore().equals(StoreType.GOOGLE)) {
            if (this.billingConnection != null) {
                unbindService(this.billingConnection);
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Queries all known SKUs each time the activity becomes visible; the results arrive
        // asynchronously through the listener.
        if (appState.getStore().equals(StoreType.AMAZON)) {
            Set<String> productSkus = ProductSku.getAllSkus(this);
            PurchasingService.getProductData(productSkus);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (appState.getStore().equals(StoreType.AMAZON)) {
            PurchasingService.getUserData();
        }
    }

    @Override
    public void handleUserDataSuccess(UserDataResponse response) {
        Log.d(BuyPremiumActivity.class.getSimpleName(), "onGetUserDataResponseSuccessful");
    }

    @Override
    public void handleUserDataFailed(UserDataResponse response) {
        showVerifyError("onGetUserDataResponseFailed");
    }

    @Override
    public void handleUserDataNotSupported(UserDataResponse response) {
        showVerifyError("onGetUserDataResponseNotSupported");
    }

    @Override
    public void handlePurchaseSuccess(PurchaseResponse response) {
        Receipt r = response.getReceipt();
        // Only the premium SKU counts; a successful purchase of any other SKU stores no license
        // here. The current time is used as the payment date.
        if (r.getSku().equals(ProductSku.PREMIUM_FEATURES.getSku(this))) {
            this.onLicenseValidated(response.getReceipt().getReceiptId(), new Date());
        }
    }

    @Override
    public void handleAlreadyPurchased(PurchaseResponse response) {
        showVerifyError("onPurchaseResponseAlreadyPurchased");
    }

    @Override
    public void handleInvalidSku(PurchaseResponse response) {
        showVerifyError("onPurchaseResponseInvalidSKU");
    }

    @Override
    public void handlePurchaseFailed(PurchaseResponse response) {
        showVerifyError("onPurchaseResponseFailed");
    }

    @Override
    public void handlePurchaseNotSupported(PurchaseResponse response) {
        showVerifyError("onPurchaseResponseNotSupported");
    }

    @Override
    public void handlePurchaseUpdatesSuccess(PurchaseUpdatesResponse response) {
        // Returns on the first entitled receipt for the premium SKU, recording it as already
        // owned; receipts of other product types or SKUs are skipped.
        for (Receipt receipt : response.getReceipts()) {
            if (receipt.getProductType() == ProductType.ENTITLED) {
                if (receipt.getSku().equals(ProductSku.PREMIUM_FEATURES.getSku(this))) {
                    this.onLicenseValidated(receipt.getReceiptId(), new Date());
                    return;
                }
            }
        }

        // no entitlement found, start the purchase
        PurchasingService.purchase(ProductSku.PREMIUM_FEATURES.getSku(this));
    }

    @Override
    public void handlePurchaseUpdatesFailed(PurchaseUpdatesResponse response) {
        showVerifyError("onPurchaseUpdatesResponseFailed");
    }

    @Override
    public void handlePurchaseUpdatesNotSupported(PurchaseUpdatesResponse response) {
        showVerifyError("onPurchaseUpdatesResponseNotSupported");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and a result other than RESULT_OK does nothing and shows
        // no error.
        if (requestCode == 1) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == Activity.RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);

                    // org.json's getString throws JSONException for a missing key, so an absent
                    // orderId, developerPayload or purchaseTime ends in the catch block and shows
                    // an error.
                    if (jo.getString("orderId") != null) {
                        if (jo.getString("developerPayload").equals(this.developerPayload)) {
                            Calendar c = Calendar.getInstance();
                            // purchaseTime is read as a string of epoch milliseconds; for example
                            // "1000" becomes a Date one second after the epoch.
                            c.setTimeInMillis(Long.parseLong(jo.getString("purchaseTime")));
                            this.onLicenseValidated(jo.getString("orderId"), c.getTime());
                        }
                    }
                } catch (JSONException ex) {
                    Log.e(BuyPremiumActivity.class.getSimpleName(), "JSONException when parsing purchase data!");
                    ex.printStackTrace();
                    showVerifyError("JSONException");
                }
            }
        }
    }

    /**
     * Shared end point of both stores' success paths. NEW_TASK together with CLEAR_TASK removes
     * this and earlier activities from the task, so back does not return to the purchase screen.
     * The licenseValidated extra makes HomeActivity show a confirmation toast.
     */
    public void onLicenseValidated(String paymentReference, Date paymentDate) {
        // use the provided reference and date to store the purchase details
        this.licenseStore.storePurchase(paymentReference, paymentDate);

        // follow up with taking the user to the home screen
        Intent i = new Intent(this, HomeActivity_.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("licenseValidated", true);
        this.startActivity(i);
    }

    /**
     * errorDetails is the short tag passed by each failure handler; it is substituted into the
     * message and handed to EmailSupportListener so the support mail carries it. The dialog is not
     * cancelable, so only its two buttons close it, and both reset dialogShowing.
     */
    public void showVerifyError(String errorDetails) {
        if (!dialogShowing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIconAttribute(android.R.attr.alertDialogIcon);
            builder.setTitle(R.string.buy_premium_activity_buy_verify_license_error_title)
                    .setMessage(String.format(this.getResources().getString(R.string.buy_premium_activity_buy_verify_license_error_message), errorDetails)).setCancelable(false);
            builder.setPositiveButton(R.string.buy_premium_activity_buy_verify_license_error_positive_text, new DismissDialogListener(this));
            builder.setNegativeButton(R.string.buy_premium_activity_buy_verify_license_error_negative_text, new EmailSupportListener(this, errorDetails));
            AlertDialog alert = builder.create();
            alert.show();
            dialogShowing = true;
        }
    }
}
