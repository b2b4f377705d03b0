package com.amazon.mp3.auto.carmode.fragment.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.auto.DMAutomotiveConstants
import com.amazon.mp3.catalog.fragment.datasource.repository.BrushV3ApiPageModelDataRepository
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds the car mode pages (home, detail, podcast episode list) for the car mode activity. Each
 * page is fetched once per activity and kept until [clear].
 */
class CarModeBrushViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BrushV3ApiPageModelDataRepository(application)
    private val pages = HashMap<String, MutableLiveData<PageGridViewModel>>()
    private val disposables = CompositeDisposable()

    /**
     * The page of [uri]; [widgetId] picks the widget of a detail page, [podcastShowId] the show of
     * an episode list.
     */
    fun getPage(uri: String, widgetId: String? = null, podcastShowId: String? = null): LiveData<PageGridViewModel> {
        val key = listOfNotNull(uri, widgetId, podcastShowId).joinToString("|")
        pages[key]?.let { return it }
        val page = MutableLiveData<PageGridViewModel>()
        pages[key] = page
        val request = if (podcastShowId != null) {
            repository.fetchCarModePodcastEpisodeListPage(uri, PLATFORM, podcastShowId)
        } else {
            repository.fetchCarModePage(uri, PLATFORM, widgetId = widgetId)
        }
        disposables.add(request.subscribeOn(Schedulers.io()).subscribe({ page.postValue(it) }, {
            Log.error(TAG, "Car mode page $key could not be loaded: $it")
            // A failed page is fetched again the next time it is asked for.
            Handler(Looper.getMainLooper()).post { if (pages[key] === page) pages.remove(key) }
        }))
        return page
    }

    fun clear() {
        disposables.clear()
        pages.clear()
    }

    override fun onCleared() {
        clear()
        super.onCleared()
    }

    companion object {
        private val TAG = CarModeBrushViewModel::class.java.simpleName
        private val PLATFORM = DMAutomotiveConstants.Platform.ANDROID.value
        const val HOME_PAGE_URI = "carmode-home"
        const val PRESET_PAGE_URI = "carmode"
        const val DETAIL_PAGE_URI = "carmode-detail"
        const val PODCAST_EPISODE_LIST_PAGE_URI = "carmode-podcast-episode-list"

        /** Drops the cached car mode landing pages, so the next visit fetches them anew. */
        @JvmStatic
        fun invalidateCache(application: Application) {
            val repository = BrushV3ApiPageModelDataRepository(application)
            listOf(HOME_PAGE_URI, PRESET_PAGE_URI).forEach { uri ->
                repository.invalidateCarModePage(uri, PLATFORM).subscribeOn(Schedulers.io())
                    .subscribe({}, { Log.error(TAG, "Car mode page $uri could not be invalidated: $it") })
            }
        }
    }
}
