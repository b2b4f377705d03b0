/*
 * Supplies fragment-scoped page view models through the androidx ViewModelProviders API and
 * returns them as PageViewModelProvider. Each factory pairs a create method, which builds one
 * concrete view model from its constructor arguments, with getViewModelClass, which names that
 * same class as the lookup key. The second getViewModel overload asks the fragment's provider for
 * that key, so a factory only runs when the fragment's store holds no instance of that class yet.
 * The first overload wraps a plain repository in the private base factory and then takes the same
 * path.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.amazon.mp3.catalog.fragment.datasource.repository.EditablePageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.PlaylistDetailDataRepository
import com.amazon.mp3.catalog.fragment.datasource.repository.RefinablePageDataRepository
import com.amazon.mp3.detailpages.album.LibraryAlbumDetailViewModel
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailViewModel
import com.amazon.mp3.detailpages.artist.LibraryArtistViewModel
import com.amazon.mp3.detailpages.artist.LibraryFollowedArtistViewModel
import com.amazon.mp3.detailpages.downloads.LibraryDownloadsViewModel
import com.amazon.mp3.detailpages.playlist.LibraryAlbumsViewModel
import com.amazon.mp3.detailpages.playlist.LibraryPlaylistsViewModel
import com.amazon.mp3.detailpages.track.LibraryTracksViewModel
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.Artist
import com.amazon.mp3.library.item.Downloadable
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.view.refinements.RefinementFilterType

object PageViewModelFactoryProvider {

    /**
     * Serves pages that need only an Application and a PageDataRepository, and always yields a
     * BaseAndroidViewModel.
     */
    fun getViewModel(fragment: Fragment, application: Application, pageDataRepository: PageDataRepository): PageViewModelProvider {
        return getViewModel(fragment, BaseViewModelFactory(application, pageDataRepository))
    }

    /**
     * The provider stores instances by class, so a second call for the same fragment with a
     * factory of the same view model class returns the existing instance, and the new factory's
     * repository and flags are never used. The cast requires the stored view model to implement
     * PageViewModelProvider, or Kotlin throws ClassCastException.
     */
    fun getViewModel(fragment: Fragment, viewModelFactory: PageViewModelFactory): PageViewModelProvider {
        return ViewModelProviders.of(fragment, viewModelFactory).get(viewModelFactory.getViewModelClass()) as PageViewModelProvider
    }

    /**
     * Adds the lookup class to the androidx factory so getViewModel can pick the store key without
     * the caller naming it. Keep getViewModelClass and create on the same class so the instance
     * stored under a key is of the type that key names.
     */
    interface PageViewModelFactory : ViewModelProvider.Factory {
        /**
         * Returns Class<ViewModel> rather than a generic type, so every implementation needs an
         * unchecked cast.
         */
        fun getViewModelClass(): Class<ViewModel>
    }

    /**
     * Private, so outside code reaches it only through the first getViewModel overload.
     */
    private class BaseViewModelFactory(private var application: Application, private var pageDataRepository: PageDataRepository) : PageViewModelFactory {


        /**
         * The requested class is not consulted: the result is always a BaseAndroidViewModel cast
         * unchecked to T. This matches only because getViewModel passes getViewModelClass as the
         * key, and every factory below relies on the same pairing.
         */
        override fun <T : ViewModel> create(p0: Class<T>): T {
            return BaseAndroidViewModel(application, pageDataRepository) as T
        }

        override fun getViewModelClass(): Class<ViewModel> {
            return BaseAndroidViewModel::class.java as Class<ViewModel>
        }
    }

    /**
     * Takes the editable repository kind rather than a plain PageDataRepository; initEqualizer
     * defaults to false and is passed unchanged to PlayQueueViewModel.
     */
    class PlayQueueViewModelFactory(private var application: Application, private var editablePageDataRepository: EditablePageDataRepository, private val initEqualizer: Boolean = false)
        : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return PlayQueueViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(p0: Class<T>): T {
            return PlayQueueViewModel(application, editablePageDataRepository, initEqualizer) as T
        }
    }

    /**
     * usePagination is forwarded unchanged to LibraryFollowedArtistViewModel.
     */
    class LibraryFollowedArtistViewModelFactory(private var application: Application, private var pageDataRepository: PageDataRepository,
                                                private var usePagination: Boolean) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryFollowedArtistViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(p0: Class<T>): T {
            return LibraryFollowedArtistViewModel(application, pageDataRepository, usePagination)  as T
        }
    }

    class LibraryAlbumDetailViewModelFactory(private var application: Application, private var pageDataRepository: PageDataRepository) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryAlbumDetailViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LibraryAlbumDetailViewModel(application, pageDataRepository)  as T
        }
    }

    class LibraryArtistDetailViewModelFactory(private var application: Application, private var pageDataRepository: PageDataRepository) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryArtistDetailViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LibraryArtistDetailViewModel(application, pageDataRepository)  as T
        }
    }

    /**
     * Takes a refinable repository typed to MusicTrack over a DatabaseSource, a nullable default
     * filter set passed through as is, a callback the view model receives for refinement
     * selections, and the purchase-tab flag, all forwarded in that order.
     */
    class LibraryTracksViewModelFactory(private var application: Application,
                                        private var pageDataRepository: RefinablePageDataRepository<MusicTrack, DatabaseSource<MusicTrack>>,
                                        private val defaultFilters: Set<RefinementFilterType>?,
                                        private val refinementSelectionOccurred: () -> Unit,
                                        private val isPurchaseTab: Boolean) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryTracksViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LibraryTracksViewModel(application, pageDataRepository, defaultFilters, refinementSelectionOccurred, isPurchaseTab) as T
        }
    }

    /**
     * Has the same shape as the tracks factory but without the callback and purchase flag; the
     * downloads, albums and playlists factories below differ only in item type and view model
     * class.
     */
    class LibraryArtistViewModelFactory(private var application: Application,
                                        private var pageDataRepository: RefinablePageDataRepository<Artist, DatabaseSource<Artist>>,
                                        private val defaultFilters: Set<RefinementFilterType>?) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryArtistViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LibraryArtistViewModel(application, pageDataRepository, defaultFilters) as T
        }
    }

    class LibraryDownloadsViewModelFactory(private var application: Application,
                                           private var pageDataRepository: RefinablePageDataRepository<Downloadable, DatabaseSource<Downloadable>>,
                                           private val defaultFilters: Set<RefinementFilterType>?) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryDownloadsViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LibraryDownloadsViewModel(application, pageDataRepository, defaultFilters) as T
        }
    }

    class LibraryAlbumsViewModelFactory(private var application: Application,
                                        private var pageDataRepository: RefinablePageDataRepository<Album, DatabaseSource<Album>>,
                                        private val defaultFilters: Set<RefinementFilterType>?) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryAlbumsViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LibraryAlbumsViewModel(application, pageDataRepository, defaultFilters) as T
        }
    }

    class LibraryPlaylistsViewModelFactory(private var application: Application,
                                           private var pageDataRepository: RefinablePageDataRepository<Playlist, DatabaseSource<Playlist>>,
                                           private val defaultFilters: Set<RefinementFilterType>?) : PageViewModelFactory {
        override fun getViewModelClass(): Class<ViewModel> {
            return LibraryPlaylistsViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return LibraryPlaylistsViewModel(application, pageDataRepository, defaultFilters) as T
        }
    }

    /**
     * isCatalog and the nullable contentUri pass through unchanged.
     */
    class PlaylistDetailViewModelFactory(private var application: Application,
                                         private var playlistDetailDataRepository: PlaylistDetailDataRepository,
                                         private val isCatalog: Boolean,
                                         private val isVideoPlaylist: Boolean,
                                         private val contentUri: Uri?) : PageViewModelFactory {

        override fun getViewModelClass(): Class<ViewModel> {
            return PlaylistDetailViewModel::class.java as Class<ViewModel>
        }

        override fun <T : ViewModel> create(p0: Class<T>): T {
            // The fourth argument is the negation of isVideoPlaylist: a factory built with
            // isVideoPlaylist = true hands false to PlaylistDetailViewModel, and one built with
            // false hands true.
            return PlaylistDetailViewModel(application, playlistDetailDataRepository, isCatalog, !isVideoPlaylist, contentUri) as T
        }
    }

}
