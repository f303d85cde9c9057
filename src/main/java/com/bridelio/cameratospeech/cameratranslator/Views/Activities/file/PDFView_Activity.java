/*
 * Shows a PDF file whose path arrives in the launching intent and lets the user capture the
 * displayed page as an image. onCreate sets the layout and up navigation, then loadPdf binds the
 * views and starts rendering. The menu action calls saveScreenshot, which draws rootView into a
 * bitmap, writes it as a JPEG temp file and returns that path under KEY_PDF_OUT_IMAGE with
 * RESULT_OK. A failure to load or to save just closes the screen.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Activities.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.File_Utils;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Constants;
import com.bridelio.cameratospeech.cameratranslator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFView_Activity extends AppCompatActivity {


    /**
     * Both views are bound in loadPdf, so saveScreenshot depends on onCreate having run first.
     */
    public PDFView pdfView;
    public LinearLayout rootView;
    /**
     * Set only by saveScreenshot; it holds the temp file path that is also placed in the result
     * intent.
     */
    public String outputImagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view_actvty);

        // Up navigation is enabled here; onOptionsItemSelected closes the screen when
        // android.R.id.home arrives.
        setupActionBar();
        loadPdf();

    }

    // Renders the visible page into a JPEG and returns its path to the caller
    public final void saveScreenshot() {


        // The bitmap takes rootView's current laid-out size, so the capture holds exactly what the
        // layout shows, including the PDF page at its present zoom and scroll.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rootView.draw(canvas);

        try {
            // Quality 100 gives the least JPEG compression; the stream is closed before the path
            // is handed back so the file is complete when the caller reads it.
            outputImagePath = File_Utils.getInstance().createTempFile();
            FileOutputStream outputStream = new FileOutputStream(outputImagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            Intent intent = new Intent();
            intent.putExtra(My_Constants.KEY_PDF_OUT_IMAGE, outputImagePath);
            // finish() right after setResult delivers the path to the launching screen's
            // onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        } catch (IOException e) {
            // No setResult runs on this path, so the caller receives the default RESULT_CANCELED
            // and no image path.
            finish();
        }



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_pdf, menu);
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_get_current_page:
                saveScreenshot();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }


    }

    public final void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    public final void loadPdf() {
        rootView=findViewById(R.id.rootView);
        pdfView = findViewById(R.id.pdfView);
        try {
            String filePath = getIntent().getStringExtra(My_Constants.KEY_PDF_FILE_PATH);
            // A missing path extra makes new File(null) throw NullPointerException, and a load
            // failure also lands in the catch; either one closes the screen. Pages swipe
            // horizontally, the document starts at page 0, and annotations are not drawn.
            pdfView.fromFile(new File(filePath))
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onDraw(null)// allows to draw something on the current page, usually visible in the middle of the screen
                    .onLoad(null) // called after document is loaded and starts to be rendered
                    .onPageChange(null)
                    .onPageScroll(null)
                    .onError(null)
                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                    .password(null)
                    .scrollHandle(null)
                    .load();
        } catch (Exception e) {
            finish();
        }


    }
}
