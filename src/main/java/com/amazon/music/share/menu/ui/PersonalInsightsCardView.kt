/*
 * Renders a shareable personal-insights card for a piece of content by inflating its layout into
 * itself and caching the child views at construction. A caller then invokes addStylingAndBindData,
 * which styles the card, fills the rank header from the insight type and sets the title. For
 * artists it also centres the title and logo. It then loads the content image asynchronously
 * through a Picasso-backed loader and reports back through PICardViewImageLoad once the bitmap is
 * in place.
 */
package com.amazon.music.share.menu.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.share.R
import com.amazon.music.share.menu.ShareableContent
import com.amazon.music.share.menu.data.PersonalInsightType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.squareup.picasso.Picasso

class PersonalInsightsCardView(context: Context, val styleSheet: StyleSheet?) : CardView(context) {

    /**
     * Because inflate is called with this view as root and attachToRoot true, it returns that
     * root, so this field is this card itself rather than a nested child.
     */
    private val cardView: CardView
    private val header: TextView
    private val headerImageView: ImageView
    private val title: TextView
    private val imageView: ImageView
    private val logo: ImageView

    init {
        // The layout's children become children of this view, and the lookups below find them
        // through this same instance.
        cardView = LayoutInflater.from(context).inflate(R.layout.personal_insights_card, this, true) as CardView

        header = cardView.findViewById(R.id.header)
        headerImageView= cardView.findViewById(R.id.polygon)
        title = cardView.findViewById(R.id.title)
        imageView = cardView.findViewById(R.id.image)
        logo = cardView.findViewById(R.id.Music_logo)
    }

    /**
     * Call only after construction, since it relies on the views found in init; the image arrives
     * later, after this method returns.
     */
    fun addStylingAndBindData(content: ShareableContent?, imageLoadCallback: PICardViewImageLoad) {
        initStyling()

        // With null content the receiver is null and the nullable equals yields false, so null
        // content is styled as a non-artist.
        val isArtist = content?.contentType.equals(EntityType.ARTIST.toString(), ignoreCase = true)
        bindHeaderData(content)

        title.text = content?.title

        if (isArtist) {
            title.gravity = Gravity.CENTER_HORIZONTAL

            // Setting horizontalBias to 0.5 centres the logo between its horizontal constraints,
            // and assigning the params back makes the layout apply them.
            val layoutParams = logo.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = 0.5F
            logo.layoutParams = layoutParams
        }

        // A new loader is built on every call, and each one wraps the shared Picasso singleton.
        val imageLoader = PicassoImageLoader.builder(context, Picasso.get()).build()

        val loaderCallback = object : ImageLoader.ImageLoaderCallback {
            // The placeholder drawable is ignored, so the image view keeps whatever it showed
            // until the bitmap arrives.
            override fun onPrepareLoad(drawable: Drawable?) {
                return
            }

            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // The bitmap is set before imageLoaded fires, so the callback sees the card with
                // its image already in place.
                imageView.setImageBitmap(bitmap)
                imageLoadCallback.imageLoaded()
            }
        }

        // Artist images are cropped to a circle and all other types get rounded corners, matching
        // the centred artist layout above.
        imageLoader.loadImage(content?.image, loaderCallback,
            if (isArtist) ImageLoader.TransformationType.Circle else ImageLoader.TransformationType.RoundCorner)
    }

    private fun initStyling() {
        cardView.setCardBackgroundColor(resources.getColor(R.color.secondary_glass_4, null))
        // Zero elevation removes the card's shadow, leaving only the background colour and the
        // rounded corners.
        cardView.cardElevation = 0F
        cardView.radius = resources.getDimension(R.dimen.personal_insights_share_card_corner_radius)

        // Each font is applied only when a style sheet exists and it returns a style for the key;
        // otherwise the layout's font stays.
        styleSheet?.getFontStyle(FontStyleKey.PRIMARY_T2_BIG_SHARPGROTESK)?.let {
            FontUtil.applyFontStyle(header, it)
        }
        styleSheet?.getFontStyle(FontStyleKey.PRIMARY_GLASS_T1_HUGE_SHARPGROTESK)?.let {
            FontUtil.applyFontStyle(title, it)
        }
    }

    /**
     * Each TOP case tints both the header text and the polygon image with one colour and formats
     * the shared top-listener string with its rank. For example, TOP_5 passes "5" to
     * String.format. Any other or null type leaves the header as the layout defines it.
     */
    private fun bindHeaderData(content: ShareableContent?) {
        val headerString: String
        val headerCustomColor: Int
        when (content?.personalInsightType) {
            PersonalInsightType.TOP_1 -> {
                headerCustomColor = resources.getColor(R.color.personal_insight_header_1, null)
                header.setTextColor(headerCustomColor)
                headerImageView.setColorFilter(headerCustomColor)
                headerString = resources.getString(R.string.dmusic_personal_insight_top_listener)
                header.text = String.format(headerString, "1")
            }
            PersonalInsightType.TOP_5 -> {
                headerCustomColor = resources.getColor(R.color.personal_insight_header_5, null)
                header.setTextColor(headerCustomColor)
                headerImageView.setColorFilter(headerCustomColor)
                headerString = resources.getString(R.string.dmusic_personal_insight_top_listener)
                header.text = String.format(headerString, "5")
            }
            PersonalInsightType.TOP_10 -> {
                headerCustomColor = resources.getColor(R.color.personal_insight_header_10, null)
                header.setTextColor(headerCustomColor)
                headerImageView.setColorFilter(headerCustomColor)
                headerString = resources.getString(R.string.dmusic_personal_insight_top_listener)
                header.text = String.format(headerString, "10")
            }
            else -> {}
        }
    }

    companion object

    /**
     * Implemented by the caller and invoked from onBitmapLoaded only after the loaded bitmap has
     * been set on the image view.
     */
    interface PICardViewImageLoad {
        fun imageLoaded()
    }
}
