/*
 * Builds a car-mode header row from an inflated layout: a styled title, a more button and a
 * divider. Margins come from the style sheet's grid sizes and are set once during construction.
 * The title is shown only when it is non-empty, and clicks anywhere in the header container go to
 * the given listener. Disabling the row dims the title and hides the button.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.base.ClearableContainer
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

class CarModeButtonNavigatorView(
    context: Context,
    val styleSheet: StyleSheet
) : ConstraintLayout(context), ClearableContainer {
    /**
     * Lazy so the lookup runs after the init block has inflated the layout; an eager lookup would
     * run before the child views exist.
     */
    private val titleTextView : TextView by lazy {
        findViewById(R.id.more_title)
    }

    private val seeMoreButton: AppCompatImageView by lazy {
        findViewById(R.id.more_button)
    }

    private val headerContainer: ConstraintLayout by lazy {
        findViewById(R.id.more_container)
    }

    private val itemDivider: View by lazy{
        findViewById(R.id.item_divider)
    }

    init {
        inflate(context, R.layout.dmmviewlibrary_carmode_button_layout, this)
        initViewStyling()
        setInitialMargins()
    }


    private fun initViewStyling(){
        styleSheet.getFontStyle(FontStyleKey.PRIMARY_T2_BIG_SHARPGROTESK)?.also {
            FontUtil.applyFontStyle(titleTextView, it)
        }
    }

    //Default margins for the whole view
    private fun initMargins(){
        val gridSizeMap = styleSheet.getGridSize(context)
        // Only the left edge gets the grid margin, and it is 0 when the style sheet has no grid
        // size.
        setMargins(gridSizeMap?.marginSpace ?: 0 , 0,0,0)
    }

    //Default margins for inside views
    private fun initViewMargins(){
        val gridSizeMap = styleSheet.getGridSize(context) ?: return
        // With columnSpace 16 and marginSpace 24, the title gets 4 px on the left and 40 px on the
        // right.
        setTextMargins( gridSizeMap.columnSpace / 4, 0, gridSizeMap.columnSpace + gridSizeMap.marginSpace, 0)
    }

    //Call in constructor to set initial view margins
    private fun setInitialMargins()  {
        initMargins()
        initViewMargins()
    }

    override fun clearModels() {
        titleTextView.visibility = GONE
        seeMoreButton.visibility = GONE
    }

    override fun setEnabled(enabled: Boolean) {
        if(enabled){
            titleTextView.alpha = 1f
        } else {
            // The title is dimmed only if the style sheet defines GLASS_3; re-enabling restores
            // full alpha and does not change the button's visibility.
            styleSheet.getAlpha(AlphaKey.GLASS_3)?.also {
                titleTextView.alpha = it.toFloat()
            }
            seeMoreButton.visibility = GONE
        }
    }

    //Sets title text and visibility
    fun setTitle(title: String){
        titleTextView.text = title
        // A title hidden by clearModels shows again only when a non-empty title is set.
        titleTextView.visibility = if(TextUtils.isEmpty(title)) GONE else VISIBLE
    }

    //Sets onclickListener for click event
    fun setMoreButtonOnClickListener(onClickListener: OnClickListener?){
        // Set on the whole container, so taps on the title area as well as the button reach the
        // listener.
        headerContainer.setOnClickListener(onClickListener)
    }

    private fun setMargins(left : Int?, top: Int?, right: Int?, bottom: Int?, view: View = this){
        LayoutParamUtils.setLayoutMargins(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,null, left, top, right, bottom)
    }

    private fun setTextMargins(left : Int?, top: Int?, right: Int?, bottom: Int?){
        // Width 0 inside a ConstraintLayout lets the title take the space its constraints allow.
        LayoutParamUtils.setLayoutMargins(titleTextView, 0, ViewGroup.LayoutParams.WRAP_CONTENT,null, left, top, right, bottom)
    }

    fun hideDivider(){
        itemDivider.visibility = GONE
    }
}
