// Stand-in for the Google Play in-app billing service interface the app binds to. No Play Store
// runs here, so binding gives no service; a test may implement Stub to answer.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Gives null for a remote binder, unlike generated AIDL code, which wraps it in a proxy;
         * only a local Stub comes back.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            IInterface local = (binder == null) ? null : binder.queryLocalInterface(DESCRIPTOR);
            return (local instanceof IInAppBillingService) ? (IInAppBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
