/*
 * Checks that the main activity's pager holds exactly two pages, Translate and then History, with
 * the expected fragment types, and that page 1 can be selected.
 */
package com.bridelio.cameratospeech.cameratranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;

import com.bridelio.cameratospeech.cameratranslator.Views.Activities.MainActivity;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.Fragment_History;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.SimpleTrans_Frgmnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs without AppTestBase, so no app state is reset first. This test only reads the pager's fixed
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityOpensTranslateAndHistoryPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is cast to FragmentPagerAdapter so getItem can be called to check each
        // page's fragment type.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Translate", adapter.getPageTitle(0));
        assertEquals("History", adapter.getPageTitle(1));
        assertTrue(adapter.getItem(0) instanceof SimpleTrans_Frgmnt);
        assertTrue(adapter.getItem(1) instanceof Fragment_History);
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, activity.viewPager.getCurrentItem());
    }
}
