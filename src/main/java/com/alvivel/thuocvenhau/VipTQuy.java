package com.alvivel.thuocvenhau;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.WindowManager;

import com.episode6.android.appalarm.pro.AlarmEdit;
import com.episode6.android.appalarm.pro.AlarmList;
import com.episode6.android.appalarm.pro.AppChooser;
import com.episode6.android.appalarm.pro.CustomActionActivity;
import com.episode6.android.appalarm.pro.CustomIntentMaker;
import com.episode6.android.appalarm.pro.KillAndLaunchActivity;
import com.episode6.android.appalarm.pro.ProviderList;
import com.episode6.android.appalarm.pro.RepeatChooser;
import com.episode6.android.appalarm.pro.SnoozeActivity;
import com.episode6.android.appalarm.pro.SnoozeWakeupReceiver;
import com.episode6.android.appalarm.pro.StringInputDialog;
import com.episode6.android.appalarm.pro.TimeChooser;
import com.episode6.android.appalarm.pro.VolumeChooser;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.iap.IAPManager40;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game activity that bridges native Cocos2d-x code and Android: native code calls callOut40 with a
 * JSON request, and results go back through nativeCall40 with a numeric call id.
 */
public class VipTQuy extends Cocos2dxActivity{

    private static final String TAG = "VipTQuy";

    static {
    	// Runs once when the class loads, so the native library is present before any native
    	// method, including nativeCall40, is invoked.
    	System.loadLibrary("viptquy");
    }

    /**
     * The callId tells native code which result this is; reply ids do not always match request ids
     * (request 9 replies with 5, request 11 replies with 15).
     */
    public native void nativeCall40(final int callId,final String value);

    //VAR
    public static VipTQuy mainActivity40;
    private static IAPManager40 iapManager40;
    private static CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The static reference is set first because callOut40 and every callback below reach the
        // activity only through it; a newer instance replaces it.
        mainActivity40 = this;
        setScreenOn40(true);

        //init IAP
        iapManager40 = new IAPManager40(mainActivity40);
        // Created here and released in onDestroy; onActivityResult forwards purchase results to
        // it.
        iapManager40.onCreate();

        //init FaceBook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();

        //Deep link from FaceBook
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData){
                if (appLinkData != null) {
                    mainActivity40.nativeCall40(13,"0");
                }
            }
        });

    }

    protected void setScreenOn40(boolean value) {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// 5/6/5 colour bits with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }

    /**
     * Expects {"functionName": int, "params": [...]}; malformed JSON or a missing key is logged
     * and nothing runs, and an unknown id does nothing.
     */
    public static void callOut40(final String parameters)
    {
        final JSONArray jsonParamArr;
        int actType40 = 0;

        Log.e(TAG, "==== CALL OUT 40 ***********: ");
        try {
            JSONObject jsonData = new JSONObject(parameters);
            // read the function id and its params
            actType40 = jsonData.getInt("functionName");
            // "params" must be present even for calls that ignore it, because getJSONArray throws
            // when the key is absent.
            jsonParamArr = jsonData.getJSONArray("params");

            //local call
            if(actType40 == -40000)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, AlarmList.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40001)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, AlarmEdit.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40002)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, AppChooser.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40003)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, RepeatChooser.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40004)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, VolumeChooser.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40005)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, CustomIntentMaker.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40006)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, TimeChooser.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40007)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, StringInputDialog.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40008)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, SnoozeActivity.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40009)
            {
                // This id sends a broadcast to a receiver instead of starting an activity.
                Intent mainIntent = new Intent().setClass(mainActivity40, SnoozeWakeupReceiver.class);
                mainActivity40.sendBroadcast(mainIntent);
            }else if(actType40 == -40010)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, ProviderList.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40011)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, CustomActionActivity.class);
                mainActivity40.startActivity(mainIntent);
            }else if(actType40 == -40012)
            {
                Intent mainIntent = new Intent().setClass(mainActivity40, KillAndLaunchActivity.class);
                mainActivity40.startActivity(mainIntent);
            }

            //call to native to process
            if(actType40 == 1) // device id
            {
                // Positive ids form a separate chain from the negative screen ids, so any id
                // matches at most one branch.
                mainActivity40.nativeCall40(1,getUniqueDeviceId40());
            }
            else if(actType40 == 2) // carrier
            {
                mainActivity40.nativeCall40(2,getCarrier40());
            }
            else if(actType40 == 3) // copy to clipboard
            {
                // Runs later on the UI thread, after callOut40 has returned, so a missing param is
                // caught inside run() rather than by the outer handler.
                mainActivity40.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            String text = jsonParamArr.getString(0);

                            ClipboardManager clipboard = (ClipboardManager) mainActivity40.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Đã copy", text);
                            clipboard.setPrimaryClip(clip);
                        }catch (Exception e)
                        {
                            Log.e(TAG,"exception", e);
                        }
                    }
                });
            }
            else if(actType40 == 4) // IAP item list
            {
                mainActivity40.runOnUiThread(new Runnable() {
                    public void run() {
                        iapManager40.getListItem40();
                    }
                });
            }
            else if(actType40 == 5)
            {
                //open url
                String link = jsonParamArr.getString(0);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mainActivity40.startActivity(myIntent);
            }
            else if(actType40 == 7)
            {
                // show/hide banner: nothing to do
            }
            else if(actType40 == 8) // purchase
            {
                // Parsed before posting, so a non-numeric index throws NumberFormatException here;
                // the outer handler catches only JSONException.
                final int idx = Integer.parseInt(jsonParamArr.getString(0));
                mainActivity40.runOnUiThread(new Runnable() {
                    public void run() {
                        iapManager40.purchaseItem40(idx);
                    }
                });
            }
            else if(actType40 == 9) // check internet
            {
                if(checkConnection40(mainActivity40) == true) {
                    // Reply id 5 carries "1" when connected and "0" otherwise.
                    mainActivity40.nativeCall40(5,"1");
                }else {
                    mainActivity40.nativeCall40(5,"0");
                }
            }else if(actType40 == 10) // check RAM
            {
                if(getMemoryInfomation40(mainActivity40) == true) {
                    mainActivity40.nativeCall40(10,"1");
                }else {
                    mainActivity40.nativeCall40(10,"0");
                }
            }
            else if(actType40 == 11) // Android version
            {
                String version = Build.VERSION.RELEASE;
                System.out.println("ANDROID version : " + version);


                // Reply id is 15, not the request id 11.
                mainActivity40.nativeCall40(15,version);
            }
            else if(actType40 == 12)
            {
                Vibrator v = (Vibrator) mainActivity40.getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 800 milliseconds
                v.vibrate(800);
            }
            else if(actType40 == 13) // send SMS
            {
                mainActivity40.sendSMS40(jsonParamArr);
            }
            else if(actType40 == 15) // send message
            {
                jsonParamArr.getString(0);
            }
            else if(actType40 == 16) // package name, app version and advertising id
            {
                String package_name = mainActivity40.getPackageName();
                try {
                    PackageInfo pInfo = mainActivity40.getPackageManager().getPackageInfo(package_name, 0);
                    String version = pInfo.versionName;
                    System.out.println("Package Name : "+package_name);
                    System.out.println("Version : " + version);

                    // Package name goes out as id 16 and version as id 17; if the lookup fails,
                    // neither is sent, but the advertising id lookup below still runs.
                    mainActivity40.nativeCall40(16,package_name);
                    mainActivity40.nativeCall40(17,version);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on
                // the AsyncTask executor and reply 14 comes from a background thread.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity40.getApplicationContext());
                            String advertId = adInfo!=null ? adInfo.getId() : null;
                            if(advertId != null) {
                                // Nothing is sent when the id is null or Play Services fails.
                                mainActivity40.nativeCall40(14, advertId);
                                Log.e(TAG, "Advertiser ID: " + advertId);
                            }
                        }catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e){
                        }
                    }
                });
            }else if(actType40 == 17)
            {
                //call simple phone number
                String phoneNumber = jsonParamArr.getString(0);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                mainActivity40.startActivity(myIntent);
            }else if(actType40 == 18) // save screenshot to gallery
            {
                Date cDate = new Date();
                DateFormat.format("yyyy-MM-dd_hh:mm:ss", cDate);
                try {
                    Log.e(TAG, "/data/data/" + mainActivity40.getPackageName() + "/files/screenshot.png");

                    // Reads the screenshot from the app's files directory; reply 18 is "1" on
                    // success and "0" when any exception is thrown.
                    Bitmap imageBitmap = BitmapFactory.decodeFile("/data/data/" + mainActivity40.getPackageName() + "/files/screenshot.png");
                    Uri.parse(MediaStore.Images.Media.insertImage(mainActivity40.getContentResolver(), imageBitmap, "Title", "Description"));

                    mainActivity40.nativeCall40(18, "1");

                } catch (Exception e){
                    mainActivity40.nativeCall40(18, "0");

                }
            }
            else if(actType40 == 19) // login Facebook
            {
                // Each call registers a fresh callback; the result reaches it only because
                // onActivityResult forwards to callbackManager.
                LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        String token = AccessToken.getCurrentAccessToken().getToken();
                        Log.d(TAG, "Login FB success!");
                        // Only success reaches native code (id 19 with the token); cancel and
                        // error are just logged.
                        mainActivity40.nativeCall40(19, token);
                    }
                    @Override
                    public void onCancel() {
                        Log.d(TAG, "Login FB cancel!");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.d(TAG, "Login FB error!");
                        Log.e(TAG, "exception",e);

                    }
                });
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                LoginManager.getInstance().logInWithReadPermissions(mainActivity40, Arrays.asList("public_profile", "email", "user_friends"));
            }
            else if(actType40 == 20) // log event
            {
                // params[0] must be an object with a string "ev" and an int "sum"; params[1] is an
                // object of event parameters.
                String eventStr = jsonParamArr.getJSONObject(0).toString();
                JSONObject jsonEvent = new JSONObject(eventStr);
                String eventName = jsonEvent.getString("ev");
                int sum = jsonEvent.getInt("sum");

                String paramsStr = jsonParamArr.getJSONObject(1).toString();

                AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity40);
                // Null when params[1] cannot be parsed.
                Bundle paramsBundle = jsonStringToBundleParser40(paramsStr);

                logger.logEvent(eventName, sum, paramsBundle);
                Log.d("LogEvent", "Log Event: " + eventStr + " With Params: " + paramsStr);
            }
            else if(actType40 == 21) // OneSignal user tags
            {
                String tagsStr = jsonParamArr.getJSONObject(0).toString();
                new JSONObject(tagsStr);

                Log.d("ONESIGNAL", "Send OneSignal Tags: " + tagsStr);
            }
            else if(actType40 == 22) // logout Facebook
            {
                LoginManager.getInstance().logOut();
            }

        }catch (JSONException e)
        {
            Log.e(TAG,"exception", e);
        }
        
    }
    //**********************HANDLE CALL************************************
    public static Bundle jsonStringToBundleParser40(String jsonString) {
        Bundle bundle = null;
        try {
            JSONObject jsonObj = toJsonObject40(jsonString);
            bundle = jsonToBundle40(jsonObj);
        } catch (JSONException e) {
            Log.e(TAG,"exception", e);
        }
        return bundle;
    }

    public static JSONObject toJsonObject40(String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    /**
     * Every value is stored as a string, for example {"lvl":3} becomes key "lvl" with value "3";
     * nested objects or arrays become their JSON text.
     */
    public static Bundle jsonToBundle40(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }
    /**
     * Tries Wi-Fi, then mobile, then the active network; true as soon as any of them reports
     * connected.
     */
    public static boolean checkConnection40(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // check for wifi
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        } else {
            // check for cellular data
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            } else {
                // finally, check the active network
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    connected = true;
                } else {
                    // not connected to the internet
                    connected = false;
                }
            }
        }
        return connected;
    }
    /**
     * Reads only the first line of /proc/meminfo and keeps the last run of digits; "MemTotal:
     * 1882464 kB" gives 1882464 / 1024 = 1838 MB, which is above 700, so true.
     */
    public static boolean getMemoryInfomation40(Context context) {
        boolean hasEnoughRam = false;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            long totalRam  = Long.parseLong(value);

            // The value is in kB; dividing by 1024 gives whole MB, rounded down.
            long totalRamMB = totalRam / 1024;
            Log.d(TAG, "Ram : " + Long.toString(totalRamMB));

            if (totalRamMB > 700) hasEnoughRam =  true;
            else hasEnoughRam = false;
        } catch (IOException ex) {
            // An IOException leaves the result false.
            Log.e(TAG,"exception", ex);
        }

        return hasEnoughRam;
    }
    
    //**********************LIFE TIME************************************
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onPause(){
        super.onPause();

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

	@Override
	protected void onDestroy()
    {
        // Guarded because the manager is static and is set only in onCreate.
        if(iapManager40 != null) {
            iapManager40.onDestroy();
        }
		super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to both Facebook and IAP so that login and purchase flows started from this
        // activity can complete.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (iapManager40 != null){
            iapManager40.onActivityResult(requestCode,resultCode,data);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState( outState );
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //**********************NATIVE PROXY************************************
    public void sendSMS40(JSONArray jsonParamArr)
    {
        try {
            // params[0] is the message body and params[1] the recipient; if either index is
            // missing, the error is printed and no SMS screen opens.
            String adress = jsonParamArr.getString(1);
            String content = jsonParamArr.getString(0);
            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // This MIME type asks for the SMS app with address and body pre-filled; sending is
                // still left to the user.
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", adress);
                smsIntent.putExtra("sms_body", content);
                startActivity(smsIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getUniqueDeviceId40() {
        TelephonyManager tManager = (TelephonyManager) mainActivity40.getApplication().getSystemService(TELEPHONY_SERVICE);
        Log.v(TAG, "************* DEVIDE ID ***********" + tManager.getDeviceId());
        // The result is the telephony device id with the hardware serial appended directly, with
        // no separator.
        return tManager.getDeviceId() + Build.SERIAL;
    }

    /**
     * Returns "1" when the country is "vn" or cannot be determined, and "0" for any other
     * two-letter country.
     */
    private static String getCarrier40() {

        String carrier = "1";
        try{
            TelephonyManager tm = (TelephonyManager) mainActivity40.getSystemService(Context.TELEPHONY_SERVICE);

            // first, by sim country code
            String simCountry = tm.getSimCountryIso();
            // SIM country is tried first; only a two-letter code is accepted.
            if (simCountry != null && simCountry.length() == 2) {
                if (simCountry.toLowerCase(Locale.US).equals("vn")) { // VN
                    carrier = "1";
                    Log.e(TAG, "Carrier VN");
                }else{
                    carrier = "0";
                }
            }else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {

                // next, by network country ISO
                String networkCountry = tm.getNetworkCountryIso();

                if (networkCountry != null && networkCountry.length() == 2) {
                    if(networkCountry.toLowerCase(Locale.US).equals("vn")) {
                        Log.e(TAG, "Carrier VN");
                        carrier = "1";
                    }else{
                        carrier = "0";
                    }
                }else {
                    carrier = "1";
                }
            }else{
                // CDMA phones fall back to the SIM country again.
                if (simCountry.toLowerCase(Locale.US).equals("vn")) { // VN
                    Log.e(TAG, "Carrier VN");
                    carrier = "1";
                }else{
                    carrier = "0";
                }
            }
        }catch (Exception e){
            // Any exception, including a missing SIM country in the CDMA branch, gives "1".
            carrier = "1";
        }

        return carrier;
    }

}
