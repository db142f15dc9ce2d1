package org.garrilio.roamingcallcontrol.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Locale;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.ui.InstantAutoCompleteTextView;
import org.garrilio.roamingcallcontrol.util.CallUtils;

/**
 * Displayed when the user calls a number. Lets the user choose the country of
 * the number to correct it before dialling, or dial it unchanged.
 * 
 */
public class DialFragmentBase extends BaseFragment
{
  /** Persists the call statistics. */
  protected CallCorrectionStore correctionStore;

  /** Expects a country name. Searches as the user types. */
  protected InstantAutoCompleteTextView countryInput;

  protected Button correctButton;

  /** Displays a message for the user. */
  protected TextView countryMessageView;
  private String phoneNumber;

  protected void setupCountryInput()
  {
    // The launching intent must carry extras, or getExtras() returns null and this throws.
    phoneNumber = getActivity().getIntent().getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

    // Set the message to be displayed to the user
    countryMessageView.setText(String.format(getResources().getString(R.string.dial_activity_add_country_message_text), getResources().getString(R.string.application_name)));

    // Define the source of the auto completion data
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), Build.VERSION.SDK_INT < 11 ? android.R.layout.simple_dropdown_item_1line : android.R.layout.simple_list_item_1, appCore.getCountryNames());
    // The adapter's items are the country names in list order, so item positions match name
    // indexes.
    countryInput.setAdapter(adapter);
    countryInput.setOnClickListener(new DialFieldClickListener(this));
    countryInput.setOnItemClickListener(new DialItemClickListener(this));
    countryInput.setOnKeyListener(new DialKeyListener(this));

    // Preselect the default country, otherwise the country of the SIM card
    if (appCore.getCountryCodes().indexOf(appCore.getSettings().getDefaultCountryCode()) != -1)
    {
      // getCountryCodes and getCountryNames are parallel lists, so a code's index picks the name
      // at the same position.
      countryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(appCore.getSettings().getDefaultCountryCode())));
    }
    else
    {
      TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);

      // Uppercased with Locale.US so that a Turkish locale does not turn "i" into a dotted
      // capital. If neither code matches, the field stays empty and the button disabled.
      if (appCore.getCountryCodes().indexOf(telephonyManager.getSimCountryIso().toUpperCase(Locale.US)) != -1)
      {
        countryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(telephonyManager.getSimCountryIso().toUpperCase(Locale.US))));
      }
    }

    // Ensure the correct button reflects the state of the input
    updateCorrectButton();
  }


  protected void onCancelClicked(View view)
  {
    // Close without making the call as chosen by the user
    getActivity().finish();
  }


  protected void onCallClicked(View view)
  {
    // Dial the number using the regular phone app
    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    // The phone app starts in its own task, not above this activity, which finishes right after.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // The flag is set before the call is started, so it is already in place when that call goes
    // out.
    appCore.setDialogShown(true);
    startActivity(i);
    getActivity().finish();
  }


  protected void onCorrectClicked(View view)
  {
    // Only an exact, case-sensitive match of a full country name counts. Partial text shows the
    // dialog.
    if (appCore.getCountryNames().indexOf(countryInput.getText().toString()) == -1)
    {
      showInvalidCountryDialog();
    }
    else
    {
      TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
      PhoneNumber proto = null;

      try
      {
        // The chosen name's index selects the matching entry in the parallel list of country
        // codes.
        proto = phoneUtil.parse(phoneNumber, appCore.getCountryCodes().get(appCore.getCountryNames().indexOf(countryInput.getText().toString())));
      }
      catch (Exception e)
      {
        // Any exception is only logged and leaves proto null, so the unchanged number is dialled.
        Log.e("DialFragment", "Error when parsing dialed phone number!");
        e.printStackTrace();
      }

      appCore.setDialogShown(true);

      // If the number was not successfully parsed by libphonenumber then use
      // the original
      if (proto != null)
      {
        // Format the number for the network country, which is taken from the
        // settings when roaming is always assumed
        CallUtils.dial(getActivity(), phoneUtil.formatOutOfCountryCallingNumber(proto, !appCore.getSettings().getAlwaysDetectAsRoaming() ? telephonyManager.getNetworkCountryIso().toUpperCase(Locale.US) : appCore.getSettings().getNetworkCountryCode()));
        // Only corrected calls are counted and saved. The unchanged fallback leaves the statistics
        // untouched.
        appCore.getStatistics().setNumberOfCorrectedCalls(appCore.getStatistics().getNumberOfCorrectedCalls() + 1);
        correctionStore.write(appCore.getStatistics(), appCore.getStoragePaths().getBinDir(), appCore.getStoragePaths().getStatisticsFileName());
      }
      else
      {
        CallUtils.dial(getActivity(), phoneNumber);
      }

      // The activity closes on both paths once the call has been handed off.
      getActivity().finish();
    }
  }

  /**
   * Determine if the value of the input box is to be used to allow correction.
   */
  final void updateCorrectButton()
  {
    // Uses the same exact-match test as onCorrectClicked. The button state is only as fresh as the
    // last listener call.
    if (appCore.getCountryNames().indexOf(countryInput.getText().toString()) != -1)
    {
      correctButton.setEnabled(true);
    }
    else
    {
      correctButton.setEnabled(false);
    }
  }

  private void showInvalidCountryDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setIconAttribute(android.R.attr.alertDialogIcon);
    // The dialog is not cancelable, so it closes only through its positive button.
    builder.setTitle(R.string.dial_activity_invalid_country_title).setMessage(R.string.dial_activity_invalid_country_message).setCancelable(false);
    builder.setPositiveButton(R.string.dial_activity_invalid_country_positive_text, new DismissDialogListener(this));

    AlertDialog alert = builder.create();
    alert.show();
  }
}
