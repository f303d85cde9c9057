package com.bridelio.cameratospeech.cameratranslator.Controller.Listener;

/**
 * Opens the text-detection screen for the image at path.
 */
public interface On_Frgmnt {
    void getFragment(String path);
}
