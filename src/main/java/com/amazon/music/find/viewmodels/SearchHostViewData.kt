package com.amazon.music.find.viewmodels

import android.os.Bundle

import com.amazon.music.views.library.models.PageGridViewModelContext

/**
 * SearchHostViewData
 *
 * @property fragmentType Child fragment type
 * @property skillPath Skill path
 * @property fragmentName Origin fragment name
 * @property queryParams Skill query parameters
 * @property extras Skill extras parameters
 * @property title Page title
 * @property subTitle Page subTitle
 * @property context The page grid view model context
 */
data class SearchHostViewData(
    val fragmentType: ChildFragmentType,
    val skillPath: String? = null,
    val fragmentName: String? = null,
    val queryParams: Map<String, String>? = null,
    val extras: Bundle? = null,
    val title: String? = null,
    val subTitle: String? = null,
    var context: PageGridViewModelContext? = null)
