/*
 * Opens SimpleTrans_Frgmnt inside R.id.frame_translate, built from the "translate" string extra of
 * the launching intent. showFragment adds each fragment class at most once, tagged by its simple
 * class name. A fragment that is already added is shown again instead of being added a second
 * time. The fragment manager is set in onCreate, and every showFragment call relies on it.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import java.util.List;

public class CameraTranslat_Activity extends MainActivity {

    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public SimpleTrans_Frgmnt simpleTransFragment;

    /**
     * The first time a class is shown, every current fragment is hidden and the new one is added
     * and pushed on the back stack under its tag. Later calls find it by that tag and show it
     * again.
     */
    public final void showFragment(int containerId, Fragment newFragment) {
        String mTag = newFragment.getClass().getSimpleName();
        this.currentFragment = newFragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(mTag);
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        if (existingFragment != null && currentFragment instanceof SimpleTrans_Frgmnt) {
            List<Fragment> list = fragmentManager.getFragments();
            for (Fragment fragment : list) {
                if (fragment != null && !(existingFragment instanceof SimpleTrans_Frgmnt))
                    mFragmentTransaction.hide(fragment);
            }
            // Calls onResume on the reused fragment by hand, because show only changes visibility
            // and does not run lifecycle callbacks.
            existingFragment.onResume();
            mFragmentTransaction.show(existingFragment);
        } else if (existingFragment == null) {
            List<Fragment> list = fragmentManager.getFragments();
            for (Fragment fragment : list) {
                if (fragment != null) mFragmentTransaction.hide(fragment);
            }
            mFragmentTransaction.add(containerId, newFragment, mTag).addToBackStack(mTag);
        } else mFragmentTransaction.show(existingFragment);
        // Lets the transaction run even after the activity state has been saved; the change may
        // then be lost if the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // onCreate always sets currentFragment through showFragment, so after creation back
        // finishes the activity instead of popping the fragment back stack.
        if (currentFragment == null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate_actvty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragmentManager = getSupportFragmentManager();

        // If the "translate" extra is absent, getStringExtra returns null, and that null is passed
        // on to getInstance as is.
        simpleTransFragment = SimpleTrans_Frgmnt.getInstance(getIntent().getStringExtra("translate"));
        showFragment(R.id.frame_translate, simpleTransFragment);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish(); onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
