/*
 * Fills the help-the-project screen. showHelpText puts the application name into the message,
 * renders the website text as clickable HTML, and then shows either the premium offer or the
 * website line. The action handler opens the store page through the application rater. The buy
 * handler starts the premium purchase activity.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.BuyPremiumActivity_;
import org.garrilio.roamingcallcontrol.core.ApplicationRater;

/**
 * Help-the-project screen. All four views and the application rater must be bound before
 * showHelpText or the click handlers run.
 */
public class HelpProjectFragmentBase extends BaseFragment {

  protected TextView messageText;
  protected TextView websiteText;
  protected TextView premiumText;
  protected Button buyButton;

  protected ApplicationRater applicationRater;

  protected void showHelpText() {
    messageText.setText(String.format(getResources().getString(R.string.help_project_activity_message_1_text),
        getResources().getString(R.string.application_name)));

    // The website string fills both format slots of this message.
    websiteText.setText(Html
        .fromHtml(String.format(getResources().getString(R.string.help_project_activity_message_3_text), getResources()
            .getString(R.string.application_website), getResources().getString(R.string.application_website))));

    websiteText.setMovementMethod(LinkMovementMethod.getInstance());

    // A valid license or a store unsupported on the device hides the premium text and buy button;
    // otherwise the website line is hidden, so only one of the two shows.
    if (appCore.getLicense().isValid() || !appCore.getStore().isSupportedOnDevice()) {
      premiumText.setVisibility(View.GONE);
      buyButton.setVisibility(View.GONE);
    } else {
      websiteText.setVisibility(View.GONE);
    }
  }

  protected void onActionClick(View view) {
    applicationRater.openStorePage();
  }

  protected void onBuyPremiumClick(View view) {
    startActivity(new Intent(getActivity(), BuyPremiumActivity_.class));
  }
}
