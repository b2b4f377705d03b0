package com.amazon.mp3.configuration;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Informs registered receivers when a user updates certain preferences.
 */
public class PreferenceUpdateProvider {
    private static Set<PreferenceUpdateReceiver> receivers = new HashSet<>();

    public static synchronized void registerReceiver(final PreferenceUpdateReceiver preferenceUpdateReceiver) {
        receivers.add(preferenceUpdateReceiver);
    }

    public static synchronized void deregisterReceiver(final PreferenceUpdateReceiver preferenceUpdateReceiver) {
        if (receivers.contains(preferenceUpdateReceiver)) {
            receivers.remove(preferenceUpdateReceiver);
        }
    }

    public static synchronized void dispatchPreferenceUpdateEvent() {
        // Should perform callback on the mainLooper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (PreferenceUpdateProvider.class) {
                    for (final PreferenceUpdateReceiver receiver : receivers) {
                        receiver.onReceive();
                    }
                }
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * A preference update receiver that can be registered with the {@link PreferenceUpdateProvider}
     * to be notified of preference update events.
     *
     */
    public interface PreferenceUpdateReceiver {
        void onReceive();
    }
}
