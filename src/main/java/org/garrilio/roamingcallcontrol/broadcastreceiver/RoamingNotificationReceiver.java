/*
 * Posts a notification when the phone's roaming state changes, saying whether it is on a roaming
 * or home network and, when roaming, whether call correction is on. The last seen roaming state is
 * kept in the shared settings and written back through jsonWriter on each change, so repeated
 * broadcasts with the same state post nothing. jsonWriter is assigned by a subclass before
 * onReceive runs.
 */
package org.garrilio.roamingcallcontrol.broadcastreceiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.garrilio.roamingcallcontrol.R;
import org.garrilio.roamingcallcontrol.activity.HomeActivity_;
import org.garrilio.roamingcallcontrol.core.BaseApplication;
import org.garrilio.roamingcallcontrol.core.Notifier;
import org.garrilio.roamingcallcontrol.service.storage.CallCorrectionStore;

public class RoamingNotificationReceiver
  extends BroadcastReceiver
{
	private BaseApplication appState = BaseApplication.getInstance();
	
	/**
	 * Saves settings when the roaming state changes; null until a subclass assigns it.
	 */
	protected CallCorrectionStore jsonWriter;
	
  @Override
  public void onReceive(Context context, Intent intent) {    
    if(appState.getSettings().getEnableRoamingNotification()) {      
      // The same id is handed to Notifier on every change.
      Integer notificationId = 1;
      
      TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);   
      
      Notifier notifier = new Notifier(context, notificationId);
      
      // Skips broadcasts with no network operator reported, and any with the same roaming state as
      // last stored. For example, stored false and now roaming true posts the roaming notice once;
      // the next broadcast with true does nothing.
      if(telManager.getNetworkOperator() != null && !telManager.getNetworkOperator().equals("") && appState.getSettings().getLastNetworkRoaming() != telManager.isNetworkRoaming()) {
        // The new state is stored and saved before notifying, so a later broadcast compares
        // against it.
        appState.getSettings().setLastNetworkRoaming(telManager.isNetworkRoaming());
        jsonWriter.write(appState.getSettings(), appState.getStoragePaths().getBinDir(), appState.getStoragePaths().getSettingsFileName());
        
        Intent newIntent;      
        PendingIntent appIntent;    
        
        newIntent = new Intent(context, HomeActivity_.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 for this target
        // and makes a new one.
        appIntent = PendingIntent.getActivity(context, 0, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        if(telManager.isNetworkRoaming()) {
          // The roaming text differs only by whether call correction is enabled.
          if(appState.getSettings().getEnableCallCorrection()) {
            notifier.show(context.getResources().getString(R.string.roaming_notification_title_roaming_network),
                          context.getResources().getString(R.string.roaming_notification_content_roaming_network_call_correction_enabled),
                          context.getResources().getString(R.string.roaming_notification_ticker_roaming_network),
                          appIntent, true);        
          } else {
            notifier.show(context.getResources().getString(R.string.roaming_notification_title_roaming_network),
                          context.getResources().getString(R.string.roaming_notification_content_roaming_network_call_correction_disabled),
                          context.getResources().getString(R.string.roaming_notification_ticker_roaming_network),
                          appIntent, true);        
          }
        } else {
          // The home-network text takes the application name as its format argument.
          notifier.show(context.getResources().getString(R.string.roaming_notification_title_home_network),
                        String.format(context.getResources().getString(R.string.roaming_notification_content_home_network),
                            context.getResources().getString(R.string.application_name)),
                        context.getResources().getString(R.string.roaming_notification_ticker_home_network),
                        appIntent, true);        
        }
      }
    }
  }  
}
