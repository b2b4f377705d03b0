package com.amazon.mp3.catalog.fragment

import androidx.lifecycle.MutableLiveData
import com.amazon.music.views.library.models.FilterItemModel

/**
 * A page whose list can be narrowed by one filter; the filter dialogs read and set the active
 * filter through this.
 */
interface FilterableFragment {
    val activeFilter: MutableLiveData<FilterItemModel>
}
