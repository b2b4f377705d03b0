/*
 * Renders a paged list of visual models (detail-page headers, empty headers, row headers and row
 * items) in a RecyclerView, with one layout and one holder class per model type. The DiffUtil
 * callback decides item identity per model class, getItemViewType maps each model to a view type,
 * and onCreateViewHolder and onBindViewHolder dispatch on that type. Download-status LiveData is
 * observed per bound view through observeForView, which removes the observer left by the previous
 * bind when a holder is recycled. Paging placeholders (null items) are drawn as greyed row items.
 */
package com.amazon.music.curate.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.curate.R
import com.amazon.music.curate.model.AddButtonStyle
import com.amazon.music.curate.model.DetailPageHeader
import com.amazon.music.curate.model.EmptyDetailPageHeader
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowHeader
import com.amazon.music.curate.model.VisualRowItem
import com.amazon.music.curate.provider.DownloadProvider
import com.amazon.music.curate.provider.DownloadStatus
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.PlaybackStatus
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import org.slf4j.LoggerFactory

/**
 * This adapter is responsible for generating views in rows with elements having a similar style
 */
class VisualRowItemListAdapter(
    private val fragment: Fragment,
    private val playbackProvider: PlaybackProvider,
    private val downloadProvider: DownloadProvider
) : PagedListAdapter<VisualModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<VisualModel>() {
        /**
         * Identity is checked before content: items of different classes are never the same, and
         * within a class rows and detail headers match by id and row headers by title, so a
         * renamed row header counts as a new item rather than a change.
         */
        override fun areItemsTheSame(item1: VisualModel, item2: VisualModel): Boolean {
            // Comparing exact runtime classes means a subclass never matches its parent class, and
            // it also guards the casts in the branches below.
            if (item1::class != item2::class) {
                return false
            }
            return when (item1::class) {
                VisualRowItem::class -> {
                    (item1 as VisualRowItem).id == (item2 as VisualRowItem).id
                }

                VisualRowHeader::class -> {
                    (item1 as VisualRowHeader).title == (item2 as VisualRowHeader).title
                }

                DetailPageHeader::class -> {
                    (item1 as DetailPageHeader).id == (item2 as DetailPageHeader).id
                }

                // Any two empty headers count as the same item, so a new empty header updates the
                // old one in place instead of being removed and re-inserted.
                EmptyDetailPageHeader::class -> {
                    true
                }

                else -> throw IllegalArgumentException("VisualRowItemListAdapter does not support type ${item1::class}")
            }
        }

        /**
         * Only reached after areItemsTheSame returned true, and relies on the models' own equals
         * to spot changed content.
         */
        override fun areContentsTheSame(item1: VisualModel, item2: VisualModel): Boolean {
            return item1 == item2
        }
    }
) {
    companion object {
        private val LOG = LoggerFactory.getLogger(VisualRowItemListAdapter::class.java.simpleName)

        /**
         * The view-type numbers only need to be distinct and shared by getItemViewType,
         * onCreateViewHolder and onBindViewHolder.
         */
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_ROW_HEADER = 1
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_EMPTY_HEADER = 3
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class HeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class RowHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    class EmptyHeaderViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    // Transformations are built once from dimension resources and reused on every bind instead of
    // being created per image.
    private val thumbnailTransformation = RoundedCornerImageTransformation(
        fragment.resources.getDimension(R.dimen.image_corner_radius_small))
    private val roundedCornersGradientTransformation = RoundedCornersGradientTransformation(
        fragment.resources.getDimensionPixelSize(R.dimen.spacer_epic),
        fragment.resources.getDimension(R.dimen.image_corner_radius_medium)
    )
    private val roundedCornerImageTransformation = RoundedCornerImageTransformation(
        fragment.resources.getDimension(R.dimen.image_corner_radius_medium))


    // The playback LiveData is fetched once and observed for the fragment's lifecycle, so these
    // two fields hold the latest track id and status, or null when the emitted item is null.
    private val playbackItem = playbackProvider.getPlaybackItem()
    private var currentlyPlayingTrackId: String? = null
    private var currentPlaybackStatus: PlaybackStatus? = null

    init {
        playbackItem.observe(fragment) {
            currentlyPlayingTrackId = it?.trackId
            currentPlaybackStatus = it?.status
        }
    }

    // A null item is a paging placeholder and is given the item view type, so placeholders reuse
    // row-item holders.
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position) ?: return VIEW_TYPE_ITEM
        return when (model::class) {
            DetailPageHeader::class -> VIEW_TYPE_HEADER
            VisualRowHeader::class -> VIEW_TYPE_ROW_HEADER
            VisualRowItem::class -> VIEW_TYPE_ITEM
            EmptyDetailPageHeader::class -> VIEW_TYPE_EMPTY_HEADER
            else -> throw IllegalArgumentException("Invalid model type ${model::class}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> onCreateHeaderViewHolder(parent)
            VIEW_TYPE_ROW_HEADER -> onCreateRowHeaderViewHolder(parent)
            VIEW_TYPE_ITEM -> onCreateItemViewHolder(parent)
            VIEW_TYPE_EMPTY_HEADER -> onCreateEmptyHeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Invalid view type int $viewType")
        }
    }

    private fun onCreateEmptyHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.empty_detail_header_view, parent, false)
        return EmptyHeaderViewHolder(view)
    }

    private fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_header_view, parent, false)
        return HeaderViewHolder(view)
    }

    private fun onCreateRowHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.visual_row_header, parent, false)
        return RowHeaderViewHolder(view)
    }

    private fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.visual_row_item, parent, false)
        return ViewHolder(view)
    }

    // Placeholders skip the type switch and bind as an empty row item; the cast holds because
    // getItemViewType returns VIEW_TYPE_ITEM for null.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        if (model == null) {
            onBindItemViewHolder(holder as ViewHolder, null)
            return
        }
        // Each cast below relies on getItemViewType and onCreateViewHolder agreeing, so the holder
        // and model classes always match the view type.
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> onBindHeaderView(holder as HeaderViewHolder, model as DetailPageHeader)
            VIEW_TYPE_ROW_HEADER -> onBindRowHeaderViewHolder(holder as RowHeaderViewHolder,
                model as VisualRowHeader)
            VIEW_TYPE_ITEM -> onBindItemViewHolder(holder as ViewHolder, model as VisualRowItem)
            VIEW_TYPE_EMPTY_HEADER -> onBindEmptyHeaderView(
                holder as EmptyHeaderViewHolder,
                model as EmptyDetailPageHeader
            )
            else -> throw IllegalArgumentException(
                "Invalid view type int ${getItemViewType(
                    position
                )}"
            )
        }
    }

    private fun onBindEmptyHeaderView(holder: EmptyHeaderViewHolder, model: EmptyDetailPageHeader) {
        val view = holder.view
        view.findViewById<TextView>(R.id.empty_detail_header_text).text = model.title
        view.findViewById<TextView>(R.id.empty_detail_sub_text).text = model.subTitle
    }

    // Each action button is enabled only when its callback is set; the click listener is still
    // attached and invokes the callback null-safely.
    private fun onBindHeaderView(holder: HeaderViewHolder, model: DetailPageHeader) {
        val view = holder.view
        val playButtonView = view.findViewById<ImageView>(R.id.play_button)
        playButtonView.isEnabled = model.onPlayButtonClick != null
        playButtonView.setOnClickListener {
            model.onPlayButtonClick?.invoke()
        }
        val shuffleButtonView = view.findViewById<ImageView>(R.id.shuffle_button)
        shuffleButtonView.isEnabled = model.onShuffleButtonClick != null
        shuffleButtonView.setOnClickListener {
            model.onShuffleButtonClick?.invoke()
        }
        val downloadButtonView = view.findViewById<ImageView>(R.id.download_button)
        downloadButtonView.isEnabled = model.onDownloadButtonClick != null
        // Needs the fragment to be attached, since a null context throws here; the observer
        // replaces any one left on this button by an earlier bind.
        observeForView(downloadButtonView, downloadProvider.getUserPlaylistDownloadStatus(model.id,
                fragment.context!!), Observer {
            // The click listener is set again on every status emission so that a later
            // non-downloaded status brings back the click that the downloaded branch removes.
            downloadButtonView.setOnClickListener {
                model.onDownloadButtonClick?.invoke()
            }
            if (DownloadStatus.DOWNLOADED == it) {
                LOG.debug("Playlist downloaded")
                downloadButtonView.setImageResource(R.drawable.ic_action_downloaded)
                // Once downloaded, the button keeps its enabled state but clicks do nothing.
                downloadButtonView.setOnClickListener { }
            } else if (DownloadStatus.DOWNLOAD_CORRUPTED == it ||
                DownloadStatus.ERROR_DOWNLOADING == it) {
                LOG.debug("Playlist download failed")
                downloadButtonView.setImageResource(R.drawable.ic_action_downloadfailed)
            } else {
                LOG.debug("Playlist not downloaded")
                downloadButtonView.setImageResource(R.drawable.ic_action_download)
            }
        })
        val editButtonView = view.findViewById<ImageView>(R.id.edit_button)
        editButtonView.isEnabled = model.onEditButtonClick != null
        editButtonView.setOnClickListener {
            model.onEditButtonClick?.invoke()
        }
        val shareButtonView = view.findViewById<ImageView>(R.id.share_button)
        // Share and more are hidden rather than disabled when they have no callback, unlike the
        // other buttons.
        shareButtonView.visibility = if (model.onShareButtonClick != null) View.VISIBLE else View.GONE
        shareButtonView.setOnClickListener {
            model.onShareButtonClick?.invoke()
        }
        val stationButtonView = view.findViewById<ImageView>(R.id.station_button)
        stationButtonView.isEnabled = model.onStationButtonClick != null
        stationButtonView.setOnClickListener {
            model.onStationButtonClick?.invoke()
        }
        val moreButtonView = view.findViewById<ImageView>(R.id.more_button)
        moreButtonView.visibility = if (model.onMoreButtonClick != null) View.VISIBLE else View.GONE
        moreButtonView.setOnClickListener {
            model.onMoreButtonClick?.invoke()
        }
        view.findViewById<TextView>(R.id.label_text).text = model.labelText
        view.findViewById<TextView>(R.id.headline_text).text = model.headlineText
        val primaryTextView = view.findViewById<TextView>(R.id.primary_text)
        primaryTextView.text = model.primaryText
        // Optional text lines collapse when their text is null, so no empty gap remains in the
        // header.
        primaryTextView.visibility = if (model.primaryText != null) View.VISIBLE else View.GONE
        val secondaryTextView = view.findViewById<TextView>(R.id.secondary_text)
        secondaryTextView.text = model.secondaryText
        secondaryTextView.visibility = if (model.secondaryText != null) View.VISIBLE else View.GONE
        val tertiaryTextView = view.findViewById<TextView>(R.id.tertiary_text)
        tertiaryTextView.text = model.tertiaryText
        tertiaryTextView.visibility = if (model.tertiaryText != null) View.VISIBLE else View.GONE
        val thumbnailImageView = view.findViewById<ImageView>(R.id.playlist_image)
        // Without an image URL the thumbnail is hidden and no load is started.
        if (model.imageUrl == null) {
            thumbnailImageView.visibility = View.GONE
        } else {
            thumbnailImageView.visibility = View.VISIBLE
            var transformation : Transformation
            // The gradient transformation is used only when the header-type string resource equals
            // the portrait value; any other value gives plain rounded corners.
            if ((fragment.resources.getString(R.string.detail_page_header_type)) ==
                (fragment.resources.getString(R.string.detail_page_header_type_portrait))){
                transformation = roundedCornersGradientTransformation
            }
            else {
                 transformation = roundedCornerImageTransformation
            }
            ImageLoader.loadImage(model.imageUrl)
                .withTransformation(transformation)
                .into(thumbnailImageView)
        }
    }

    private fun onBindRowHeaderViewHolder(holder: RowHeaderViewHolder, model: VisualRowHeader) {
        val view = holder.view
        view.findViewById<TextView>(R.id.title).text = model.title

        val subTitle = view.findViewById<TextView>(R.id.sub_title)
        // A recycled row header may have shown a subtitle before, so visibility is set in both
        // branches.
        if (model.subTitle != null) {
            subTitle.visibility = View.VISIBLE
            subTitle.text = model.subTitle
        }
        else {
            subTitle.visibility = View.GONE
        }

        val button = view.findViewById<TextView>(R.id.button)
        if (model.button != null) {
            button.visibility = View.VISIBLE
            // The button text and click handler are read from the model at bind time and at click
            // time respectively.
            button.text = model.button!!.text
            button.setOnClickListener {
                model.button!!.onClick.invoke()
            }
        } else {
            button.visibility = View.GONE
            // Clearing the listener stops a recycled header from calling a previous model's button
            // handler.
            button.setOnClickListener(null)
        }
    }

    // A null model draws the placeholder look: every callback below becomes a no-op and text is
    // cleared.
    private fun onBindItemViewHolder(holder: ViewHolder, model: VisualRowItem?) {
        val view = holder.view
        val visualRowItem = view.findViewById<ConstraintLayout>(R.id.visual_row_item)
        visualRowItem.setOnClickListener {
            model?.onClick?.invoke()
        }

        val indexTextView = view.findViewById<TextView>(R.id.index_text)
        if (model?.indexText != null) {
            indexTextView.text = model.indexText
            indexTextView.visibility = View.VISIBLE
        }
        else {
            indexTextView.visibility = View.GONE
        }

        val primaryTextView = view.findViewById<TextView>(R.id.primary_text)
        primaryTextView.text = model?.primaryText
        val secondaryTextView = view.findViewById<TextView>(R.id.secondary_text)
        secondaryTextView.text = model?.secondaryText
        val addButton = view.findViewById<ImageView>(R.id.add_button)
        addButton.visibility = if (model?.addButton == null) View.GONE else View.VISIBLE
        val addButtonStyle = model?.addButton?.style
        // A null style, including a null model, falls through to the inline add icon.
        if (addButtonStyle == AddButtonStyle.ADD) {
            addButton?.setImageResource(R.drawable.ic_action_add)
        } else {
            addButton?.setImageResource(R.drawable.ic_action_add_inline)
        }

        val downloadStatusImage = view.findViewById<ImageView>(R.id.download_status_icon)
        // Only items that ask for it observe their download status; the id must be non-null here
        // or the call throws.
        if (model != null && model.showDownloadStatus) {
            observeForView(downloadStatusImage,
                downloadProvider.getTrackDownloadStatus(model!!.id!!, fragment.context!!), Observer {
                if (DownloadStatus.DOWNLOADED == it) {
                    downloadStatusImage.setImageResource(R.drawable.ic_download_downloaded)
                    downloadStatusImage.visibility = View.VISIBLE
                } else {
                    downloadStatusImage.visibility = View.GONE
                }
            })
        }
        else {
            // Removing the previous observer keeps a recycled view from reacting to another
            // track's download status.
            clearViewObserver(downloadStatusImage)
            downloadStatusImage.visibility = View.GONE
        }

        val thumbnailImageView = view.findViewById<ImageView>(R.id.thumbnail_image)

        // Rebinding re-enables both views, undoing the disabled state set by an earlier add click.
        addButton.isEnabled = true
        thumbnailImageView.isEnabled = true

        // After one add click both the add button and the thumbnail are disabled until the holder
        // is bound again, which blocks repeated adds for the same item.
        addButton?.setOnClickListener {
            model?.addButton?.click?.invoke()
            addButton.isEnabled = false
            thumbnailImageView.isEnabled = false
        }
        val moreButton = view.findViewById<ImageView>(R.id.more_button)
        moreButton.visibility = if (model?.onMoreClick == null) View.GONE else View.VISIBLE
        moreButton.setOnClickListener {
            model?.onMoreClick?.invoke(view)
        }
        // The bound model, or null for a placeholder, is stored as the view's plain tag; observers
        // use separate keyed tags.
        view.tag = model
        if (model != null) {
            if (model.thumbnailImageUrl != null) {
                val visualRowItemThumbnailSize = fragment.context!!.resources
                    .getDimensionPixelSize(R.dimen.visual_row_item_thumbnail_size)
                ImageLoader.loadImage(model.thumbnailImageUrl)
                    .withTransformation(thumbnailTransformation)
                    .withSize(visualRowItemThumbnailSize, visualRowItemThumbnailSize)
                    .into(thumbnailImageView)
            } else {
                // Cancelling any pending load keeps an image requested for a previous item from
                // landing in this reused view.
                Picasso.get().cancelRequest(thumbnailImageView)
                thumbnailImageView.setImageDrawable(null)
            }
            if (model.onShowContextMenu != null) {
                // The activity is looked up when the menu is created, not at bind time.
                holder.itemView.setOnCreateContextMenuListener { menu, _, _ ->
                    val activity = fragment.requireActivity()
                    model.onShowContextMenu.invoke(menu, activity)
                }
            } else {
                holder.itemView.setOnCreateContextMenuListener(null)
            }
            // Clears the placeholder backgrounds a recycled holder may still carry.
            primaryTextView.setBackgroundResource(0)
            secondaryTextView.setBackgroundResource(0)
        } else {
            // Placeholder look while the paged item is not loaded yet
            Picasso.get().cancelRequest(thumbnailImageView)
            holder.itemView.setOnCreateContextMenuListener(null)
            moreButton.visibility = View.GONE
            // The same color resource serves as the thumbnail image and as the text backgrounds,
            // giving blank grey blocks until the item loads.
            val colorSecondaryGlass2 = R.color.color_secondary_glass_2
            thumbnailImageView.setImageResource(colorSecondaryGlass2)
            primaryTextView.setBackgroundResource(colorSecondaryGlass2)
            secondaryTextView.setBackgroundResource(colorSecondaryGlass2)
        }
    }

    // Keeps at most one status observer per view; the previous one is removed first.
    private fun <T> observeForView(view: View, liveData: LiveData<T>, observer: Observer<T>) {
        // Runs before the new observer is added, so a view never ends up with two observers.
        clearViewObserver(view)
        // The view's own id is the tag key, so each view used here must have a resource id; the
        // stored Runnable is what later removes this observer.
        view.setTag(view.id, Runnable { liveData.removeObserver(observer) })
        // Observing with the fragment as lifecycle owner also ends the observation when the
        // fragment is destroyed.
        liveData.observe(fragment, observer)
    }

    // Safe to call on a view that has no stored Runnable: the cast yields null and only the tag is
    // reset.
    private fun clearViewObserver(view: View) {
        (view.getTag(view.id) as? Runnable)?.run()
        view.setTag(view.id, null)
    }

}
