/*
 * Shows a bottom-sheet share menu for content taken from the fragment arguments: a label, title,
 * subtitle and optional thumbnail, then one row per share destination the user can tap. onCreate
 * injects dependencies and builds the text-based destinations. onCreateView styles the views and
 * starts rebind, which looks up the image URL off the main thread under a 10-second timeout. A
 * successful thumbnail load puts the image-story destinations in front before rebindItems draws
 * the rows and reveals the sheet; a failed load, a timeout or a missing image draws the rows
 * without them.
 */
package com.amazon.music.share.menu

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.picassoimageloader.CircleTransformation
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.image.ImageUrlRepository
import com.amazon.music.share.R
import com.amazon.music.share.ShareHelper
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.destinations.ClipboardShareDestination
import com.amazon.music.share.menu.destinations.DefaultShareDestination
import com.amazon.music.share.menu.destinations.FacebookStoryShareDestination
import com.amazon.music.share.menu.destinations.InstagramStoryShareDestination
import com.amazon.music.share.menu.destinations.LineShareDestination
import com.amazon.music.share.menu.destinations.MessagesShareDestination
import com.amazon.music.share.menu.destinations.ShareDestination
import com.amazon.music.share.menu.destinations.SnapchatStoryShareDestination
import com.amazon.music.share.menu.destinations.TwitterShareDestination
import com.amazon.music.share.menu.destinations.WhatsAppShareDestination
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.share.menu.providers.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.applyFontStyle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The public lateinit dependencies are filled by AndroidSupportInjection in onCreate and must be
 * set before onCreateView reads styleSheet.
 */
class SharingFragment : BottomSheetDialogFragment() {
    private val logger: Logger = LoggerFactory.getLogger(javaClass.simpleName)

    /**
     * Ordered list of destinations: image-story destinations go in at the front, and rebindItems
     * shows only those whose isAvailable is true.
     */
    private val destinations = mutableListOf<ShareDestination>()

    lateinit var shareHelper: ShareHelper
    lateinit var imageUrlRepository: ImageUrlRepository
    lateinit var environmentProvider: EnvironmentProvider
    lateinit var socialMetadataProvider: SocialMetadataProvider
    lateinit var styleSheetProvider: StyleSheetProvider

    private lateinit var layout: View
    private lateinit var thumbnail: ImageView
    private lateinit var label: TextView
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var itemContainer: ViewGroup
    private lateinit var dismissButton: TextView

    /**
     * Read from the provider on every access; the !! throws if the provider holds no style sheet.
     */
    private val styleSheet: StyleSheet
        get() = styleSheetProvider.styleSheet!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before initDestinations, because those destinations take
        // environmentProvider and styleSheet.
        AndroidSupportInjection.inject(this)
        context?.let { initDestinations(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = inflater.inflate(R.layout.fragment_sharing, container, false)
        thumbnail = layout.findViewById(R.id.thumbnail)
        label = layout.findViewById(R.id.label)
        title = layout.findViewById(R.id.title)
        subtitle = layout.findViewById(R.id.subtitle)
        itemContainer = layout.findViewById(R.id.item_container)
        dismissButton = layout.findViewById(R.id.dismiss_button)
        val labelStyle = styleSheet.getFontStyle(FontStyleKey.LABEL)!!
        label.applyFontStyle(labelStyle)
        val titleStyle = styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)!!
        title.applyFontStyle(titleStyle)
        val primaryStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)!!
        subtitle.applyFontStyle(primaryStyle)
        dismissButton.applyFontStyle(styleSheet.getFontStyle(FontStyleKey.PRIMARY)!!)
        dismissButton.setOnClickListener { dismiss() }
        // The whole sheet stays hidden until rebindItems makes it visible. If the arguments hold
        // no content, rebind returns early and the sheet is never shown.
        layout.visibility = View.GONE
        thumbnail.visibility = View.GONE
        rebind()
        return layout
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded each time the fragment starts, not at its peek height.
        expandSheet()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Returns quietly when no content was passed, so nothing is synced.
        val content = arguments?.getParcelable<ShareableContent>("com.amazon.music.share.menu.ShareableContent") ?: return

        // User playlists get their data synced once the menu is dismissed
        if (content.entityType == EntityType.USER_PLAYLIST) {
            // The sync runs only when a context is attached and the content has a private entity
            // id; otherwise it is skipped without notice.
            context?.let { context ->
                content.privateEntityId?.let { entityId ->
                    shareHelper.syncUserPlaylistData(context, entityId)
                }
            }
        }
    }

    /**
     * Instagram and Facebook are always added, and Snapchat only when its gate is on. Inserting at
     * index 0 keeps their order ahead of the text destinations, for example Instagram, Facebook,
     * Snapchat, WhatsApp, Twitter and so on.
     */
    private fun appendImageDestinations(context: Context) {
        val imageDestinations = mutableListOf<ShareDestination>(
            InstagramStoryShareDestination(context, socialMetadataProvider, environmentProvider, styleSheet),
            FacebookStoryShareDestination(context, socialMetadataProvider, environmentProvider, styleSheet)
        )

        if (ShareFeatureGating.SHARING_TO_SNAPCHAT.isEnabled()) {
            imageDestinations.add(
                SnapchatStoryShareDestination(
                    context,
                    environmentProvider,
                    styleSheet
                )
            )
        }

        destinations.addAll(0, imageDestinations)
    }

    private fun initDestinations(context: Context) {
        // Clearing first keeps a repeated onCreate from listing the same destinations twice.
        destinations.clear()
        destinations.addAll(
            arrayOf(
                WhatsAppShareDestination(context),
                TwitterShareDestination(context),
                MessagesShareDestination(context, environmentProvider, styleSheet),
                LineShareDestination(context),
                ClipboardShareDestination(context),
                DefaultShareDestination(context)
            )
        )
    }

    private fun rebind() {
        val content = arguments?.getParcelable<ShareableContent>("com.amazon.music.share.menu.ShareableContent") ?: return
        // Fills in a ref marker when the content has none.
        if (content.ref == null) {
            content.ref = RefMarkerUtils.generateRefMarker()
        }
        // The label stays empty when contentType is null.
        label.text = content.contentType?.uppercase(Locale.getDefault())
        title.text = content.title
        subtitle.text = content.subtitle
        lifecycleScope.launch {
            try {
                // Picasso loads the image asynchronously, so this 10,000 ms limit mostly bounds
                // the repository lookup and the hand-off to the main thread.
                withTimeout(10_000) {
                    withContext(Dispatchers.IO) {
                        // A URL already present on the content is kept. Otherwise the repository
                        // is asked, using the entity type mapped by toPlatformEntityItemType,
                        // which is null for unmapped types.
                        content.image = content.image ?: imageUrlRepository.getImageUrl(
                            content.entityId,
                            content.entityType.toPlatformEntityItemType()
                        )
                        // Moves back to the main thread because loading the thumbnail and
                        // rebinding touch views.
                        withContext(Dispatchers.Main) { loadThumbnailAndRebind(content) }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // Cancels any thumbnail request still in flight, so a late load does not change
                // the thumbnail after the menu is drawn without it.
                Picasso.get().cancelRequest(thumbnail)
                logger.error("Image load for share menu thumbnail timed out. Loading menu without thumbnail")
                rebindItems()
            }
        }
    }

    private fun rebindItems() {
        val content = arguments?.getParcelable<ShareableContent>("com.amazon.music.share.menu.ShareableContent") ?: return
        context?.let { context ->
            val inflater = LayoutInflater.from(context)
            // Clearing first keeps repeated rebinds from stacking duplicate rows.
            itemContainer.removeAllViews()
            destinations.filter { it.isAvailable }.forEach { destination ->
                val view = inflater.inflate(R.layout.sharing_item, itemContainer, false)
                val holder = ShareItemViewHolder(view)
                val primaryStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)!!
                holder.text.applyFontStyle(primaryStyle)
                holder.text.setText(destination.nameResId)
                holder.icon.setImageResource(destination.iconResId)
                // Each row captures its own destination together with the shared content object.
                holder.view.setOnClickListener { share(destination, content) }
                itemContainer.addView(holder.view)
            }
            // An empty title or subtitle is hidden so it leaves no blank gap.
            title.visibility = if (title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            subtitle.visibility = if (subtitle.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * Artists and customer profiles get a circular thumbnail and other types get rounded corners.
     * With no image URL it skips loading and draws the rows straight away.
     */
    internal fun loadThumbnailAndRebind(content: ShareableContent) {
        content.image?.let { image ->
            loadThumbnailImage(
                imageUrl = image,
                aspectRatio = content.imageAspectRatio,
                circular = content.entityType == EntityType.ARTIST || content.entityType == EntityType.CUSTOMER_PROFILE,
                callback = object : Callback {
                    override fun onSuccess() {
                        logger.info("Image load for share menu thumbnail successful. Loading menu with thumbnail")
                        // The thumbnail is shown and the image destinations are added only when
                        // the load succeeded and a context is still attached.
                        context?.let {
                            thumbnail.visibility = View.VISIBLE
                            appendImageDestinations(it)
                        }
                        rebindItems()
                    }

                    override fun onError(e: Exception) {
                        // continue without image even if picasso fails
                        rebindItems()
                        logger.error("Image load for share menu thumbnail failed. Loading menu without thumbnail")
                    }
                }
            )
        } ?: rebindItems()
    }

    private fun loadThumbnailImage(imageUrl: String, aspectRatio: Float, circular: Boolean, callback: Callback) {
        // The width comes from the fixed layout height times the aspect ratio: a height of 120 px
        // with a ratio of 1.5 gives a width of 180, and the image is resized to 180x120.
        val sideLength = thumbnail.layoutParams.height
        val width = (sideLength * aspectRatio).toInt()
        val layoutParams = thumbnail.layoutParams
        layoutParams.width = width
        thumbnail.layoutParams = layoutParams
        val request = Picasso.get().load(imageUrl).resize(width, sideLength)
        if (circular) {
            request.transform(CircleTransformation()).centerCrop().into(thumbnail, callback)
        } else {
            request.transform(ImageRoundCornerTransformation().apply {
                // Uses the style sheet's medium corner size, or a radius of 0 when the sheet
                // defines none.
                setCornerRadius(styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.toFloat() ?: 0f)
            }).centerCrop().into(thumbnail, callback)
        }
    }

    private fun expandSheet() {
        // Returns without change when the dialog is not a BottomSheetDialog or has no
        // design_bottom_sheet view.
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        sheet.setBackgroundColor(resources.getColor(R.color.black, null))
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * If a destination throws, the error is logged and the share is retried through a new
     * DefaultShareDestination; the nested call dismisses on success. If the default destination
     * itself fails, the flow falls through to dismiss. With no context attached the retry is
     * skipped and the menu stays open.
     */
    private fun share(destination: ShareDestination, content: ShareableContent) {
        try {
            destination.share(content)
        } catch (e: Exception) {
            logger.error("Error sharing [${content.entityType}] using [${destination.actionType}]", e)
            if (destination !is DefaultShareDestination) {
                // if the item isn't a default share item, fall back to that
                context?.let { share(DefaultShareDestination(it), content) }
                return
            }
        }
        dismiss()
    }

    /**
     * Looks up the icon and text views of one inflated sharing_item row once, when the row is
     * created.
     */
    private class ShareItemViewHolder(val view: View) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val text: TextView = view.findViewById(R.id.text)
    }

    /**
     * Both PLAYLIST and USER_PLAYLIST map to CollectionType.Playlist. A null receiver or any other
     * type gives null.
     */
    fun EntityType?.toPlatformEntityItemType(): EntityItemType? =
        when (this) {
            EntityType.ALBUM -> CollectionType.Album
            EntityType.PLAYLIST -> CollectionType.Playlist
            EntityType.USER_PLAYLIST -> CollectionType.Playlist
            EntityType.TRACK -> SingleType.Track
            EntityType.ARTIST -> CollectionType.Artist
            else -> null
        }

    /**
     * Any configuration change, such as a rotation, closes the menu instead of rebuilding it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    companion object
}
