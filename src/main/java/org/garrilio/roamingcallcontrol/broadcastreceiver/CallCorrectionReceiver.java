/*
 * Intercepts a number being dialed while roaming and, when the number has no country code, either
 * re-dials it for the one country where it is valid or sends it to a dialing screen. onReceive
 * finds the international prefix used from the current network to reach the SIM's home country by
 * formatting an example number of that country in two ways. It acts only when the dialed number
 * neither parses on its own nor already starts with that prefix. Statistics are saved through
 * jsonWriter, which a subclass must assign first.
 */
package org.garrilio.roamingcallcontrol.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Locale;

import org.garrilio.roamingcallcontrol.activity.DialActivity_;
import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;
import org.garrilio.roamingcallcontrol.util.CallUtils;

public class CallCorrectionReceiver
  extends BroadcastReceiver
{
	/**
	 * Application-wide singleton, taken once when the receiver is created, through which settings,
	 * license, statistics and the shared dialog flag are reached.
	 */
	private BaseApplication appState = BaseApplication.getInstance();
	
	/**
	 * Saves statistics after an automatic correction; null until a subclass assigns it, so it must
	 * be set before onReceive reaches that write.
	 */
	protected CallCorrectionStore jsonWriter;

  @Override
	public void onReceive(final Context context, final Intent intent) {
  	final String dialedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
  	
  	TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  	
  	// A true flag, as set before an automatic re-dial below, makes this pass leave the call alone
  	// and clear the flag.
  	if(!appState.getDialogShown()) { 
	  	// Correction runs only while roaming, or when settings force roaming, and only for numbers
	  	// of 2 to 17 characters without * or #. Any other number goes through untouched and clears
	  	// the flag.
	  	if(appState.getSettings().getEnableCallCorrection()
	  			&& (telManager.isNetworkRoaming() == true || appState.getSettings().getAlwaysDetectAsRoaming() == true)
	  			&& !dialedNumber.contains("*") && !dialedNumber.contains("#")
	  			&& dialedNumber.length() > 1 && dialedNumber.length() < 18) {    
	  		Integer countryStart = null;
	  		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
	  		PhoneNumber phoneNumber = null;
	  		String internationalPrefix = null;
	  		      
        // internationalPrefix is only derived when this call throws, so the correction below can
        // only happen on that path.
        try {
    			// With an empty default region the library can only read numbers that carry their
    			// own country code, such as +441234. Local numbers throw and take the catch path.
    			phoneNumber = phoneUtil.parse(dialedNumber, "");
        } catch(NumberParseException e) {
	        Log.e("OutgoingCallReceiver", "NumberParseException when parsing dialed phone number!");
	        e.printStackTrace();
	        
	        // getExampleNumber gives null for a region it does not know, and that skips deriving
	        // the prefix.
	        PhoneNumber simCountryNumber = phoneUtil.getExampleNumber(telManager.getSimCountryIso().toUpperCase(Locale.US));
	        
	        if(simCountryNumber != null) {
	        	String networkCountryIso;
	        	
	        	// The calling country is the real network country, or the configured one when
	        	// roaming is forced.
	        	if (appState.getSettings().getAlwaysDetectAsRoaming() == false) {
	        		networkCountryIso = telManager.getNetworkCountryIso().toUpperCase(Locale.US);
	        	} else {
	        		networkCountryIso = appState.getSettings().getNetworkCountryCode();
	        	}
	        	
	          //format the SIM country's example number as dialed from the current network country
	          String outOfCountryNumber = phoneUtil.formatOutOfCountryCallingNumber(simCountryNumber, networkCountryIso).replaceAll(" ", "");
	          
	          String internationalNumber = phoneUtil.format(simCountryNumber, PhoneNumberFormat.INTERNATIONAL).replaceAll(" ", "");
	          
	          // A length above 1 ensures that something follows the leading + before it is
	          // searched for.
	          if(internationalNumber.length() > 1) {
        	    // The first character of internationalNumber is dropped, and the part of
        	    // outOfCountryNumber before the remainder becomes internationalPrefix. Example:
        	    // outOfCountryNumber "0011441234" and internationalNumber "+441234" give
        	    // countryStart 4 and internationalPrefix "0011".
        	    countryStart = outOfCountryNumber.indexOf(internationalNumber.substring(1));
        		
        	    // indexOf gives -1 when nothing is found, and 0 would give an empty prefix; both
        	    // leave internationalPrefix null.
        	    if(countryStart > 0 && countryStart <= outOfCountryNumber.length()) {
        		    internationalPrefix = outOfCountryNumber.substring(0, countryStart);
        	    }
	          }
	        }
        }
        
        // Acts only when the number could not be read and does not already start with the derived
        // internationalPrefix.
        if(phoneNumber == null && internationalPrefix != null && !internationalPrefix.equals("") && dialedNumber.indexOf(internationalPrefix) != 0) {
        	//Don't actually place the call
        	setResultData(null);
        	
        	// Stays true unless automatic correction finds exactly one country that fits.
        	Boolean showDialog = true;
        	
        	if(appState.getLicense().isValid() && appState.getSettings().getEnableAutomaticCallCorrection()) {
        		PhoneNumber simNumber = null;
        		PhoneNumber networkNumber = null;
        		try {
        			// The same number is read as a local number of the SIM country and of the
        			// network country. If the first parse throws, the second is never tried and
        			// both stay null.
        			simNumber = phoneUtil.parse(dialedNumber, (appState.getSettings().getAlwaysDetectAsRoaming() == false) ? telManager.getSimCountryIso().toUpperCase(Locale.US) : appState.getSettings().getDefaultCountryCode()); 
        			networkNumber = phoneUtil.parse(dialedNumber, (appState.getSettings().getAlwaysDetectAsRoaming() == false) ? telManager.getNetworkCountryIso().toUpperCase(Locale.US) : appState.getSettings().getNetworkCountryCode());
        		} catch(NumberParseException e) {
        			Log.e("OutgoingCallReceiver", "NumberParseException when checking dialed phone number for valid countries!");
        			e.printStackTrace();
        		}
        		
        		Boolean simValid = simNumber != null && phoneUtil.isValidNumber(simNumber);
        		Boolean networkValid = networkNumber != null && phoneUtil.isValidNumber(networkNumber);
        		
        		// Exactly one valid reading picks the country; for example, a number valid only in
        		// the SIM country is re-dialed in the form used to call it from the network
        		// country. Zero or two valid readings fall through to the dialog.
        		if((simValid && !networkValid) || (!simValid && networkValid)) {
        			showDialog = false;
        			
        			// Set before dialing, so the next number this receiver sees passes through
        			// unchanged and resets the flag.
        			appState.setDialogShown(true);
        			
        			if(simValid) {
		        		CallUtils.dial(context, phoneUtil.formatOutOfCountryCallingNumber(simNumber, (appState.getSettings().getAlwaysDetectAsRoaming() == false) ? telManager.getNetworkCountryIso().toUpperCase(Locale.US) : appState.getSettings().getNetworkCountryCode()));      		
		        	} else { 
		        		CallUtils.dial(context, phoneUtil.formatOutOfCountryCallingNumber(networkNumber, (appState.getSettings().getAlwaysDetectAsRoaming() == false) ? telManager.getNetworkCountryIso().toUpperCase(Locale.US) : appState.getSettings().getNetworkCountryCode()));        		
		        	}
        			
        			// The counter rises only on automatic corrections, and the new total is saved
        			// at once.
        			appState.getStatistics().setNumberOfCorrectedCalls(appState.getStatistics().getNumberOfCorrectedCalls() + 1);
        			jsonWriter.write(appState.getStatistics(), appState.getStoragePaths().getBinDir(), appState.getStoragePaths().getStatisticsFileName());
        		}
        	}
        	
        	if(showDialog) {
        		final Intent newIntent = new Intent(context, DialActivity_.class);
        		newIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, dialedNumber);
        		// NEW_TASK is required to start an activity from a receiver's Context; CLEAR_TASK
        		// starts it in a fresh task.
        		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        		context.startActivity(newIntent);
        	}
        }
        
	  	} else {
        	appState.setDialogShown(false);
        }
  	} else {
  		// Clearing here means a set flag skips correction for exactly one broadcast.
  		appState.setDialogShown(false);
  	}
  }
}
