package com.bridelio.cameratospeech.cameratranslator.Controller.Listener;

/**
 * Receives the text of the words selected so far.
 */
public interface On_GetText {
    void getText(String text);
}
