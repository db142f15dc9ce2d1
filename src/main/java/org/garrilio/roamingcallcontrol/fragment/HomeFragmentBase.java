/*
 * Fills the home screen's status lines from telephony state, settings and statistics. showWelcome
 * puts the application name into the welcome text. onResume rebuilds all the other lines on every
 * resume, so changes made on other screens appear on return. Roaming state and operator names come
 * from TelephonyManager; the correction flags and the corrected-call count come from appCore.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.garrilio.roamingcallcontrol.R;

public class HomeFragmentBase extends BaseFragment {
  protected TextView welcomeText;
  protected TextView networkNameText;
  protected TextView homeNetworkText;
  protected TextView roamingText;
  protected TextView callCorrectionText;
  protected TextView correctedCallsText;

  protected ImageView roamingIcon;
  protected ImageView correctionIcon;

  protected void showWelcome() {
    welcomeText.setText(String.format(getResources().getString(R.string.home_activity_welcome_text), getResources()
        .getString(R.string.application_name)));
  }

  @Override
  public void onResume() {
    super.onResume();

    TelephonyManager Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    // The device counts as roaming when the network reports it or the always-roaming setting
    // forces it; the forced case appends the debugging note to the "yes" text.
    if (Tel.isNetworkRoaming() || appCore.getSettings().getAlwaysDetectAsRoaming()) {
      // While roaming, the current line shows the visited network's operator and the home line
      // shows the SIM operator.
      networkNameText.setText(Html.fromHtml(String.format(
          getResources().getString(R.string.home_activity_current_network_name_text), Tel.getNetworkOperatorName())));

      homeNetworkText.setVisibility(View.VISIBLE);
      homeNetworkText.setText(Html.fromHtml(String.format(
          getResources().getString(R.string.home_activity_home_network_name_text), Tel.getSimOperatorName())));

      roamingText.setText(Html.fromHtml(String.format(
          getResources().getString(R.string.home_activity_roaming_text),
          appCore.getSettings().getAlwaysDetectAsRoaming() ? (getResources().getString(R.string.home_activity_roaming_yes_text)
              + " " + getResources().getString(R.string.home_activity_roaming_debugging_text)) : (getResources()
              .getString(R.string.home_activity_roaming_yes_text)))));

      roamingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_check));
    } else {
      // When not roaming, the SIM operator name fills the current-network line and the
      // home-network line is hidden.
      networkNameText.setText(Html.fromHtml(String.format(
          getResources().getString(R.string.home_activity_current_network_name_text), Tel.getSimOperatorName())));

      homeNetworkText.setVisibility(View.GONE);
      roamingText.setText(Html.fromHtml(String.format(getResources()
          .getString(R.string.home_activity_roaming_text),
          getResources().getString(R.string.home_activity_roaming_no_text))));

      roamingIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cancel));
    }

    // The automatic suffix is added only when correction and automatic correction are both on;
    // with correction on and automatic off, only the enabled text shows.
    callCorrectionText.setText(Html.fromHtml(String.format(
        getResources().getString(R.string.home_activity_call_correction_text),
        appCore.getSettings().getEnableCallCorrection()
            ? getResources().getString(R.string.home_activity_call_correction_enabled_text)
                + (appCore.getSettings().getEnableAutomaticCallCorrection()
                    ? getResources().getString(R.string.home_activity_call_correction_automatic_text) : "")
            : getResources().getString(R.string.home_activity_call_correction_disabled_text))));

    // The icon follows the same correction flag: check when it is enabled, cancel otherwise.
    if (appCore.getSettings().getEnableCallCorrection()) {
      correctionIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_check));
    } else {
      correctionIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_cancel));
    }

    // The corrected-call count from statistics is formatted into the HTML string unchanged.
    correctedCallsText.setText(Html.fromHtml(String.format(
        getResources().getString(R.string.home_activity_calls_corrected_text),
        appCore.getStatistics().getNumberOfCorrectedCalls())));
  }
}
