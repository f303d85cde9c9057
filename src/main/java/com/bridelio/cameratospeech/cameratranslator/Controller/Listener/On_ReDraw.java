package com.bridelio.cameratospeech.cameratranslator.Controller.Listener;

import com.bridelio.cameratospeech.cameratranslator.Models.Points;

import java.util.List;

/**
 * Hands the detected words to the canvas; height is the vertical offset of the drawn image.
 */
public interface On_ReDraw {
    void reDraw(List<Points> points, int height);
}
