/*
 * Builds CustomerProfileViewModel instances for the page view model provider from a stored
 * application and page repository.
 */
package com.amazon.mp3.customerprofile.viewModels

import android.app.Application

import androidx.lifecycle.ViewModel

import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider

class CustomerProfileViewModelFactory(
    private var application: Application,
    private var pageDataRepository: PageDataRepository,
) : PageViewModelFactoryProvider.PageViewModelFactory {
    /**
     * Ignores modelClass and always returns a new CustomerProfileViewModel through an unchecked
     * cast, so callers must ask for a compatible type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CustomerProfileViewModel(application, pageDataRepository) as T
    }

    override fun getViewModelClass(): Class<ViewModel> {
        return CustomerProfileViewModel::class.java as Class<ViewModel>
    }
}
