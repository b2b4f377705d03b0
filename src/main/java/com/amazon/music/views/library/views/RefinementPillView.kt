/*
 * Renders one pill-shaped refinement button that shows either a single filter or a collection of
 * filters. The constructor inflates the layout and applies a base style. setView or
 * updateViewFilterModel then sends a FilterModel down the collection path or the item path. Each
 * path restyles the button through updateButtonStyle and copies the selected state onto both the
 * button and this container. Styling depends on refinementListType and the focus flag, with sizes,
 * corners, colours and styles read from the shared StyleSheet.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.enums.RefinementListType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.views.BaseButton

class RefinementPillView(context: Context, private val styleSheet: StyleSheet) : FrameLayout(context) {

    /**
     * Resolved on first use, so the layout must already be inflated; the non-null assertion throws
     * if the layout lacks filter_button.
     */
    val button: BaseButton by lazy { findViewById(R.id.filter_button)!! }

    /**
     * Read only inside updateButtonStyle, so a change takes effect on the next bind; the styling
     * applied in init always uses FILTER.
     */
    var refinementListType: RefinementListType = RefinementListType.FILTER

    init {
        // Inflation must come before initViewStyling, which reaches the button.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_refinement_pill_item, this)
        initViewStyling()
    }

    override fun setId(id: Int) {
        super.setId(id)
        // Gives the inner button the same id as this container.
        button.id = id
    }

    fun setView(content: FilterModel?, isFocused: Boolean, onClickListener: View.OnClickListener?) {
        // Clears any icon left by an earlier bind, since the single-filter path sets none.
        button.setIcon(null)
        // A null content, or an isCollection result of null, leaves the pill's text and style
        // unchanged.
        if (content != null && content.isCollection() == true) {
            updateViewForFilterCollection(content.getCollectionModel(), isFocused)
        } else if (content != null && content.isCollection() == false) {
            updateViewForFilter(content.getItemModel())
        }
        // A null listener leaves any earlier listener attached.
        if (onClickListener != null) {
            button.setOnClickListener { onClickListener.onClick(it) }
        }
    }

    fun updateViewFilterModel(content: FilterModel, isFocused: Boolean) {
        // Unlike setView, an isCollection result of null falls through to the single-filter path.
        if (content.isCollection() == true) {
            updateViewForFilterCollection(content.getCollectionModel(), isFocused)
        } else {
            updateViewForFilter(content.getItemModel())
        }
    }

    private fun updateViewForFilterCollection(filterCollectionModel: FilterCollectionModel?, isFocused: Boolean) {
        filterCollectionModel ?: return

        updateButtonStyle(isFocused)
        // find returns the first match. With filters All (default) and Rock, selecting All gives
        // false, selecting Rock gives true, and no selection gives false. If no filter is marked
        // default, any selection shows as selected.
        val currentFilter = filterCollectionModel.filters.find { it?.selected == true }
        val defaultFilter = filterCollectionModel.filters.find { it?.isDefaultFilter == true }
        val shouldShowAsSelected = currentFilter != null && currentFilter != defaultFilter
        button.isActive = shouldShowAsSelected
        button.isSelected = shouldShowAsSelected
        isSelected = shouldShowAsSelected
        button.setText(filterCollectionModel.title)
        // Sort collections get a sort icon plus a chevron; other collections get only a chevron on
        // the right.
        if (filterCollectionModel.isSortCollection == true) {
            updateViewForSortingFilterCollection(filterCollectionModel)
        } else {
            AppCompatResources.getDrawable(context, R.drawable.ic_chevron_caretdown)?.let {
                button.setIconPositionRight()
                button.setIcon(it)
            }
        }
    }

    private fun updateViewForSortingFilterCollection(filterCollectionModel: FilterCollectionModel) {
        val chevronDownIcon = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_caretdown)
        val sortIcon = AppCompatResources.getDrawable(context, R.drawable.ic_other_sort1)
        if (sortIcon != null && chevronDownIcon != null) {
            button.setIcon(sortIcon)
            button.setIcon(chevronDownIcon)
            // Places the sort icon on the left and the chevron on the right of the inner button.
            // If either drawable fails to load, no icon is set, leaving the one cleared in
            // setView.
            button.button.setCompoundDrawables(sortIcon, null, chevronDownIcon, null)
        }
    }

    private fun updateViewForFilter(filterItemModel: FilterItemModel?) {
        filterItemModel ?: return
        updateButtonStyle(false)
        button.setText(filterItemModel.title)
        // A single filter uses its own selected flag directly, with no default-filter check.
        button.isActive = filterItemModel.selected
        button.isSelected = filterItemModel.selected
        isSelected = filterItemModel.selected
    }

    private fun initViewStyling() {
        updateButtonStyle(false)
    }

    private fun updateButtonStyle(isFocused: Boolean) {
        // Chooses size, corner radius, base style and an optional active icon by list type.
        // Navigation pills drop the minimum width and show a cancel icon only while active.
        var buttonSize: ButtonSize?
        var cornerSize: Int?
        var defaultStyle: ButtonStyle?
        var activeDrawable: Drawable?

        when (refinementListType) {
            RefinementListType.FILTER -> {
                buttonSize = styleSheet.getButtonSize(ButtonSizeKey.MEDIUM_WITH_ICON)
                cornerSize = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
                defaultStyle = styleSheet.getButtonStyle(ButtonStyleKey.FOLLOW_OUTLINE)
                activeDrawable = null
            }
            RefinementListType.NAVIGATION -> {
                buttonSize = styleSheet.getButtonSize(ButtonSizeKey.MEDIUM_WITH_ICON)?.copy(minWidth = null)
                cornerSize = styleSheet.getCornerSize(CornerSizeKey.ROUND)
                defaultStyle = styleSheet.getButtonStyle(ButtonStyleKey.GLASS)
                activeDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_action_cancel)
            }
        }

        // Focus replaces both the default and active styles with the recoloured variants built
        // below.
        if (isFocused) {
            defaultStyle = getFocusedStyle(styleSheet)
        }

        val activeStyle = if (isFocused) {
            getFocusedActiveStyle(styleSheet)
        } else {
            styleSheet.getButtonStyle(ButtonStyleKey.SOLID)
        }
        // If any style-sheet lookup returned null, nothing is applied and the button keeps its
        // previous styling.
        if (defaultStyle != null && activeStyle != null && buttonSize != null && cornerSize != null) {
            val styleBuilder = BaseButton.StyleBuilder()
                .withSize(buttonSize)
                .withStyle(defaultStyle)
                .withActiveStyle(activeStyle)
                .withCornerRadius(cornerSize)
            activeDrawable?.let {
                styleBuilder.withActiveIcon(it)
                styleBuilder.withIconInOneStateOnly()
            }
            styleBuilder.applyStyle(button)
        }
    }

    /**
     * Copies the outline style's focused and pressed colours but sets the base colour to the
     * primary colour, falling back to white.
     */
    private fun getFocusedStyle(styleSheet: StyleSheet): ButtonStyle? {
        val focusedStyle = styleSheet.getButtonStyle(ButtonStyleKey.FOLLOW_OUTLINE)
        return if (focusedStyle == null) {
            null
        } else {
            val colorPrimary = styleSheet.getColor(ColorKey.COLOR_PRIMARY) ?: Color.WHITE
            val focusedStatefulStyle = StatefulStyle(
                    color = colorPrimary,
                    focusedColor = focusedStyle.statefulStyle.focusedColor,
                    pressedColor = focusedStyle.statefulStyle.pressedColor,
                    focusedBackgroundColor = focusedStyle.statefulStyle.focusedBackgroundColor,
                    pressedBackgroundColor = focusedStyle.statefulStyle.pressedBackgroundColor
            )
            ButtonStyle(
                    statefulStyle = focusedStatefulStyle,
                    innerBorderSize = focusedStyle.innerBorderSize
            )
        }
    }

    /**
     * Builds from the solid style with the accent colour as its base, falling back to the
     * blue_accent resource. The focused colour takes the solid style's own base colour.
     */
    private fun getFocusedActiveStyle(styleSheet: StyleSheet): ButtonStyle? {
        val focusedStyle = styleSheet.getButtonStyle(ButtonStyleKey.SOLID)
        return if (focusedStyle == null) {
            null
        } else {
            val colorAccent = styleSheet.getColor(ColorKey.COLOR_ACCENT) ?: resources.getColor(R.color.blue_accent, null)
            val focusedStatefulStyle = StatefulStyle(
                    color = colorAccent,
                    focusedColor = focusedStyle.statefulStyle.color,
                    pressedColor = focusedStyle.statefulStyle.pressedColor,
                    focusedBackgroundColor = focusedStyle.statefulStyle.focusedBackgroundColor,
                    pressedBackgroundColor = focusedStyle.statefulStyle.pressedBackgroundColor
            )
            ButtonStyle(
                    statefulStyle = focusedStatefulStyle,
                    innerBorderSize = focusedStyle.innerBorderSize
            )
        }
    }

}
