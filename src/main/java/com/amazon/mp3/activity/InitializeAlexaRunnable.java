/*
 * Runs initializeAlexa on its activity field, which must be set first.
 */
package com.amazon.mp3.activity;

class InitializeAlexaRunnable implements Runnable {
    MusicHomeActivity activity;

    @Override
    public void run() {
        activity.initializeAlexa();
    }
}
