/*
 * Drives the image path of the app. A picked or captured image goes through the crop screen, then
 * the detection screen, which boxes each word it finds, and a touched word opens the translation
 * screen. image() renders a known three-word PNG to a temp file. crop runs the crop activity on a
 * request and returns its result. detect opens Camera_Activity on a path and waits until the
 * canvas holds detected words. press turns a word's bounding box into a touch on the canvas.
 * Activities are launched separately from their requests, and each result is fed back to the
 * caller with receiveResult, in the order the app expects.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.bridelio.cameratospeech.cameratranslator.Controller.Canvas.Custom_Canvas;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.CameraTranslat_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.Camera_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.ImageCrop_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Frgmnt_Camera;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Native graphics mode makes text drawing, PNG encoding and pixel reads real. Word detection and
 * the pixel-colour check both depend on this.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageTest extends AppTestBase {

    /** A PNG of three printed words. */
    static String image() throws IOException {
        // Draws a 600x200 white bitmap with 56-size text on a baseline at y = 120, using the
        // paint's default black colour.
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56);
        new Canvas(bitmap).drawText("la casa roja", 30, 120, paint);
        File file = File.createTempFile("words", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static Intent crop(Intent request, boolean rotate) {
        // setup runs the crop activity through create, start and resume with the caller's request
        // intent, as a started activity would receive it.
        var activity = Robolectric.buildActivity(ImageCrop_Activity.class, request).setup().get();
        if (rotate) {
            // Rotation is applied through the activity's menu, and the looper is idled so any
            // posted redraw finishes before cropping.
            shadowOf(activity).clickMenuItem(R.id.action_rotate);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(activity).clickMenuItem(R.id.action_crop);
        // The crop must finish with RESULT_OK. Its result intent carries the cropped file's path
        // under "key_crop".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    /** The detection screen for the image, once its words are found. */
    static TextDetect_Frgmnt detect(String path) {
        var activity = Robolectric.buildActivity(Camera_Activity.class, new Intent().putExtra("path", path)).setup().get();
        // Camera_Activity given a "path" extra shows the detection fragment in R.id.container. The
        // fragment is read back from there.
        var page = (TextDetect_Frgmnt) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detection finishes asynchronously, so the test waits until the canvas list of detected
        // words is non-empty.
        waitFor(() -> !page.customCanvas.detectedPoints.isEmpty());
        return page;
    }

    /** Touches the middle of the detected word at index word. */
    static void press(Custom_Canvas canvas, int word, int action) {
        // Vertices 0 and 2 are opposite corners of the word's box, so their midpoint is its
        // centre. For example, corners (30,80) and (130,130) give (80,105). addH is then added to
        // y because the canvas draws the image shifted down by that amount.
        var box = canvas.detectedPoints.get(word).getBoundingPoly().getVertices();
        float x = (box.get(0).getX() + box.get(2).getX()) / 2f;
        float y = (box.get(0).getY() + box.get(2).getY()) / 2f + canvas.addH;
        // Builds a single-touch event with zero down and event times, at canvas coordinates x and
        // y.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void galleryImageIsCroppedAndOpensDetection() throws Exception {
        var activity = startMain();
        translatePage(activity).ivFile.performClick();
        // The first started request is the storage-permission prompt. Taking it off the queue lets
        // the next read return the picker. The grant is then delivered under request code 2, and
        // item 0 of the choice dialog is taken.
        shadowOf(activity).getNextStartedActivityForResult(); // the permission request
        activity.onRequestPermissionsResult(2, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        var pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with the rendered PNG's file URI, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image()))));

        // After a pick, the main activity asks the crop screen to run. Its real answer is fed
        // back, and main must then open Camera_Activity on the cropped path.
        var request = shadowOf(activity).getNextStartedActivityForResult().intent;
        var answer = crop(request, false);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        var next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Camera_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(answer.getStringExtra("key_crop"), next.getStringExtra("path"));
    }

    @Test
    public void rotateTurnsTheImage() throws Exception {
        var request = new Intent().putExtra("key_crop", image());
        // Rotation turns the 600x200 landscape image on its side, so the cropped result must be
        // taller than it is wide.
        var bitmap = BitmapFactory.decodeFile(crop(request, true).getStringExtra("key_crop"));
        assertTrue(bitmap.getHeight() > bitmap.getWidth());
    }

    @Test
    public void detectionDrawsABoxPerWord() throws Exception {
        var canvas = detect(image()).customCanvas;
        var shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the canvas into an offscreen bitmap so the pixels it drew can be read.
        canvas.draw(new Canvas(shot));
        String words = "";
        for (var word : canvas.detectedPoints) {
            words += " " + word.getDescription();
            var corner = word.getBoundingPoly().getVertices().get(0);
            // For each word, the pixel 4 px right of and 4 px above its first vertex, shifted down
            // by addH, must have the colornotdetect colour that the canvas uses for unselected
            // words.
            assertEquals(canvas.getContext().getColor(R.color.colornotdetect),
                    shot.getPixel(corner.getX() + 4, corner.getY() + canvas.addH - 4));
        }
        // Each word adds a leading space, so this string also checks that exactly three words were
        // found, in reading order.
        assertEquals(" la casa roja", words);
    }

    @Test
    public void touchedWordIsShownAndTranslated() throws Exception {
        var page = detect(image());
        // Word index 1 is "casa". Pressing down on it shows the word in the page's text view, and
        // lifting starts the translation screen.
        press(page.customCanvas, 1, MotionEvent.ACTION_DOWN);
        assertEquals("casa", page.textView.getText().toString());
        press(page.customCanvas, 1, MotionEvent.ACTION_UP);

        var next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("casa", next.getStringExtra("translate"));
        var translate = Robolectric.buildActivity(CameraTranslat_Activity.class, next).setup().get();
        // The translation screen loads its result asynchronously, so the test waits for text
        // before checking it.
        waitFor(() -> translate.simpleTransFragment.resultText.getText().length() > 0);
        assertEquals("House", translate.simpleTransFragment.resultText.getText().toString());
    }

    @Test
    public void newDetectionWithFewerWordsDropsTheOldSelection() throws Exception {
        var canvas = detect(image()).customCanvas;
        // A down and then a move on word 2, the third word, add it to the canvas's selection.
        press(canvas, 2, MotionEvent.ACTION_DOWN);
        press(canvas, 2, MotionEvent.ACTION_MOVE);
        // Sends a new detection with only the first word through the canvas's static redraw
        // listener. After the next draw, the old selection of index 2 points past the new list and
        // must be cleared.
        Custom_Canvas.onReDraw.reDraw(new ArrayList<>(canvas.detectedPoints.subList(0, 1)), canvas.addH);
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(canvas.selectedIndices.isEmpty());
    }

    @Test
    public void translationScreenSpeaksTheResult() {
        var intent = new Intent().putExtra("translate", "la playa");
        var page = Robolectric.buildActivity(CameraTranslat_Activity.class, intent).setup().get().simpleTransFragment;
        waitFor(() -> page.resultText.getText().length() > 0);

        speakResult(page);
    }

    @Test
    public void backFromDetectionReturnsToTheCamera() {
        // Registers one camera with a default CameraInfo so the camera screen has a device to
        // open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // facing back
        var main = startMain();
        shadowOf(main.getApplication()).grantPermissions(CAMERA);
        translatePage(main).ivCamera.performClick();

        var activity = Robolectric.buildActivity(Camera_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        var fragments = activity.getSupportFragmentManager();
        // Capturing swaps the camera fragment for the detection fragment in the same container,
        // and Back must bring the camera fragment back.
        activity.findViewById(R.id.btnCapture).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof TextDetect_Frgmnt);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.container) instanceof Frgmnt_Camera);
    }

    @Test
    public void refusedPermissionPicksNothing() {
        var activity = startMain();
        translatePage(activity).ivFile.performClick();
        // Without a grant, the file button's first step is the permission request intent.
        assertEquals(ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(2, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        // A denied result must neither show the choice dialog nor start any picker.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
