/*
 * Shows a list of PrimeTrack videos as numbered rows with rounded artwork, dimming rows the user
 * may not play. Callers assign the data list, and onBindViewHolder fills each row from it. A tap
 * hands the whole list and the row's bound position to the optional onItemClick callback. A long
 * press, or a tap on the overflow button, first records clickedPosition and then opens the context
 * menu that ViewHolder builds. That menu drops its queue actions when the queue cannot be
 * modified.
 */
package com.amazon.mp3.library.adapter

import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation
import com.amazon.music.views.library.utils.ScalingType
import com.amazon.music.views.library.views.FixedAspectImageView
import com.squareup.picasso.Picasso

class VideoPlaylistDetailAdapter(
    private val onItemClick: ((data: List<PrimeTrack>, position: Int) -> Unit)? = null
) :
    RecyclerView.Adapter<VideoPlaylistDetailAdapter.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder; positions index straight into this list.
     */
    var data: List<PrimeTrack> = ArrayList()
    /**
     * Written only by the long-click listener, so other code can read which row the last long
     * press or overflow tap came from.
     */
    var clickedPosition = 0
        private set

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.library_prime_playlist_track_row, viewGroup, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.addToLibrary.visibility=View.GONE
        val track = data[position]

        // Numbering is one-based, so position 0 with title "Intro" shows "1. Intro".
        viewHolder.title.text = "${position + 1}. ${track.title}"

        viewHolder.artistName.text=track.artist

        // A row is enabled only for a Hawkfire user, and then only if the explicit filter is off
        // or the track is not explicit. With the filter on and an explicit track, this gives false
        // and the row is drawn at alpha 0.3.
        val shouldEnable = (!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled || !track.isExplicit)
                && UserSubscriptionUtil.isHawkfire()

        viewHolder.setEnabled(shouldEnable)

        loadAlbumImage(track, viewHolder)

        viewHolder.trackNumber.visibility = View.GONE
        viewHolder.trackCountFrame.visibility = View.GONE

        // Routing through performLongClick runs the long-click listener below, which records the
        // position before the context menu opens.
        viewHolder.overflowButton.setOnClickListener { viewHolder.itemView.performLongClick() }
        viewHolder.itemView.setOnCreateContextMenuListener(viewHolder)
        // Not consumed, so the context menu still opens
        viewHolder.itemView.setOnLongClickListener {
            // Uses the holder's position at press time rather than the position captured when the
            // row was bound.
            setClickedPosition(viewHolder.position)
            false
        }

        viewHolder.itemView.setOnClickListener {
            // The position here is the one captured at bind time, and the full list is passed so
            // the callback can play it in sequence.
            onItemClick?.let { onItemClick.invoke(data, position) }
        }
    }

    private fun loadAlbumImage(primeTrack: PrimeTrack, viewHolder: ViewHolder) {
        // When artworkUri is null, any pending load is cancelled and the image is cleared.
        primeTrack.artworkUri?.let {
            Picasso
                .get()
                .load(it)
                .transform(ImageRoundCornerTransformation())
                .placeholder(com.amazon.music.find.R.drawable.videofallback)
                .into(viewHolder.artwork)
        } ?: run {
            Picasso.get().cancelRequest(viewHolder.artwork)
            viewHolder.artwork.setImageDrawable(null)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clears the listeners that onBindViewHolder sets; they are attached again on the next
        // bind.
        holder.itemView.setOnLongClickListener(null)
        holder.itemView.setOnCreateContextMenuListener(null)
        super.onViewRecycled(holder)
    }

    private fun setClickedPosition(position: Int): Boolean {
        clickedPosition = position
        return true
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnCreateContextMenuListener {
        /**
         * Each view is looked up once, on first access; init already touches artwork and
         * artworkContainer.
         */
        val title: TextView by lazy { itemView.findViewById(com.amazon.music.find.R.id.TrackTitle) }
        val artistName: TextView by lazy { itemView.findViewById(R.id.ArtistName) }
        val artwork: FixedAspectImageView by lazy { itemView.findViewById(R.id.AlbumArtwork) }
        val artworkContainer: CardView by lazy { itemView.findViewById(R.id.AlbumArtworkView) }
        val trackNumber: TextView by lazy { itemView.findViewById(R.id.TrackCount) }
        val trackCountFrame: View by lazy { itemView.findViewById(R.id.TrackCountFrame) }
        val overflowButton: ImageView by lazy { itemView.findViewById(com.amazon.music.find.R.id.overflow_button_open) }
        val addToLibrary: ImageView by lazy { itemView.findViewById(R.id.AddToLibraryButton) }

        init {
            // This registration is repeated on every bind, so it still applies after
            // onViewRecycled clears it.
            itemView.setOnCreateContextMenuListener(this)

            artwork.scalingType = ScalingType.FixedHeight

            val it = itemView.context.resources
            // With base and pbase of 1, getFraction returns the raw fraction. The artwork's
            // scaling factor is its reciprocal, so a fraction of 0.5 gives a factor of 2.
            val ratio = it.getFraction(com.amazon.music.find.R.fraction.video_aspect_ratio, 1, 1)

            artwork.scalingFactor = 1 / ratio

            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The artwork card keeps its content size and gets only a right margin.
            params.setMargins(0, 0, AmazonApplication.getApplication().applicationContext.resources.getDimensionPixelSize(R.dimen.margin_right_cardview) , 0)
            artworkContainer.layoutParams = params

        }

        fun setEnabled(enabled: Boolean) {
            // Only transparency changes; the row's click and long-click listeners stay attached.
            itemView.alpha = if (enabled) 1f else 0.3f
        }
        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            MenuInflater(v?.context).inflate(R.menu.video_context, menu)
            // When the queue cannot be modified, the add-to-queue and play-next entries are
            // removed after inflation; a null menu is skipped.
            if (!SequencerHelper.canModifyQueue()) {
                menu?.removeItem(R.id.MenuVideoAddToPlayqueue)
                menu?.removeItem(R.id.MenuVideoPlayNext)
            }
        }
    }
}
