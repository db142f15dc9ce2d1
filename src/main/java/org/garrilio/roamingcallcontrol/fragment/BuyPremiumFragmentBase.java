/*
 * Drives the premium purchase screen. fillBuyPremiumText fills in the message and the verification
 * note, and onBuyClicked starts the purchase flow for the configured store. Each store type has
 * its own path: a background check task for GOOGLE, a purchase-update request for AMAZON and a
 * license service for SAMSUNG.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.iap.PurchasingService;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.BuyPremiumActivity;
import org.garrilio.roamingcallcontrol.billing.GoogleIapCheckTask;
import org.garrilio.roamingcallcontrol.core.store.StoreType;
import org.garrilio.roamingcallcontrol.service.LicenseService_;

public class BuyPremiumFragmentBase extends BaseFragment {

    protected TextView messageView;
    protected TextView buyVerifyNoteView;


    protected void fillBuyPremiumText() {
        messageView.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.buy_premium_activity_message_1_text),
                getResources().getString(R.string.application_name),
                getResources().getString(R.string.application_price))));

        // The note is hidden for every store type other than SAMSUNG, and only for SAMSUNG is its
        // HTML text loaded.
        if (!appCore.getStore().equals(StoreType.SAMSUNG)) {
            buyVerifyNoteView.setVisibility(View.GONE);
        } else {
            buyVerifyNoteView.setText(Html.fromHtml(getResources().getString(
                    R.string.buy_premium_activity_buy_verify_note_text)));
        }
    }

    // Handle clicks on the Buy button
    @SuppressLint("TrulyRandom")
    protected void onBuyClicked(View view) {
        // The three checks are independent ifs, so a store type that matches none of them leaves
        // the click with no effect.
        if (appCore.getStore().equals(StoreType.GOOGLE)) {
            // The cast requires the fragment to be hosted by BuyPremiumActivity, which holds the
            // payload and the billing service.
            BuyPremiumActivity activity = (BuyPremiumActivity) getActivity();

            // 130 random bits written in base 32 give a string of at most 26 characters, since
            // each digit carries 5 bits; the string is stored on the activity before the task
            // reads it back.
            activity.setDeveloperPayload(new BigInteger(130, new SecureRandom()).toString(32));

            // Start the Google license check with the developer payload
            new GoogleIapCheckTask(activity,
                    activity.getBillingService()).execute(new String[]{
                    activity.getDeveloperPayload()
            });
        }

        if (appCore.getStore().equals(StoreType.AMAZON)) {
            PurchasingService.getPurchaseUpdates(true);
        }

        if (appCore.getStore().equals(StoreType.SAMSUNG)) {
            Intent intent = new Intent(getActivity(), LicenseService_.class);
            intent.putExtra("purchaseAndVerifyLicense", true);
            getActivity().startService(intent);
        }
    }
}
