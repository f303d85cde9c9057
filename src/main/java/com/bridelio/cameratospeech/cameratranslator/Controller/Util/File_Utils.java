package com.bridelio.cameratospeech.cameratranslator.Controller.Util;

import java.io.File;
import java.io.IOException;

/**
 * Makes the files that hold captured, cropped and rendered images.
 */
public class File_Utils {

    public static File_Utils instance;

    public static synchronized File_Utils getInstance() {
        if (instance == null) {
            instance = new File_Utils();
        }
        return instance;
    }

    /**
     * Creates a new empty JPEG file in the app's temporary folder and returns its path.
     */
    public String createTempFile() {
        try {
            return File.createTempFile("IMG_", ".jpg").getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
