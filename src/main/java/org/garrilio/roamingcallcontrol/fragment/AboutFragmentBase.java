/*
 * Fills the about screen's text views from the application core: a premium marker, the version and
 * release date, the website link, the install date and the corrected-call count. The view fields
 * must be assigned before fillAboutText runs, because it dereferences each of them without a null
 * check.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.Date;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.ReleaseInfo;

public class AboutFragmentBase extends BaseFragment
{
  protected TextView applicationNameView;
  protected TextView applicationVersionView;
  protected TextView websiteView;
  protected TextView installDateView;
  protected TextView callsCorrectedView;

  protected void fillAboutText()
  {
    if (appCore.getLicense().isValid())
    {
      // Wraps the name already shown in the view in the premium format string, so the layout's own
      // text must be in place first.
      applicationNameView.setText(String.format(getResources().getString(R.string.about_activity_premium_text), applicationNameView.getText()));
    }

    Date date = ReleaseInfo.releaseDate;
    applicationVersionView.setText(String.format(getResources().getString(R.string.about_activity_application_version_text), "4.0.3", 41, appCore.getStoragePaths().getDateFormat().format(date)));
    websiteView.setText(Html.fromHtml(String.format(getResources().getString(R.string.about_activity_website_text), getResources().getString(R.string.application_website))));
    // Without LinkMovementMethod, the link built by Html.fromHtml would be rendered but would not
    // respond to taps.
    websiteView.setMovementMethod(LinkMovementMethod.getInstance());

    installDateView.setText(String.format(getResources().getString(R.string.about_activity_install_date_text), appCore.getStoragePaths().getDateFormat().format(appCore.getStatistics().getFirstApplicationRunDate())));
    callsCorrectedView.setText(String.format(getResources().getString(R.string.about_activity_calls_corrected_text), appCore.getStatistics().getNumberOfCorrectedCalls()));
  }
}
