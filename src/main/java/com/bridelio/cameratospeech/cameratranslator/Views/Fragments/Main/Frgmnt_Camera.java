/*
 * Drives the legacy android.hardware.Camera API. The camera is opened in onResume and released in
 * onPause, while surface callbacks track the preview holder. The preview starts only when both a
 * camera and a surface exist, so whichever of onResume and surfaceCreated comes second calls
 * startPreview. A capture writes the JPEG bytes to a new temp file and passes its path to
 * Camera_Activity.onFrgmnt.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bridelio.cameratospeech.cameratranslator.Controller.Util.File_Utils;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Activities.Camera_Activity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera preview with a capture button; the photo is saved to a file and handed to the
 * text-detection screen.
 */
public class Frgmnt_Camera extends Fragment implements SurfaceHolder.Callback {

    public Camera camera;
    public SurfaceHolder surfaceHolder;

    public static Frgmnt_Camera newInstance() {
        return new Frgmnt_Camera();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.camera_fragmnt, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SurfaceView preview = view.findViewById(R.id.svPreview);
        preview.getHolder().addCallback(this);
        view.findViewById(R.id.btnCapture).setOnClickListener(v -> capture());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the first back-facing camera.
        camera = Camera.open();
        // The surface may already exist on resume, so the preview starts here; otherwise
        // surfaceCreated starts it.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera frees it for other users. Clearing the field stops surfaceCreated
        // from using a released camera.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public final void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void capture() {
        // Shutter and raw callbacks are null; only the JPEG callback is given. The preview stops
        // after the picture is taken.
        camera.takePicture(null, null, (data, cam) -> {
            String path = File_Utils.getInstance().createTempFile();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                // If the write fails, the listener is not called and no detection screen opens.
                return;
            }
            Camera_Activity.onFrgmnt.getFragment(path);
        });
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        // The camera is null between onPause and onResume; onResume then starts the preview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Cleared so onResume does not try to preview on a destroyed surface.
        surfaceHolder = null;
    }
}
