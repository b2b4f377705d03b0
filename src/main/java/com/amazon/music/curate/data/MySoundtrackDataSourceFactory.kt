/*
 * Supplies a paged list that holds exactly one fixed station, whose label and artwork URL come
 * from string resources. Each create() returns a new PageKeyedDataSource whose initial load
 * delivers that single station and no page keys.
 */
package com.amazon.music.curate.data

import android.content.Context

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.amazon.music.ContentAccessType
import com.amazon.music.curate.R
import com.amazon.music.curate.model.Station

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MySoundtrackDataSourceFactory(private val context: Context) : DataSource.Factory<String, Station>() {

    companion object {
        val LOG: Logger = LoggerFactory.getLogger(MySoundtrackDataSourceFactory::class.java.simpleName)
    }

    /**
     * Built anew on each call, so the label and artwork follow the context's current resources;
     * both access-type entries are false.
     */
    private fun mySoundtrack() = Station("A1ESXGJW9GSMCX", context.resources.getString(R.string.my_soundtrack_label), context.resources.getString(R.string.my_soundtrack_artwork_url), true, true, true, false, null, hashMapOf(
            ContentAccessType.PRIME to false,
            ContentAccessType.HAWKFIRE to false
    ))

    override fun create(): DataSource<String, Station> {
        return object : PageKeyedDataSource<String, Station>() {

            override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Station>) {
                // Null previous and next keys tell the paging library there are no further pages
                // in either direction.
                callback.onResult(listOf(mySoundtrack()), null, null)
            }

            override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Station>) {
                TODO("not implemented")
            }

            override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Station>) {
                TODO("not implemented")
            }

        }
    }

}
