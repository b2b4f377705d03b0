package com.amazon.music.media.playback;

/**
 * The player cookie that the app reports to Alexa's external media player with its playback
 * state; it names the version of the player interface the app speaks.
 */
public enum PlayerCookie {
    VERSION3("3");

    private final String cookie;

    PlayerCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }
}
