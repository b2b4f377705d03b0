/*
 * Checks RedownloadStateEvaluator, which decides whether a downloaded track should be downloaded
 * again. It weighs the track's downloaded quality, the download quality preference, the encodings
 * on offer and whether spatial audio is on. Each assertion goes through the redownload helper,
 * which builds a fresh evaluator, so no state carries between cases.
 */
package com.amazon.mp3.download.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.digitalmusicplayback.PlayerAudioQuality;
import com.amazon.mp3.download.DownloadQualityPreferences;
import com.amazon.music.contentEncoding.ContentEncoding;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Downloads, quality upgrade: a downloaded track is fetched again when it falls short of the chosen quality. */
public class RedownloadStateEvaluatorTest {

    /**
     * Encodings offered in most cases, with UHD listed before HD.
     */
    private static final List<ContentEncoding> HD_AND_UHD = Arrays.asList(ContentEncoding.UHD, ContentEncoding.HD);

    @Test
    public void anHdPreferenceReplacesStandardDownloadsOnlyWhereTheTrackIsOfferedInHd() {
        assertTrue(redownload(PlayerAudioQuality.HIGH, DownloadQualityPreferences.HD, HD_AND_UHD, false));
        // An HD44 download already meets an HD preference, so it is kept.
        assertFalse(redownload(PlayerAudioQuality.HD44, DownloadQualityPreferences.HD, HD_AND_UHD, false));
        // A HIGH preference does not replace a MEDIUM download.
        assertFalse(redownload(PlayerAudioQuality.MEDIUM, DownloadQualityPreferences.HIGH, HD_AND_UHD, false));
        // A LOW preference still leads to replacing a HIGH download when HD and UHD are on offer.
        assertTrue(redownload(PlayerAudioQuality.HIGH, DownloadQualityPreferences.LOW, HD_AND_UHD, false));
    }

    @Test
    public void autoWantsTheBestEncodingOnOfferAndKeepsWhatHasNoBetterEncoding() {
        // Under AUTO, HD48 is replaced because UHD is on offer, while UHD96 is kept.
        assertTrue(redownload(PlayerAudioQuality.HD48, DownloadQualityPreferences.AUTO, HD_AND_UHD, false));
        assertFalse(redownload(PlayerAudioQuality.UHD96, DownloadQualityPreferences.AUTO, HD_AND_UHD, false));
        // With no offer list, a LOW download is kept but an UNKNOWN one is fetched again.
        assertFalse(redownload(PlayerAudioQuality.LOW, DownloadQualityPreferences.AUTO, null, false));
        assertTrue(redownload(PlayerAudioQuality.UNKNOWN, DownloadQualityPreferences.AUTO, null, false));
    }

    @Test
    public void withSpatialAudioOnOnlyAnAtmosOr360DownloadIsKeptForSpatialContent() {
        List<ContentEncoding> atmos = Collections.singletonList(ContentEncoding.DOLBY_ATMOS);
        // With spatial mode on and Atmos offered, an HD44 download is replaced and an Atmos
        // download is kept.
        assertTrue(redownload(PlayerAudioQuality.HD44, DownloadQualityPreferences.HD, atmos, true));
        assertFalse(redownload(PlayerAudioQuality.THREED_DATMOS_HIGH, DownloadQualityPreferences.HD, atmos, true));
        // A 360 download is kept with spatial mode on even with no offer list, while an Atmos
        // download is replaced when spatial mode is off.
        assertFalse(redownload(PlayerAudioQuality.THREED_S360RA_L1, DownloadQualityPreferences.LOW, null, true));
        assertTrue(redownload(PlayerAudioQuality.THREED_DATMOS_LOW, DownloadQualityPreferences.HIGH, null, false));
    }

    private static boolean redownload(PlayerAudioQuality downloaded, DownloadQualityPreferences preference,
            List<ContentEncoding> offered, boolean spatialModeOn) {
        return new RedownloadStateEvaluator(downloaded, preference, offered, spatialModeOn).shouldRedownload();
    }
}
