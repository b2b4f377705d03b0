/*
 * Lists the playback controller's current queue. The controller is attached as a metadata listener
 * between onStart and onStop. Every metadata or collection change, and every start, runs refresh.
 * refresh posts onto the root view, then reloads the whole queue and current index into the
 * adapter. The adapter binds each track to a two-line row, and its click handler skips playback to
 * the row's current position.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnMetadataChangedListener
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode play queue: the tracks of the current queue, the playing one in bold. A tap plays the
 * tapped track.
 */
class CarModePlayQueueFragment : CarModeBaseFragment(), OnMetadataChangedListener {
    /**
     * Taken when the fragment is constructed, using the APP_UI control source.
     */
    private val playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * Created with the fragment, so the same adapter is reattached whenever the view is recreated.
     */
    private val adapter = QueueAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        // A plain vertical list, one row per queued item.
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        root = recyclerView
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        AutoUiEventUtil.sendUiPageViewEvent(PageType.CAR_MODE_PLAY_QUEUE, ExperienceMode.CAR_MODE)
    }

    /**
     * Refreshing on start brings the list up to date with changes made while the fragment was
     * stopped and not listening.
     */
    override fun onStart() {
        super.onStart()
        playbackController.addOnMetadataChangedListener(this)
        refresh()
    }

    override fun onStop() {
        // Removed before super.onStop so no change arrives after the fragment stops.
        playbackController.removeOnMetadataChangedListener(this)
        super.onStop()
    }

    /**
     * A collection change can replace the whole queue, so it triggers a full reload like a
     * metadata change.
     */
    override fun onMediaCollectionInfoChanged(mediaCollectionInfo: MediaCollectionInfo?) {
        refresh()
    }

    override fun onMetadataChanged(mediaItem: MediaItem?) {
        refresh()
    }

    private fun refresh() {
        // Posting runs the update through the view's message queue on its thread. The queue and
        // index are read when the post runs, not when the change arrived. root must already exist,
        // which holds because onStart comes after onCreateView.
        root.post {
            // A null queue shows as an empty list.
            adapter.items = playbackController.getCurrentQueue() ?: emptyList()
            adapter.currentIndex = playbackController.getCurrentIndex()
            // The whole list is rebound because the shown code cannot tell which rows changed.
            adapter.notifyDataSetChanged()
        }
    }

    private inner class QueueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<MediaItem> = emptyList()
        /**
         * Starts at -1, which matches no position, so no row is bold until the first refresh.
         */
        var currentIndex = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val title = holder.itemView.findViewById<TextView>(android.R.id.text1)
            title.text = item.getName()
            // Only the row whose position equals currentIndex is bold. With currentIndex 2, the
            // third row is bold.
            title.setTypeface(null, if (position == currentIndex) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.getArtistName()
            holder.itemView.setOnClickListener {
                // The position is read at click time, not captured at bind. A row that has moved
                // since binding still skips to the index it now shows.
                playbackController.skipToIndex(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
