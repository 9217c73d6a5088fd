/*
 * Drives LaunchActivity from the manifest's launcher intent and checks where each branch hands
 * off. With permission granted and a network present, it must end on MainActivity with the banner
 * and interstitial unit ids read from the served config, and it must get there even when the
 * config lacks those units. Offline, a no-internet dialog appears whose negative button restarts
 * LaunchActivity; a refused permission restarts it until the rationale flag turns false. The
 * helpers read started intents one at a time, in order, from the application's shadow.
 */
package com.caldarex.dark2mountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * The application whose shadow records granted permissions and the queue of started intents
     * that every helper reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserting that the launcher intent resolves to LaunchActivity first makes a manifest change
     * fail here rather than quietly launching another screen; setup drives create, start and
     * resume.
     */
    private LaunchActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
    }

    /**
     * Pops the oldest started intent and throws NullPointerException when nothing was started.
     */
    private String nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Polls up to 500 times, 20 ms apart, about 10 seconds in all, giving other threads time. Each
     * pass idles the main looper so that what they posted runs before the queue is checked again.
     */
    private String awaitNextStartedActivity() throws InterruptedException {
        for (int wait = 0; wait < 500 && shadowOf(app).peekNextStartedActivity() == null; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return nextStartedActivity();
    }

    @Test
    public void grantedOnlineLaunchEndsOnMainActivityWithTheServersBanner() throws InterruptedException {
        // Granting storage access up front means no permission request interrupts the launch, so
        // it goes straight to the network path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity activity = launch();
        assertEquals(MainActivity.class.getName(), awaitNextStartedActivity());
        assertTrue(activity.isFinishing());
        LinearLayout banners = activity.findViewById(R.id.LayoutZEROdarkmountain);
        // The first child of the banner layout must be an AdView carrying the unit id taken from
        // the config.
        assertEquals("dark2mountain-banner-unit", ((AdView) banners.getChildAt(0)).getAdUnitId());
        assertEquals("dark2mountain-interstitial-unit", LaunchActivity.darkmountainInterstitialUnit.text());
    }

    @Test
    public void configWithoutTheAdUnitsStillEndsOnMainActivity() throws Exception {
        Path served = Paths.get("target/config-server/dark2mountain/darkmountain.txt");
        byte[] config = Files.readAllBytes(served);
        // Replaces the served config with HTML that has none of the ad elements; finally restores
        // the original bytes so later tests see the full config.
        Files.writeString(served, "<p>No ads today</p>");
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            launch();
            assertEquals(MainActivity.class.getName(), awaitNextStartedActivity());
        } finally {
            Files.write(served, config);
        }
    }

    @Test
    public void offlineShowsNoInternetDialogWhoseRetryRestartsLaunch() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.darkmountain_NoInternet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LaunchActivity.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedPermissionRestartsLaunchUntilNeverToBeAskedAgain() {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED};
        // A rationale flag of true means the user can still be asked, so a refusal should start
        // LaunchActivity again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], true);
        LaunchActivity activity = launch();
        assertEquals(write[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the refusal directly with request code 1, as the system would after the
        // permission dialog.
        activity.onRequestPermissionsResult(1, write, refused);
        assertEquals(LaunchActivity.class.getName(), nextStartedActivity());

        // The second round uses a false flag, meaning never ask again, and goes offline so the
        // launch ends in a dialog rather than another activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = launch();
        // Drops the intents the relaunch queued, so the null check below sees only what the
        // refusal started.
        shadowOf(app).clearNextStartedActivities();
        activity.onRequestPermissionsResult(1, write, refused);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
