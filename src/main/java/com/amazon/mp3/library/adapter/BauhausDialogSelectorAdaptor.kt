/*
 * Shows picker rows in a RecyclerView, each with a thumbnail, title, child count and badge, and
 * passes taps to a listener the caller supplies. The adapter owns the row models and the listener.
 * Each ItemViewHolder binds one model: it loads art on a background handler, fetches badge styling
 * from a style sheet stream, and applies highlight state. Highlight lives in each model's
 * displayHighlight flag, so a row that is recycled and rebound shows its last selection again.
 */
package com.amazon.mp3.library.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.RoundedCornerImageProcessor
import com.amazon.music.find.R
import com.amazon.music.views.library.models.PickerRowItemModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.facebook.react.bridge.UiThreadUtil
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class BauhausDialogSelectorAdaptor : RecyclerView.Adapter<BauhausDialogSelectorAdaptor.ItemViewHolder>() {
    /**
     * The list is kept by reference, so a later bind sees any change made to it.
     */
    private var pickerRowItems: List<PickerRowItemModel> = ArrayList()
    /**
     * setItemOnClickListener must be called before the first onCreateViewHolder, because reading
     * this lateinit field earlier throws.
     */
    private lateinit var onClickListener: SelectorItemOnClickListener

    fun setPickerRowItems(pickerRowItems: List<PickerRowItemModel>) {
        this.pickerRowItems = pickerRowItems
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dmmviewlibrary_picker_row_item, parent, false)
        return ItemViewHolder(view, onClickListener)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindTo(pickerRowItems[position])
    }

    override fun getItemCount(): Int {
        return pickerRowItems.size
    }


    /**
     * One row. The click listener comes from the adapter at creation, and views are looked up
     * lazily on first use.
     */
    class ItemViewHolder(view: View, private val onClickListener: SelectorItemOnClickListener) : RecyclerView.ViewHolder(view),
            View.OnClickListener {
        private lateinit var item: PickerRowItemModel
        private val cacheManager by lazy { CacheManager.getInstance() }
        /**
         * Square edge in pixels, used both for the art cache lookup and for scaling the
         * placeholder.
         */
        private val imageSize by lazy {
            image.context.resources.getDimensionPixelSize(com.amazon.mp3.automotiveOS.R.dimen.default_listview_art_size)
        }

        val image by lazy { view.findViewById<ImageView>(R.id.item_image) }
        val title by lazy { view.findViewById<TextView>(R.id.primary_text) }
        val backgroundView by lazy { view.findViewById<View>(R.id.background) }
        val badgeText by lazy { view.findViewById<TextView>(R.id.badge) }
        val subText by lazy { view.findViewById<TextView>(R.id.sub_text) }
        val container by lazy { view.findViewById<ConstraintLayout>(R.id.container) }

        /**
         * A null item leaves the holder as it was. The item is stored first because
         * loadThumbnail's identity check and applyStyle both read this.item.
         */
        fun bindTo(item: PickerRowItemModel?) {
            item?.let {
                this.item = item
                loadThumbnail(image, item)
                setUpBadge(item)
                applyStyle()

                val itemGroup: ViewGroup = image.parent as ViewGroup
                title.text = item.objectName
                // Fills the song-count string with the model's numberOfChildren.
                subText.text = itemGroup.context.resources.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_library_playlists_songs_count, item.numberOfChildren)

                container.setOnClickListener(this)
            }
        }

        private fun setUpBadge(item: PickerRowItemModel) {
            val badgeText = this.badgeText
            // The style sheet is fetched on the io scheduler and applied on the main thread,
            // because the badge view must be updated there.
            val styleSheetObservable = StyleSheetProvider.getStyleSheetObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            styleSheetObservable.subscribe(Action1<StyleSheet> {
                // With no style sheet, both paddings fall back to 0.
                val hPadding = it?.getSpacerInPixels(SpacerKey.NANO) ?: 0
                val vPadding = it?.getSpacerInPixels(SpacerKey.MICRO) ?: 0

                badgeText.text = item.badgeString
                badgeText.setBackgroundResource(R.drawable.label_badge_background)

                val fontStyle = it?.getFontStyle(FontStyleKey.LABEL)
                // Font, colour, caps and padding are set only when the sheet has a LABEL style;
                // otherwise just the text and background change.
                if (fontStyle != null) {
                    FontUtil.applyFontSize(this.badgeText, fontStyle.fontSize)
                    badgeText.typeface = fontStyle.typeface
                    badgeText.setTextColor(fontStyle.color)
                    badgeText.setAllCaps(true)
                    badgeText.setPadding(vPadding, hPadding, vPadding, hPadding)
                }
                styleSheetObservable.unsubscribeOn(Schedulers.io())
            })
        }

        /**
         * Re-applies the model's saved highlight each time the row is bound.
         */
        fun applyStyle() {
            if (item.displayHighlight) {
                selectItem()
            } else {
                unSelectItem()
            }
        }

        /**
         * Updates the model first so later binds keep the state. The view changes are posted to
         * the UI thread, so this can be called from any thread.
         */
        fun unSelectItem() {
            item.displayHighlight = false
            UiThreadUtil.runOnUiThread {
                backgroundView.visibility = View.INVISIBLE
                badgeText.visibility = View.VISIBLE
            }
        }

        /**
         * Selected rows show the highlight background and hide the badge, the reverse of
         * unSelectItem.
         */
        fun selectItem() {
            item.displayHighlight = true
            UiThreadUtil.runOnUiThread {
                backgroundView.visibility = View.VISIBLE
                badgeText.visibility = View.INVISIBLE
            }
        }

        private fun loadThumbnail(imageView: ImageView, item: PickerRowItemModel) {
            val context = imageView.context
            // The cache lookup blocks, so it runs on the background handler rather than the UI
            // thread.
            AmazonApplication.getBackgroundHandler().post {
                // Load thumbnail for this item
                var bitmap: Bitmap?
                val thumbnail = cacheManager.getOnCurrentThread(
                        ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL,
                        "cirrus",
                        imageSize,
                        item.objectIdInLocalDb,
                        true)
                bitmap = thumbnail?.toBitmap()

                // On a cache miss, the placeholder drawable is scaled to an imageSize square, for
                // example 96 by 96 if the dimension resolves to 96 px.
                if (bitmap == null) {
                    val placeholder = ContextCompat.getDrawable(context, R.drawable.playlist_placeholder)
                    bitmap = Bitmap.createScaledBitmap(placeholder!!.toBitmap(), imageSize, imageSize, true)
                }

                // Process bitmap using image processor
                if (this.item === item) {
                    // Runs only while the holder still shows the same model, so art finishing
                    // after a rebind is not drawn on the wrong row.
                    RoundedCornerImageProcessor(imageView.context).process(bitmap, imageView)
                }
            }
        }

        override fun onClick(v: View) {
            // Passes the holder too, so the listener can call selectItem or unSelectItem on it.
            onClickListener.onItemClicked(item, this)
        }
    }

    fun setItemOnClickListener(listener: SelectorItemOnClickListener) {
        onClickListener = listener
    }

    interface SelectorItemOnClickListener {
        fun onItemClicked(item: PickerRowItemModel, itemViewHolder: ItemViewHolder)
    }
}
