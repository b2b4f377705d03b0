/*
 * Sets up a gallery screen for search: once the view exists it turns off action bar overlay, then
 * builds a translucent action bar, hides the regular bar and styles the find search bar from the
 * style sheet. When a template configures the bar, its search bar element is bound to that view.
 * The search bar is touched only when it is a FindSearchBarView.
 */
package com.amazon.music.find.fragment

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate
import Touch.WidgetsInterface.v1_0.SearchBarElement
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.skyfire.ui.fragment.GalleryFragment
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

class SearchSkyfireFragmentLegacy : GalleryFragment() {

    /**
     * Scroll events are ignored here, and the base handler is not called.
     */
    override fun onContentScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the view exists; the default false switches overlay off, but only
        // if the activity is ActionBarOverlayable.
        setIsActionBarOverlay()
    }

    override fun onCreateActionBar(): TranslucentActionBarDecorator {
        return chromeProvider.createTranslucentActionBarDecorator(requireActivity(), false)
    }

    override fun onStyleActionBar() {
        styleActionBar()
    }

    override fun onConfigureActionBar(template: GalleryTemplate) {
        super.onConfigureActionBar(template)
        val navigationBarElement = template.navigationBarElement()
        bindSearchBarElement(navigationBarElement?.searchBarElement())
    }

    private fun setIsActionBarOverlay(isActionBarOverlay: Boolean = false) {
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(isActionBarOverlay)
    }

    private fun bindSearchBarElement(searchBarElement: SearchBarElement?) {
        // A missing element or a search bar of another type skips binding without error.
        if (searchBarElement != null && actionBarView.searchBar is FindSearchBarView) {
            elementBindingProvider.bind(searchBarElement, actionBarView.searchBar as FindSearchBarView)
        }
    }

    private fun getFindSearchBarView(): FindSearchBarView? {
        return actionBarView.searchBar as? FindSearchBarView
    }

    private fun styleActionBar() {
        actionBarView.setActionBarVisible(false)
        // Without a style sheet, the bar stays hidden but the search bar and margins keep their
        // unstyled state.
        val styleSheet = getStyleSheet() ?: return
        getFindSearchBarView()?.styleFindSearchBarView(styleSheet)

        // Only the third margin gets the medium spacer
        val margin = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
        actionBarView.setSearchBarMargins(0, 0, margin, 0)
        actionBarView.addTopMargin()
    }
}
