// Stand-in for Firebase Remote Config, which is not served: fetch reads the values from the
// settings file remote_config.properties in stubs/ (on the class path), with no network.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Executor FETCHER = Executors.newSingleThreadExecutor();

    private final Properties fetched = new Properties();
    private final Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the settings file in the background; the values become active on activation. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.call(FETCHER, () -> {
            load();
            return null;
        });
    }

    /** Reads the settings file and activates its values in the background, as fetch does. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(FETCHER, () -> {
            load();
            synchronized (this) {
                active.putAll(fetched);
            }
            return true;
        });
    }

    /** The active value, or "" before any activation. */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    private synchronized void load() throws IOException {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.properties")) {
            if (in == null) {
                throw new IOException("remote_config.properties is not on the class path");
            }
            fetched.load(in);
        }
    }
}
