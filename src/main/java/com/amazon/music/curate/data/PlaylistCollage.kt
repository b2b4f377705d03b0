/*
 * Rewrites image-server collage URLs so they render at a new square size. isCollageUrl only looks
 * for the collage tag, and updateSize parses the tagged sections of the URL. It keeps the blur,
 * background and cover values as they are, scales every position/size tuple by the ratio of the
 * new size to the old square size, and reassembles the URL around the original base and file
 * extension.
 */
package com.amazon.music.curate.data

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlaylistCollage {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(PlaylistCollage::class.java.simpleName)

        /**
         * Tag that marks a URL as a playlist cover image collage.
         */
        private const val COLLAGE_START_TAG = "_CLa"

        private const val BACKGROUND_START_TAG = "_BG"

        private const val BLUR_START_TAG = "_BL"

        private const val UPSCALE_SQUARE_START_TAG = "_US"

        private const val SIZES_SEPARATOR = "+"

        /**
         * This is the percent-encoding of '|', which is three characters long; that is why the
         * parsing below skips sections with +3 offsets.
         */
        private const val SECTION_SEPARATOR = "%7C"

        private const val DIMENSION_SEPARATOR = ","

        /**
         * Marks the end of the numeric value that follows the upscale, blur and background tags.
         */
        private const val END_TAG = '_'

        private const val DOT = '.'

        /**
         * Checks whether a URL is a collage image URL.
         *
         * @param url that may point to a playlist image
         *
         * @return {@code true} only if the URL contains {@code _CLa}
         */
        fun isCollageUrl(url: String): Boolean {
            return url.contains(COLLAGE_START_TAG)
        }

        /**
         * Rewrites a collage image URL so that the collage is rendered at the
         * requested size, scaling all contained dimensions accordingly.
         *
         * @param url of the collage image
         *
         * @param size to convert the URL to
         *
         * @return resized collage URL, or the given URL if it is not a
         * collage URL or cannot be parsed
         */
        fun updateSize(url: String, size: Int): String {
            // Only URLs on this media host path are rewritten; anything else is returned
            // untouched.
            if (!url.contains("m.media-amazon.com/images/")) {
                LOG.debug("URL is not a media central URL")
                return url
            }

            if (!PlaylistCollage.isCollageUrl(url)) {
                LOG.debug("URL is not a collage URL")
                return url
            }

            LOG.debug("Sizing url to $size")

            // Parsing failures leave the URL unchanged.
            try {
                // The base runs up to the first "._", so every existing tag is dropped here and
                // rebuilt below.
                val firstSideSeperatorIndex = url.indexOf("._")
                val baseUrl = url.substring(0, firstSideSeperatorIndex)

                // The extension is taken from the last dot, e.g. ".jpg", and is appended
                // unchanged.
                val formatIdx = url.lastIndexOf(DOT)
                val formatString = url.substring(formatIdx, url.length)

                val usStart = url.indexOf(UPSCALE_SQUARE_START_TAG) + UPSCALE_SQUARE_START_TAG.length
                val usEnd = url.indexOf(END_TAG, usStart)
                val oldSquareSize = url.substring(usStart, usEnd).toInt()
                // For example, _US500 resized to 250 gives a ratio of 0.5.
                val squareRatio: Float = size / oldSquareSize.toFloat()
                LOG.debug("Scaling $oldSquareSize to $size (ratio $squareRatio)")

                val blStart = url.indexOf(BLUR_START_TAG) + BLUR_START_TAG.length
                val blurString = url.substring(blStart, url.indexOf(END_TAG, blStart)).toInt()

                val bgStart = url.indexOf(BACKGROUND_START_TAG) + BACKGROUND_START_TAG.length
                val bg1 = url.substring(bgStart, url.indexOf(DIMENSION_SEPARATOR, bgStart))
                val bg2 = url.substring(
                    url.indexOf(DIMENSION_SEPARATOR, bgStart) + 1,
                    url.indexOf(DIMENSION_SEPARATOR, url.indexOf(DIMENSION_SEPARATOR, bgStart) + 1))
                val bg3Start = url.indexOf(
                    DIMENSION_SEPARATOR,
                    url.indexOf(DIMENSION_SEPARATOR, bgStart) + 1) + 1
                val bg3 = url.substring(bg3Start, url.indexOf(END_TAG, bg3Start))

                // The +3 skips the encoded separator that directly follows the collage tag. The
                // two old collage sizes read here are replaced by size,size in the output.
                val clStart = url.indexOf(COLLAGE_START_TAG) + COLLAGE_START_TAG.length + 3
                val clEnd = url.indexOf(DIMENSION_SEPARATOR, clStart)
                val collageOldSize1 = url.substring(clStart, clEnd).toInt()
                val collageOldSize2 =
                    url.substring(clEnd + 1, url.indexOf(SECTION_SEPARATOR, clEnd + 1)).toInt()

                val coverStart = url.indexOf(SECTION_SEPARATOR, clEnd + 1) + 3
                val coverEnd = url.indexOf(SECTION_SEPARATOR, coverStart)
                val coverCSV = url.substring(coverStart, coverEnd)

                // The sizes section runs from after the separator that ends the cover list up to
                // the extension dot.
                val sizesStart = coverEnd + 3
                val sizesEnd = url.indexOf(DOT, sizesStart)
                val sizesStr = url.substring(sizesStart, sizesEnd)
                val sizes = sizesStr.split(SIZES_SEPARATOR)

                val newSizes = ArrayList<String>(sizes.size)
                // Each tuple is scaled and truncated; at ratio 0.5, "0,0,333,333" becomes
                // "0,0,166,166". Tuples stay in their original order, joined by '+'.
                for (sizeStr in sizes) {
                    val size = sizeStr.split(DIMENSION_SEPARATOR)
                    val newSize = size.joinToString(DIMENSION_SEPARATOR) {
                        ((it).toFloat() * squareRatio).toInt().toString()
                    }
                    newSizes.add(newSize)
                }
                val newSizeString = newSizes.joinToString(SIZES_SEPARATOR)
                LOG.debug("sizes are $newSizeString")

                // Tags are emitted in the fixed order US, BL, BG, CLa, followed by the cover list
                // and then the scaled sizes.
                val newUrl = (
                    "${baseUrl}" +
                    ".${UPSCALE_SQUARE_START_TAG}${size}" +
                    "${BLUR_START_TAG}${blurString}" +
                    "${BACKGROUND_START_TAG}${bg1},${bg2},${bg3}" +
                    "${COLLAGE_START_TAG}${SECTION_SEPARATOR}${size},${size}" +
                    "${SECTION_SEPARATOR}${coverCSV}" +
                    "${SECTION_SEPARATOR}${newSizeString}${formatString}")

                LOG.debug("original URL is $url")
                LOG.debug("output URL is $newUrl")
                return newUrl
            } catch (e: Exception) {
                LOG.error("Error while updating image size for image URL: $url.", e)
                return url
            }
        }
    }
}
