/*
 * Defines a view model that hands the application and page repository to BaseAndroidViewModel,
 * with its third argument fixed to false.
 */
package com.amazon.mp3.customerprofile.viewModels

import android.app.Application

import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.BaseAndroidViewModel

class CustomerProfileViewModel(
    application: Application,
    pageDataRepo: PageDataRepository,
) : BaseAndroidViewModel(
    application,
    pageDataRepo,
    false,
)
