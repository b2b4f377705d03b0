package com.amazon.mp3.util.extensions

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Instead of manually managing Rx Disposables,
 * this function is utilized to automatically adds the disposable
 * to a compositeDisposable object and handle it accordingly
 * @param compositeDisposable a reference to your compositeDisposable object
 * that holds all your disposables and controlled by your caller component
 * @param onSuccess a listener of receiving disposable items
 * @param onError a listener of when there is an error
 */
@JvmOverloads
fun <T: Any> Observable<T>.subscribe(
    compositeDisposable: CompositeDisposable,
    onSuccess: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null
) {
    // Nullable so the terminate callback can refer to the disposable that subscribe returns below,
    // even when the source terminates before subscribe returns.
    var disposable: Disposable? = null
    var terminated = false

    // Removes the finished subscription so the composite does not keep growing; skipped once the
    // composite is disposed.
    disposable = doAfterTerminate {
        terminated = true
        if (compositeDisposable.isDisposed.not()) {
            disposable?.let { compositeDisposable.remove(it) }
        }
    }.subscribe(Consumer {
        onSuccess(it)
    }, Consumer {
        // Because an error consumer is always supplied, errors are dropped here when onError is
        // null instead of reaching RxJava's global handler.
        onError?.invoke(it) ?: Unit
    })

    // only add disposable if compositeDisposable is not disposed
    if (compositeDisposable.isDisposed.not() && terminated.not()) {
        disposable?.let { compositeDisposable.add(it) }
    }
}
