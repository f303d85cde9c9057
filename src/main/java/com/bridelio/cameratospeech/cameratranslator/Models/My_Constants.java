/*
 * Collects shared string keys and int request codes, so the places that store or pass these values
 * use the same literals.
 */
package com.bridelio.cameratospeech.cameratranslator.Models;

public class My_Constants {

    /**
     * The lang and langR keys fall back to "Auto Detect" and "English" when nothing is stored
     * under them.
     */
    public static final String SIMPLE_SETTINGS = "sampledev.cameratranslator.simple.settings";
    public static final String SIMPLE_LANG = "lang";
    public static final String SIMPLE_LANG_R = "langR";
    public static final String SIMPLE_LANG_DEFAULT = "Auto Detect";
    public static final String SIMPLE_LANG_R_DEFAULT = "English";

    public static final String PRO_SETTINGS = "sampledev.cameratranslator.pro.settings";
    /**
     * PRO_LANG and PRO_LANG_R are the same strings as the SIMPLE keys, so the two modes stay apart
     * only through their different settings names.
     */
    public static final String PRO_LANG = "lang";
    public static final String PRO_LANG_R = "langR";
    public static final String PRO_LANG_DEFAULT = "Auto Detect";
    public static final String PRO_LANG_R_DEFAULT = "English";

    public static final  String FIRST_OPEN = "sampledev.cameratranslator.first.open";
    public static final  String FIRST_KEY = "key_first_open";

    /**
     * The five request codes are distinct (1 to 5), so a result callback can tell which request
     * returned.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    public static final int REQUEST_FILE = 4;
    public static final int REQUEST_PDF = 5;

    /**
     * ImageCrop_Activity reads the source image path under this key and sends the cropped image
     * path back under it too.
     */
    public static final String KEY_INTENT_CROP = "key_crop";
    public static final String KEY_PDF_FILE_PATH = "key_pdf_file_path";
    public static final String KEY_PDF_OUT_IMAGE = "key_pdf_out_image";
}
