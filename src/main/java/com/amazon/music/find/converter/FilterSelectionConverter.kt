/*
 * Builds the filter panel page from the current filter selections. Each FilterContainer in the
 * selection metadata becomes a section of radio-style link rows with its own reset button. An
 * apply button is appended after all the sections. The quality-filters feature flag decides both
 * the reset button label and whether the quality container is shown at all.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.model.filter.FilterContainer
import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.LinkNavigatorModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.enums.IconType
import com.amazon.music.views.library.models.enums.TargetType
import com.amazon.music.views.library.models.enums.LinkNavigatorType
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey

class FilterSelectionConverter(private val context: Context, private val searchFeaturesProvider: SearchFeaturesProvider) : PageGridViewModelConverter<SearchFilterSelections> {

    override fun convert(`data`: SearchFilterSelections): PageGridViewModel {
        val applyFiltersButton = ButtonNavigatorModel("",
            context.resources.getString(R.string.apply_filters), "",
            null, TargetType.APPLY_FILTERS, true, ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
        // Holds the label for each section's reset button: the clear-filters text when quality
        // filters are enabled, and the reset-filters text otherwise.
        val allSelectionsTargetIdsList = if (searchFeaturesProvider.areQualityFiltersEnabled) context.resources.getString(R.string.clear_filters) else context.resources.getString(R.string.reset_filters)
        // Any filter element that is not a FilterContainer is dropped before the sections are
        // built.
        val sections = `data`.filterMetadata.filterElements
            .filterIsInstance<FilterContainer>()
            .filter { filterContainer ->
                // The quality container is only shown when quality filters are enabled
                !(filterContainer.id == "QUALITY_CONTAINER"
                        && !searchFeaturesProvider.areQualityFiltersEnabled)

            }.map {
                SectionGridViewModel(
                    blockRef = "",
                    children = it.children.map { filterElement ->
                        LinkNavigatorModel(
                            "",
                            filterElement.title,
                            filterElement.id,
                            null,
                            filterElement.isEnabled,
                            TargetType.URI,
                            LinkNavigatorType.MEDIUM,
                            IconType.RADIO,
                            `data`.containsSelection(filterElement.id)
                        )
                    },
                    layoutType = 8,
                    title = it.title,
                    buttonTitle = allSelectionsTargetIdsList,
                    buttonTargetType = TargetType.RESET_STATE,
                    isEnabled = it.isEnabled
                )
            }
        // The apply button is added after every section, so it is always the last child of the
        // page grid.
        return PageGridViewModel("", null, null, null, sections.plus(applyFiltersButton), 2, 0, null, null)
    }
}
