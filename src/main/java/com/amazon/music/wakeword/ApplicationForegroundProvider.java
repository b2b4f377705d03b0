package com.amazon.music.wakeword;

/**
 * Tells the wake word controller whether the app is in the foreground, where the wake word is
 * listened for.
 */
public interface ApplicationForegroundProvider {
    boolean isApplicationInForeground();
}
