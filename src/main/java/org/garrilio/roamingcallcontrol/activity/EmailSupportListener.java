/*
 * Negative-button handler of the verify-error dialog: it lets the user email support about the
 * failure, carrying the error tag into the message body. It also clears dialogShowing so that a
 * later error can show a new dialog.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.content.DialogInterface;
import android.content.Intent;

import org.garrilio.roamingcallcontrol.R;

class EmailSupportListener implements DialogInterface.OnClickListener {
    final BuyPremiumActivity activity;
    final String errorDetails;

    EmailSupportListener(BuyPremiumActivity activity, String errorDetails){
        this.activity = activity;
        this.errorDetails = errorDetails;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        // The message/rfc822 type limits the chooser to apps that handle email. The body format
        // string receives errorDetails as its argument, and createChooser makes the user pick the
        // mail app each time.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.application_support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.buy_premium_activity_buy_verify_license_error_email_subject_text));
        emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getResources().getString(R.string.buy_premium_activity_buy_verify_license_error_email_body_text), errorDetails));
        activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.buy_premium_activity_buy_verify_license_error_email_popup_title)));
        this.activity.dialogShowing = false;
    }
}
