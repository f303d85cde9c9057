/*
 * Checks the History page: the rows that saved translations produce, the ad rows placed between
 * them, deleting after a confirmation dialog, and the speak, copy and share buttons on a row. Rows
 * are inserted straight through the History_Helper singleton, or by running a real translation
 * through TranslateTest, before the main activity opens. historyPage switches the pager to page 1
 * and drains the looper so the fragment exists. row then reads view holders that the RecyclerView
 * has already laid out. savedRows counts database rows directly, so the test can compare the count
 * against what the list shows.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Controller.Adapters.CustomAdapter;
import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Models.History2;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Fragment_History;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The 1600dp-tall screen lets the RecyclerView lay out every test row at once.
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryTest extends AppTestBase {

    static void save(String inCode, String inText, String outCode, String outText) {
        History_Helper.getInstance(RuntimeEnvironment.getApplication()).insert(new History2(inCode, inText, outCode, outText));
    }

    static RecyclerView historyPage(MainActivity activity) {
        // Moving to page 1 and idling the looper lets the pager create the history fragment, so
        // Fragment_History.getInstance() has a fragment with a list.
        activity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return Fragment_History.getInstance().recyclerView;
    }

    static CustomAdapter.ViewHolder row(RecyclerView list, int position) {
        // Returns null when the position is not laid out, so callers rely on the tall screen set
        // on this class.
        return (CustomAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Counts the saved rows without getAll, which refills the list that the page shows. */
    static long savedRows() {
        return DatabaseUtils.queryNumEntries(History_Helper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "tbl_history");
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void translationShowsOnTheHistoryPageWithFlagsAndNames() {
        MainActivity activity = startMain();
        TranslateTest.translate(translatePage(activity), "English", "Spanish", "the house is red");

        CustomAdapter.ViewHolder row = row(historyPage(activity), 0);
        assertEquals("English", text(row.tvLang));
        assertEquals("Spanish", text(row.tvLangR));
        assertEquals("the house is red", text(row.tvSource));
        assertEquals("La casa es roja", text(row.tvResult));
        // Flags are checked by the drawable resource id each image was created from, since the
        // drawables themselves cannot be compared.
        assertEquals(R.drawable.flag_en, shadowOf(row.ivFlag.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.flag_es, shadowOf(row.ivFlagR.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anAdRowFollowsEveryThirdRow() {
        // With seven saved rows and an ad after each group of three, the adapter holds 7 + 2 = 9
        // items.
        for (int i = 1; i <= 7; i++) {
            save("en", "text " + i, "es", "texto " + i);
        }
        RecyclerView list = historyPage(startMain());
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.append(list.getAdapter().getItemViewType(i));
        }
        // Type 1 is a data row and type 2 is an ad row. The ads sit at positions 3 and 7, right
        // after the third and sixth data rows.
        assertEquals("111211121", types.toString());
        // Position 4 follows the ad at 3, so it is a data row again, and its result text
        // identifies which saved row it holds.
        assertEquals("texto 4", text(row(list, 4).tvResult));
    }

    @Test
    public void deleteAsksFirstAndTheLastRowLeavesTheEmptyViewWhoseLinkGoesToTranslate() {
        save("en", "one", "es", "uno");
        save("fr", "deux", "es", "dos");
        MainActivity activity = startMain();
        RecyclerView list = historyPage(activity);

        row(list, 0).ivDelete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete it?", text(dialog.findViewById(android.R.id.message)));
        // The negative button cancels the delete, so both database rows must remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, savedRows());

        // Deletes the first row twice, confirming each time. After idling, both the adapter count
        // and the database count must drop by one, from 2 to 1 and then to 0.
        for (int left = 2; left > 0; left--) {
            row(list, 0).ivDelete.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left - 1, list.getAdapter().getItemCount());
            assertEquals(left - 1, savedRows());
        }
        View empty = Fragment_History.getInstance().emptyView;
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Once the last row is gone, the list is hidden and the empty view shows in its place.
        assertEquals(View.GONE, list.getVisibility());

        empty.findViewById(R.id.tvLetTrans).performClick();
        // The empty view's link sends the pager back to page 0, the Translate page.
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void speakCopyAndShareHandOnTheRowsResult() {
        save("en", "good morning", "es", "buenos dias");
        MainActivity activity = startMain();
        CustomAdapter.ViewHolder row = row(historyPage(activity), 0);

        row.ivVolume.performClick();
        // The row's speak button creates its own engine. The test waits until an engine exists
        // before firing its init callback.
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitFor(() -> "buenos dias".equals(shadowOf(engine).getLastSpokenText()));

        row.ivCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("buenos dias", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.ivShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps the send intent in a chooser, and the row's result text travels in the inner
        // intent's EXTRA_TEXT.
        assertEquals("buenos dias", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
