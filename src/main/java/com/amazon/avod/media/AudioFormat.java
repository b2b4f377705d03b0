package com.amazon.avod.media;

/**
 * The audio layout a title is played with.
 */
public enum AudioFormat {
    STEREO(false),
    /**
     * Dolby Digital (AC-3) 5.1 surround.
     */
    AC_3_5_1(true);

    private final boolean mIsSurroundSound;

    AudioFormat(boolean isSurroundSound) {
        mIsSurroundSound = isSurroundSound;
    }

    public boolean isSurroundSound() {
        return mIsSurroundSound;
    }
}
