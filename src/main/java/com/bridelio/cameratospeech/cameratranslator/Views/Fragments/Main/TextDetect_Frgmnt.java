/*
 * After layout, scales the image at the argument path to the canvas width, shows it, encodes it as
 * PNG and posts it from a pool thread to the URL under the Remote Config key "TEXT_DETECT". The
 * JSON answer is parsed into a list of Points and handed to Custom_Canvas.onReDraw together with
 * the image's vertical offset. Two static listeners, set in onViewCreated, let the canvas report
 * the words selected so far and the text to translate when the finger lifts. That text opens
 * CameraTranslat_Activity under the extra "translate".
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bridelio.cameratospeech.cameratranslator.Controller.Async.TextTranslateAsync;
import com.bridelio.cameratospeech.cameratranslator.Controller.Canvas.Custom_Canvas;
import com.bridelio.cameratospeech.cameratranslator.Controller.Listener.On_GetText;
import com.bridelio.cameratospeech.cameratranslator.Controller.Listener.On_GetTran;
import com.bridelio.cameratospeech.cameratranslator.Models.Points;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.CameraTranslat_Activity;
import com.bridelio.cameratospeech.cameratranslator.ads.MyApp;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Shows the image at "path" with a box around each word that the text-detection endpoint finds;
 * the words the user touches are shown, and lifting the finger translates them.
 */
public class TextDetect_Frgmnt extends Fragment {

    /**
     * Static and reassigned in every onViewCreated, so the most recently created view's fragment
     * receives the callbacks.
     */
    public static On_GetText onGetText;
    public static On_GetTran onGetTran;

    public String path;
    public ImageView imageView;
    public Custom_Canvas customCanvas;
    public TextView textView;

    public static TextDetect_Frgmnt newInstance(String path) {
        TextDetect_Frgmnt fragment = new TextDetect_Frgmnt();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was made through newInstance.
        path = getArguments().getString("path");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.text_detect_fragmnt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.ivImage);
        customCanvas = view.findViewById(R.id.customCanvas);
        textView = view.findViewById(R.id.tvText);

        onGetText = text -> textView.setText(text.trim());
        onGetTran = text -> {
            // A selection of only whitespace does not open the translation screen.
            if (!TextUtils.isEmpty(text.trim())) {
                Intent intent = new Intent(getActivity(), CameraTranslat_Activity.class);
                intent.putExtra("translate", text.trim());
                startActivity(intent);
            }
        };
        // The canvas must be laid out to know the width the image is drawn at.
        customCanvas.post(this::showAndDetect);
    }

    /**
     * Draws the image at the canvas's width, centred, and sends that very bitmap to the endpoint,
     * so the word boxes it answers only need the vertical offset of the drawing.
     */
    public final void showAndDetect() {
        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            Toast.makeText(getActivity(), getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        int width = customCanvas.getWidth();
        // Keeps the aspect ratio, multiplying before dividing in integer math. For example, a
        // 1000x2000 source on a 500-wide canvas gives 2000*500/1000 = 1000.
        int height = source.getHeight() * width / source.getWidth();
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        imageView.setImageBitmap(bitmap);
        // Centres the image vertically. A canvas 1200 high with an image 1000 high gives an offset
        // of 100; an image taller than the canvas gives a negative offset.
        int offset = (customCanvas.getHeight() - height) / 2;

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the endpoint sees exactly the pixels drawn. The encoding runs on the
        // main thread before the handoff.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                // Tasks.await blocks the pool thread until the config is fetched and activated; it
                // cannot be called on the main thread.
                Tasks.await(MyApp.mFirebaseRemoteConfig.fetchAndActivate());
                String answer = TextTranslateAsync.post(MyApp.mFirebaseRemoteConfig.getString("TEXT_DETECT"),
                        "image/png", png.toByteArray());
                // The anonymous TypeToken subclass carries the generic type List<Points> for Gson.
                List<Points> points = new Gson().fromJson(answer, new TypeToken<List<Points>>() {
                }.getType());
                // Posted through the view so the canvas is redrawn on the main thread.
                customCanvas.post(() -> Custom_Canvas.onReDraw.reDraw(points, offset));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed fetch, request or parse draws no boxes and shows this toast.
                customCanvas.post(() -> Toast.makeText(customCanvas.getContext(), "Text detection failed", Toast.LENGTH_SHORT).show());
            }
        });
    }
}
