/*
 * Loads followed artists, with optional pagination. Page requests stop once the current page model
 * has no continuation token. It also exposes whether the local library has no artists, computed on
 * an IO thread.
 */
package com.amazon.mp3.detailpages.artist

import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.BaseAndroidViewModel
import com.amazon.mp3.library.util.isLibraryArtistsEmpty
import com.amazon.music.views.library.models.PageGridViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LibraryFollowedArtistViewModel(
    application: Application,
    pageDataRepo: PageDataRepository,
    usePagination: Boolean
) : BaseAndroidViewModel(application, pageDataRepo, usePagination) {

    override fun fetchMorePage(pageIndex: Int, pageSize: Int) {
        val pageModel = pageData.value as? PageGridViewModel
        val continuationKey = pageModel?.nextPageToken
        // Page 0 always goes through. A later page goes through only with a non-empty
        // nextPageToken, so pageIndex 2 with a null token returns here. A pageData value that is
        // not a PageGridViewModel also gives a null token.
        if (continuationKey.isNullOrEmpty() && !isFirstPage(pageIndex)) {
            return
        }
        super.fetchMorePage(pageIndex, pageSize)
    }

    private fun isFirstPage(pageIndex: Int?): Boolean {
        return pageIndex == null || pageIndex == 0
    }

    private val _isLibraryArtistsEmptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val isLibraryArtistsEmptyLiveData: LiveData<Boolean> = _isLibraryArtistsEmptyLiveData

    fun updateLibraryArtistsEmptyLiveDataValue(contentResolver: ContentResolver): Job {
        // Runs on IO and uses postValue because the update comes from a background thread. The
        // returned Job lets the caller wait for the result or cancel it.
        return viewModelScope.launch(Dispatchers.IO) {
            _isLibraryArtistsEmptyLiveData.postValue(isLibraryArtistsEmpty(contentResolver))
        }
    }

    companion object
}
