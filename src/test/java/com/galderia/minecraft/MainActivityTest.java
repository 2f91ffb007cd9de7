/*
 * Robolectric tests that drive MainActivity through its views and check what it shows, the
 * permission it requests, the files it writes and the intents it starts. launch builds a fresh
 * activity for each test, and tap clicks a view and then runs the main looper's queued tasks,
 * because InterstitialAd posts its load and show results there instead of delivering them during
 * the call. res looks up resources by name, so each loop over n checks title_n, text_n, drawable
 * _n and raw mod_n for one card. Permission grants and network state are set on the application
 * before launch, so they apply from the activity's start.
 */
package com.galderia.minecraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced by each launch; JUnit makes a new test instance for every test method.
     */
    private MainActivity activity;

    private void launch() {
        // setup() takes the activity through create, start and resume, so onCreate's work, the
        // permission request included, is done before any assertion.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view and lets the ads stand-in's callbacks arrive. */
    private void tap(int id) {
        // performClick returns false when no click listener is set, so a view that lost its
        // listener fails here instead of doing nothing silently.
        assertTrue(activity.findViewById(id).performClick());
        // Runs the tasks posted to the main looper, such as InterstitialAd's load and show
        // callbacks, so their effects are visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The menu and the reading pane: one shown, the other gone. */
    private void assertMenuShown(boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, activity.findViewById(R.id.MainMenu).getVisibility());
        assertEquals(shown ? View.GONE : View.VISIBLE, activity.findViewById(R.id.Read).getVisibility());
    }

    private int res(String type, String name) {
        // getIdentifier returns 0 when no resource has that name, so a missing title_n or
        // cardViewN fails the lookup that follows instead of being skipped.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void startShowsTheMenuAndAsksToReadStorage() {
        launch();
        // disabled in onCreate, enabled when the first ad load reports back
        assertTrue(activity.findViewById(R.id.nextLevelButton).isEnabled());
        for (int n = 1; n <= 10; n++) {
            assertEquals(activity.getString(res("string", "title_" + n)), text(res("id", "MainTitle" + n)));
        }
        assertMenuShown(true);
        // The activity is expected to ask only for READ_EXTERNAL_STORAGE, with request code 228.
        assertEquals(228, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void storageIsNotAskedForOnceGranted() {
        // Granted before launch, so the activity sees the permission already held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void eachCardShowsItsModInTheReadingPane() {
        launch();
        for (int n = 1; n <= 10; n++) {
            // performClick ignores visibility, so the loop taps the next card while the menu is
            // gone, without going back first.
            tap(res("id", "cardView" + n));
            assertMenuShown(false);
            assertEquals(activity.getString(res("string", "title_" + n)), text(R.id.title));
            assertEquals(activity.getString(res("string", "text_" + n)), text(R.id.textView));
            ImageView pic = activity.findViewById(R.id.pic);
            // Compares the resource the pane's drawable was created from, for example drawable _3
            // for card 3.
            assertEquals(res("drawable", "_" + n), shadowOf(pic.getDrawable()).getCreatedFromResId());
        }
        assertEquals(activity.getString(R.string.unlock_button), text(R.id.button));
        assertEquals(activity.getString(R.string.back_button), text(R.id.buttonback));
    }

    @Test
    public void backButtonAndSystemBackReturnToTheMenu() {
        launch();
        tap(R.id.cardView1);
        tap(R.id.buttonback);
        assertMenuShown(true);
        tap(R.id.cardView2);
        // A full down and up pair is sent; the test expects the menu back and the activity not
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertMenuShown(true);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unlockedDownloadWritesTheCardsModAndHandsItToTheGame() throws Exception {
        launch();
        // on a device getExternalFilesDir(null) makes this folder
        assertTrue(new File(activity.folderpath).mkdirs());
        shadowOf(activity).clearNextStartedActivities(); // the storage permission's request
        // With the network up, each pass goes like this: the card tap shows the ad that is already
        // loaded, the first button tap finds none and loads one, the second shows it and unlocks,
        // the third writes the file, and back starts a new load for the next pass.
        for (int n : new int[]{1, 5}) {
            File mod = new File(activity.folderpath, "mod_" + n + ".mcaddon");
            tap(res("id", "cardView" + n)); // shows the ad loaded before
            tap(R.id.button); // no ad loaded: arms, and a new ad loads
            if (n == 1) {
                assertEquals(activity.getString(R.string.unlock_button), text(R.id.button));
            }
            tap(R.id.button); // the new ad is shown: unlocked
            assertEquals(activity.getString(R.string.download_button), text(R.id.button));
            assertFalse(mod.exists());
            tap(R.id.button);

            try (InputStream raw = activity.getResources().openRawResource(res("raw", "mod_" + n))) {
                // The written file must match the raw resource mod_n byte for byte.
                assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(mod.toPath()));
            }
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Open file with", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("minecraft://?import=" + mod.getPath(), view.getDataString());
            tap(R.id.buttonback); // no ad loaded: a new one loads
        }
        // One file for each unlocked card, 1 and 5, and nothing more.
        assertEquals(2, new File(activity.folderpath).list().length);
    }

    @Test
    public void nextLevelShowsALoadedAdElseAdvancesTheLevel() {
        launch();
        tap(R.id.nextLevelButton); // the ad loaded at start is shown
        assertEquals("", text(R.id.level));
        tap(R.id.nextLevelButton);
        assertEquals("Level 2", text(R.id.level));
        tap(R.id.nextLevelButton); // the ad loaded since is shown
        assertEquals("Level 2", text(R.id.level));
        tap(R.id.nextLevelButton);
        assertEquals("Level 3", text(R.id.level));
    }

    @Test
    public void moreAppsOpensTheStoreSearch() {
        launch();
        tap(R.id.cardView11);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:SampleDeveloper", intent.getDataString());
    }

    @Test
    public void optionsMenuHandlesSettings() {
        launch();
        // RoboMenu is an in-memory Menu, so the options callbacks can run without an action bar.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(activity.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }

    @Test
    public void withNoNetworkTapsAdvanceTheLevelAndTheDownloadStaysLocked() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, every InterstitialAd.load reports a network error and no ad is
        // ever loaded.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        // The button is expected to be enabled even though no ad ever loaded, and each tap
        // advances the level.
        assertTrue(activity.findViewById(R.id.nextLevelButton).isEnabled());
        tap(R.id.nextLevelButton);
        assertEquals("Level 2", text(R.id.level));
        tap(R.id.nextLevelButton);
        assertEquals("Level 3", text(R.id.level));

        assertTrue(new File(activity.folderpath).mkdirs());
        shadowOf(activity).clearNextStartedActivities(); // the storage permission's request
        tap(R.id.cardView1);
        tap(R.id.button);
        tap(R.id.button);
        assertEquals(activity.getString(R.string.unlock_button), text(R.id.button));
        // The folder was created just above, so an empty listing means the locked download wrote
        // nothing.
        assertEquals(0, new File(activity.folderpath).list().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
