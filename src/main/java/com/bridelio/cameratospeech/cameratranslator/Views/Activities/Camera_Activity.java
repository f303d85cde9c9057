/*
 * Hosts the camera screen in a portrait activity without an action bar, with one fragment at a
 * time in R.id.container. The static onFrgmnt listener lets other code ask for a TextDetect_Frgmnt
 * for an image path. replaceFragment slides that fragment in and clears atRoot. Back then puts a
 * new Frgmnt_Camera in with the reverse slide and sets atRoot again. When the launch intent
 * carries a non-empty "path" extra, the activity opens text detection at once, and back starts
 * MainActivity instead.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bridelio.cameratospeech.cameratranslator.Controller.Listener.On_Frgmnt;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Frgmnt_Camera;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

public class Camera_Activity extends AppCompatActivity {

    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    /**
     * Static so that code without a reference to this activity can call it. Each onCreate replaces
     * it, so it always opens fragments in the activity created most recently.
     */
    public static On_Frgmnt onFrgmnt;
    /**
     * True while the camera fragment is in the container; replaceFragment clears it and
     * onBackPressed sets it back.
     */
    public boolean atRoot = true;

    @Override
    public void onBackPressed() {
        // With a launch path there is no camera screen to go back to, so MainActivity is started
        // instead. This activity is not finished here.
        String mPath = getIntent().getStringExtra("path");
        if(!TextUtils.isEmpty(mPath)){
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if (atRoot) {
            super.onBackPressed();
        } else {
            // Creates a fresh Frgmnt_Camera each time; the earlier camera fragment is not reused.
            replaceFragmentReverse(Frgmnt_Camera.newInstance());
            atRoot = true;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_actvty);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        fragmentManager = getSupportFragmentManager();

        onFrgmnt = new On_Frgmnt() {
            @Override
            public void getFragment(String path) {
                openFragment(Camera_Activity.this, TextDetect_Frgmnt.newInstance(path));
            }
        };

        // Null on a fresh start. After recreation it holds the fragment that the manager restored
        // into the container.
        currentFragment = fragmentManager.findFragmentById(R.id.container);
        // Only builds the first fragment on a fresh start, because after recreation the fragment
        // manager restores the container on its own.
        if (savedInstanceState == null) {
            String mPath = getIntent().getStringExtra("path");
            if (TextUtils.isEmpty(mPath))
                getSupportFragmentManager().beginTransaction().replace(R.id.container, Frgmnt_Camera.newInstance()).commit();
            else {
                // Goes through the listener, so the detect fragment arrives by replaceFragment
                // with its animation and atRoot becomes false.
                onFrgmnt.getFragment(mPath);
            }
        }
    }

    public final void replaceFragment(Fragment newFragment) {
        // Skips the transaction once the activity is finishing, so no fragment is added to a
        // closing screen.
        if (!isFinishing()) {
            atRoot = false;
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                    )
                    .replace(R.id.container, newFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The same replace, but with the platform slide-in-left and slide-out-right animations, so
     * going back moves the opposite way to replaceFragment. atRoot is left to the caller.
     */
    @SuppressLint("ResourceType")
    public final void replaceFragmentReverse(Fragment newFragment) {
        if (!isFinishing()) {
            fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .replace(R.id.container, newFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Static entry used by the onFrgmnt listener; it just forwards to replaceFragment on the given
     * activity.
     */
    public static void openFragment(Camera_Activity context, Fragment fragment) {
        context.replaceFragment(fragment);
    }
}
