/*
 * Builds a section with an optional title header, a more button and a content area, inflating its
 * layout and then applying the headline font and grid-based margins in the constructor. Content
 * comes from a RecyclerView handed to setContentView, which places it in the content container and
 * keeps it in recyclerView. setAdapter and getAdapter then work through that field, and the
 * container is shown only while a non-null adapter is set. clearModels, setEnabled and
 * updateMoreButtonVisibility all toggle the visibility or alpha of the same header views, so
 * whichever is called last decides what is shown.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.base.ClearableContainer
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * A simple container class that displays a title and contains a RecyclerView. The title and RecyclerView are
 * optional and the widget can render anywhere between them hiding.
 * Depending on your use case, you can call setContentView to set the view of your choice filling the FrameLayout that will display recyclerview.
 * The default is a RecyclerView which can accept a UniversalAdapter
 */
class SimpleSectionWidget(context: Context, val styleSheet: StyleSheet) : ConstraintLayout(context), ClearableContainer {
    /**
     * Null until setContentView runs. While it is null, setAdapter drops the adapter but still
     * sets the container's visibility, and getAdapter returns null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Each view is looked up by id on first access, so these work only after the inflate in init
     * has run.
     */
    private val contentContainer: FrameLayout by lazy { findViewById(R.id.section_content) }
    private val textViewContainer: LinearLayout by lazy { findViewById(R.id.section_text_view) }
    private val titleTextView: TextView by lazy { findViewById(R.id.section_title) }
    private val seeMoreButton: AppCompatImageView by lazy { findViewById(R.id.section_more_button) }
    private val headerContainer: ConstraintLayout by lazy { findViewById(R.id.header_container) }

    init {
        // Must come first, because initViewStyling and the margin setters touch the lazy views,
        // which resolve by id in the inflated layout.
        inflate(context, R.layout.dmmviewlibrary_simple_section_layout, this)
        initViewStyling()
        setInitialMargins()
    }

    fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.PRIMARY_HEADLINE_4_BIG_SHARPGROTESK)?.also {
            FontUtil.applyFontStyle(titleTextView, it)
        }
    }

    private fun initMargins() {
        setMargins(0, 0, 0, 0)
    }

    private fun initViewMargins() {
        // With columnSpace 16 and marginSpace 8, the content gets 16 px on each side, the title
        // block 24 px, and the more button 16 px on its right. The text therefore sits half a
        // column further in than the content. Nothing is set if the stylesheet gives no grid size.
        styleSheet.getGridSize(context)?.also {
            setContentMargins(it.columnSpace / 2 + it.marginSpace, 0, it.columnSpace / 2 + it.marginSpace, 0)
            setTextMargins(it.columnSpace + it.marginSpace, 0, it.columnSpace + it.marginSpace, 0)
            setMoreButtonMargins(0, 0, it.columnSpace, 0)
        }
    }

    fun setInitialMargins() {
        initMargins()
        initViewMargins()
    }

    fun setAdapter(adapter: UniversalAdapter?) {
        recyclerView?.adapter = adapter
        contentContainer.visibility = if (adapter != null) View.VISIBLE else View.GONE
    }

    fun getAdapter(): UniversalAdapter? {
        // The safe cast means any adapter that is not a UniversalAdapter reads back as null.
        return recyclerView?.adapter as? UniversalAdapter
    }

    override fun clearModels() {
        // Hides the content container as well as clearing the adapter. setTitle and
        // updateMoreButtonVisibility show the header views again.
        setAdapter(null)
        titleTextView.visibility = View.GONE
        seeMoreButton.visibility = View.GONE
    }

    fun setContentView(recyclerView: RecyclerView) {
        contentContainer.addView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            titleTextView.alpha = 1.0f
        } else {
            // The title dims only if the stylesheet defines GLASS_3. Re-enabling restores the
            // title alpha but leaves the more button hidden until updateMoreButtonVisibility(true)
            // is called.
            styleSheet.getAlpha(AlphaKey.GLASS_3)?.also {
                val alpha = it.toFloat()
                titleTextView.alpha = alpha
            }
            seeMoreButton.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
        titleTextView.maxLines = 2
        // An empty title hides the view, so the header takes no space for it.
        titleTextView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun updateMoreButtonVisibility(visible: Boolean) {
        if (visible) {
            seeMoreButton.visibility = View.VISIBLE
            // Only the button's left margin and the text block's right margin change, giving a
            // small gap between them. The other sides are passed as null. Hiding the button later
            // leaves these margins as they were.
            styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.also {
                setMoreButtonMargins(left = it)
                setTextMargins(right = it)
            }
        } else {
            seeMoreButton.visibility = View.GONE
        }
    }

    fun setMoreButtonOnClickListener(listener: View.OnClickListener?) {
        // The listener goes on the whole header, so tapping the title triggers it as well as the
        // button.
        headerContainer.setOnClickListener(listener)
    }

    /**
     * Targets this widget by default, laying it out at full width and wrap-content height.
     * setInitialMargins uses it to zero the outer margins.
     */
    fun setMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
        view: View = this
    ) {
        LayoutParamUtils.setLayoutMargins(
            view = view,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    fun setContentMargins(
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?
    ) {
        // MATCH_CONSTRAINT lets the ConstraintLayout size the content from its constraints minus
        // these margins.
        LayoutParamUtils.setLayoutMargins(
            view = contentContainer,
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    fun setTextMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            view = textViewContainer,
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    private fun setMoreButtonMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            view = seeMoreButton,
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }
}
