/*
 * Builds CustomerProfileListsViewModel from the application, repository and pagination flag given
 * to the factory. getViewModelClass reports that same class. Each create call returns a new
 * instance.
 */
package com.amazon.mp3.customerprofile

import android.app.Application

import androidx.lifecycle.ViewModel

import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider

class CustomerProfileListsViewModelFactory (
    private var application: Application,
    private var pageDataRepository: PageDataRepository,
    private var usePagination: Boolean
) : PageViewModelFactoryProvider.PageViewModelFactory {

    /**
     * The cast is unchecked. It is valid only when modelClass is CustomerProfileListsViewModel or
     * one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
           return CustomerProfileListsViewModel(application, pageDataRepository, usePagination) as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun getViewModelClass(): Class<ViewModel> {
        return CustomerProfileListsViewModel::class.java as Class<ViewModel>
    }
}
