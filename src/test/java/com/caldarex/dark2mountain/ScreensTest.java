/*
 * Opens each screen after LaunchActivity's static ad elements and language are in place and checks
 * its text, where its next button leads, the install step's unpacking into the game's worlds
 * folder, and the final screen's rate, sad, share and play buttons. open builds a screen and idles
 * the main looper; text reads a TextView; click presses a view and pops the intent it started, and
 * assertOpens compares that intent's class. Started intents and toasts come from the application's
 * shadow, so each check reads the latest one.
 */
package com.caldarex.dark2mountain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Fragments of the shown text; the tests check their presence and order rather than the full
     * strings.
     */
    private static final String DESCRIPTION = "A survival map";
    private static final String SECOND_PART = "Install the map below";
    private final Application app = RuntimeEnvironment.getApplication();

    /** What LaunchActivity leaves for the screens after it has read the ad config. */
    @Before
    public void launched() {
        // Jsoup wraps the fragment in html and body, and getElementById finds the banner element
        // by AD and the interstitial element by AD1.
        Document config = Jsoup.parse("<p id=AD>banner</p><p id=AD1>interstitial</p>");
        LaunchActivity.darkmountainBannerUnit = config.getElementById("AD");
        LaunchActivity.darkmountainInterstitialUnit = config.getElementById("AD1");
        // English is the starting language; the description test later switches to a code that has
        // no text.
        LaunchActivity.darkmountainMYLANG = "en";
    }

    /**
     * Idling after setup lets work the screen posted to the main looper during creation run before
     * any assertion.
     */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts nothing, which the play test relies on.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent started) {
        // Throws NullPointerException if the click started no activity.
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void descriptionShowsTheDeviceLanguageElseEnglishAndNextOpensMain2() {
        MainActivity activity = open(MainActivity.class);
        String english = text(activity, R.id.textAppdarkmountain);
        assertTrue(english.startsWith("Dark Mountain 2"));
        assertTrue(english.contains(DESCRIPTION) && !english.contains(SECOND_PART));
        // The darkmountainScreen view must stay INVISIBLE on this screen and on the information
        // screen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.darkmountainScreen).getVisibility());
        assertOpens(Main2Activity.class, click(activity, R.id.btnNextdarkmountain));

        // The code xx has no text of its own, so the screen must fall back to exactly the English
        // description.
        LaunchActivity.darkmountainMYLANG = "xx";
        assertEquals(english, text(open(MainActivity.class), R.id.textAppdarkmountain));
    }

    @Test
    public void screenComingBackRestartsItself() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, stopping and restarting simulates coming back to the screen, which must finish
        // itself and start a fresh MainActivity.
        controller.pause().stop().restart();
        assertTrue(controller.get().isFinishing());
        assertOpens(MainActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void informationShowsItsThreeStringsAndNextOpensMain3() {
        Main2Activity activity = open(Main2Activity.class);
        // The three information strings are joined with a blank line between each pair.
        assertEquals(app.getString(R.string.darkmountain_information_1) + "\n\n" + app.getString(R.string.darkmountain_information_2)
                + "\n\n" + app.getString(R.string.darkmountain_information_3), text(activity, R.id.textAppdarkmountain));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.darkmountainScreen).getVisibility());
        assertOpens(Main3Activity.class, click(activity, R.id.btnNextdarkmountain));
    }

    @Test
    public void installShowsSecondPartAroundDescriptionThenUnpacksTheWorldAndOpensMain4() throws Exception {
        // The worlds folder the install step writes to under external storage.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        Main3Activity activity = open(Main3Activity.class);
        String shown = text(activity, R.id.textAppdarkmountain);
        assertTrue(shown.startsWith(SECOND_PART));
        // The description must come before the last SECOND_PART, so the second part appears both
        // before and after it.
        assertTrue(shown.indexOf(DESCRIPTION) < shown.lastIndexOf(SECOND_PART));
        assertOpens(Main4Activity.class, click(activity, R.id.button2));
        // The world name in levelname.txt proves the install step unpacked the world.
        assertEquals("Dark Mountain 2", Files.readString(new File(worlds, "DarkMountain2/levelname.txt").toPath()));
    }

    @Test
    public void installKeepsAFileAlreadyThere() throws Exception {
        File level = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/DarkMountain2/levelname.txt");
        // mkdirs returns true only if it created the folder, so no world was there before this
        // test.
        assertTrue(level.getParentFile().mkdirs());
        Files.writeString(level.toPath(), "My own world");
        // button3 also installs and opens Main4Activity, but it must leave an existing
        // levelname.txt untouched.
        assertOpens(Main4Activity.class, click(open(Main3Activity.class), R.id.button3));
        assertEquals("My own world", Files.readString(level.toPath()));
    }

    @Test
    public void finalScreenRatesSharesAndSaysSad() {
        Main4Activity activity = open(Main4Activity.class);
        Intent rate = click(activity, R.id.button1darkmountain);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store page through a market URI carrying the app's package
        // name.
        assertEquals("market://details?id=com.caldarex.dark2mountain", rate.getDataString());

        click(activity, R.id.button2darkmountain);
        // The sad button starts nothing and only shows the ":(" toast.
        assertEquals(":(", ShadowToast.getTextOfLatestToast());

        Intent chooser = click(activity, R.id.button3darkmountain);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button wraps a plain-text send in a chooser; the inner intent carries the
        // app's name and its store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Dark Mountain 2 https://play.google.com/store/apps/details?id=com.caldarex.dark2mountain",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playStartsTheGameWhereInstalledElseToastsError() {
        Main4Activity activity = open(Main4Activity.class);
        // With no game installed, play starts nothing and shows an "Error" toast.
        assertEquals(null, click(activity, R.id.button4darkmountain));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());

        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        // Registering the game's activity lets the same click resolve to it and start the game.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        assertEquals(game, click(activity, R.id.button4darkmountain).getComponent());
    }
}
