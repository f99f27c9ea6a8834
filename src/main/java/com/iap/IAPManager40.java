/*
 * Connects the game activity VipTQuy to the Play Store in-app billing service, API version 3,
 * through its binder interface. onCreate binds the service, and the connection callback fills
 * billingService40 once it connects; onDestroy unbinds and clears it. getListItem40 asks for
 * details of the four fixed product ids and answers them as a JSON array on nativeCall40 code 4.
 * purchaseItem40 starts the store's buy flow, and onActivityResult consumes the bought item; both
 * answer "1" or "0" on code 8. Calls made before the service connects or after onDestroy find
 * billingService40 null and answer "[]" or "0".
 */
package com.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alvivel.thuocvenhau.VipTQuy;
import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPManager40 {

    private static final String TAG = "IAPManager40";
    /**
     * Sent with the buy intent; onActivityResult returns early for any other request code, so
     * results of other requests pass through untouched.
     */
    public static final int REQUEST_CODE_BUY40 = 1001;
    /**
     * Index order matters: purchaseItem40(idx) picks LIST_ITEM40[idx], and getListItem40 answers
     * in this order.
     */
    private static final String[] LIST_ITEM40 = {
            "com.alvivel.thuocvenhau.item0",
            "com.alvivel.thuocvenhau.item1",
            "com.alvivel.thuocvenhau.item2",
            "com.alvivel.thuocvenhau.item3"
    };

    private final VipTQuy mainActivity40;
    /**
     * Null until the service connects, and again after a disconnect or onDestroy; every billing
     * method checks it first.
     */
    private IInAppBillingService billingService40;
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a connection that was made.
     */
    private boolean bound40;

    private final ServiceConnection serviceConnection40 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService40 = IInAppBillingService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService40 = null;
        }
    };

    public IAPManager40(VipTQuy activity) {
        mainActivity40 = activity;
    }

    public void onCreate() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // On false no service matched the intent, so billingService40 stays null and billing calls
        // take their empty or "0" paths.
        bound40 = mainActivity40.bindService(serviceIntent, serviceConnection40, Context.BIND_AUTO_CREATE);
    }

    public void onDestroy() {
        if (bound40) {
            mainActivity40.unbindService(serviceConnection40);
            bound40 = false;
        }
        // Cleared even when the bind failed, so later calls never use a stale binder.
        billingService40 = null;
    }

    public void getListItem40() {
        JSONArray items = new JSONArray();
        if (billingService40 != null) {
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(LIST_ITEM40)));
            try {
                // API version 3 with type "inapp"; a RESPONSE_CODE of 0 in the reply means
                // success.
                Bundle skuDetails = billingService40.getSkuDetails(3, mainActivity40.getPackageName(), "inapp", querySkus);
                if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                    Map<String, JSONObject> byId = new HashMap<>();
                    for (String detail : skuDetails.getStringArrayList("DETAILS_LIST")) {
                        JSONObject object = new JSONObject(detail);
                        // Keyed by productId so the store's reply order doesn't matter; a
                        // duplicate id keeps the later detail.
                        byId.put(object.getString("productId"), object);
                    }
                    // answer in the list's order
                    for (String id : LIST_ITEM40) {
                        // Ids the store didn't return are skipped. For example, if only item2 and
                        // item0 come back, the array holds item0 then item2.
                        if (byId.containsKey(id)) {
                            items.put(byId.get(id));
                        }
                    }
                }
            } catch (RemoteException | JSONException e) {
                // Items is filled only after every detail has parsed, so any failure answers "[]".
                Log.e(TAG, "exception", e);
            }
        }
        mainActivity40.nativeCall40(4, items.toString());
    }

    /**
     * idx must index LIST_ITEM40, 0 to 3; any other value throws before the try block can catch
     * it.
     */
    public void purchaseItem40(int idx) {
        if (billingService40 != null) {
            try {
                Bundle buyIntentBundle = billingService40.getBuyIntent(3, mainActivity40.getPackageName(), LIST_ITEM40[idx], "inapp", "");
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Only a success code that comes with an intent starts the flow; its outcome
                // arrives later in onActivityResult.
                if (buyIntentBundle.getInt("RESPONSE_CODE") == 0 && pendingIntent != null) {
                    mainActivity40.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE_BUY40, new Intent(), 0, 0, 0);
                    // Returns so "0" is not sent now; the answer for this purchase comes from
                    // onActivityResult.
                    return;
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
                Log.e(TAG, "exception", e);
            }
        }
        // Every failed path, including a missing service, answers "0" at once.
        mainActivity40.nativeCall40(8, "0");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_BUY40) {
            return;
        }
        String paid = "0";
        // A RESPONSE_CODE extra that is missing reads as 0 and counts as success here.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0 && billingService40 != null) {
            try {
                JSONObject purchase = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
                // Consuming lets the same item be bought again; paid becomes "1" only when the
                // consume call returns 0.
                if (billingService40.consumePurchase(3, mainActivity40.getPackageName(), purchase.getString("purchaseToken")) == 0) {
                    paid = "1";
                }
            } catch (RemoteException | JSONException e) {
                Log.e(TAG, "exception", e);
            }
        }
        // Sends exactly one code 8 answer for each result carrying REQUEST_CODE_BUY40.
        mainActivity40.nativeCall40(8, paid);
    }
}
