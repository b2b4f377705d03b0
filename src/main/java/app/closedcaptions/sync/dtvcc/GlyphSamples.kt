package app.closedcaptions.sync.dtvcc

import android.graphics.Typeface

/**
 * The typefaces whose sample widths make up the caption font tag: the system families behind the
 * CEA-708 font styles (default, monospaced and proportional serif and sans serif, casual, cursive,
 * small capitals), then the default bold face. The order is part of the tag.
 */
object GlyphSamples {
    @JvmField val FIRST: Typeface = Typeface.DEFAULT
    @JvmField val SECOND: Typeface = Typeface.create("serif-monospace", Typeface.NORMAL)
    @JvmField val THIRD: Typeface = Typeface.create("serif", Typeface.NORMAL)
    @JvmField val FOURTH: Typeface = Typeface.create("monospace", Typeface.NORMAL)
    @JvmField val FIFTH: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    @JvmField val SIXTH: Typeface = Typeface.create("casual", Typeface.NORMAL)
    @JvmField val SEVENTH: Typeface = Typeface.create("cursive", Typeface.NORMAL)
    @JvmField val EIGHTH: Typeface = Typeface.create("sans-serif-smallcaps", Typeface.NORMAL)
    @JvmField val NINTH: Typeface = Typeface.DEFAULT_BOLD
}
