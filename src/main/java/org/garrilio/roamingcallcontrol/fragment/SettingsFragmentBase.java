/*
 * Binds the settings screen to appCore's settings. loadSettings sets premium visibility, attaches
 * validators and the country adapter, restores the controls and syncs which are enabled. onPause
 * copies the controls back into the in-memory settings, and onStop writes them to the settings
 * file. Countries are shown by name and stored by code, matched by their shared index in the name
 * and code lists.
 */
package org.garrilio.roamingcallcontrol.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Locale;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.ui.InstantAutoCompleteTextView;

public class SettingsFragmentBase extends BaseFragment {

	/**
	 * Writes the settings to the settings file in onStop.
	 */
	protected CallCorrectionStore settingsStore;

	protected InstantAutoCompleteTextView defaultCountryInput;
	protected InstantAutoCompleteTextView networkCountryInput;

	protected CheckBox callCorrectionCheck;
	protected CheckBox automaticCorrectionCheck;
	protected CheckBox roamingNotificationCheck;
	protected CheckBox analyticsCheck;
	protected CheckBox alwaysRoamingCheck;

	protected TextView defaultCountryLabel;
	protected TextView automaticCorrectionLabel;
	protected TextView alwaysRoamingLabel;
	protected TextView privacyPolicyText;
	protected TextView debuggingLabel;
	protected TextView networkCountryHint;
	protected TextView networkCountryLabel;
	protected TextView premiumFeaturesText;

	/**
	 * Analytics setting as it stood before onPause overwrote it; onStop uses it. The lifecycle
	 * runs onPause before onStop, so it is set by then.
	 */
	private Boolean analyticsEnabled;

	protected void loadSettings() {
		// No billing: the premium features text and automatic correction are hidden. Valid
		// license: only the premium features text is hidden. Otherwise automatic correction stays
		// visible but disabled.
		if (!appCore.getStore().isSupportedOnDevice()) {
			premiumFeaturesText.setVisibility(View.GONE);
			automaticCorrectionCheck.setVisibility(View.GONE);
			automaticCorrectionLabel.setVisibility(View.GONE);
		} else if (appCore.getLicense().isValid()) {
			premiumFeaturesText.setVisibility(View.GONE);
		} else {
			automaticCorrectionCheck.setEnabled(false);
			automaticCorrectionLabel.setEnabled(false);
		}

		privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
		defaultCountryInput.addTextChangedListener(new DefaultCountryWatcher(this, defaultCountryInput));
		networkCountryInput.addTextChangedListener(new NetworkCountryWatcher(this, networkCountryInput));

		// One adapter serves both inputs, so a country's position in it equals the index of its
		// code in getCountryCodes; the restores below depend on that.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
		    appCore.getCountryNames());
		defaultCountryInput.setAdapter(adapter);
		networkCountryInput.setAdapter(adapter);

		callCorrectionCheck.setChecked(appCore.getSettings().getEnableCallCorrection());
		// First sync, so the dependent controls match the restored correction flag before the
		// other values are filled in.
		onCallCorrectionClick(callCorrectionCheck);

		// A known stored code wins. Otherwise the SIM country ISO is upper-cased ("de" becomes
		// "DE") and tried. If neither matches, the field keeps its text. Locale.US makes the
		// upper-casing independent of the device language.
		if (appCore.getCountryCodes().indexOf(appCore.getSettings().getDefaultCountryCode()) != -1) {
			defaultCountryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(appCore.getSettings().getDefaultCountryCode())));
		} else {
			TelephonyManager Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			if (appCore.getCountryCodes().indexOf(Tel.getSimCountryIso().toUpperCase(Locale.US)) != -1) {
				defaultCountryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(
				    Tel.getSimCountryIso().toUpperCase(Locale.US))));
			}
		}

		// The box shows as checked only with a valid license, whatever the stored flag says.
		automaticCorrectionCheck.setChecked(appCore.getLicense().isValid() && appCore.getSettings().getEnableAutomaticCallCorrection());
		roamingNotificationCheck.setChecked(appCore.getSettings().getEnableRoamingNotification());
		analyticsCheck.setChecked(appCore.getSettings().getAllowGoogleAnalytics());
		alwaysRoamingCheck.setChecked(appCore.getSettings().getAlwaysDetectAsRoaming());

		// Same fallback as for the default country, but using the network country ISO.
		if (appCore.getCountryCodes().indexOf(appCore.getSettings().getNetworkCountryCode()) != -1) {
			networkCountryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(appCore.getSettings().getNetworkCountryCode())));
		} else {
			TelephonyManager Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			if (appCore.getCountryCodes().indexOf(Tel.getNetworkCountryIso().toUpperCase(Locale.US)) != -1) {
				networkCountryInput.setText(adapter.getItem(appCore.getCountryCodes().indexOf(
				    Tel.getNetworkCountryIso().toUpperCase(Locale.US))));
			}
		}

		// Must run after alwaysRoamingCheck is restored. The earlier sync ran while that box was
		// still unchecked, and the network country also needs call correction.
		onCallCorrectionClick(callCorrectionCheck);
	}

	@Override
	public void onPause() {
		super.onPause();

		appCore.getSettings().setEnableCallCorrection(callCorrectionCheck.isChecked());
		// A name not in the list, such as half-typed text, leaves the stored code unchanged.
		if (appCore.getCountryNames().indexOf(defaultCountryInput.getText().toString()) != -1) {
			appCore.getSettings().setDefaultCountryCode(
			    appCore.getCountryCodes().get(appCore.getCountryNames().indexOf(defaultCountryInput.getText().toString())));
		}
		// Stored as off without a valid license, even if the box is checked.
		appCore.getSettings().setEnableAutomaticCallCorrection(appCore.getLicense().isValid() && automaticCorrectionCheck.isChecked());
		appCore.getSettings().setEnableRoamingNotification(roamingNotificationCheck.isChecked());

		TelephonyManager Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Roaming state is recorded only when an operator is reported, that is, non-null and
		// non-empty.
		if (Tel.getNetworkOperator() != null && !Tel.getNetworkOperator().equals(""))
			appCore.getSettings().setLastNetworkRoaming(Tel.isNetworkRoaming());

		analyticsEnabled = appCore.getSettings().getAllowGoogleAnalytics();
		appCore.getSettings().setAllowGoogleAnalytics(analyticsCheck.isChecked());
		appCore.getSettings().setAlwaysDetectAsRoaming(alwaysRoamingCheck.isChecked());

		if (appCore.getCountryNames().indexOf(networkCountryInput.getText().toString()) != -1) {
			appCore.getSettings().setNetworkCountryCode(
			    appCore.getCountryCodes().get(appCore.getCountryNames().indexOf(networkCountryInput.getText().toString())));
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		settingsStore.write(appCore.getSettings(), appCore.getStoragePaths().getBinDir(),
		    appCore.getStoragePaths().getSettingsFileName());

		// Reports the stop only if analytics was allowed before this pause, so a change made on
		// this screen affects the next visit, not this one.
		if (analyticsEnabled) {
			GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());
		}
	}

	protected void onCallCorrectionClick(View view) {
		if (callCorrectionCheck.isChecked()) {
			setControlsEnabled(true);
		} else {
			setControlsEnabled(false);
		}
	}

	private void setControlsEnabled(Boolean enabled) {
		defaultCountryInput.setEnabled(enabled);
		// Automatic correction and its label need both a valid license and correction turned on.
		automaticCorrectionCheck.setEnabled(appCore.getLicense().isValid() && enabled);
		alwaysRoamingCheck.setEnabled(enabled);
		defaultCountryLabel.setEnabled(enabled);
		alwaysRoamingLabel.setEnabled(enabled);
		automaticCorrectionLabel.setEnabled(appCore.getLicense().isValid() && enabled);
		debuggingLabel.setEnabled(enabled);
		premiumFeaturesText.setEnabled(enabled);

		// The network country is usable only when correction is on and always-roaming is checked.
		setNetworkCountryEnabled(alwaysRoamingCheck.isChecked() && enabled);
	}

	protected void onAlwaysRoamingClick(View view) {
		if (alwaysRoamingCheck.isChecked()) {
			setNetworkCountryEnabled(true);
		} else {
			setNetworkCountryEnabled(false);
		}
	}

	private void setNetworkCountryEnabled(Boolean enabled) {
		networkCountryInput.setEnabled(enabled);
		if (enabled) {
			// Setting the same text again fires the text watchers, so validation reruns and any
			// error shows again; disabling clears the error instead.
			networkCountryInput.setText(networkCountryInput.getText()); // force
																																	// update
		} else {
			networkCountryInput.setError(null);
		}
		networkCountryHint.setEnabled(enabled);
		networkCountryLabel.setEnabled(enabled);
	}

	/**
	 * The default country must be a listed name, and so must the network country when
	 * always-roaming is checked. The match is exact and case-sensitive, so "france" fails against
	 * "France".
	 */
	public Boolean isValidSettings() {
		return (appCore.getCountryNames().indexOf(defaultCountryInput.getText().toString()) != -1)
		    && (!alwaysRoamingCheck.isChecked() || (appCore.getCountryNames().indexOf(networkCountryInput.getText().toString()) != -1));
	}

	/**
	 * Empty text gets the blank-field error, text not in the name list gets the invalid-country
	 * error, and anything else clears the error.
	 */
	void validateCountry(InstantAutoCompleteTextView countryInput) {
		if (countryInput.getText().toString().isEmpty()) {
			countryInput.setError(getResources().getString(R.string.settings_activity_blank_field_text));
		} else {
			if (appCore.getCountryNames().indexOf(countryInput.getText().toString()) == -1) {
				countryInput.setError(getResources().getString(R.string.settings_activity_invalid_country_text));
			} else {
				countryInput.setError(null);
			}
		}
	}

	/**
	 * The alert cannot be cancelled, so it closes only through its positive button.
	 */
	public void showInvalidCountryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setIconAttribute(android.R.attr.alertDialogIcon);

		builder.setTitle(R.string.settings_activity_invalid_country_title)
		    .setMessage(R.string.settings_activity_invalid_country_message).setCancelable(false);

		builder.setPositiveButton(R.string.settings_activity_invalid_country_positive_text,
		    new DismissDialogClickListener(this));

		builder.create().show();
	}
}
