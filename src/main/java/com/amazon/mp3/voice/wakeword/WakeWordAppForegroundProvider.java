package com.amazon.mp3.voice.wakeword;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.music.wakeword.ApplicationForegroundProvider;

/**
 * Tells the wake word controller whether the app is in the foreground: at least started, as the
 * process lifecycle sees it.
 */
public class WakeWordAppForegroundProvider implements ApplicationForegroundProvider {
    @Override
    public boolean isApplicationInForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
