package com.bridelio.cameratospeech.cameratranslator.Models;

import com.bridelio.cameratospeech.cameratranslator.R;

/**
 * The languages offered, index for index: name, the code the translation server takes, and flag.
 * Index 0 is the auto-detect entry, which is only a source.
 */
public class Lang_Constants {

    public static final String[] arrLang = {"Auto Detect", "English", "Spanish", "French"};
    public static final String[] arrCode = {"auto", "en", "es", "fr"};
    public static final int[] arrFlag = {R.drawable.flag_auto, R.drawable.flag_en, R.drawable.flag_es, R.drawable.flag_fr};
}
