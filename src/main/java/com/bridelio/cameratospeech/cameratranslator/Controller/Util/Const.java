package com.bridelio.cameratospeech.cameratranslator.Controller.Util;

import android.text.TextUtils;

/**
 * The translate endpoint and its request parameters, filled from Remote Config.
 */
public class Const {

    /** URL of the translate endpoint. */
    public static String TRANSLATE_GOOGLE = "";
    /** Form body with the source code, target code and text, in that order, for String.format. */
    public static String getDataParam = "";

    /**
     * True once both values have been fetched.
     */
    public static boolean checkFirebaseSuccessful() {
        return !TextUtils.isEmpty(TRANSLATE_GOOGLE) && !TextUtils.isEmpty(getDataParam);
    }
}
