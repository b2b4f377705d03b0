/*
 * Fills a RecyclerView of playlists for a context menu, optionally led by a synthetic
 * create-playlist row. updatePlaylists rebuilds the backing list. onCreateViewHolder passes the
 * click listener into each holder, so setOnPlaylistClickListener must be called before the first
 * holder is created. Each holder sets the name on the main thread, then posts thumbnail work to
 * the background handler, which picks a cached cover, a drawn plus icon or a scaled placeholder
 * and passes it to the rounded-corner processor.
 */
package com.amazon.mp3.fragment.contextmenu.shoveler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.contextmenu.SeeAllPlaylistItem
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.util.RoundedCornerImageProcessor
import com.amazon.music.find.R as FindR

class ContextMenuSeeAllPlaylistsAdapter : RecyclerView.Adapter<ContextMenuSeeAllPlaylistsAdapter.PlaylistViewHolder>() {
    /**
     * Read in onCreateViewHolder; if it was never set, that access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onClickListener: OnPlaylistClickListener
    private val playlists: MutableList<SeeAllPlaylistItem> = mutableListOf()

    /**
     * The holder is its own View.OnClickListener, so bindTo can register it on the image's parent
     * container.
     */
    class PlaylistViewHolder(
        view: View,
        private val onClickListener: OnPlaylistClickListener,
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
        // Assigned only when bindTo gets a non-null item, so a click before such a bind throws.
        private lateinit var playlist: SeeAllPlaylistItem
        private val cacheManager by lazy { CacheManager.getInstance() }

        val title by lazy {
            view.findViewById<TextView>(R.id.playlist_name)
        }

        val image by lazy {
            view.findViewById<ImageView>(FindR.id.playlist_image)
        }

        // Used both as the size requested from the cache and as the width and height of every
        // bitmap built below.
        private val imageSize by lazy {
            image.context.resources.getDimensionPixelSize(R.dimen.default_listview_art_size)
        }

        // A null item changes nothing, so the holder keeps whatever it showed before.
        fun bindTo(playlist: SeeAllPlaylistItem?) {
            playlist?.let {
                this.playlist = playlist
                title.text = playlist.name
                loadThumbnail(image, playlist)
                // The ImageView's parent is cast to ViewGroup, which throws ClassCastException if
                // it is not one. It becomes the click target, is widened to the full width and
                // gets equal padding on all sides.
                image.parent.run {
                    this as ViewGroup
                    setOnClickListener(this@PlaylistViewHolder)
                    (layoutParams as ViewGroup.LayoutParams).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }.let {
                        layoutParams = it
                    }
                    val padding =
                        context.resources
                            .getDimension(R.dimen.bauhaus_spacer_mini)
                            .toInt()
                    setPadding(padding, padding, padding, padding)
                    requestLayout()
                }
            }
        }

        private fun loadThumbnail(
            view: ImageView,
            item: SeeAllPlaylistItem,
        ) {
            // The cache lookup blocks, so this whole block runs on the background handler and not
            // on the main thread.
            AmazonApplication.getBackgroundHandler().post {
                var icon: Bitmap? =
                    if (item.id != "-1") {
                        // playlist cover thumbnail
                        cacheManager
                            .getOnCurrentThread(
                                ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL,
                                "cirrus",
                                imageSize,
                                item.id,
                                true,
                            )?.toBitmap()
                    } else {
                        // Id "-1" is the marker that addSeeAllPlaylists gives the create-playlist
                        // row; that row gets a drawn icon instead of a cache lookup.
                        Bitmap
                            .createBitmap(
                                imageSize,
                                imageSize,
                                Bitmap.Config.ARGB_8888,
                            ).apply {
                                // set up plus icon for create playlist
                                val typedValue = TypedValue()
                                view.context.resources.getValue(
                                    R.dimen.now_playing_create_playlist_icon_scale_factor,
                                    typedValue,
                                    true,
                                )
                                // The scale factor is read as a float resource. For example,
                                // imageSize 100 and factor 0.5 give iconSize 50.
                                val iconSize = (imageSize * typedValue.float).toInt()

                                val create =
                                    ContextCompat
                                        .getDrawable(
                                            view.context,
                                            FindR.drawable.ic_action_add,
                                        )?.toBitmap()
                                        ?.let { Bitmap.createScaledBitmap(it, iconSize, iconSize, true) }
                                // Centers the icon. With width 100 and iconSize 50, the gap is
                                // (100 - 50) / 2 = 25 on each axis.
                                val gap = ((this.width - iconSize) / 2).toFloat()
                                val background = Canvas(this)
                                background.drawColor(
                                    ContextCompat.getColor(view.context, R.color.widget_background),
                                )

                                // If the add drawable can't be loaded, the tile is just the
                                // background colour.
                                if (create != null) {
                                    background.drawBitmap(create, gap, gap, null)
                                }
                            }
                    }

                // A cache miss falls back to the placeholder scaled to imageSize. The !! throws if
                // that drawable is missing.
                if (icon == null) {
                    icon =
                        ContextCompat
                            .getDrawable(view.context, FindR.drawable.playlist_placeholder)!!
                            .toBitmap()
                            .let { Bitmap.createScaledBitmap(it, imageSize, imageSize, true) }
                }
                val cornerImageProcessor = RoundedCornerImageProcessor(view.context)
                icon.let { cornerImageProcessor.process(icon, view) }
            }
        }

        // The clicked view is ignored, and the item reported is the one from the last non-null
        // bind.
        override fun onClick(v: View?) {
            onClickListener.onItemClicked(playlist)
        }
    }

    companion object

    interface OnPlaylistClickListener {
        fun onItemClicked(playlist: SeeAllPlaylistItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PlaylistViewHolder {
        val view =
            LayoutInflater
                .from(
                    parent.context,
                ).inflate(R.layout.context_menu_playlist_item, parent, false)
        return PlaylistViewHolder(view, onClickListener)
    }

    /**
     * Positions index playlists directly, so when a context was given, position 0 is the
     * create-playlist row.
     */
    override fun onBindViewHolder(
        holder: PlaylistViewHolder,
        position: Int,
    ) = holder.bindTo(playlists[position])

    override fun getItemCount(): Int = playlists.size

    fun setOnPlaylistClickListener(listener: OnPlaylistClickListener) {
        this.onClickListener = listener
    }

    /**
     * Clears and refills the list but calls no notify method, so the adapter does not signal the
     * change here. A null context leaves out the create-playlist row.
     */
    fun updatePlaylists(
        newPlaylists: List<SeeAllPlaylistItem>,
        context: Context?,
    ) {
        playlists.clear()
        context?.let {
            addSeeAllPlaylists(context)
        }
        playlists.addAll(newPlaylists)
    }

    /**
     * The first id must be exactly "-1" because loadThumbnail compares against it. The last
     * argument is "-1".toInt(), which is -1.
     */
    private fun addSeeAllPlaylists(context: Context) {
        playlists.add(
            SeeAllPlaylistItem(
                "-1",
                "-1",
                context.getString(R.string.dmusic_context_see_all_new_playlist),
                "-1".toInt(),
            ),
        )
    }
}
