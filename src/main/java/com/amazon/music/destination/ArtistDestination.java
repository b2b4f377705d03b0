/*
 * Artist deeplink target built on the ASIN-plus-action parent, adding a required Target and
 * optional extras: a numeric id, an artist name, an experience id and a story id. Five
 * constructors each fill a different subset of these fields, and any field a constructor does not
 * set keeps its Java default, so id reads 0 and the strings read null. The first argument after
 * target always becomes the parent's collection ASIN, even when it is named artistId or asin.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

public class ArtistDestination extends AsinActionDestination {
    /**
     * Final and set by every constructor, unlike the other fields, which only some constructors
     * assign.
     */
    private final Target target;
    private String experienceId;
    /**
     * Stays 0 unless the constructor taking a long id is used, so a default cannot be told apart
     * from an explicit id of 0.
     */
    private long id;
    private String artistName;
    private String storyId;

    public ArtistDestination(final Target target,
                             final String collectionAsin,
                             final String artistTrackAsin,
                             final Action action,
                             final String referrer,
                             final String tag) {
        super(collectionAsin, artistTrackAsin, action, referrer, tag);
        this.target = target;
    }

    public ArtistDestination(final Target target,
                             final long id,
                             final String collectionAsin,
                             final String artistTrackAsin,
                             final Action action,
                             final String referrer,
                             final String tag) {
        super(collectionAsin, artistTrackAsin, action, referrer, tag);
        this.target = target;
        this.id = id;
    }

    /**
     * Fills the artist name and experience id; it differs from the seven-argument name constructor
     * only by the trailing experienceId.
     */
    public ArtistDestination(final Target target,
                             final String artistId,
                             final String artistName,
                             final String artistTrackAsin,
                             final Action action,
                             final String referrer,
                             final String tag,
                             final String experienceId) {
        super(artistId, artistTrackAsin, action, referrer, tag);
        this.target = target;
        this.artistName = artistName;
        this.experienceId = experienceId;
    }

    /**
     * Same as the experience constructor without experienceId, so both the experience id and the
     * story id stay null.
     */
    public ArtistDestination(final Target target,
                             final String asin,
                             final String artistName,
                             final String artistTrackAsin,
                             final Action action,
                             final String referrer,
                             final String tag) {
        super(asin, artistTrackAsin, action, referrer, tag);
        this.target = target;
        this.artistName = artistName;
    }

    /**
     * Superset of the experience constructor that also records a story id.
     */
    public ArtistDestination(final Target target,
                             final String artistId,
                             final String artistName,
                             final String artistTrackAsin,
                             final Action action,
                             final String referrer,
                             final String tag,
                             final String experienceId,
                             final String storyId) {
        super(artistId, artistTrackAsin, action, referrer, tag);
        this.target = target;
        this.artistName = artistName;
        this.experienceId = experienceId;
        this.storyId = storyId;
    }

    public Target getTarget() {
        return target;
    }

    public long getId() { return id; }

    public String getExperienceId() {
        return experienceId;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getStoryId() {
        return storyId;
    }
}
