/*
 * Turns the repository's raw Recents page stream into the grid view model the page displays, one
 * model for each emitted page.
 */
package com.amazon.mp3.recents.usecase

import com.amazon.mp3.recents.converters.RecentsConverterFactory
import com.amazon.mp3.recents.repository.RecentsRepository
import com.amazon.music.views.library.models.PageGridViewModel

import rx.Observable

class RecentsModelUseCase(
    private val recentsRepository: RecentsRepository,
    private val recentsConverterFactory: RecentsConverterFactory
) {
    fun getInitPageData(): Observable<PageGridViewModel> {
        return recentsRepository.fetchRecentsPageGridData().map { recentsPageData ->
            val recentItemsListConverter = recentsConverterFactory.recentsConverter
            recentItemsListConverter.convert(
                recentsPageData,
                recentItemsListConverter.getChildrenModels(recentsPageData)
            )
        }
    }
}
