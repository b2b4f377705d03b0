/*
 * Displays recently played stations as tiles in a RecyclerView. setStations replaces the backing
 * list and triggers a full rebind. onCreateViewHolder inflates the layout whose resource id is
 * itemViewType, and onBindViewHolder passes each station, plus the adapter-wide listeners and
 * settings, to ViewHolder.onBind. That method fills in the title and artwork, wires the click and
 * overflow handlers, marks the currently playing station, dims unavailable stations and reports
 * the rendered item. The list is written under lock, but reads by binding and getItem do not take
 * it.
 */
package com.amazon.mp3.library.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.search.model.Station
import com.amazon.mp3.util.BitmapUtil
import com.amazon.mp3.util.GridTileHelper
import com.amazon.mp3.util.ImageUrlModifier
import com.amazon.mp3.view.PlayNotificationIcon
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionId
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.uicontentview.ContentViewedListener

/**
 * itemViewType is both the only view type returned and the layout resource inflated for every row.
 */
class RecentStationsRecyclerViewAdapter(
    private val artworkSize: Int,
    private val itemViewType: Int,
    private val overflowButtonListener: ItemButtonListener,
    private val itemClickListener: ItemButtonListener,
    private val onCreateContextMenuListener: View.OnCreateContextMenuListener
) : RecyclerView.Adapter<RecentStationsRecyclerViewAdapter.ViewHolder>() {
    /**
     * Held only while setStations swaps the list contents.
     */
    private val lock = Any()
    private val stationList: MutableList<Station> = ArrayList<Station>()

    // For content view recording
    private var contentViewedListener: ContentViewedListener? = null
    /**
     * Rendering reports are sent only when both this and contentViewedListener are non-null; both
     * start as null.
     */
    private var containerBlockRef: String? = null

    /**
     * One listener is shared by every row's overflow button and reads the adapter position from
     * the view tag that onBind sets, so the tag must be an Int before any click.
     */
    private val overflowClickListener =
        View.OnClickListener { view: View ->
            val position = view.getTag() as Int
            overflowButtonListener.onClick(view, position)
        }

    interface ItemButtonListener {
        fun onClick(view: View, position: Int)
    }

    /**
     * Child views are looked up once per holder, so the inflated layout must contain every id used
     * here, including detail_section.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val stationName: TextView = itemView.findViewById<TextView>(R.id.title)
        private val stationDescription: TextView = itemView.findViewById<TextView>(com.amazon.music.find.R.id.subtitle)
        private val overflowButton: ImageView = itemView.findViewById<ImageView>(com.amazon.music.find.R.id.overflow_button_open)
        private val stationArtwork: ImageView = itemView.findViewById<ImageView>(com.amazon.music.find.R.id.artwork)
        private val playIcon: ImageView = itemView.findViewById<ImageView>(com.amazon.music.find.R.id.PlayIcon)
        private val playNotificationIcon: PlayNotificationIcon = itemView.findViewById<PlayNotificationIcon>(com.amazon.music.find.R.id.PlaystateIcon)

        init {
            // Remove the description
            stationDescription.visibility = View.GONE
            stationName.ellipsize = TextUtils.TruncateAt.END

            // Adjust detailSection height for stations
            val detailSection = itemView.findViewById<RelativeLayout>(com.amazon.mp3.automotiveOS.R.id.detail_section)
            // The cast requires detail_section to sit directly inside a LinearLayout; otherwise
            // holder creation throws.
            val layoutParams = detailSection.getLayoutParams() as LinearLayout.LayoutParams
            // Override the default height of the detail section
            val layoutDetailHeight = itemView.getResources().getDimensionPixelSize(com.amazon.mp3.automotiveOS.R.dimen.grid_tile_detail_height_stations)
            layoutParams.height = layoutDetailHeight
            detailSection.setLayoutParams(layoutParams)

            val context = itemView.getContext()
            // These drawables are shown until the first bind loads real artwork.
            stationArtwork.setImageDrawable(ContextCompat.getDrawable(context, com.amazon.music.find.R.drawable.station_placeholder))
            playIcon.setImageDrawable(ContextCompat.getDrawable(context, com.amazon.music.find.R.drawable.station_outline))
        }

        /**
         * position is captured by the click lambdas created here, so the handlers report the
         * position as of the last bind.
         */
        fun onBind(
            station: Station,
            position: Int,
            artworkSize: Int,
            containerBlockRef: String?,
            numItemsAccessible: Int,
            itemClickListener: ItemButtonListener,
            overflowClickListener: View.OnClickListener,
            contentViewedListener: ContentViewedListener?,
            onCreateContextMenuListener: View.OnCreateContextMenuListener?
        ) {
            stationName.setText(station.title)

            // Hide recommendation label
            GridTileHelper.setRecommendationVisibility(false, itemView, station.getRecommendationReason())

            // Load the station's artwork
            val artworkUrl = station.artworkUri
            // A scaling modifier is added only when the URL has none, so an already sized URL is
            // not modified twice; for example, an artworkSize of 300 asks for the longest edge
            // scaled to 300.
            val modifiedArtworkUrl =
                if (!ImageUrlModifier.containsModifiers(artworkUrl)) {
                    ImageUrlModifier.with(artworkUrl).scaleToLongest(artworkSize).toUrl()
                } else {
                    artworkUrl
                }
            // fit() sizes the image to the ImageView bounds, and the placeholder covers the load
            // and replaces the artwork left behind by a recycled row.
            BitmapUtil.getPicassoRequestCreator(modifiedArtworkUrl).fit().placeholder(com.amazon.music.find.R.drawable.station_placeholder).into(stationArtwork)

            // Stations with a non-empty SFASeed get no overflow button and no long-press; the
            // long-click listener is cleared explicitly because a recycled holder may still carry
            // one from an earlier station.
            if (!TextUtils.isEmpty(station.SFASeed)) {
                overflowButton.visibility = View.GONE
                stationArtwork.setOnLongClickListener(null)
            } else {
                overflowButton.visibility = View.VISIBLE
                overflowButton.setOnClickListener(overflowClickListener)
                // The tag is how overflowClickListener learns which row was tapped.
                overflowButton.tag = position

                // A long press on the artwork acts like tapping the overflow button and returns
                // performClick's result.
                stationArtwork.setOnLongClickListener(
                    View.OnLongClickListener {
                        overflowButton.performClick()
                    })

                // Add the context menu listener for non-SFA stations
                if (onCreateContextMenuListener != null) {
                    overflowButton.setOnCreateContextMenuListener(onCreateContextMenuListener)
                }
            }

            // The same listener is set on four views; the view passed on is whichever one was
            // tapped.
            val listener =
                View.OnClickListener { view: View? ->
                    itemClickListener.onClick(
                        view!!,
                        position
                    )
                }
            stationArtwork.setOnClickListener(listener)
            stationName.setOnClickListener(listener)
            playIcon.setOnClickListener(listener)
            playNotificationIcon.setOnClickListener(listener)

            updatePlayStateIcon(station.key)
            updateViewTransparency(itemView, station.isAvailable)

            // For content view recording
            notifyItemRendered(position, numItemsAccessible, containerBlockRef, contentViewedListener)
        }

        /**
         * A row is treated as playing when its key equals the STATION_KEY id of the controller's
         * current media collection, with the given default used when there is none.
         */
        private fun updatePlayStateIcon(stationKey: String?) {
            // Check if the current station is the station being played
            val playbackController: PlaybackController = Playback.getInstance().getPlaybackController(ControlSource.NONE)
            val currentPlaybackStationKey =
                MediaCollectionInfo.getMediaCollectionIdString(
                    playbackController.getMediaCollectionInfo(),
                    MediaCollectionId.Type.STATION_KEY,
                    ""
                )

            // Show the playbackNotificationIcon if the current playing station is the same as the current item
            if (currentPlaybackStationKey == stationKey) {
                playNotificationIcon.visibility = View.VISIBLE
                // The notification icon shows whether playback should be running or paused, and it
                // replaces the plain play icon.
                playNotificationIcon.setIsPlaying(playbackController.getPlayStatus().shouldBePlaying())
                playIcon.visibility = View.GONE
            } else {
                playNotificationIcon.visibility = View.GONE
                playIcon.visibility = View.VISIBLE
            }
        }

        private fun updateViewTransparency(view: View, isAvailable: Boolean) {
            // Unavailable stations are dimmed to 30% opacity across the whole tile but keep all
            // their listeners.
            val alpha = if (isAvailable) 1.0f else 0.3f
            view.setAlpha(alpha)
        }

        private fun notifyItemRendered(
            position: Int,
            numItemsAccessible: Int,
            containerBlockRef: String?,
            contentViewedListener: ContentViewedListener?
        ) {
            // Each report carries the block ref and the adapter's item count; in an eight-station
            // list, the row at position 3 reports position 3 with numItemsAccessible "8".
            if (contentViewedListener != null && containerBlockRef != null) {
                val metadata: MutableMap<String, String> = HashMap()
                metadata.put("blockRef", containerBlockRef)
                metadata.put("numItemsAccessible", numItemsAccessible.toString())
                contentViewedListener.onItemRenderedInSequence(containerBlockRef, position, metadata)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType here is always itemViewType, used as a layout resource id.
        val itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * getItemCount() is passed as the number of accessible items for rendering reports.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val station = stationList.get(position)
        viewHolder.onBind(
            station,
            position,
            this.artworkSize,
            this.containerBlockRef,
            getItemCount(),
            this.itemClickListener,
            this.overflowClickListener,
            this.contentViewedListener,
            this.onCreateContextMenuListener
        )
    }

    override fun getItemCount(): Int {
        return stationList.size
    }

    override fun getItemViewType(position: Int): Int {
        return this.itemViewType
    }

    /**
     * An empty collection leaves the list empty. notifyDataSetChanged runs after the lock is
     * released and rebinds every visible row.
     */
    fun setStations(collection: Collection<Station>) {
        synchronized(lock) {
            stationList.clear()
            stationList.addAll(collection)
        }
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the current list, such as a stale
     * position captured before setStations shrank it.
     */
    fun getItem(position: Int): Station {
        return stationList.get(position)
    }
}
