/*
 * Shows a bottom sheet built from a SelectionTemplate that is parsed from the string argument
 * stored under ARG_TEMPLATE. On each start it styles the header, binds two buttons and attaches
 * one view per template item, activating one of those views. Tapping an item dispatches that
 * item's action and moves the activated mark. The primary button dispatches the preselected item's
 * action (only if no item was tapped), then its own action, and dismisses. The secondary button
 * dispatches its action and dismisses. dispatcherContext must be set before onCreate, because
 * onCreate copies it into the binding provider, and onDestroy clears it there.
 */
package com.amazon.music.skyfire.ui.fragment

import Touch.SelectionTemplateInterface.v1_0.SelectionTemplate
import Touch.WidgetsInterface.v1_0.TextButtonElement
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.children
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.skyfire.Mapper
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.views.SelectionView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.views.BaseButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * Implements a Bottom Sheet style template where the top section is for a user to select an item and the
 * bottom section for functional buttons.
 */
class SelectionFragment : BottomSheetDialogFragment() {

    companion object {
        const val ARG_TEMPLATE = "com.amazon.music.skyfire.ui.Template"
    }

    var dispatcherContext: DispatcherContext? = null

    lateinit var styleSheetProvider: StyleSheetProvider
    lateinit var elementBindingProvider: ElementBindingProvider
    /**
     * -1 means no child is activated, because no child index equals it.
     */
    private var selectedIndex = -1
    /**
     * Once any item is tapped this stays true, including across later rebinds in onStart, so
     * finalizeSelection no longer re-sends the preselected item's action.
     */
    private var selectionChanged = false

    @ViewFinder.AView
    private lateinit var header: TextView
    @ViewFinder.AView
    private lateinit var primaryButton: BaseButton
    @ViewFinder.AView
    private lateinit var secondaryButton: BaseButton
    @ViewFinder.AView
    private lateinit var selectionItems: ViewGroup

    /**
     * Parsed on first access; the !! operators throw if the argument is missing or the mapper
     * yields null.
     */
    private val template: SelectionTemplate by lazy {
        Mapper.instance.readValue(arguments?.getString(ARG_TEMPLATE)!!, SelectionTemplate::class.java)!!
    }

    /**
     * Read from the provider on every access, and throws if the provider holds no style sheet yet.
     */
    private val styleSheet: StyleSheet
        get() = styleSheetProvider.styleSheet.value!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // Runs after injection because the provider field is only filled by inject.
        elementBindingProvider.apply {
            context = requireContext()
            dispatcherContext = this@SelectionFragment.dispatcherContext
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater
            .inflate(R.layout.fragment_selection, container, false)
            .findViews(this)
    }

    override fun onDestroy() {
        elementBindingProvider.apply {
            context = null
            dispatcherContext = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        bind()
    }

    private fun bind() {
        header.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_4)
        header.text = template.primaryHeader()

        bindButtons()

        // Clearing first keeps each child's index equal to its item's index, which resetSelection
        // relies on.
        selectionItems.removeAllViews()
        for ((index, item) in template.items().withIndex()) {
            (elementBindingProvider.attachView(item, selectionItems) as? SelectionView)?.apply {
                // Every item but the last shows a divider; with 3 items, indexes 0 and 1 get
                // dividers.
                isDividerVisible = index != template.items().lastIndex
            }?.setOnClickListener {
                dispatcherContext?.dispatch(item.onItemSelected())
                selectionChanged = true
                resetSelection(index)
            }
        }
        // Restores the template's preselection; if no item is marked selected, indexOfFirst gives
        // -1 and every child is deactivated.
        resetSelection(template.items().indexOfFirst { it.isSelected })
    }

    fun resetSelection(selectedIndex: Int) {
        this.selectedIndex = selectedIndex

        for ((index, child) in selectionItems.children.withIndex()) {
            child.isActivated = index == selectedIndex
        }
    }

    private fun bindButtons() {
        val sheet = styleSheetProvider.styleSheet.value!!
        // Throws ClassCastException if the template's button is not a TextButtonElement.
        val primaryElement = template.primaryButton() as TextButtonElement
        val size = ButtonSizeKey.MEDIUM
        sheet.getButtonBuilder(size, ButtonStyleKey.SOLID)
            ?.withText(primaryElement.text())
            ?.applyStyle(primaryButton)
        primaryButton.setOnClickListener {
            finalizeSelection()
        }
        // Sent on every bind, so each onStart reports the button as viewed again.
        dispatcherContext?.dispatch(primaryElement.onViewed())

        val secondaryElement = template.secondaryButton() as TextButtonElement
        sheet.getButtonBuilder(size, ButtonStyleKey.BORDERLESS)
            ?.withText(secondaryElement.text())
            ?.applyStyle(secondaryButton)
        secondaryButton.setOnClickListener {
            dispatcherContext?.dispatch(secondaryElement.onItemSelected())
            dismiss()
        }
        dispatcherContext?.dispatch(secondaryElement.onViewed())
    }

    private fun finalizeSelection() {
        // Without a dispatcher nothing is sent and the sheet stays open.
        val context = dispatcherContext ?: return
        // When nothing was tapped, the preselected item's action is sent first so the primary
        // action follows a selection event.
        if (!selectionChanged) {
            val selection = template.items().firstOrNull {
                it.isSelected
            } ?: return
            val onItemSelected = selection.onItemSelected()
            context.dispatch(onItemSelected)
        }

        val onItemSelected = template.primaryButton().onItemSelected()
        context.dispatch(onItemSelected)
        dismiss()
    }
}
