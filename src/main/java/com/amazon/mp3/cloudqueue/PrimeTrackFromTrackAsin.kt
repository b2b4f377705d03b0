/*
 * Resolves track ASINs into track items through a new TrackRequester on each call.
 */
package com.amazon.mp3.cloudqueue

import android.content.Context

import com.amazon.mp3.prime.TrackRequester
import com.amazon.music.storeservice.model.TrackItem

import kotlin.jvm.functions.Function1

internal class PrimeTrackFromTrackAsin(
    private val context: Context,
) : Function1<List<String>, List<TrackItem>> {
    override fun invoke(asinList: List<String>) : List<TrackItem> {
        // A null response becomes an empty list.
        return TrackRequester(context).getTracksFromAsins(asinList, false) ?: listOf()
    }
}
