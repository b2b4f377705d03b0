/*
 * Creates one shared style sheet on first initialization and, once its asynchronous setup
 * completes, hands it to the in-app messaging loader, an Rx stream and a LiveData holder. Nothing
 * is published until initializeStyleSheet has been called and the sheet's init completes; earlier
 * subscribers simply wait.
 */
package com.amazon.mp3.styles

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.util.Log
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader
import com.amazon.music.views.library.styles.StyleSheet
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Singleton in a Kotlin's way.
 */
object StyleSheetProvider {
    private val TAG: String = StyleSheetProvider::class.java.simpleName

    private var styleSheet: StyleSheet? = null
    private val styleSheetLiveData: MutableLiveData<StyleSheet> = MutableLiveData()
    /**
     * A BehaviorSubject replays the latest sheet, so subscribers that arrive after initialization
     * finished still receive it at once.
     */
    private val styleSheetPublisher: BehaviorSubject<StyleSheet> = BehaviorSubject.create()

    /**
     * Singleton StyleSheet
     * This fun behaves as a synchronized part of the class
     */
    @JvmStatic
    @Synchronized
    fun initializeStyleSheet(context: Context) = initDefaultStyleSheet(context)

    @JvmStatic
    @Deprecated("Use the new getStyleSheetObservable() method")
    fun getStyleSheet(): MutableLiveData<StyleSheet> = styleSheetLiveData

    @JvmStatic
    fun getStyleSheetObservable(): Observable<StyleSheet> =
            styleSheetPublisher.asObservable()

    private fun initDefaultStyleSheet(context: Context) {
        // Only the first call creates a sheet; later calls, even with another context, keep the
        // existing one and publish nothing again.
        if (styleSheet == null) {
            styleSheet = DefaultStyleSheet(context)
            Log.debug(TAG, "Create new DefaultStyleSheet instance")
            subscribeToInitCompleted()
        }
    }

    private fun subscribeToInitCompleted() {
        if (styleSheet != null) {
            val styleSheetVal = styleSheet as StyleSheet
            styleSheetVal.initCompletable().subscribe(
                    {
                        DynamicMessageStyleSheetLoader.getInstance().setStyleSheet(styleSheetVal)
                        styleSheetPublisher.onNext(styleSheetVal)
                        // postValue lets this completion callback run on any thread while LiveData
                        // observers still get the value on the main thread.
                        styleSheetLiveData.postValue(styleSheetVal)
                    },
                    {
                        // On failure only a log line is written, so no sheet is ever emitted and
                        // subscribers keep waiting.
                        error -> Log.error(TAG, "Error occurred while initializing styleSheet: $error")
                    }
            )
        }
    }

}
