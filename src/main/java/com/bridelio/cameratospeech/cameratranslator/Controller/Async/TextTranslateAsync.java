/*
 * Sends text to the translate endpoint on the shared AsyncTask thread pool, then saves the result
 * to history and shows it, or shows a failure toast, on the UI thread. translate() runs the work,
 * request() builds the form body from Const, and the static post() does the HTTP exchange; the
 * text-detection screen also calls post() to send images. Any exception along the way ends in the
 * same toast, and nothing is saved.
 */
package com.bridelio.cameratospeech.cameratranslator.Controller.Async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.bridelio.cameratospeech.cameratranslator.Controller.DataBase.History_Helper;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.Const;
import com.bridelio.cameratospeech.cameratranslator.Models.History2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Asks the translate endpoint off the main thread, shows the answer in the given view and saves
 * the pair to the history. The endpoint answers {"text": translation, "src": source code}, the
 * source code being the detected one when srcCode is "auto".
 */
public class TextTranslateAsync {

    public Activity activity;
    public String text, srcCode, dstCode;
    public TextView resultView;

    public TextTranslateAsync(Activity activity, String text, String srcCode, String dstCode, TextView resultView) {
        this.activity = activity;
        this.text = text;
        this.srcCode = srcCode;
        this.dstCode = dstCode;
        this.resultView = resultView;
    }

    public void translate() {
        // translate() returns at once; the network call and the history insert run on a pool
        // thread, never on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                JsonObject answer = JsonParser.parseString(request()).getAsJsonObject();
                // If the answer has no "text" key, get() returns null and the call throws, so the
                // catch below shows the toast.
                String translated = answer.get("text").getAsString();
                // The saved source is the code the server returns, not srcCode, so a request sent
                // with "auto" is stored with the detected language. The insert happens before the
                // view is updated.
                History_Helper.getInstance(activity).insert(
                        new History2(answer.get("src").getAsString(), text, dstCode, translated));
                // The view may only be changed on the main thread, so the result is posted there.
                activity.runOnUiThread(() -> resultView.setText(translated));
            } catch (Exception e) {
                // Network errors, error statuses, bad JSON and missing keys all end here with the
                // same message.
                activity.runOnUiThread(() ->
                        Toast.makeText(activity, "Translation failed", Toast.LENGTH_SHORT).show());
            }
        });
    }

    public final String request() throws Exception {
        // Each value is URL-encoded so that & or = in the text cannot break the form; for example
        // "a&b" becomes "a%26b". The arguments follow the format's order: source, target, text.
        String body = String.format(Const.getDataParam, URLEncoder.encode(srcCode, "UTF-8"),
                URLEncoder.encode(dstCode, "UTF-8"), URLEncoder.encode(text, "UTF-8"));
        return post(Const.TRANSLATE_GOOGLE, "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Posts the body and returns the answer as text; an error status throws.
     */
    public static String post(String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Closing the output stream finishes sending the body before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read() returns at least one byte or -1 at the end of the stream, so the loop
                // copies every chunk and then stops.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                // The answer is always decoded as UTF-8, whatever charset the server declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Disconnect runs on both success and failure.
            connection.disconnect();
        }
    }
}
