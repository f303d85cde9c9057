/*
 * Gives every app test a fresh start by clearing the app's static and singleton fields before each
 * test, so no state carries over from an earlier test in the same JVM. The Firebase Remote Config
 * object is cleared and then requested again, so the app's shared field points at a new instance.
 * The helpers build the main activity, find its Translate page, and drive the text-to-speech flow.
 * waitFor pumps the main looper while background threads finish, and it is the common way tests
 * wait for asynchronous results.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.Const;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Fragment_History;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;
import com.bridelio.cameratospeech.cameratranslator.ads.MyApp;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts each test from a fresh app: the app's singletons and static state are reset, as a new
 * process would have them. The stub server (stubs/server.py) must be running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetApp() throws Exception {
        // Clears FirebaseRemoteConfig's private static field named instance through reflection, so
        // the previous test's remote-config object is no longer held there when getInstance is
        // called below.
        Field remoteConfig = FirebaseRemoteConfig.class.getDeclaredField("instance");
        remoteConfig.setAccessible(true);
        remoteConfig.set(null, null);
        MyApp.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        History_Helper.mInstance = null;
        Fragment_History.instance = null;
        MainActivity.mInterstitialAd = null;
        SimpleTrans_Frgmnt.count = 0;
        // These strings are static and survive between tests in one JVM, so they are put back to
        // empty along with the other fields above.
        Const.TRANSLATE_GOOGLE = "";
        Const.getDataParam = "";
    }

    public MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public SimpleTrans_Frgmnt translatePage(MainActivity activity) {
        // Assumes the Translate page is the first fragment the manager has attached, which holds
        // right after setup because the pager starts on page 0.
        return (SimpleTrans_Frgmnt) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Taps the page's speak button and waits until the engine has spoken the result. */
    public static void speakResult(SimpleTrans_Frgmnt page) {
        page.volumeButton.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not report initialisation on its own, so the test calls the
        // listener with SUCCESS to let the app's speak call go through.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> page.resultText.getText().toString().equals(shadowOf(engine).getLastSpokenText()));
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Sets a 30-second deadline. Each pass runs the main looper's queued work, so callbacks
        // posted from other threads are delivered. It then sleeps 20 ms so those threads can make
        // progress.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checks the condition once more after the loop. A success reached on the last pass
        // passes, and a real timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
