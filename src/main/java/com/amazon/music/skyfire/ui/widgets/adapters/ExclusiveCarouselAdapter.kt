/*
 * Shows exclusive carousel slides, each with a backdrop image, text fields and an optional
 * call-to-action button. The adapter keeps its own copy of the slides and inflates one layout for
 * every position. Fonts and button style are applied once per created holder, while `bind` fills
 * content for each position. Button clicks and views are reported as method lists through the
 * dispatcher context.
 */
package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.WidgetsInterface.v1_0.ExclusiveCarouselSlideElement
import Touch.WidgetsInterface.v1_0.TextButtonElement

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.skyfire.DispatcherContext
import com.amazon.music.skyfire.ui.transformations.GradientTransformation
import com.amazon.music.skyfire.ui.transformations.OverlayTransformation
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso

/**
 * The slide list is owned by the adapter and changes only through `resetItems`.
 */
public class ExclusiveCarouselAdapter(private val styleSheet: StyleSheet, private val dispatchContext: DispatcherContext) : RecyclerView.Adapter<ExclusiveCarouselAdapter.ViewHolder>() {
    private val items: MutableList<ExclusiveCarouselSlideElement>

    init {
        this.items = ArrayList()
    }

    /**
     * Every slide uses the same layout, so the second argument is not read, and style is set once
     * here rather than on every bind.
     */
    public override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(viewGroup.inflate(R.layout.exclusive_carousel_slide_view)).apply {
            initStyle(styleSheet)
        }
    }

    public override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(items[position], dispatchContext)
    }

    public override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. It then forces a full rebind.
     */
    public fun resetItems(newItems: List<ExclusiveCarouselSlideElement>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Looks up every child view once at construction, so the inflated layout must contain all five
     * ids or `findViewById` fails here.
     */
    public class ViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        public val backdrop: ImageView = parent.findViewById(R.id.backdrop)
        public val label: TextView = parent.findViewById(R.id.label)
        public val headline: TextView = parent.findViewById(R.id.headline)
        public val description: TextView = parent.findViewById(R.id.description)
        public val callToActionButton: BaseButton = parent.findViewById(R.id.call_to_action_button)

        public fun initStyle(styleSheet: StyleSheet) {
            label.applyFontStyle(styleSheet, FontStyleKey.LABEL)
            headline.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_2)
            description.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)

            // The non-null assertion means the style sheet must supply a large glass button
            // builder, or holder creation throws.
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)!!.applyStyle(callToActionButton)
        }

        /**
         * Overwrites every field on each call, because holders are recycled and would otherwise
         * keep an earlier slide's content.
         */
        public fun bind(element: ExclusiveCarouselSlideElement, dispatcherContext: DispatcherContext) {
            val context = itemView.context
            
            element.image()?.let {
                // The two colors are passed, in order, as the gradient's first and second
                // arguments below.
                val transformedImages = intArrayOf(
                    ContextCompat.getColor(context, R.color.secondary_glass_3),
                    ContextCompat.getColor(context, R.color.secondary)
                )

                Picasso.get()
                    .load(it)
                    .fit()
                    .centerCrop()
                    .transform(GradientTransformation(
                        transformedImages[0],
                        transformedImages[1],
                        0
                    ))
                    .transform(
                        OverlayTransformation(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.secondary_glass_1
                            )
                        )
                    )
                    .into(backdrop)
            } ?: run {
                // Stops any pending load into this recycled view, so an earlier slide's image
                // cannot arrive later, then clears the shown image.
                Picasso.get().cancelRequest(backdrop)
                backdrop.setImageDrawable(null)
            }

            backdrop.contentDescription = element.imageDescription()
            label.text = element.label()
            headline.text = element.primaryText()
            description.text = element.secondaryText()
            // A call-to-action of any type other than a text button is treated as absent.
            val ctaButton = element.callToActionButton() as? TextButtonElement

            callToActionButton.setText(ctaButton?.text() ?: "")
            // The text is set to "" and the button is collapsed when there is no text-button
            // call-to-action.
            callToActionButton.collapseIf(ctaButton == null)
            // The listener is always replaced, and with no call-to-action a click dispatches an
            // empty list.
            callToActionButton.setOnClickListener {
                dispatcherContext.dispatch(ctaButton?.onItemSelected() ?: emptyList())
            }
            // Runs on every bind, so a slide that is rebound after scrolling dispatches its view
            // methods again.
            dispatcherContext.dispatch(ctaButton?.onViewed() ?: emptyList())
        }
    }
}
