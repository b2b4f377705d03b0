package com.amazon.music.voice;

import android.net.Uri;

import com.amazon.music.voice.emp.EMPPlaybackState;
import com.amazon.music.voice.emp.events.EMPError;
import com.amazon.music.voice.emp.events.EMPEvent;

import io.reactivex.Observable;

/**
 * A GUI playback controller that plays ExternalMediaPlayer content and reports its events,
 * errors and play states.
 */
public interface EMPPlaybackController {
    Observable<EMPEvent> getEmpEventsObservable();

    Observable<EMPError> getEmpErrorObservable();

    Observable<EMPPlaybackState> getEmpPlaybackStateObservable();

    void playWithUri(Uri uri, String sessionId);

    void rewind();

    void fastForward();

    void startOver();

    void attachPlaybackEventObservers();
}
