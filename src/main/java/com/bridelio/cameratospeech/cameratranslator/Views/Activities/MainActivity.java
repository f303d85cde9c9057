/*
 * Hosts a two-page pager, with translation on page 0 and history on page 1, and keeps a reference
 * to the translation page so that dialogs and results can be handed to it. The permission flow
 * runs check, then request, then onRequestPermissionsResult, which goes on to pickGallery or
 * pickCamera only if the permission was granted. A gallery image is copied into a temp file before
 * the page's crop starts. The static interstitial field is shared with Interstitial_ads, which
 * fills it.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridelio.cameratospeech.cameratranslator.Controller.Async.TextSpeechAsync;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.File_Utils;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Constants;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.file.Files_Activity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Fragment_History;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;
import com.bridelio.cameratospeech.cameratranslator.ads.Interstitial_ads;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start: a pager with the Translate and History pages. It asks for the permissions, picks an
 * image or a PDF and opens the camera for the Translate page.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static so the ad-load callback can set it without a reference to an activity; it is null
     * until a load succeeds.
     */
    public static InterstitialAd mInterstitialAd;

    public ViewPager viewPager;
    public SimpleTrans_Frgmnt simpleTransFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_actvty);

        viewPager = findViewById(R.id.viewPager);
        // With this behaviour only the visible page is resumed; the other page stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem is called only when the pager has no fragment yet for a position. The
                // translation page starts with empty text.
                if (position == 0) {
                    return SimpleTrans_Frgmnt.getInstance("");
                }
                return Fragment_History.getInstance();
            }

            @Override
            public int getCount() {
                // Must match getItem: any position other than 0 gives the history page.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_translate : R.string.tab_history);
            }
        });
    }

    /**
     * The fragment manager also re-attaches the page after recreation without calling getItem, so
     * the reference is captured here. pickGallery and onActivityResult use this reference and need
     * it to be set first.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SimpleTrans_Frgmnt) {
            simpleTransFragment = (SimpleTrans_Frgmnt) fragment;
        }
    }

    /**
     * Each call starts a new asynchronous load; the result lands in mInterstitialAd later.
     */
    public void loadAd() {
        new Interstitial_ads(this);
    }

    /**
     * Running on the thread pool instead of the default serial executor means the task's wait, up
     * to ten seconds, for the speech engine does not hold up other AsyncTasks.
     */
    public void textToSpeech(String text) {
        // The speak button shows for English results only.
        new TextSpeechAsync(this, text, "en").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean checkStoragePermission() {
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission() {
        // The request code is used to send the grant back to pickGallery.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, My_Constants.REQUEST_GALLERY);
    }

    public boolean checkCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, My_Constants.REQUEST_CAMERA);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. A denial or cancel simply stops
        // here. Only index 0 is checked because each request asks for a single permission.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == My_Constants.REQUEST_GALLERY) {
            pickGallery();
        } else if (requestCode == My_Constants.REQUEST_CAMERA) {
            pickCamera();
        }
    }

    /**
     * Offers an image from the gallery or a page of a PDF; both end on the Translate page's crop.
     */
    public void pickGallery() {
        String[] choices = {getString(R.string.pick_image), getString(R.string.pick_pdf)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.pick_title)
                .setItems(choices, (dialog, which) -> {
                    // which is the index into choices: 0 is an image, and any other value is a
                    // PDF.
                    if (which == 0) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        // Started from the activity, so the result comes back to onActivityResult
                        // here.
                        startActivityForResult(intent, My_Constants.REQUEST_GALLERY);
                    } else {
                        // The page image comes back to the fragment under request 4.
                        simpleTransFragment.startActivityForResult(new Intent(this, Files_Activity.class), My_Constants.REQUEST_FILE);
                    }
                })
                .show();
    }

    public void pickCamera() {
        // No result is expected here; the captured photo goes onward from the camera screen
        // itself.
        startActivity(new Intent(this, Camera_Activity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URI is null when nothing was picked, so the copy is skipped.
        if (requestCode == My_Constants.REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked image is copied to a file of its own, which the crop screen reads.
            String path = File_Utils.getInstance().createTempFile();
            // Both streams are closed before the crop reads the file.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read() returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the copy fails, the crop is not started.
                return;
            }
            simpleTransFragment.startImageCrop(path);
        }
    }
}
