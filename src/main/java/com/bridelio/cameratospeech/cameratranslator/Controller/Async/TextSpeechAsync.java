package com.bridelio.cameratospeech.cameratranslator.Controller.Async;

import android.app.Activity;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Speaks a text in the language of the given code: the engine is bound on the calling thread and
 * the text is spoken in the background once the engine reports that it is ready.
 */
public class TextSpeechAsync extends AsyncTask<Void, Void, Void> implements TextToSpeech.OnInitListener {

    public Activity activity;
    public String text;
    public String code;
    public TextToSpeech textToSpeech;
    public final CountDownLatch ready = new CountDownLatch(1);
    public volatile int status = TextToSpeech.ERROR;

    public TextSpeechAsync(Activity activity, String text, String code) {
        this.activity = activity;
        this.text = text;
        this.code = code;
    }

    @Override
    public void onPreExecute() {
        textToSpeech = new TextToSpeech(activity.getApplicationContext(), this);
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (ready.await(10, TimeUnit.SECONDS) && status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(new Locale(code));
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public void onInit(int status) {
        this.status = status;
        ready.countDown();
    }
}
