/*
 * Checked exception that carries only a detail message to Exception.
 */
package com.amazon.mp3.lyrics.exception;

public class LyricsParseExeption extends Exception {

    public LyricsParseExeption(String detailMessage) {
        super(detailMessage);

    }
}
