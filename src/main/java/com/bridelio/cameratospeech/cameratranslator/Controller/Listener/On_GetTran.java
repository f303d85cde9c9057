package com.bridelio.cameratospeech.cameratranslator.Controller.Listener;

/**
 * Receives the selected text to translate when the finger lifts.
 */
public interface On_GetTran {
    void getTrans(String text);
}
