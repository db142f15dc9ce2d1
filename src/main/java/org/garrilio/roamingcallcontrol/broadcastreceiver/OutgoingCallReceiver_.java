package org.garrilio.roamingcallcontrol.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

public final class OutgoingCallReceiver_
  extends CallCorrectionReceiver
{
  private void initCallService(Context context) {
  	callService = PreferenceStorage.getInstance(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
  	// callService must be set before the base class runs, since it saves statistics through it.
  	initCallService(context);
  	super.onReceive(context, intent);
  }

}
