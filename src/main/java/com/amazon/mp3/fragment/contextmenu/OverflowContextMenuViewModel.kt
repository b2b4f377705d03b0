/*
 * Keeps the state of an overflow menu in a ViewModel: the menu, two click callbacks and
 * style-sheet subscriptions that all live in one composite. onCleared calls clear, so the
 * subscriptions are released when the owner goes away.
 */
package com.amazon.mp3.fragment.contextmenu

import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModel

import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet

import rx.Observable
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class OverflowContextMenuViewModel : ViewModel() {
    var menu: Menu? = null
    var clickAction: Action1<MenuItem>? = null
    var chainAction: Action1<MenuItem>? = null
    private val styleSheetObservable: Observable<StyleSheet> = StyleSheetProvider.getStyleSheetObservable()
    private val compositeSubscription = CompositeSubscription()

    /**
     * Once this composite is unsubscribed, it stays that way, so later subscribeToStyleSheet calls
     * are unsubscribed immediately.
     */
    fun clear() {
        compositeSubscription.unsubscribe()
        menu = null
        clickAction = null
        chainAction = null
    }

    fun subscribeToStyleSheet(subscriber: Action1<StyleSheet>) {
        compositeSubscription.add(styleSheetObservable.subscribe(subscriber))
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }
}
