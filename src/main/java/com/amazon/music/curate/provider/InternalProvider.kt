/*
 * Lazily builds and keeps the playlist and recents service stacks. Each provide method returns its
 * stored field if it is set; otherwise it constructs the object, stores it, and returns that same
 * instance on every later call. Services are built on their API objects, and the playlist cache on
 * the database's DAOs plus a service, so dependencies are created on demand through the other
 * provide methods. A shared instance comes from Singleton.get().
 */
package com.amazon.music.curate.provider

import android.content.Context
import com.amazon.hermes.RequestInterceptor
import com.amazon.music.curate.data.PlaylistService
import com.amazon.music.curate.data.PlaylistServiceApi
import com.amazon.music.curate.data.RecentsService
import com.amazon.music.curate.data.RecentsServiceApi
import com.amazon.music.curate.data.database.AppDatabase
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.data.database.RecsCache

class InternalProvider {

    /**
     * These fields are public and mutable, so code can set them directly. A field that is null
     * makes the matching provide method build it again.
     */
    var serviceApi: PlaylistServiceApi? = null
    var service: PlaylistService? = null
    var database: AppDatabase? = null
    var playlistDB: PlaylistDB? = null
    var recentsServiceApi: RecentsServiceApi? = null
    var recentsService: RecentsService? = null
    var recsCache: RecsCache? = null

    // Singleton
    object Singleton {
        /**
         * Kept in the object, so every get() after the first returns the same InternalProvider.
         */
        private var instance: InternalProvider? = null
        fun get() : InternalProvider {
            if (instance == null)
                instance = InternalProvider()

            return instance!!
        }
    }

    fun provideDatabase(context: Context): AppDatabase {
        if (database == null)
            database = AppDatabase.getDatabase(context)

        return database!!
    }

    /**
     * The service argument is used only when the cache is first built. Later calls return the
     * existing PlaylistDB even if a different service is passed.
     */
    fun provideCache(context: Context, service: PlaylistService): PlaylistDB {
        if (playlistDB == null) {
            val database = provideDatabase(context)
            playlistDB = PlaylistDB(database.trackDao(), database.playlistDao(), database.playlistTrackDao(), database.libraryContextMappingDao(), service)
        }

        return playlistDB!!
    }

    fun provideRecsCache(service: PlaylistService): RecsCache {
        if (recsCache == null) {
            recsCache = RecsCache(service)
        }

        return recsCache!!
    }

    /**
     * The interceptor, context and flag provider are used only on the first call. After that the
     * stored PlaylistService is returned whatever is passed.
     */
    fun provideService(requestInterceptor: RequestInterceptor, context: Context, featureFlagProvider: FeatureFlagProvider) : PlaylistService{
        if (service == null) {
            val api = provideServiceApi(requestInterceptor)
            service = PlaylistService(api, context, featureFlagProvider)
        }

        return service!!
    }

    fun provideServiceApi(requestInterceptor: RequestInterceptor): PlaylistServiceApi {
        if (serviceApi == null)
            serviceApi = PlaylistServiceApi(requestInterceptor)

        return serviceApi!!
    }

    fun provideRecentsService(requestInterceptor: RequestInterceptor) : RecentsService {
        if (recentsService == null) {
            val api = provideRecentsServiceApi(requestInterceptor)
            recentsService = RecentsService(api)
        }

        return recentsService!!
    }

    fun provideRecentsServiceApi(requestInterceptor: RequestInterceptor): RecentsServiceApi {
        if (recentsServiceApi == null)
            recentsServiceApi = RecentsServiceApi(requestInterceptor)

        return recentsServiceApi!!
    }
}
