/*
 * Holds the metadata for one queue entity in eighteen private fields, each read through a getter
 * of the same name, and gives the class value equality over all of them. equals and hashCode go
 * through the fields in the same declared order. A field added to the class must be added to both,
 * or objects that differ only in that field would still be treated as equal. The twelve nested
 * step interfaces are all implemented by Builder. subTitle, rating, album, audioSource,
 * playbackInstruction, clientMetricsInfo and metricsSpec have no step interface of their own.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GenericQueueEntityMetadata {
    private String entityReferenceId;
    private String identifier;
    private QueueEntityIdTypeEnum identifierType;
    private QueueEntityTypeEnum entityType;
    /**
     * Boxed and nullable; equality uses Float.equals, so two NaN values count as equal while 0.0f
     * and -0.0f do not.
     */
    private Float durationInMs;
    private String title;
    private String subTitle;
    private ImageMetadata imageMetadata;
    private RatingEnum rating;
    private TrackAlbum album;
    /**
     * Compared with List.equals, so the same artists in a different order make two metadata
     * objects unequal.
     */
    private List<TrackArtist> artists;
    /**
     * Three states: null, TRUE and FALSE are all distinct, both in equals and in the hash text
     * ("null" versus "false").
     */
    private Boolean hasLyrics;
    private QueueEntityCapability capabilities;
    private AudioSource audioSource;
    private PlaybackInstruction playbackInstruction;
    private List<MetricsContextTuple> metricsContext;
    private ClientMetricsInfo clientMetricsInfo;
    private MetricsSpecEnum metricsSpec;

    public String getEntityReferenceId() {
        return entityReferenceId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public QueueEntityIdTypeEnum getIdentifierType() {
        return identifierType;
    }

    public QueueEntityTypeEnum getEntityType() {
        return entityType;
    }

    public Float getDurationInMs() {
        return durationInMs;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public ImageMetadata getImageMetadata() {
        return imageMetadata;
    }

    public RatingEnum getRating() {
        return rating;
    }

    public TrackAlbum getAlbum() {
        return album;
    }

    public List<TrackArtist> getArtists() {
        return artists;
    }

    public Boolean getHasLyrics() {
        return hasLyrics;
    }

    public QueueEntityCapability getCapabilities() {
        return capabilities;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    public PlaybackInstruction getPlaybackInstruction() {
        return playbackInstruction;
    }

    public List<MetricsContextTuple> getMetricsContext() {
        return metricsContext;
    }

    public ClientMetricsInfo getClientMetricsInfo() {
        return clientMetricsInfo;
    }

    public MetricsSpecEnum getMetricsSpec() {
        return metricsSpec;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this check turns away exactly the objects of any other type,
        // including null.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GenericQueueEntityMetadata other = (GenericQueueEntityMetadata) obj;
        // ObjectsCompat.equals treats two nulls as equal and null against non-null as unequal; the
        // chain stops at the first field that differs.
        return ObjectsCompat.equals(getEntityReferenceId(), other.getEntityReferenceId()) &&
                ObjectsCompat.equals(getIdentifier(), other.getIdentifier()) &&
                ObjectsCompat.equals(getIdentifierType(), other.getIdentifierType()) &&
                ObjectsCompat.equals(getEntityType(), other.getEntityType()) &&
                ObjectsCompat.equals(getDurationInMs(), other.getDurationInMs()) &&
                ObjectsCompat.equals(getTitle(), other.getTitle()) &&
                ObjectsCompat.equals(getSubTitle(), other.getSubTitle()) &&
                ObjectsCompat.equals(getImageMetadata(), other.getImageMetadata()) &&
                ObjectsCompat.equals(getRating(), other.getRating()) &&
                ObjectsCompat.equals(getAlbum(), other.getAlbum()) &&
                ObjectsCompat.equals(getArtists(), other.getArtists()) &&
                ObjectsCompat.equals(getHasLyrics(), other.getHasLyrics()) &&
                ObjectsCompat.equals(getCapabilities(), other.getCapabilities()) &&
                ObjectsCompat.equals(getAudioSource(), other.getAudioSource()) &&
                ObjectsCompat.equals(getPlaybackInstruction(), other.getPlaybackInstruction()) &&
                ObjectsCompat.equals(getMetricsContext(), other.getMetricsContext()) &&
                ObjectsCompat.equals(getClientMetricsInfo(), other.getClientMetricsInfo()) &&
                ObjectsCompat.equals(getMetricsSpec(), other.getMetricsSpec());
    }

    @Override
    public int hashCode() {
        // Joins the String.valueOf text of every field with no separator and hashes that string,
        // e.g. a title "A" with all other fields null contributes "A" among seventeen "null"
        // pieces; equal field texts always give equal hashes.
        return new StringBuilder()
                .append(getEntityReferenceId())
                .append(getIdentifier())
                .append(getIdentifierType())
                .append(getEntityType())
                .append(getDurationInMs())
                .append(getTitle())
                .append(getSubTitle())
                .append(getImageMetadata())
                .append(getRating())
                .append(getAlbum())
                .append(getArtists())
                .append(getHasLyrics())
                .append(getCapabilities())
                .append(getAudioSource())
                .append(getPlaybackInstruction())
                .append(getMetricsContext())
                .append(getClientMetricsInfo())
                .append(getMetricsSpec())
                .toString()
                .hashCode();
    }

    /**
     * A step type that declares no methods, so a Builder held under this type shows none of
     * Builder's own members.
     */
    public interface EntityReferenceIdStep {
    }


    public interface IdentifierStep {
    }


    public interface IdentifierTypeStep {
    }


    public interface EntityTypeStep {
    }


    public interface DurationInMsStep {
    }


    public interface TitleStep {
    }


    public interface ImageMetadataStep {
    }


    public interface ArtistsStep {
    }


    public interface HasLyricsStep {
    }


    public interface CapabilitiesStep {
    }


    public interface MetricsContextStep {
    }


    public interface BuildStep {
    }

    /**
     * Static nested, so it can be created without a GenericQueueEntityMetadata; being every step
     * at once, the same object satisfies each step type.
     */
    public static class Builder implements EntityReferenceIdStep,
            IdentifierStep,
            IdentifierTypeStep,
            EntityTypeStep,
            DurationInMsStep,
            TitleStep,
            ImageMetadataStep,
            ArtistsStep,
            HasLyricsStep,
            CapabilitiesStep,
            MetricsContextStep,
            BuildStep {
    }

    /**
     * Not static, so an instance needs an enclosing object (metadata.new CopyOfBuilder()); final,
     * so the chain of builders stops here.
     */
    public final class CopyOfBuilder extends Builder {
    }
}
