/*
 * Adapts the app's own style sheet provider to the curate StyleSheetProvider interface; both
 * methods delegate directly and pass through whatever that provider returns.
 */
package com.amazon.mp3.curate.provider

import androidx.lifecycle.MutableLiveData

import com.amazon.music.curate.provider.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet

import rx.Observable

class CurateStyleSheetProvider: StyleSheetProvider {
    override fun getStyleSheet(): MutableLiveData<StyleSheet> {
        return com.amazon.mp3.styles.StyleSheetProvider.getStyleSheet()
    }

    override fun getStyleSheetObservable(): Observable<StyleSheet> {
        return com.amazon.mp3.styles.StyleSheetProvider.getStyleSheetObservable()
    }
}
