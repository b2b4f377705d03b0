/*
 * Builds and routes to Brush catalog screens. It picks a fragment class by substring matches on a
 * URI template and appends ASIN, genre or widget ids to that template, then either gives the new
 * fragment to a NavigationProvider or packs the same data into an Intent for MusicHomeActivity.
 * Builder collects optional values through chained calls, and createFragment or updateIntent reads
 * them at the end. Both paths share the URI helpers, so the keywords in a template decide both the
 * screen type and which ids get appended. Artist navigation first tries a library page, then a
 * DMSF page, then the Brush artist fragment, and finally an offline artist fragment.
 */
package com.amazon.mp3.fragment.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.catalog.fragment.ArtistDetailBrushFragment
import com.amazon.mp3.catalog.fragment.AtmosDetailBrushFragment
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment
import com.amazon.mp3.catalog.fragment.BrushAtmosFragment
import com.amazon.mp3.catalog.fragment.BrushFragment
import com.amazon.mp3.catalog.fragment.BrushPlaylistListFragment
import com.amazon.mp3.catalog.fragment.BrushRA360Fragment
import com.amazon.mp3.catalog.fragment.ChartsDetailBrushFragment
import com.amazon.mp3.catalog.fragment.FindBrushFragment
import com.amazon.mp3.catalog.fragment.GenreDetailBrushFragment
import com.amazon.mp3.catalog.fragment.MusicHomeBrushFragment
import com.amazon.mp3.catalog.fragment.NewReleasesDetailBrushFragment
import com.amazon.mp3.catalog.fragment.PlayListsDetailBrushFragment
import com.amazon.mp3.catalog.fragment.PreviewsDetailBrushFragment
import com.amazon.mp3.catalog.fragment.RA360DetailBrushFragment
import com.amazon.mp3.catalog.fragment.UhdDetailBrushFragment
import com.amazon.mp3.catalog.fragment.VideoLandingPageBrushFragment
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment
import com.amazon.mp3.dmsfcore.providers.DMSFNavigationProvider
import com.amazon.mp3.library.fragment.ArtistDetailsFragment
import com.amazon.mp3.navigation.DeeplinkIntentKey
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.prime.activity.PrimeActivityFactory
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.IdGenerator
import com.amazon.music.destination.parser.Action
import com.amazon.music.views.library.models.ExposedRefinementListModel

import java.util.HashMap

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Lean navigation util to interact with [BrushFragment].
 */
object BrushFragmentNavigation {

    /**
     * Used within this object only to build TOOLBAR_TITLE_KEY, so the key becomes
     * "BrushFragmentNavigation_toolbar_title".
     */
    private val TAG = BrushFragmentNavigation::class.java.simpleName

    /**
     * JvmField exposes the key to Java callers as a plain static field with no getter.
     */
    @JvmField
    val TOOLBAR_TITLE_KEY = "${TAG}_toolbar_title"

    /**
     * Route to home.
     */
    @JvmStatic
    fun navigateToHome(context: Context) {
        context.startActivity(PrimeActivityFactory.getHomeIntent(context))
    }

    /**
     * Navigation utility that routes the way to the Artist Detail page.
     *
     * @param activity Entry point to navigate.
     *
     * @param artistTitle a Artist Name.
     *
     * @param artistAsin a Artist Asin.
     */
    @JvmStatic
    fun navigateToArtistDetails(
        activity: FragmentActivity, artistTitle: String?, artistAsin: String?
    ) {
        // The library-page and first connectivity checks use the application context rather than
        // the activity.
        val applicationContext = AmazonApplication.getApplication().applicationContext
        // Callers must pass either NowPlayingFragmentActivity or MusicHomeActivity, because any
        // other activity type fails the cast on the else branch.
        val navigationProvider: NavigationProvider = if (activity is NowPlayingFragmentActivity) {
            activity as NavigationProvider
        } else {
            activity as MusicHomeActivity
        }

        val fragment: Fragment
        // This branch wins over all others: whenever the library page should be shown, it is used
        // regardless of connectivity or ASIN.
        if (LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(applicationContext, null as String?)) {
            // The artist name and ASIN go in under these plain keys and may be null.
            fragment = LibraryArtistDetailFragment.newInstance(Bundle().apply {
                putString("ARTIST_NAME", artistTitle)
                putString("ARTIST_ASIN", artistAsin)
            })
            // The early return keeps the shared changeScreenFragment call at the end from pushing
            // a second fragment.
            navigationProvider.changeScreenFragment(fragment, true, false, false)
            return
        } else if (ConnectivityUtil.hasAnyInternetConnection(applicationContext)
            && AmazonApplication.getCapabilities().shouldBrowseBeSupported()
            && !TextUtils.isEmpty(artistAsin)
        ) {
            // The artist id is derived from the title, not the ASIN; this branch is reached only
            // when online, browse is supported and the ASIN is neither null nor empty.
            val artistId =
                IdGenerator.generateArtistId(artistTitle)
            // Connectivity is checked again here with the activity context. If DMSF opens its page
            // it returns true, and no fragment is pushed.
            if (ConnectivityUtil.hasAnyInternetConnection(activity) && DMSFNavigationProvider.openArtistDetailPage(
                    artistAsin,
                    artistId
                )
            ) {
                return
            }
            // Otherwise falls back to the Brush artist page. For example, an ASIN "X1" gives
            // brush_uri_extra "artist/X1" and see_more false.
            fragment = Builder("artist")
                .withTitle(artistTitle)
                .withAsin(artistAsin)
                .createFragment()
        } else {
            // Used when offline, when browse is unsupported or when the ASIN is empty. It is keyed
            // by title and the last viewed source.
            fragment = ArtistDetailsFragment.newInstance(
                activity,
                artistTitle,
                LastViewedScreenUtil.getLastViewedSource(activity).toCirrusMediaSource()
            )
        }

        // Uses the same flags as the library-page branch, so both fragment paths navigate the same
        // way.
        navigationProvider.changeScreenFragment(fragment, true, false, false)
    }

    /**
     * Generate uri out of a uri template and any optional parameters from a bundle.
     */
    @JvmStatic
    fun generateUri(uri: String, bundle: Bundle?): String {
        // This public form handles only artist templates. Genre-based templates come back
        // unchanged even if the bundle carries ids, and a null bundle also leaves the template
        // unchanged.
        return if (isArtistUri(uri)) {
            generateUriWithAsin(uri, bundle?.getString("brush_asin_extra"))
        } else {
            uri
        }
    }

    /**
     * Generate uri out of a uri template and any optional parameters provided. Includes urls like
     * genre / ID and genre / ID / widgetId.
     */
    private fun generateUri(uriTemplate: String, asin: String?, widgetId: String?): String {
        // The artist check runs first, so a template containing both "artist" and "genre" only
        // gets the ASIN appended.
        if (isArtistUri(uriTemplate)) {
            return generateUriWithAsin(uriTemplate, asin)
        } else if (isGenreBasedUri(uriTemplate)) {
            return generateUriWithGenreIdAndWidgetId(uriTemplate, asin, widgetId)
        }

        return uriTemplate
    }

    /**
     * Generates uri for genre based pages. Uses the wildcard genre id "all" when only a widget id
     * is given.
     */
    private fun generateUriWithGenreIdAndWidgetId(
        uriTemplate: String,
        genreId: String?,
        widgetId: String?
    ): String {
        var finalUri = uriTemplate
        // An id is appended only if the template does not already contain it as a substring. For
        // example, "genre" with genre id "rock" and widget "w1" gives "genre/rock/w1".
        if (genreId != null && !uriTemplate.contains(genreId)) {
            val uriBuilder = StringBuilder(uriTemplate)
            uriBuilder.append("/")
            uriBuilder.append(genreId)
            // A widget id is appended here only after a newly added genre id.
            if (widgetId != null && !uriTemplate.contains(widgetId)) {
                uriBuilder.append("/").append(widgetId)
            }
            finalUri = uriBuilder.toString()
        } else if (widgetId != null && !uriTemplate.contains(widgetId)) {
            finalUri = StringBuilder(uriTemplate).append("/")
                .append("all").append("/").append(widgetId)
                .toString()
        }
        return finalUri
    }

    private fun generateUriWithAsin(uriTemplate: String, asin: String?): String {
        var finalUri = uriTemplate
        // The same substring rule applies, so a null ASIN, or one already in the template, returns
        // the template as is.
        if (asin != null && !uriTemplate.contains(asin)) {
            finalUri = StringBuilder(uriTemplate).append("/").append(asin).toString()
        }
        return finalUri
    }

    /**
     * Check if uri exists for Artist
     */
    private fun isArtistUri(uriTemplate: String): Boolean =
        uriTemplate.contains("artist")

    /**
     * Check if the uri is genre based
     */
    private fun isGenreBasedUri(uriTemplate: String): Boolean =
        uriTemplate.contains("new") ||
                uriTemplate.contains("popular") ||
                uriTemplate.contains("playlists") ||
                uriTemplate.contains("genre")

    /**
     * Builder that is responsible for building a fragment or intent.
     */
    class Builder(private val uri: String) {
        // The caller's bundle is filled in place by createFragment, not copied.
        private var bundle: Bundle? = null
        private var title: String? = null
        private var asin: String? = null
        private var genreId: String? = null
        private var widgetId: String? = null
        // Only createFragment reads this, as the next-page token.
        private var token: String? = null
        private var action: Action? = null
        // The ref marker and associate tag are written only by updateIntent.
        private var ref: String? = null
        private var tag: String? = null
        private var profileId: String? = null
        // createFragment always writes this flag into the bundle as navigation_source_extra.
        private var isFromSearch: Boolean = false
        // The header and refinement lists are applied only to fragments, never to intents.
        private var facetedNavHeader: ExposedRefinementListModel? = null
        private var refinementLists: HashMap<String, List<String>>? = null

        fun withBundle(bundle: Bundle?): Builder {
            this.bundle = bundle
            return this
        }

        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun withAsin(asin: String?): Builder {
            this.asin = asin
            return this
        }

        fun withGenreId(genreId: String?): Builder {
            this.genreId = genreId
            return this
        }

        fun withToken(token: String?): Builder {
            this.token = token
            return this
        }

        fun withAction(action: Action?): Builder {
            this.action = action
            return this
        }

        fun withRefMarker(refMarker: String?): Builder {
            this.ref = refMarker
            return this
        }

        fun withAssociateTag(associateTag: String?): Builder {
            this.tag = associateTag
            return this
        }

        fun withWidgetId(widgetId: String?): Builder {
            this.widgetId = widgetId
            return this
        }

        fun withFacetedNavigationHeader(facetedNavHeader: ExposedRefinementListModel?): Builder {
            this.facetedNavHeader = facetedNavHeader
            return this
        }

        fun withRefinementLists(refinementLists: HashMap<String, List<String>>?): Builder {
            this.refinementLists = refinementLists
            return this
        }

        /**
         * Populate an intent with the objects put into this builder.
         */
        fun updateIntent(intent: Intent) {
            // This is chosen up front so the single "playlists" branch below can route both public
            // and other playlist URIs.
            val playListsDetailFragmentName = if (uri.contains("public-playlists")) {
                BrushPlaylistListFragment::class.java
            } else {
                PlayListsDetailBrushFragment::class.java
            }.simpleName
            // The first matching substring wins, so order matters. For example, "genre/new" maps
            // to GenreDetailBrushFragment, and "artist" beats every later keyword.
            val fragmentName = when {
                uri.contains("artist") -> ArtistDetailBrushFragment::class.java.simpleName
                uri.contains("genre") -> GenreDetailBrushFragment::class.java.simpleName
                uri.contains("uhd") -> UhdDetailBrushFragment::class.java.simpleName
                uri.contains("find") -> FindBrushFragment::class.java.simpleName
                // This may be the public playlist list
                uri.contains("playlists") -> playListsDetailFragmentName
                uri.contains("popular") -> ChartsDetailBrushFragment::class.java.simpleName
                uri.contains("new") -> NewReleasesDetailBrushFragment::class.java.simpleName
                uri.contains("previews") -> PreviewsDetailBrushFragment::class.java.simpleName
                uri.contains("videos") -> VideoLandingPageBrushFragment::class.java.simpleName
                uri.contains("ra360") -> RA360DetailBrushFragment::class.java.simpleName
                uri.contains("atmos") -> AtmosDetailBrushFragment::class.java.simpleName
                uri.contains("home-music") -> MusicHomeBrushFragment::class.java.simpleName
                // Live streams and unmatched URIs both fall through to the base BrushFragment.
                uri.contains("live-streams") -> BrushFragment::class.java.simpleName
                else -> BrushFragment::class.java.simpleName
            }
            
            // Only the simple class name is passed, so the receiving activity must resolve the
            // fragment from that name.
            intent.putExtra("com.amazon.mp3.fragment.extra", fragmentName)
            // Genre-based URIs take genre and widget ids, and all others take the ASIN. For
            // example, "popular" with genre "rock" gives "popular/rock", and any ASIN is left out
            // of the URI.
            if (isGenreBasedUri(uri)) {
                intent.putExtra("brush_uri_extra", generateUriWithGenreIdAndWidgetId(uri, genreId, widgetId))
            } else {
                intent.putExtra("brush_uri_extra", generateUriWithAsin(uri, asin))
            }
            // Every extra is put even when null, so the receiver sees the key with a null value.
            intent.putExtra("brush_asin_extra", asin)
            intent.putExtra("brush_title_extra", title)
            intent.putExtra("brush_genre_id_extra", genreId)
            intent.putExtra("brush_widget_id_extra", widgetId)
            intent.putExtra("com.amazon.mp3.library.fragment.EXTRA_DEEPLINK_ACTION", action)
            intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), ref)
            intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), tag)
            intent.putExtra("brush_profileid_extra", profileId)
        }

        /**
         * Generate intent from builder input.
         *
         * @param context of activity.
         */
        fun createIntent(context: Context): Intent {
            // The intent always targets MusicHomeActivity, which then reads the extras set by
            // updateIntent.
            val intent: Intent = MusicHomeActivity.getStartIntent(context)
            updateIntent(intent)
            return intent
        }

        /**
         * Create a new fragment with the elements put into this builder.
         *
         * @return new [BrushFragment].
         */
        fun createFragment(): BrushFragment {
            // Without a supplied bundle, each call starts from an empty one.
            val bundle = this.bundle ?: Bundle()
            // Only non-null values are written, so keys already in a supplied bundle survive when
            // the builder's value is null.
            asin?.let { bundle.putString("brush_asin_extra", it) }
            genreId?.let { bundle.putString("brush_genre_id_extra", it) }
            title?.let { bundle.putString("brush_title_extra", it) }
            token?.let { bundle.putString("brush_nextpagetoken_extra", it) }
            widgetId?.let { bundle.putString("brush_widget_id_extra", it) }
            bundle.putBoolean("navigation_source_extra", isFromSearch)

            // The order differs from updateIntent. For example, "ra360" yields BrushRA360Fragment
            // here but RA360DetailBrushFragment through an intent, and an unmatched URI gives
            // BrowseHomeBrushFragment rather than BrushFragment.
            val fragment: BrushFragment = when {
                uri.contains("artist") -> ArtistDetailBrushFragment()
                uri.contains("facet") -> BrowseHomeBrushFragment()
                uri.contains("genre") -> GenreDetailBrushFragment()
                uri.contains("uhd") -> UhdDetailBrushFragment()
                uri.contains("find") -> FindBrushFragment()
                uri.contains("public-playlists") -> BrushPlaylistListFragment()
                uri.contains("playlists") -> PlayListsDetailBrushFragment()
                uri.contains("videos") -> VideoLandingPageBrushFragment()
                uri.contains("ra360") -> BrushRA360Fragment()
                uri.contains("atmos") -> BrushAtmosFragment()
                uri.contains("popular") -> ChartsDetailBrushFragment()
                uri.contains("new") -> NewReleasesDetailBrushFragment()
                uri.contains("previews") -> PreviewsDetailBrushFragment()
                uri.contains("ra360") -> RA360DetailBrushFragment()
                uri.contains("atmos") -> AtmosDetailBrushFragment()
                uri.contains("home-music") -> MusicHomeBrushFragment()
                else -> BrowseHomeBrushFragment()
            }
            
            // The value is read back from the bundle, so an ASIN or genre id placed in a
            // caller-supplied bundle is used even if the builder's own field was never set.
            val lookupValue: String? = if (isGenreBasedUri(uri)) {
                bundle.getString("brush_genre_id_extra")
            } else {
                bundle.getString("brush_asin_extra")
            }
            // The private generateUri is used here, so genre-based templates also receive genre
            // and widget ids.
            bundle.putString(
                "brush_uri_extra",
                generateUri(uri, lookupValue, bundle.getString("brush_widget_id_extra"))
            )

            if (uri.contains("artist")) {
                // An artist URI with no ASIN gets see_more true and keeps the bare template, for
                // example "artist".
                bundle.putBoolean("see_more", lookupValue == null)
            }

            // Arguments are set before the refinement setters run, so the fragment has its bundle
            // by the time they are called.
            fragment.arguments = bundle
            // An empty map is stored back into the builder, so a later createFragment call on this
            // builder passes the same map instance.
            val refinementLists = this.refinementLists ?: HashMap()
            this.refinementLists = refinementLists
            fragment.setRefinementLists(refinementLists)
            // The faceted header is set only when one was provided.
            facetedNavHeader?.let { fragment.setFacetedNavigationHeader(it) }
            return fragment
        }
    }
}
