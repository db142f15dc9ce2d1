/*
 * Checks in the background, through the in-app billing service version 3, whether the user already
 * owns the premium product, and otherwise launches the purchase screen. onPreExecute shows a
 * progress dialog and doInBackground runs queryOwnedPurchases. That method stores an order id, a
 * purchase time or an error key in fields. onPostExecute then dismisses the dialog and reports
 * those fields to the activity.
 */
package org.garrilio.roamingcallcontrol.billing;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.BuyPremiumActivity;
import com.android.vending.billing.IInAppBillingService;

public class GoogleIapCheckTask extends AsyncTask<String, Void, Boolean> {

    private BuyPremiumActivity activity;
    private IInAppBillingService billingService;
    private ProgressDialog progressDialog;
    private String orderId = null;
    private Calendar purchaseCalendar = Calendar.getInstance();
    /**
     * Error key passed to activity.showVerifyError; remote, JSON and intent failures are only
     * logged and leave it null.
     */
    private String errorMessage = null;

    public GoogleIapCheckTask(BuyPremiumActivity activity, IInAppBillingService billingService) {
        this.activity = activity;
        this.billingService = billingService;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.buy_premium_activity_check_purchases_in_progress_message));
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... skus) {
        return queryOwnedPurchases(skus);
    }

    /**
     * Looks for an owned premium purchase; if none is found, starts the buy flow.
     */
    protected Boolean queryOwnedPurchases(String... skus) {
        Boolean result = false;
        if (billingService != null) {
            try {
                // Response 0 means billing version 3 supports in-app items for this package; any
                // other code sets the billingNotSupported key.
                int response = billingService.isBillingSupported(3, activity.getPackageName(), "inapp");
                if (response == 0) {
                    // A null continuation token asks for the first page. The SKU list and the data
                    // list run in parallel, so index i is the same purchase in both.
                    Bundle b = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
                    int responseMessage = b.getInt("RESPONSE_CODE");
                    if (responseMessage == 0) {
                        ArrayList<String> ownedSkus = b.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList<String> purchaseDataList = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                        String continuationToken = b.getString("INAPP_CONTINUATION_TOKEN");
                        // Purchases are scanned only when they all came in one page; a non-null
                        // token is just logged.
                        if (continuationToken == null && purchaseDataList != null) {
                            for (int i = 0; i < purchaseDataList.size(); ++i) {
                                String purchaseData = purchaseDataList.get(i);
                                JSONObject o = new JSONObject(purchaseData);
                                // The first match on the premium SKU returns true at once, after
                                // reading purchaseTime (epoch milliseconds as a string) and
                                // orderId from its JSON.
                                if (ownedSkus != null && ownedSkus.get(i).equals(activity.getResources().getString(R.string.google_iap_sku))) {
                                    purchaseCalendar.setTimeInMillis(Long.parseLong(o.getString("purchaseTime")));
                                    this.orderId = o.getString("orderId");
                                    return true;
                                }
                            }
                            // No premium purchase was found, so a buy intent is requested with the
                            // first task argument as developer payload; skus needs at least one
                            // value.
                            Bundle buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), activity.getResources().getString(R.string.google_iap_sku), "inapp", skus[0]);
                            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                            if (pendingIntent != null) {
                                // Request code 1 marks this flow's result for the activity; the
                                // task does not wait for that result.
                                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, new Intent(), 0, 0, 0);
                            } else {
                                Log.e("GoogleIapTask", "Cannot get pendingIntent");
                            }
                        } else {
                            Log.e("GoogleIapTask", "Unexpected number of owned items");
                        }
                    }
                    // Also reached after the buy flow starts, so true alone does not prove a
                    // purchase; onPostExecute also requires orderId.
                    result = true;
                } else {
                    this.errorMessage = "billingNotSupported";
                    result = false;
                }
            } catch (RemoteException e) {
                Log.e("GoogleIapTask", "RemoteException when checking for owned items");
                e.printStackTrace();
                result = false;
            } catch (JSONException e) {
                Log.e("GoogleIapTask", "JSONException when parsing item data");
                e.printStackTrace();
                result = false;
            } catch (IntentSender.SendIntentException e) {
                Log.e("GoogleIapTask", "SendIntentException when sending intent");
                e.printStackTrace();
                result = false;
            }
        } else {
            this.errorMessage = "disconnectedIInAppBillingService";
            result = false;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        progressDialog.dismiss();
        // A started buy flow leaves both orderId and errorMessage null, so nothing is reported
        // here.
        if (success && orderId != null && !orderId.isEmpty()) {
            activity.onLicenseValidated(this.orderId, purchaseCalendar.getTime());
        } else {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                activity.showVerifyError(this.errorMessage);
            }
        }
    }
}
