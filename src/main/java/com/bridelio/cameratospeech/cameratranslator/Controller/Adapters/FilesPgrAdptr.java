/*
 * Supplies a fragment pager's pages, with the page count fixed by the constructor argument.
 */
package com.bridelio.cameratospeech.cameratranslator.Controller.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.File.File_Frgmnt;

public class FilesPgrAdptr extends FragmentStatePagerAdapter {

    public int pageCount;

    public FilesPgrAdptr(FragmentManager fm, int count) {
        super(fm);
        pageCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 yields a File_Frgmnt whose "pattern" argument is ".pdf"; every other position
        // returns null instead of a fragment.
        Fragment frag = new File_Frgmnt();
        Bundle bundle = new Bundle();

        switch (position) {
            case 0:
                bundle.putString("pattern", ".pdf");
                frag.setArguments(bundle);
                break;
            default:
                frag = null;
        }

        return frag;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
