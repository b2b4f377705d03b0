/*
 * Exposes the current style sheet either as deprecated LiveData or as an rx Observable stream.
 */
package com.amazon.music.curate.provider;

import androidx.lifecycle.MutableLiveData;

import com.amazon.music.views.library.styles.StyleSheet;

import rx.Observable;

public interface StyleSheetProvider {
    @Deprecated
    MutableLiveData<StyleSheet> getStyleSheet();

    Observable<StyleSheet> getStyleSheetObservable();
}
