/*
 * Exercises the Translate page: typing and translating, automatic source detection, the swap rule,
 * remembering the language pair, copy, share, speech output and speech input. choose selects
 * languages as the spinner's drop-down shows them. translate picks both languages, types the text,
 * runs it and waits for the asynchronous result. Later assertions read the page's views, the
 * History_Helper database, the clipboard and the started intents.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Models.History;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TranslateTest extends AppTestBase {

    /** Picks an item as a user does, through the spinner's drop-down, which hides the selected one. */
    static void choose(MaterialSpinner spinner, String name) {
        // The position is taken from the full item list. The drop-down leaves out the selected
        // item, so that list is one shorter than getItems.
        int index = spinner.getItems().indexOf(name);
        // Choosing the item that is already selected is a no-op, because it does not appear in the
        // drop-down to be clicked.
        if (index == spinner.getSelectedIndex()) {
            return;
        }
        // Items after the selected one move up a row in the drop-down. For example, with index 1
        // selected, item 3 is row 2 and item 0 stays row 0.
        int row = index > spinner.getSelectedIndex() ? index - 1 : index;
        spinner.getListView().performItemClick(null, row, row);
    }

    static void translate(SimpleTrans_Frgmnt page, String from, String to, String text) {
        choose(page.sourceSpinner, from);
        choose(page.resultSpinner, to);
        page.etSource.setText(text);
        page.ivRun.performClick();
        waitFor(() -> page.resultText.getText().length() > 0);
    }

    @Test
    public void typedTextIsTranslatedSavedCopiedAndShared() {
        MainActivity activity = startMain();
        SimpleTrans_Frgmnt page = translatePage(activity);
        translate(page, "English", "Spanish", "the house is red");

        assertEquals("La casa es roja", page.resultText.getText().toString());
        assertEquals(View.VISIBLE, page.resultContainer.getVisibility());
        // The speak button stays hidden for this Spanish result, while englishResultIsSpoken
        // expects it to show for an English one.
        assertEquals(View.GONE, page.volumeButton.getVisibility());
        List<History> rows = History_Helper.getInstance(activity).getAll();
        assertEquals(1, rows.size());
        // The saved row stores language codes, not names, along with the source and result texts.
        assertEquals(Arrays.asList("en", "the house is red", "es", "La casa es roja"), Arrays.asList(
                rows.get(0).getInCode(), rows.get(0).getInText(), rows.get(0).getOutCode(), rows.get(0).getOutText()));

        page.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("La casa es roja", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        page.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("La casa es roja", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void autoDetectFindsTheSourceFromTheKeyboardsSearchKey() {
        MainActivity activity = startMain();
        SimpleTrans_Frgmnt page = translatePage(activity);
        choose(page.resultSpinner, "Spanish");
        page.etSource.setText("la maison est rouge");
        // The keyboard's search action runs the translation just as the run button does.
        page.etSource.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> page.resultText.getText().length() > 0);

        assertEquals("la casa es roja", page.resultText.getText().toString());
        // With the source left on Auto Detect, the history row records the detected language code.
        assertEquals("fr", History_Helper.getInstance(activity).getAll().get(0).getInCode());
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        MainActivity activity = startMain();
        SimpleTrans_Frgmnt page = translatePage(activity);
        page.etSource.setText("   ");
        page.ivRun.performClick();
        // Leaves time for any request started by the blank input to answer before the checks
        // below.
        Thread.sleep(500);
        waitFor(() -> true);

        // Input of only spaces shows no result and saves no history row.
        assertEquals(View.INVISIBLE, page.resultContainer.getVisibility());
        assertTrue(History_Helper.getInstance(activity).getAll().isEmpty());
    }

    @Test
    public void swapIsRefusedForAutoDetectAndSwapsOtherwise() {
        SimpleTrans_Frgmnt page = translatePage(startMain());
        choose(page.resultSpinner, "Spanish");
        // Swapping is refused while the source is Auto Detect, so both labels keep their values.
        page.swapButton.performClick();
        assertEquals("Auto Detect", page.sourceLangLabel.getText().toString());
        assertEquals("Spanish", page.resultLangLabel.getText().toString());

        choose(page.sourceSpinner, "French");
        page.swapButton.performClick();
        assertEquals("Spanish", page.sourceLangLabel.getText().toString());
        assertEquals("French", page.resultLangLabel.getText().toString());
        // After swapping French and Spanish, both spinners end on index 2, each in its own list.
        assertEquals(2, page.sourceSpinner.getSelectedIndex());
        assertEquals(2, page.resultSpinner.getSelectedIndex());
    }

    @Test
    public void languagePairIsRememberedAcrossPauseAndResume() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        SimpleTrans_Frgmnt page = translatePage(first.get());
        choose(page.sourceSpinner, "French");
        choose(page.resultSpinner, "Spanish");
        // Tearing down the first activity must keep the language pair for the next one.
        first.pause().stop().destroy();

        SimpleTrans_Frgmnt next = translatePage(startMain());
        assertEquals("French", next.sourceLangLabel.getText().toString());
        assertEquals("Spanish", next.resultLangLabel.getText().toString());
        // French is index 3 in the source list, so the restored spinner selection must match the
        // restored label.
        assertEquals(3, next.sourceSpinner.getSelectedIndex());
    }

    @Test
    public void copyingAnEmptyResultLeavesTheClipboardAlone() {
        MainActivity activity = startMain();
        translatePage(activity).copyButton.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no result, copying leaves the clipboard empty and shows a toast instead.
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals("Something problem", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishResultIsSpoken() {
        SimpleTrans_Frgmnt page = translatePage(startMain());
        translate(page, "Spanish", "English", "la casa es roja");
        assertEquals(View.VISIBLE, page.volumeButton.getVisibility());

        speakResult(page);
    }

    @Test
    public void recognizerResultFillsTheInput() {
        MainActivity activity = startMain();
        SimpleTrans_Frgmnt page = translatePage(activity);
        page.ivSpeak.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        Intent answer = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        // The recognizer returns candidates best first, and only the first is placed in the input.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        assertEquals("good morning", page.etSource.getText().toString());
    }
}
