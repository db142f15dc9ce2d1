package org.garrilio.roamingcallcontrol.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import org.garrilio.roamingcallcontrol.service.storage.PreferenceStorage;

public final class OutgoingCallReceiver_
  extends CallCorrectionReceiver
{
  private void initJsonWriter(Context context) {
  	jsonWriter = PreferenceStorage.getInstance(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
  	// jsonWriter must be set before the base class runs, since it saves statistics through it.
  	initJsonWriter(context);
  	super.onReceive(context, intent);
  }

}
