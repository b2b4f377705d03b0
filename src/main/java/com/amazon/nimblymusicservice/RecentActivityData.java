/*
 * Base shape for one entry in a recently played list, read from JSON by Jackson. The __type
 * property picks which of the five subclasses is built, and each subclass adds its own fields and
 * extends equals and hashCode by first calling the versions here. A missing __type yields this
 * base class, and properties no class declares are dropped instead of failing the read.
 */
package com.amazon.nimblymusicservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import java.util.Date;
import java.util.Objects;

/**
 * One recently played entity. The service tags each with its kind in __type, which picks the
 * subclass; flags are the strings "true" or "false".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "__type",
        defaultImpl = RecentActivityData.class)
@JsonSubTypes({
        // Each name must match the __type text exactly, package and # included, or the entry is
        // not read as that subclass.
        @JsonSubTypes.Type(value = RecentAlbumActivity.class, name = "com.amazon.nimblymusicservice#RecentAlbumActivity"),
        @JsonSubTypes.Type(value = RecentArtistActivity.class, name = "com.amazon.nimblymusicservice#RecentArtistActivity"),
        @JsonSubTypes.Type(value = RecentCatalogPlaylistActivity.class, name = "com.amazon.nimblymusicservice#RecentCatalogPlaylistActivity"),
        @JsonSubTypes.Type(value = RecentStationActivity.class, name = "com.amazon.nimblymusicservice#RecentStationActivity"),
        @JsonSubTypes.Type(value = RecentUserPlaylistActivity.class, name = "com.amazon.nimblymusicservice#RecentUserPlaylistActivity")
})
public class RecentActivityData {
    // entityType is ordinary data next to __type, and only __type chooses the subclass, so the two
    // are never checked against each other.
    private String entityType;
    private String entityId;
    private String displayName;
    // The Date is kept as given, so changing it afterwards changes equals and hashCode.
    private Date timestamp;
    private String imageFull;
    // trackIdType is compared on its own, so the same trackId with two different type strings
    // gives two unequal entries.
    private String trackId;
    private String trackIdType;
    // Each flag can be null when it is not sent, "false" or "true", which makes three distinct
    // states, and equals compares the text exactly.
    private String isPrime;
    private String isMusicSubscription;
    private String isFree;
    private String isFreeOnDemandPlayable;
    private String isSonicRush;
    private String isSonicRushOnDemandPlayable;
    private String isHdAvailable;
    private String isHiResAvailable;
    private String isThreeDAvailable;
    private String isAtmosAvailable;
    private String isRA360Available;

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(final String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(final String entityId) {
        this.entityId = entityId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(final Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getImageFull() {
        return imageFull;
    }

    public void setImageFull(final String imageFull) {
        this.imageFull = imageFull;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(final String trackId) {
        this.trackId = trackId;
    }

    public String getTrackIdType() {
        return trackIdType;
    }

    public void setTrackIdType(final String trackIdType) {
        this.trackIdType = trackIdType;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(final String isPrime) {
        this.isPrime = isPrime;
    }

    public String getIsMusicSubscription() {
        return isMusicSubscription;
    }

    public void setIsMusicSubscription(final String isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(final String isFree) {
        this.isFree = isFree;
    }

    public String getIsFreeOnDemandPlayable() {
        return isFreeOnDemandPlayable;
    }

    public void setIsFreeOnDemandPlayable(final String isFreeOnDemandPlayable) {
        this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
    }

    public String getIsSonicRush() {
        return isSonicRush;
    }

    public void setIsSonicRush(final String isSonicRush) {
        this.isSonicRush = isSonicRush;
    }

    public String getIsSonicRushOnDemandPlayable() {
        return isSonicRushOnDemandPlayable;
    }

    public void setIsSonicRushOnDemandPlayable(final String isSonicRushOnDemandPlayable) {
        this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
    }

    public String getIsHdAvailable() {
        return isHdAvailable;
    }

    public void setIsHdAvailable(final String isHdAvailable) {
        this.isHdAvailable = isHdAvailable;
    }

    public String getIsHiResAvailable() {
        return isHiResAvailable;
    }

    public void setIsHiResAvailable(final String isHiResAvailable) {
        this.isHiResAvailable = isHiResAvailable;
    }

    public String getIsThreeDAvailable() {
        return isThreeDAvailable;
    }

    public void setIsThreeDAvailable(final String isThreeDAvailable) {
        this.isThreeDAvailable = isThreeDAvailable;
    }

    public String getIsAtmosAvailable() {
        return isAtmosAvailable;
    }

    public void setIsAtmosAvailable(final String isAtmosAvailable) {
        this.isAtmosAvailable = isAtmosAvailable;
    }

    public String getIsRA360Available() {
        return isRA360Available;
    }

    public void setIsRA360Available(final String isRA360Available) {
        this.isRA360Available = isRA360Available;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // other == null is checked first, so getClass is never called on null.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final RecentActivityData that = (RecentActivityData) other;
        // Compares all eighteen fields with Objects.equals, so nulls match nulls. Because the
        // classes must match, a RecentAlbumActivity never equals a RecentActivityData with the
        // same values. Subclasses rely on this check when they call super.equals.
        return Objects.equals(entityType, that.entityType)
                && Objects.equals(entityId, that.entityId)
                && Objects.equals(displayName, that.displayName)
                && Objects.equals(timestamp, that.timestamp)
                && Objects.equals(imageFull, that.imageFull)
                && Objects.equals(trackId, that.trackId)
                && Objects.equals(trackIdType, that.trackIdType)
                && Objects.equals(isPrime, that.isPrime)
                && Objects.equals(isMusicSubscription, that.isMusicSubscription)
                && Objects.equals(isFree, that.isFree)
                && Objects.equals(isFreeOnDemandPlayable, that.isFreeOnDemandPlayable)
                && Objects.equals(isSonicRush, that.isSonicRush)
                && Objects.equals(isSonicRushOnDemandPlayable, that.isSonicRushOnDemandPlayable)
                && Objects.equals(isHdAvailable, that.isHdAvailable)
                && Objects.equals(isHiResAvailable, that.isHiResAvailable)
                && Objects.equals(isThreeDAvailable, that.isThreeDAvailable)
                && Objects.equals(isAtmosAvailable, that.isAtmosAvailable)
                && Objects.equals(isRA360Available, that.isRA360Available);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields as equals. Subclasses feed this result into their own
        // Objects.hash, so a field added here must go into both methods.
        return Objects.hash(entityType, entityId, displayName, timestamp, imageFull, trackId, trackIdType, isPrime, isMusicSubscription, isFree, isFreeOnDemandPlayable, isSonicRush, isSonicRushOnDemandPlayable, isHdAvailable, isHiResAvailable, isThreeDAvailable, isAtmosAvailable, isRA360Available);
    }
}
