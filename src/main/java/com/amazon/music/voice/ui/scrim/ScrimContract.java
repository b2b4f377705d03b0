package com.amazon.music.voice.ui.scrim;

import androidx.annotation.FloatRange;

import rx.Observable;

/**
 * The scrim's parts: its view, its presenter, the interactor that supplies the sound level and
 * the mediator between them. (The first commit also holds these as the ScrimContract$... files,
 * copies of the nested classes' binary form, which stay out of the build.)
 */
public interface ScrimContract {

    interface View {
        /**
         * FloatRange is only a lint annotation and clamps nothing at run time, so callers must
         * keep the level between 0 and 1.
         */
        void setChromeLevel(@FloatRange(from = 0.0, to = 1.0) float chromeLevel);
    }

    interface Presenter {
        /**
         * This interface does not enforce any order or pairing between start and stop.
         */
        void start();

        void stop();
    }

    /**
     * Sound levels arrive as an RxJava stream; this interface sets no range or thread for the
     * emitted values.
     */
    interface Interactor {
        Observable<Float> getSoundLevel();
    }

    /**
     * Declares no members, so it acts only as a type.
     */
    interface Mediator {
    }
}
