// Stand-in for the Play Store's in-app billing service interface, API 3 (the Play Store is not here): the calls the app makes.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        public static IInAppBillingService asInterface(IBinder obj) {
            // A binder that does not implement this gives null here; generated AIDL stubs wrap it
            // in a proxy.
            return obj instanceof IInAppBillingService ? (IInAppBillingService) obj : null;
        }
    }
}
