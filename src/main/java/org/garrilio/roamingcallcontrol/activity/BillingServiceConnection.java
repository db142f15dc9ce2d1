/*
 * Bridges the Google Play billing service binding to BuyPremiumActivity: on connect it converts
 * the binder to an IInAppBillingService and stores it in the activity's billingService field, and
 * on disconnect sets that field back to null.
 */
package org.garrilio.roamingcallcontrol.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final BuyPremiumActivity activity;

    BillingServiceConnection(BuyPremiumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.billingService = IInAppBillingService.Stub.asInterface(service);
    }
}
