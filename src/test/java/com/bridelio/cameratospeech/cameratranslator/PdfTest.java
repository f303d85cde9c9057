/*
 * Covers the PDF path. The Translate page's file button offers PDF, the files screen scans storage
 * and lists every PDF with its size, and the viewer's current-page image travels back through the
 * files screen to the crop screen. openFiles starts the main activity, follows its request into
 * Files_Activity, and stores the main activity, the request, the controller and the files activity
 * in fields. Later steps use these fields to feed results back in the same chain. rows waits for
 * the scan's adapter and then lays the list out by hand so that rows exist as child views. Test
 * files are zero-filled files of a set size written under external storage before the screen
 * opens.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridelio.cameratospeech.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.file.Files_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.file.PDFView_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.File.File_Frgmnt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PdfTest extends AppTestBase {

    /**
     * Set by openFiles and read by the tests that hand results back to main, Files_Activity or its
     * controller.
     */
    MainActivity main;
    Intent filesRequest;
    ActivityController<Files_Activity> filesScreen;
    Files_Activity files;

    static File write(String path, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates any missing folders so nested paths such as docs/deep/nested.pdf can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Picks "PDF" from the Translate page's file button and opens the files screen. */
    File_Frgmnt openFiles() {
        main = startMain();
        // Granting storage access up front skips the permission prompt, so the file button goes
        // straight to its choice dialog, where item 1 is PDF.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        translatePage(main).ivFile.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        filesRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Files_Activity.class.getName(), filesRequest.getComponent().getClassName());
        // setup drives Files_Activity to resumed with main's real request intent, and the
        // controller is kept so the activity can be torn down later.
        filesScreen = Robolectric.buildActivity(Files_Activity.class, filesRequest).setup();
        files = filesScreen.get();
        return (File_Frgmnt) files.getSupportFragmentManager().getFragments().get(0);
    }

    /** Waits for the scan's list and lays out its rows. */
    static RecyclerView rows(File_Frgmnt page) {
        waitFor(() -> page.recyclerView.getAdapter() != null);
        RecyclerView list = page.recyclerView;
        // Measures and lays out the list at 720x1280 px so the RecyclerView creates its row views.
        // getChildAt only returns rows that exist after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Taps the row named name and returns the viewer request it starts. */
    IntentForResult tap(RecyclerView list, String name) {
        // Searches only attached rows. A name not among them fails with an AssertionError rather
        // than returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                row.findViewById(R.id.ll_click).performClick();
                // A tapped row starts the viewer for a result from Files_Activity, so the request
                // is read from that activity.
                return shadowOf(files).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void pdfChoiceListsEveryPdfWithItsSizeAndOpensTheTappedOne() throws Exception {
        // Sizes are shown in whole kilobytes. 2048 bytes is exactly 2 KB, and 5000 bytes is about
        // 4.88 KB, shown as "4 KB". The .txt file must not appear, and the nested file shows that
        // subfolders are searched.
        write("top.pdf", 2048);
        File nested = write("docs/deep/nested.pdf", 5000);
        write("notes.txt", 3000);
        File_Frgmnt page = openFiles();
        RecyclerView list = rows(page);

        Map<String, String> shown = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.tv_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("top.pdf", "2 KB");
        expected.put("nested.pdf", "4 KB");
        assertEquals(expected, shown);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.emptyView.getVisibility());

        Intent viewer = tap(list, "nested.pdf").intent;
        assertEquals(PDFView_Activity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(nested.getPath(), viewer.getStringExtra("key_pdf_file_path"));
    }

    @Test
    public void noPdfShowsTheEmptyView() throws Exception {
        write("notes.txt", 100);
        File_Frgmnt page = openFiles();
        // The empty view appears only after the scan ends, so the test waits for it.
        waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }

    @Test
    public void closingDuringTheScanDropsItsDialogAndResult() throws Exception {
        write("late.pdf", 1024);
        // A paused executor holds the scan's AsyncTask work until runAll, so the progress dialog
        // is still showing when the screen closes.
        PausedExecutorService scan = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scan);
        File_Frgmnt page = openFiles();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Destroying the files screen must dismiss the dialog. Running the held scan afterwards
        // and idling the looper must not attach an adapter to the dead page.
        filesScreen.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        scan.runAll();
        shadowOf(getMainLooper()).idle();
        assertNull(page.recyclerView.getAdapter());
    }

    @Test
    public void currentPageImageGoesBackThroughTheFilesScreenToTheCropScreen() throws Exception {
        write("book.pdf", 1024);
        IntentForResult viewerRequest = tap(rows(openFiles()), "book.pdf");
        PDFView_Activity viewer = Robolectric.buildActivity(PDFView_Activity.class, viewerRequest.intent).setup().get();
        // The current-page action must finish the viewer with RESULT_OK and the path of a
        // non-empty image file.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.action_get_current_page));

        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        String image = shadowOf(viewer).getResultIntent().getStringExtra("key_pdf_out_image");
        assertTrue(new File(image).length() > 0);

        // Feeds the viewer's result back to the files screen, which must finish too and pass the
        // same image path on.
        shadowOf(files).receiveResult(viewerRequest.intent, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        Intent filesResult = shadowOf(files).getResultIntent();
        assertEquals(image, filesResult.getStringExtra("key_pdf_out_image"));

        // Feeding that result to main makes it start the crop screen on the image under
        // "key_crop".
        shadowOf(main).receiveResult(filesRequest, Activity.RESULT_OK, filesResult);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ImageCrop_Activity.class.getName(), crop.getComponent().getClassName());
        assertEquals(image, crop.getStringExtra("key_crop"));
    }

    @Test
    public void missingImageShowsNotFoundAndStartsNothing() {
        openFiles();
        // Points at a file that was never written, so main must show the not-found toast instead
        // of starting the crop screen.
        Intent result = new Intent().putExtra("key_pdf_out_image",
                new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath());
        shadowOf(main).receiveResult(filesRequest, Activity.RESULT_OK, result);

        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
