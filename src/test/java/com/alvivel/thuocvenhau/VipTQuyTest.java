/*
 * Runs VipTQuy under Robolectric through Launcher's entry points and checks the answers it prints
 * to stdout as "nativeCall40 <code> <value>" lines. setUp sends System.out to a buffer before
 * starting the app with a fresh StandInStore, and tearDown restores it. call() resets the buffer
 * first, so its returned text holds only that call's output. Other checks read Robolectric
 * shadows, such as started intents, bound services, telephony and the clipboard, and the last log
 * entry that a stub wrote under a tag.
 */
package com.alvivel.thuocvenhau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.vending.billing.StandInStore;
import com.episode6.android.appalarm.pro.*;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.iap.IAPManager40;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import javax.imageio.ImageIO;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VipTQuyTest {

    /**
     * Keeps the real stdout so tearDown can put it back.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Kept as a field so tests can read the tokens it recorded as consumed.
     */
    private final StandInStore store = new StandInStore();
    private ActivityController<VipTQuy> controller;
    private VipTQuy app;

    @Before
    public void setUp() {
        // Autoflush makes each printed answer visible in out at once.
        System.setOut(new PrintStream(out, true));
        controller = Launcher.start40(store);
        app = controller.get();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Builds the call line. For example, call(1, "[]") sends {"functionName":1,"params":[]}.
     */
    private String call(int functionName, String params) throws InterruptedException {
        out.reset();
        Launcher.call40("{\"functionName\":" + functionName + ",\"params\":" + params + "}");
        return out.toString();
    }

    /**
     * Needs at least one entry for the tag; an empty list makes get(-1) throw.
     */
    private ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void startKeepsScreenOnShowsGlViewBindsBillingAndActivatesFacebook() {
        assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = app.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Exactly one service connection is bound after start.
        assertEquals(1, shadowOf(app.getApplication()).getBoundServiceConnections().size());
        // The AppEventsLogger stub logs "activateApp " followed by the package name.
        assertEquals("activateApp com.alvivel.thuocvenhau", lastLog("AppEventsLogger").msg);
    }

    @Test
    public void deferredAppLinkAnswers13() {
        // The stub's fetchDeferredAppLinkData hands this static field to the handler at once, so a
        // non-null value makes the next start see a deferred link. It is reset in finally so other
        // tests see none.
        AppLinkData.deferredAppLinkData = new AppLinkData();
        try {
            out.reset();
            Launcher.start40(store);
            assertTrue(out.toString().contains("nativeCall40 13 0"));
        } finally {
            AppLinkData.deferredAppLinkData = null;
        }
    }

    @Test
    public void endReleasesBilling() {
        // Destroying the activity runs the unbind of the billing connection.
        controller.destroy();
        assertEquals(1, shadowOf(app.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void bundledScreensStartInOrder() throws Exception {
        // Function numbers -40000 downward map in order onto these classes. For example, -40010
        // starts ProviderList, at index 10.
        Class<?>[] screens = {AlarmList.class, AlarmEdit.class, AppChooser.class, RepeatChooser.class,
                VolumeChooser.class, CustomIntentMaker.class, TimeChooser.class, StringInputDialog.class,
                SnoozeActivity.class, SnoozeWakeupReceiver.class, ProviderList.class,
                CustomActionActivity.class, KillAndLaunchActivity.class};
        // An activity that can't be resolved then fails to start instead of being recorded
        // silently.
        shadowOf(app.getApplication()).checkActivities(true);
        for (int i = 0; i < screens.length; i++) {
            call(-40000 - i, "[]");
            // The receiver is reached by a broadcast, not an activity start; get(0) expects that
            // broadcast to be the only one so far.
            Intent started = screens[i] == SnoozeWakeupReceiver.class
                    ? shadowOf(app.getApplication()).getBroadcastIntents().get(0) : shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void deviceIdIsPhoneIdAndSerial() throws Exception {
        shadowOf(app.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("357123");
        // The answer is the device id followed directly by Build.SERIAL, with no separator.
        assertEquals("nativeCall40 1 357123" + Build.SERIAL + "\n", call(1, "[]"));
    }

    @Test
    public void carrierBySimThenNetworkCountry() throws Exception {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setNetworkCountryIso("vn");
        shadowOf(tm).setSimCountryIso("us");
        // SIM "us" answers 0 though the network is "vn". SIM "VN" answers 1, so case is ignored.
        // An empty SIM falls back to the network country "fr", which answers 0.
        assertEquals("nativeCall40 2 0\n", call(2, "[]"));
        shadowOf(tm).setSimCountryIso("VN");
        assertEquals("nativeCall40 2 1\n", call(2, "[]"));
        shadowOf(tm).setSimCountryIso("");
        shadowOf(tm).setNetworkCountryIso("fr");
        assertEquals("nativeCall40 2 0\n", call(2, "[]"));
    }

    @Test
    public void copiesToClipboard() throws Exception {
        call(3, "[\"ma-qua-tang\"]");
        assertEquals("ma-qua-tang", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void opensUrlSmsAndDialer() throws Exception {
        call(5, "[\"https://example.com/thuoc\"]");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.com/thuoc", view.getAction() + " " + view.getData());
        // Params are the message first, then the number.
        call(13, "[\"xin chao\",\"0901234567\"]");
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms 0901234567 xin chao",
                sms.getType() + " " + sms.getStringExtra("address") + " " + sms.getStringExtra("sms_body"));
        call(17, "[\"0901234567\"]");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0901234567", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void internetAnswersOnCallId5() throws Exception {
        // Function 9 answers on code 5. The default shadow has an active network, which gives 1;
        // setting it to null gives 0.
        assertEquals("nativeCall40 5 1\n", call(9, "[]"));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("nativeCall40 5 0\n", call(9, "[]"));
    }

    @Test
    public void ramVersionAndVibrate() throws Exception {
        // Function 10 answers 1, function 11's output ends with the OS release on code 15, and
        // function 12 vibrates for 800 ms.
        assertEquals("nativeCall40 10 1\n", call(10, "[]"));
        assertTrue(call(11, "[]").endsWith("nativeCall40 15 " + Build.VERSION.RELEASE + "\n"));
        call(12, "[]");
        assertEquals(800, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void packageVersionThenAdvertisingId() throws Exception {
        // One call gives three answers in order: package name on 16, version on 17 and advertising
        // id on 14. The stub's id is a random UUID, so only its shape is matched: 36 hex digits
        // and dashes.
        assertTrue(call(16, "[]").matches("(?s).*nativeCall40 16 com.alvivel.thuocvenhau\nnativeCall40 17 1.0\n"
                + "nativeCall40 14 [0-9a-f-]{36}\n"));
    }

    @Test
    public void screenshotGoesToGalleryWhenThere() throws Exception {
        // Function 18 answers 0 while this file is absent and 1 after a 2x2 PNG is written there;
        // finally deletes the file so other tests start without it.
        File png = new File("/data/data/com.alvivel.thuocvenhau/files/screenshot.png");
        assertEquals("nativeCall40 18 0\n", call(18, "[]"));
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try {
            assertEquals("nativeCall40 18 1\n", call(18, "[]"));
        } finally {
            png.delete();
        }
    }

    @Test
    public void facebookLoginSuccessCancelAndLogout() throws Exception {
        call(19, "[]");
        // The login opens FacebookActivity for a result. An OK result with a token extra makes the
        // stub LoginManager store the token, and the app answers it on code 19.
        ShadowActivity.IntentForResult login = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        out.reset();
        shadowOf(app).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "EAAtok"));
        assertEquals("nativeCall40 19 EAAtok\n", out.toString());

        call(19, "[]");
        out.reset();
        // A cancelled login prints no answer and only logs.
        shadowOf(app).receiveResult(shadowOf(app).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("", out.toString());
        assertEquals("Login FB cancel!", lastLog("VipTQuy").msg);

        // Function 22 logs out, which clears the current token in the stub.
        call(22, "[]");
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }

    @Test
    public void logsEventAndTags() throws Exception {
        // The first object holds the event name and sum, and the second becomes the parameters
        // bundle; the sum 3 logs as 3.0 because it is passed on as a double.
        call(20, "[{\"ev\":\"level_up\",\"sum\":3},{\"level\":\"5\"}]");
        assertEquals("logEvent level_up 3.0 Bundle[{level=5}]", lastLog("AppEventsLogger").msg);
        call(21, "[{\"vip\":\"1\"}]");
        assertEquals("Send OneSignal Tags: {\"vip\":\"1\"}", lastLog("ONESIGNAL").msg);
    }

    @Test
    public void badInputIsLogged() throws Exception {
        // An unparseable line is logged under VipTQuy with its JSONException rather than thrown.
        call(-1, "not json");
        assertTrue(lastLog("VipTQuy").throwable instanceof JSONException);
    }

    @Test
    public void itemListInListOrder() throws Exception {
        // StandInStore lists each requested id with type inapp, and the answer keeps LIST_ITEM40's
        // order.
        assertEquals("nativeCall40 4 [{\"productId\":\"com.alvivel.thuocvenhau.item0\",\"type\":\"inapp\"},"
                + "{\"productId\":\"com.alvivel.thuocvenhau.item1\",\"type\":\"inapp\"},"
                + "{\"productId\":\"com.alvivel.thuocvenhau.item2\",\"type\":\"inapp\"},"
                + "{\"productId\":\"com.alvivel.thuocvenhau.item3\",\"type\":\"inapp\"}]\n", call(4, "[]"));
    }

    @Test
    public void purchaseUnpaidThenPaidResultConsumed() throws Exception {
        // StandInStore gives no buy intent, so the purchase answers 0 at once. A hand-made OK
        // result with purchase data is then consumed, which answers 1 and records the token.
        assertEquals("nativeCall40 8 0\n", call(8, "[\"1\"]"));
        out.reset();
        app.onActivityResult(IAPManager40.REQUEST_CODE_BUY40, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.alvivel.thuocvenhau.item1\",\"purchaseToken\":\"tok-1\"}"));
        assertEquals("nativeCall40 8 1\n", out.toString());
        assertEquals("[tok-1]", store.consumed.toString());
    }

    @Test
    public void noStoreConnected() throws Exception {
        // After a start with no store bound, the item list answers empty and a purchase answers 0.
        Launcher.start40(null);
        assertEquals("nativeCall40 4 []\n", call(4, "[]"));
        assertEquals("nativeCall40 8 0\n", call(8, "[\"0\"]"));
    }
}
