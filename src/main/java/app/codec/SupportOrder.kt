package app.codec

import com.valvovik.sye.syeClient.video.SyeVideoCodecSupport

/** Orders codec support entries best first by [ranking] of their profiles. */
internal class SupportOrder(private val ranking: SupportRanking) : Comparator<SyeVideoCodecSupport> {

    override fun compare(a: SyeVideoCodecSupport, b: SyeVideoCodecSupport): Int =
        ranking.rank(a.codec, a.profile).compareTo(ranking.rank(b.codec, b.profile))
}
