// Start runner: plays Android's and the game's part for VipTQuy under Robolectric. `mvn -q test -Dtest=Launcher -Dcalls=FILE`
package com.alvivel.thuocvenhau;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.android.vending.billing.StandInStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Registers the given store as the service that answers the billing bind intent. It then runs
     * the activity through its full setup and drains the main looper, so work posted during start
     * has finished before the test goes on.
     */
    public static ActivityController<VipTQuy> start40(StandInStore store) {
        // Action and package must match the intent IAPManager40 binds with, or the store is never
        // reached.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        // as on a device: a missing or broken image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ActivityController<VipTQuy> app = Robolectric.buildActivity(VipTQuy.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Hands one call line to VipTQuy. It then waits for the main-looper work and the background
     * work that call queued.
     */
    public static void call40(String parameters) throws InterruptedException {
        VipTQuy.callOut40(parameters);
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTask.execute runs in order: this one ends after the call's own
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        // The await result is ignored: after 10 seconds the runner goes on even if the work hasn't
        // finished.
        done.await(10, TimeUnit.SECONDS);
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        VipTQuy app = start40(new StandInStore()).get();
        // Each line of the file named by the calls property is one call. After each call, the
        // started activities and sent broadcasts are printed, then the broadcasts are cleared so
        // the next call shows only its own.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            call40(line);
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started);
            }
            for (Intent sent : shadowOf(app.getApplication()).getBroadcastIntents()) {
                System.out.println("sent " + sent);
            }
            shadowOf(app.getApplication()).clearBroadcastIntents();
        }
    }
}
