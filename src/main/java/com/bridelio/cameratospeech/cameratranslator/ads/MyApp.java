package com.bridelio.cameratospeech.cameratranslator.ads;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The Application: holds the Remote Config that supplies the translate endpoint.
 */
public class MyApp extends Application {

    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }
}
