package com.amazon.music.platform.featuregate;

/**
 * Something that can be asked whether it is on. Declared in Java so that Kotlin callers may read
 * isEnabled either as a call or as a property.
 */
public interface EnabledCheck {
    boolean isEnabled();
}
