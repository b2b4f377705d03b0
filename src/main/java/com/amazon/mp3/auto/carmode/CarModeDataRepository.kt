/*
 * Starts one page request per call and returns a StateFlow that begins at Loading and changes
 * once, to Success or Error. The Rx chain runs on the IO scheduler, takes only the first page
 * emitted and fails on timeout. The timeout defaults to the car mode prefetch setting. The
 * subscription is not kept, so nothing here can cancel the request.
 */
package com.amazon.mp3.auto.carmode

import android.content.Context
import com.amazon.mp3.auto.DMAutomotiveConstants
import com.amazon.mp3.catalog.fragment.datasource.repository.BrushV3ApiPageModelDataRepository
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Fetches the car mode landing page. The request starts at once (so a caller that ignores the
 * result still warms the page cache); the returned flow reports its state.
 */
object CarModeDataRepository {
    private val TAG = CarModeDataRepository::class.java.simpleName

    sealed class CarModePageUiState {
        object Loading : CarModePageUiState()
        class Success(val pageGridViewModel: PageGridViewModel) : CarModePageUiState()
        class Error(val throwable: Throwable) : CarModePageUiState()
    }

    @JvmStatic
    @JvmOverloads
    fun fetchCarModePage(
        context: Context,
        uri: String,
        timeoutMs: Long = CarModeConfigs.getCarModePreFetchTimeout()
    ): StateFlow<CarModePageUiState> {
        // Each call creates its own flow, so a caller sees only the outcome of its own request.
        val state = MutableStateFlow<CarModePageUiState>(CarModePageUiState.Loading)
        val appContext = context.applicationContext
        // firstOrError ends the request after the first page and turns an empty source into an
        // error. The timeout bounds the wait for that page: with 3000 ms, a page arriving after
        // three seconds becomes an Error holding a timeout exception.
        BrushV3ApiPageModelDataRepository(appContext)
            .fetchCarModePage(uri, DMAutomotiveConstants.Platform.ANDROID.value)
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
            .subscribe({ state.value = CarModePageUiState.Success(it) }, {
                Log.error(TAG, "Car mode page $uri could not be fetched: $it")
                state.value = CarModePageUiState.Error(it)
            })
        return state
    }
}
