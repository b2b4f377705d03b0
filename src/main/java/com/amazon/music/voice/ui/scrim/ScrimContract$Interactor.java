/*
 * Supplies sound levels as an rx Observable stream of Float values.
 */
package com.amazon.music.voice.ui.scrim;

import rx.Observable;

public interface ScrimContract$Interactor {
  Observable<Float> getSoundLevel();
}
