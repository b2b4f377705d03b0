/*
 * Builds disc headers by walking an ordered track list and maps each disc number to the track
 * number where that disc starts, the disc number, and an uppercased title formatted from a string
 * resource. Instances come only from the two companion factories: one takes service Track entities
 * and the other takes library MusicTrack items. Both factories record a header each time the disc
 * number changes from the previous track. Lookups then report which disc, if any, begins at a
 * given track. They return null unless more than one disc number was recorded, so single-disc
 * lists get no header.
 */
package com.amazon.mp3.detailpages.util

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

class DiscHeaderIndexer private constructor()
{
    /**
     * Keyed by disc number, so if a disc number appears again after a different one, the later
     * run's start replaces the earlier one.
     */
    private val discs = HashMap<Int, Disc>()

    data class Disc(
            val startPosition: Int,
            val discNumber: Int,
            val title: String
    )

    /**
     * A single disc counts as no discs, which suppresses every header.
     */
    fun hasDiscs(): Boolean = discs.size > 1

    fun getDisc(discNumber: Int) = discs[discNumber]

    fun getDiscForTrackEntity(track: Track): Disc? =
            if(hasDiscs()) {
                // A null track number yields null. A match needs both the disc's starting track
                // number and its disc number to agree.
                track.trackNumber?.toLong()?.toInt()?.let { trackNum ->
                    discs.values.find { it.startPosition == trackNum && it.discNumber == track.discNumber?.toInt() }
                }
            } else {
                null
            }

    fun getDiscForMusicTrack(track: MusicTrack): Disc? =
            if(hasDiscs()) {
                discs.values.find {
                    // Only the first track of each disc matches, because startPosition holds that
                    // track's number.
                    track.trackNum.toInt() == it.startPosition && track.discNumber == it.discNumber
                }
            } else {
                null
            }

    private fun addDisc(discNumber: Int, disc: Disc) {
        discs.put(discNumber, disc)
    }

    companion object {
        fun initializeIndexerWithEntities(entities: List<Entity>): DiscHeaderIndexer {
            val discHeaderIndexer = DiscHeaderIndexer()
            val discTextFormat = AmazonApplication.getContext().getString(R.string.dmusic_library_disc_num_header)
            // Starting at -1 makes the first track open a disc unless its disc number is -1.
            var prevDiscNum = -1

            // Order decides the starts. For example, disc numbers 1,1,2,2 with track numbers
            // 1,2,1,2 give disc 1 starting at 1 and disc 2 starting at 1.
            entities.filter { it is Track }.map { it as Track }.forEach { track ->
                val currDiscNum = track.discNumber.toInt()

                if (currDiscNum != prevDiscNum) {
                    val startPos = track.trackNumber.toInt()
                    val discTitle = discTextFormat.format(currDiscNum).toUpperCase()
                    discHeaderIndexer.addDisc(currDiscNum, Disc(startPos, currDiscNum, discTitle))

                    prevDiscNum = currDiscNum
                }
            }
            return discHeaderIndexer
        }

        fun initializeIndexerWithAbstractItems(items: Collection<AbstractItem>): DiscHeaderIndexer {
            val discHeaderIndexer = DiscHeaderIndexer()
            val discTextFormat = AmazonApplication.getContext().getString(R.string.dmusic_library_disc_num_header)
            var prevDiscNum = -1

            // Items that are not MusicTrack are skipped and do not reset the disc run.
            items.filter { it is MusicTrack }.map { it as MusicTrack }.forEach { track ->
                val currDiscNum = track.discNumber

                if (currDiscNum != prevDiscNum) {
                    val startPos = track.trackNum.toInt()
                    val discTitle = discTextFormat.format(currDiscNum).toUpperCase()
                    discHeaderIndexer.addDisc(currDiscNum, Disc(startPos, currDiscNum, discTitle))

                    prevDiscNum = currDiscNum
                }
            }
            return discHeaderIndexer
        }
    }
}
