/*
 * Collects upsell details through chained setters, each of which stores one value and returns the
 * same instance. buildUpsell then passes everything to the UpsellInformation constructor in one
 * step. Setters can be called in any order and repeated, and the last value set wins. Fields never
 * set reach UpsellInformation as null, while the duration keeps its default of 20.
 */
package com.amazon.mp3.prime.upsell.nightwing.client;

import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;

import java.util.List;

/**
 * Builder for the information needed to present an upsell opportunity for HawkFire Subscription
 * offers. Set the fields and call buildUpsell() to get the resulting UpsellInformation object.
 */
public class UpsellClient {

    /**
     * Lists are kept as the caller's references, so later changes to a list the caller passed in
     * show up in every object built from it.
     */
    private List<PlayableEntityIdentifier> playableEntityIdentifierList;
    private UpsellReason upsellReason;
    private UpsellSourceEntity upsellSourceEntity;
    private String seedName;
    private String artistName;
    private String albumAsin;
    private String itemUrl;
    private String trackAsinQueryParameter;
    private List<String> tags;

    // duration after which a non-blocking upsell disappears
    private long disappearsAfterDuration = 20L;

    /**
     * Each call makes a new UpsellInformation from the current fields, and the argument order
     * matches the constructor, with the source entity before the reason. setUpsellReason must be
     * called first, because the constructor switches on the reason, and switching on a null enum
     * throws NullPointerException.
     */
    public UpsellInformation buildUpsell () {
        return new UpsellInformation(playableEntityIdentifierList,
                upsellSourceEntity,
                upsellReason,
                seedName,
                artistName,
                albumAsin,
                itemUrl,
                trackAsinQueryParameter,
                disappearsAfterDuration,
                tags);
    }

    /**
     * The reason picks the dialog texts; for example, TRACK_SKIP_LIMIT gets the skip-limit title
     * and message, and any other reason gets the general title.
     */
    public UpsellClient setUpsellReason(final UpsellReason upsellReason) {
        this.upsellReason = upsellReason;
        return this;
    }

    public UpsellClient setUpsellSourceEntity(final UpsellSourceEntity upsellSourceEntity) {
        this.upsellSourceEntity = upsellSourceEntity;
        return this;
    }

    /**
     * A null list is kept as null; when parceled it is flagged with a 0x00 byte and restored as
     * null rather than as an empty list.
     */
    public UpsellClient setPlayableEntityIdentifierList(final List<PlayableEntityIdentifier> playableEntityIdentifierList) {
        this.playableEntityIdentifierList = playableEntityIdentifierList;
        return this;
    }

    public UpsellClient setSeedName(final String seedName) {
        this.seedName = seedName;
        return this;
    }

    public UpsellClient setArtistName(final String artistName) {
        this.artistName = artistName;
        return this;
    }

    public UpsellClient setAlbumAsin(final String albumAsin) {
        this.albumAsin = albumAsin;
        return this;
    }

    public UpsellClient setItemUrl(final String itemUrl) {
        this.itemUrl = itemUrl;
        return this;
    }

    public UpsellClient setTrackAsinQueryParameter(final String trackAsinQueryParameter) {
        this.trackAsinQueryParameter = trackAsinQueryParameter;
        return this;
    }

    public UpsellClient setTags(final List<String> tags) {
        this.tags = tags;
        return this;
    }

}
