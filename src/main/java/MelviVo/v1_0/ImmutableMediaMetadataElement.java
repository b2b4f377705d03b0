package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link MediaMetadataElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableMediaMetadataElement.builder()}.
 */
@Generated(from = "MediaMetadataElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableMediaMetadataElement
    extends MediaMetadataElement
{
    
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile InitShim initShim = new InitShim();

    @SuppressWarnings({"cast","RedundantCast"})
    private final class InitShim
    {
        private byte artistNameBuildStage = STAGE_UNINITIALIZED;
        private String artistName;
        
        String artistName()
        {
            if (artistNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (artistNameBuildStage == STAGE_UNINITIALIZED)
            {
                artistNameBuildStage = STAGE_INITIALIZING;
                this.artistName = requireNonNull(ImmutableMediaMetadataElement.super.artistName(), "artistName");
                artistNameBuildStage = STAGE_INITIALIZED;
            }
            return this.artistName;
        }

        void artistName(String artistName)
        {
            this.artistName = artistName;
            artistNameBuildStage = STAGE_INITIALIZED;
        }
        
        private byte albumNameBuildStage = STAGE_UNINITIALIZED;
        private String albumName;
        
        String albumName()
        {
            if (albumNameBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (albumNameBuildStage == STAGE_UNINITIALIZED)
            {
                albumNameBuildStage = STAGE_INITIALIZING;
                this.albumName = requireNonNull(ImmutableMediaMetadataElement.super.albumName(), "albumName");
                albumNameBuildStage = STAGE_INITIALIZED;
            }
            return this.albumName;
        }

        void albumName(String albumName)
        {
            this.albumName = albumName;
            albumNameBuildStage = STAGE_INITIALIZED;
        }
        
        private byte onBackgroundImageRequiredBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onBackgroundImageRequired;
        
        List<Method> onBackgroundImageRequired()
        {
            if (onBackgroundImageRequiredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onBackgroundImageRequiredBuildStage == STAGE_UNINITIALIZED)
            {
                onBackgroundImageRequiredBuildStage = STAGE_INITIALIZING;
                this.onBackgroundImageRequired = createUnmodifiableList(false, createSafeList(ImmutableMediaMetadataElement.super.onBackgroundImageRequired(), true, false));
                onBackgroundImageRequiredBuildStage = STAGE_INITIALIZED;
            }
            return this.onBackgroundImageRequired;
        }

        void onBackgroundImageRequired(List<Method> onBackgroundImageRequired)
        {
            this.onBackgroundImageRequired = onBackgroundImageRequired;
            onBackgroundImageRequiredBuildStage = STAGE_INITIALIZED;
        }
        
        private byte onLyricsRequiredBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onLyricsRequired;
        
        List<Method> onLyricsRequired()
        {
            if (onLyricsRequiredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onLyricsRequiredBuildStage == STAGE_UNINITIALIZED)
            {
                onLyricsRequiredBuildStage = STAGE_INITIALIZING;
                this.onLyricsRequired = createUnmodifiableList(false, createSafeList(ImmutableMediaMetadataElement.super.onLyricsRequired(), true, false));
                onLyricsRequiredBuildStage = STAGE_INITIALIZED;
            }
            return this.onLyricsRequired;
        }

        void onLyricsRequired(List<Method> onLyricsRequired)
        {
            this.onLyricsRequired = onLyricsRequired;
            onLyricsRequiredBuildStage = STAGE_INITIALIZED;
        }
        
        private byte onMediaViewedBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onMediaViewed;
        
        List<Method> onMediaViewed()
        {
            if (onMediaViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onMediaViewedBuildStage == STAGE_UNINITIALIZED)
            {
                onMediaViewedBuildStage = STAGE_INITIALIZING;
                this.onMediaViewed = createUnmodifiableList(false, createSafeList(ImmutableMediaMetadataElement.super.onMediaViewed(), true, false));
                onMediaViewedBuildStage = STAGE_INITIALIZED;
            }
            return this.onMediaViewed;
        }

        void onMediaViewed(List<Method> onMediaViewed)
        {
            this.onMediaViewed = onMediaViewed;
            onMediaViewedBuildStage = STAGE_INITIALIZED;
        }
        
        private String formatInitCycleMessage()
        {
            List<String> attributes = new ArrayList<String>();
            if (artistNameBuildStage == STAGE_INITIALIZING) attributes.add("artistName");
            if (albumNameBuildStage == STAGE_INITIALIZING) attributes.add("albumName");
            if (onBackgroundImageRequiredBuildStage == STAGE_INITIALIZING) attributes.add("onBackgroundImageRequired");
            if (onLyricsRequiredBuildStage == STAGE_INITIALIZING) attributes.add("onLyricsRequired");
            if (onMediaViewedBuildStage == STAGE_INITIALIZING) attributes.add("onMediaViewed");
            return "Cannot build MediaMetadataElement, attribute initializers form cycle " + attributes;
        }
    }
    
    private final String mediaId;
    private final String title;
    private final String artwork;
    private final String logo;
    private final @Nullable Integer durationSeconds;
    private final @Nullable String subTitle;
    private final @Nullable String subTitleContainerType;
    private final String artistName;
    private final String albumName;
    private final List<Method> onBackgroundImageRequired;
    private final List<Method> onLyricsRequired;
    private final List<Method> onMediaViewed;
    private ImmutableMediaMetadataElement(Builder builder) {
        this.mediaId = builder.mediaId;
        this.title = builder.title;
        this.artwork = builder.artwork;
        this.logo = builder.logo;
        this.durationSeconds = builder.durationSeconds;
        this.subTitle = builder.subTitle;
        this.subTitleContainerType = builder.subTitleContainerType;
        if (builder.artistName != null) {
            initShim.artistName(builder.artistName);
        }
        if (builder.albumName != null) {
            initShim.albumName(builder.albumName);
        }
        if (builder.onBackgroundImageRequiredIsSet()) {
            initShim.onBackgroundImageRequired(createUnmodifiableList(true, builder.onBackgroundImageRequired));
        }
        if (builder.onLyricsRequiredIsSet()) {
            initShim.onLyricsRequired(createUnmodifiableList(true, builder.onLyricsRequired));
        }
        if (builder.onMediaViewedIsSet()) {
            initShim.onMediaViewed(createUnmodifiableList(true, builder.onMediaViewed));
        }
        this.artistName = initShim.artistName();
        this.albumName = initShim.albumName();
        this.onBackgroundImageRequired = initShim.onBackgroundImageRequired();
        this.onLyricsRequired = initShim.onLyricsRequired();
        this.onMediaViewed = initShim.onMediaViewed();
        this.initShim = null;
    }
    
    private ImmutableMediaMetadataElement(
        String mediaId,
        String title,
        String artwork,
        String logo,
        @Nullable Integer durationSeconds,
        @Nullable String subTitle,
        @Nullable String subTitleContainerType,
        String artistName,
        String albumName,
        List<Method> onBackgroundImageRequired,
        List<Method> onLyricsRequired,
        List<Method> onMediaViewed) {
        this.mediaId = mediaId;
        this.title = title;
        this.artwork = artwork;
        this.logo = logo;
        this.durationSeconds = durationSeconds;
        this.subTitle = subTitle;
        this.subTitleContainerType = subTitleContainerType;
        this.artistName = artistName;
        this.albumName = albumName;
        this.onBackgroundImageRequired = onBackgroundImageRequired;
        this.onLyricsRequired = onLyricsRequired;
        this.onMediaViewed = onMediaViewed;
        this.initShim = null;
    }
    
    /**
     * @return The value of the {@code mediaId} attribute
     */
    @JsonProperty("mediaId")
    @Override
    public String mediaId() {
        return mediaId;
    }
    
    /**
     * @return The value of the {@code title} attribute
     */
    @JsonProperty("title")
    @Override
    public String title() {
        return title;
    }
    
    /**
     * @return The value of the {@code artwork} attribute
     */
    @JsonProperty("artwork")
    @Override
    public String artwork() {
        return artwork;
    }
    
    /**
     * @return The value of the {@code logo} attribute
     */
    @JsonProperty("logo")
    @Override
    public String logo() {
        return logo;
    }
    
    /**
     * @return The value of the {@code durationSeconds} attribute
     */
    @JsonProperty("durationSeconds")
    @Nullable
    @Override
    public Integer durationSeconds() {
        return durationSeconds;
    }
    
    /**
     * @return The value of the {@code subTitle} attribute
     */
    @JsonProperty("subTitle")
    @Nullable
    @Override
    public String subTitle() {
        return subTitle;
    }
    
    /**
     * @return The value of the {@code subTitleContainerType} attribute
     */
    @JsonProperty("subTitleContainerType")
    @Nullable
    @Override
    public String subTitleContainerType() {
        return subTitleContainerType;
    }
    
    /**
     * @return The value of the {@code artistName} attribute
     */
    @JsonProperty("artistName")
    @Override
    public String artistName() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.artistName()
            : this.artistName;
    }

    /**
     * @return The value of the {@code albumName} attribute
     */
    @JsonProperty("albumName")
    @Override
    public String albumName() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.albumName()
            : this.albumName;
    }

    /**
     * @return The value of the {@code onBackgroundImageRequired} attribute
     */
    @JsonProperty("onBackgroundImageRequired")
    @Override
    public List<Method> onBackgroundImageRequired() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onBackgroundImageRequired()
            : this.onBackgroundImageRequired;
    }

    /**
     * @return The value of the {@code onLyricsRequired} attribute
     */
    @JsonProperty("onLyricsRequired")
    @Override
    public List<Method> onLyricsRequired() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onLyricsRequired()
            : this.onLyricsRequired;
    }

    /**
     * @return The value of the {@code onMediaViewed} attribute
     */
    @JsonProperty("onMediaViewed")
    @Override
    public List<Method> onMediaViewed() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onMediaViewed()
            : this.onMediaViewed;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#mediaId() mediaId} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for mediaId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withMediaId(String value) {
        String newValue = requireNonNull(value, "mediaId");
        if (this.mediaId.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            newValue,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#title() title} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for title
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withTitle(String value) {
        String newValue = requireNonNull(value, "title");
        if (this.title.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            newValue,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#artwork() artwork} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for artwork
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withArtwork(String value) {
        String newValue = requireNonNull(value, "artwork");
        if (this.artwork.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            newValue,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#logo() logo} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for logo
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withLogo(String value) {
        String newValue = requireNonNull(value, "logo");
        if (this.logo.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            newValue,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link MediaMetadataElement#durationSeconds() durationSeconds} attribute.
     * A shallow reference equality check is used to prevent copying if the value is the same.
     * An equals comparison is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for durationSeconds (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withDurationSeconds(@Nullable Integer value) {
        if (Objects.equals(this.durationSeconds, value)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            value,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link MediaMetadataElement#subTitle() subTitle} attribute.
     * A shallow reference equality check is used to prevent copying if the value is the same.
     * An equals comparison is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for subTitle (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withSubTitle(@Nullable String value) {
        if (Objects.equals(this.subTitle, value)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            value,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a <i>nullable</i> value for the {@link MediaMetadataElement#subTitleContainerType() subTitleContainerType} attribute.
     * A shallow reference equality check is used to prevent copying if the value is the same.
     * An equals comparison is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for subTitleContainerType (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withSubTitleContainerType(@Nullable String value) {
        if (Objects.equals(this.subTitleContainerType, value)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            value,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#artistName() artistName} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for artistName
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withArtistName(String value) {
        String newValue = requireNonNull(value, "artistName");
        if (this.artistName.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            newValue,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object by setting a value for the {@link MediaMetadataElement#albumName() albumName} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for albumName
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableMediaMetadataElement withAlbumName(String value) {
        String newValue = requireNonNull(value, "albumName");
        if (this.albumName.equals(newValue)) return this;
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            newValue,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnBackgroundImageRequired(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            newValue,
            this.onLyricsRequired,
            this.onMediaViewed);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onBackgroundImageRequired elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnBackgroundImageRequired(Iterable<? extends Method> elements) {
        if (this.onBackgroundImageRequired == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            newValue,
            this.onLyricsRequired,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnLyricsRequired(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            newValue,
            this.onMediaViewed);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onLyricsRequired elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnLyricsRequired(Iterable<? extends Method> elements) {
        if (this.onLyricsRequired == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            newValue,
            this.onMediaViewed);
    }
    
    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onMediaViewed() onMediaViewed}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnMediaViewed(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link MediaMetadataElement#onMediaViewed() onMediaViewed}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onMediaViewed elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableMediaMetadataElement withOnMediaViewed(Iterable<? extends Method> elements) {
        if (this.onMediaViewed == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableMediaMetadataElement(
            this.mediaId,
            this.title,
            this.artwork,
            this.logo,
            this.durationSeconds,
            this.subTitle,
            this.subTitleContainerType,
            this.artistName,
            this.albumName,
            this.onBackgroundImageRequired,
            this.onLyricsRequired,
            newValue);
    }
    
    /**
     * This instance is equal to all instances of {@code ImmutableMediaMetadataElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableMediaMetadataElement
            && equalTo(0, (ImmutableMediaMetadataElement) another);
    }
    
    private boolean equalTo(int synthetic, ImmutableMediaMetadataElement another) {
        return mediaId.equals(another.mediaId)
            && title.equals(another.title)
            && artwork.equals(another.artwork)
            && logo.equals(another.logo)
            && Objects.equals(durationSeconds, another.durationSeconds)
            && Objects.equals(subTitle, another.subTitle)
            && Objects.equals(subTitleContainerType, another.subTitleContainerType)
            && artistName.equals(another.artistName)
            && albumName.equals(another.albumName)
            && onBackgroundImageRequired.equals(another.onBackgroundImageRequired)
            && onLyricsRequired.equals(another.onLyricsRequired)
            && onMediaViewed.equals(another.onMediaViewed);
    }
    
    /**
     * Computes a hash code from attributes: {@code mediaId}, {@code title}, {@code artwork}, {@code logo}, {@code durationSeconds}, {@code subTitle}, {@code subTitleContainerType}, {@code artistName}, {@code albumName}, {@code onBackgroundImageRequired}, {@code onLyricsRequired}, {@code onMediaViewed}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + mediaId.hashCode();
        h += (h << 5) + title.hashCode();
        h += (h << 5) + artwork.hashCode();
        h += (h << 5) + logo.hashCode();
        h += (h << 5) + Objects.hashCode(durationSeconds);
        h += (h << 5) + Objects.hashCode(subTitle);
        h += (h << 5) + Objects.hashCode(subTitleContainerType);
        h += (h << 5) + artistName.hashCode();
        h += (h << 5) + albumName.hashCode();
        h += (h << 5) + onBackgroundImageRequired.hashCode();
        h += (h << 5) + onLyricsRequired.hashCode();
        h += (h << 5) + onMediaViewed.hashCode();
        return h;
    }
    
    /**
     * Prints the immutable value {@code MediaMetadataElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "MediaMetadataElement{"
            + "mediaId=" + mediaId
            + ", title=" + title
            + ", artwork=" + artwork
            + ", logo=" + logo
            + ", durationSeconds=" + durationSeconds
            + ", subTitle=" + subTitle
            + ", subTitleContainerType=" + subTitleContainerType
            + ", artistName=" + artistName
            + ", albumName=" + albumName
            + ", onBackgroundImageRequired=" + onBackgroundImageRequired
            + ", onLyricsRequired=" + onLyricsRequired
            + ", onMediaViewed=" + onMediaViewed
            + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @SuppressWarnings("all")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Generated(from = "MediaMetadataElement", generator = "Immutables")
    static final class Json extends MediaMetadataElement {
        @Nullable String mediaId;
        @Nullable String title;
        @Nullable String artwork;
        @Nullable String logo;
        @Nullable Integer durationSeconds;
        @Nullable String subTitle;
        @Nullable String subTitleContainerType;
        @Nullable String artistName;
        @Nullable String albumName;
        boolean onBackgroundImageRequiredIsSet;
        @Nullable List<Method> onBackgroundImageRequired = Collections.emptyList();
        boolean onLyricsRequiredIsSet;
        @Nullable List<Method> onLyricsRequired = Collections.emptyList();
        boolean onMediaViewedIsSet;
        @Nullable List<Method> onMediaViewed = Collections.emptyList();
        @JsonProperty("mediaId")
        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
        @JsonProperty("title")
        public void setTitle(String title) {
            this.title = title;
        }
        @JsonProperty("artwork")
        public void setArtwork(String artwork) {
            this.artwork = artwork;
        }
        @JsonProperty("logo")
        public void setLogo(String logo) {
            this.logo = logo;
        }
        @JsonProperty("durationSeconds")
        public void setDurationSeconds(@Nullable Integer durationSeconds) {
            this.durationSeconds = durationSeconds;
        }
        @JsonProperty("subTitle")
        public void setSubTitle(@Nullable String subTitle) {
            this.subTitle = subTitle;
        }
        @JsonProperty("subTitleContainerType")
        public void setSubTitleContainerType(@Nullable String subTitleContainerType) {
            this.subTitleContainerType = subTitleContainerType;
        }
        @JsonProperty("artistName")
        public void setArtistName(String artistName) {
            this.artistName = artistName;
        }
        @JsonProperty("albumName")
        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }
        @JsonProperty("onBackgroundImageRequired")
        public void setOnBackgroundImageRequired(List<Method> onBackgroundImageRequired) {
            this.onBackgroundImageRequired = onBackgroundImageRequired;
            this.onBackgroundImageRequiredIsSet = true;
        }
        @JsonProperty("onLyricsRequired")
        public void setOnLyricsRequired(List<Method> onLyricsRequired) {
            this.onLyricsRequired = onLyricsRequired;
            this.onLyricsRequiredIsSet = true;
        }
        @JsonProperty("onMediaViewed")
        public void setOnMediaViewed(List<Method> onMediaViewed) {
            this.onMediaViewed = onMediaViewed;
            this.onMediaViewedIsSet = true;
        }
        @Override
        public String mediaId() { throw new UnsupportedOperationException(); }
        @Override
        public String title() { throw new UnsupportedOperationException(); }
        @Override
        public String artwork() { throw new UnsupportedOperationException(); }
        @Override
        public String logo() { throw new UnsupportedOperationException(); }
        @Override
        public Integer durationSeconds() { throw new UnsupportedOperationException(); }
        @Override
        public String subTitle() { throw new UnsupportedOperationException(); }
        @Override
        public String subTitleContainerType() { throw new UnsupportedOperationException(); }
        @Override
        public String artistName() { throw new UnsupportedOperationException(); }
        @Override
        public String albumName() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onBackgroundImageRequired() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onLyricsRequired() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onMediaViewed() { throw new UnsupportedOperationException(); }
    }
    
    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableMediaMetadataElement fromJson(Json json) {
        Builder builder = ImmutableMediaMetadataElement.builder();
        if (json.mediaId != null) {
            builder.mediaId(json.mediaId);
        }
        if (json.title != null) {
            builder.title(json.title);
        }
        if (json.artwork != null) {
            builder.artwork(json.artwork);
        }
        if (json.logo != null) {
            builder.logo(json.logo);
        }
        if (json.durationSeconds != null) {
            builder.durationSeconds(json.durationSeconds);
        }
        if (json.subTitle != null) {
            builder.subTitle(json.subTitle);
        }
        if (json.subTitleContainerType != null) {
            builder.subTitleContainerType(json.subTitleContainerType);
        }
        if (json.artistName != null) {
            builder.artistName(json.artistName);
        }
        if (json.albumName != null) {
            builder.albumName(json.albumName);
        }
        if (json.onBackgroundImageRequiredIsSet) {
            builder.addAllOnBackgroundImageRequired(json.onBackgroundImageRequired);
        }
        if (json.onLyricsRequiredIsSet) {
            builder.addAllOnLyricsRequired(json.onLyricsRequired);
        }
        if (json.onMediaViewedIsSet) {
            builder.addAllOnMediaViewed(json.onMediaViewed);
        }
        return builder.build();
    }
    
    /**
     * Creates an immutable copy of a {@link MediaMetadataElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable MediaMetadataElement instance
     */
    public static ImmutableMediaMetadataElement copyOf(MediaMetadataElement instance) {
        if (instance instanceof ImmutableMediaMetadataElement) {
            return (ImmutableMediaMetadataElement) instance;
        }
        return ImmutableMediaMetadataElement.builder()
            .from(instance)
            .build();
    }
    
    /**
     * Creates a builder for {@link ImmutableMediaMetadataElement ImmutableMediaMetadataElement}.
     * <pre>
     * ImmutableMediaMetadataElement.builder()
     *    .mediaId(String) // required {@link MediaMetadataElement#mediaId() mediaId}
     *    .title(String) // required {@link MediaMetadataElement#title() title}
     *    .artwork(String) // required {@link MediaMetadataElement#artwork() artwork}
     *    .logo(String) // required {@link MediaMetadataElement#logo() logo}
     *    .durationSeconds(Integer | null) // nullable {@link MediaMetadataElement#durationSeconds() durationSeconds}
     *    .subTitle(String | null) // nullable {@link MediaMetadataElement#subTitle() subTitle}
     *    .subTitleContainerType(String | null) // nullable {@link MediaMetadataElement#subTitleContainerType() subTitleContainerType}
     *    .artistName(String) // optional {@link MediaMetadataElement#artistName() artistName}
     *    .albumName(String) // optional {@link MediaMetadataElement#albumName() albumName}
     *    .addOnBackgroundImageRequired|addAllOnBackgroundImageRequired(Method) // {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired} elements
     *    .addOnLyricsRequired|addAllOnLyricsRequired(Method) // {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired} elements
     *    .addOnMediaViewed|addAllOnMediaViewed(Method) // {@link MediaMetadataElement#onMediaViewed() onMediaViewed} elements
     *    .build();
     * </pre>
     * @return A new ImmutableMediaMetadataElement builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    // Copies the elements into a new list, optionally skipping or rejecting nulls.
    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            if (((Collection<?>) iterable).size() == 0) {
                return Collections.emptyList();
            }
            list = new ArrayList<T>();
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }
            if (checkNulls) {
                requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    // Wraps the list as unmodifiable; with clone set, the elements are copied first.
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone) {
                    return Collections.unmodifiableList(new ArrayList<T>(list));
                }
                if (list instanceof ArrayList<?>) {
                    ((ArrayList<?>) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
        }
    }

    /**
     * Builds instances of type {@link ImmutableMediaMetadataElement ImmutableMediaMetadataElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "MediaMetadataElement", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_MEDIA_ID = 0x1L;
        private static final long INIT_BIT_TITLE = 0x2L;
        private static final long INIT_BIT_ARTWORK = 0x4L;
        private static final long INIT_BIT_LOGO = 0x8L;
        private static final long OPT_BIT_ON_BACKGROUND_IMAGE_REQUIRED = 0x1L;
        private static final long OPT_BIT_ON_LYRICS_REQUIRED = 0x2L;
        private static final long OPT_BIT_ON_MEDIA_VIEWED = 0x4L;
        private long initBits = 0xfL;
        private long optBits;
        
        private @Nullable String mediaId;
        private @Nullable String title;
        private @Nullable String artwork;
        private @Nullable String logo;
        private @Nullable Integer durationSeconds;
        private @Nullable String subTitle;
        private @Nullable String subTitleContainerType;
        private @Nullable String artistName;
        private @Nullable String albumName;
        private List<Method> onBackgroundImageRequired = new ArrayList<Method>();
        private List<Method> onLyricsRequired = new ArrayList<Method>();
        private List<Method> onMediaViewed = new ArrayList<Method>();
        
        private Builder() {
        }
        
        /**
         * Fill a builder with attribute values from the provided {@code MediaMetadataElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(MediaMetadataElement instance) {
            requireNonNull(instance, "instance");
            mediaId(instance.mediaId());
            title(instance.title());
            artwork(instance.artwork());
            logo(instance.logo());
            Integer durationSecondsValue = instance.durationSeconds();
            if (durationSecondsValue != null) {
                durationSeconds(durationSecondsValue);
            }
            String subTitleValue = instance.subTitle();
            if (subTitleValue != null) {
                subTitle(subTitleValue);
            }
            String subTitleContainerTypeValue = instance.subTitleContainerType();
            if (subTitleContainerTypeValue != null) {
                subTitleContainerType(subTitleContainerTypeValue);
            }
            artistName(instance.artistName());
            albumName(instance.albumName());
            addAllOnBackgroundImageRequired(instance.onBackgroundImageRequired());
            addAllOnLyricsRequired(instance.onLyricsRequired());
            addAllOnMediaViewed(instance.onMediaViewed());
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#mediaId() mediaId} attribute.
         * @param mediaId The value for mediaId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("mediaId")
        public final Builder mediaId(String mediaId) {
            this.mediaId = requireNonNull(mediaId, "mediaId");
            initBits &= ~INIT_BIT_MEDIA_ID;
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#title() title} attribute.
         * @param title The value for title 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("title")
        public final Builder title(String title) {
            this.title = requireNonNull(title, "title");
            initBits &= ~INIT_BIT_TITLE;
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#artwork() artwork} attribute.
         * @param artwork The value for artwork 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("artwork")
        public final Builder artwork(String artwork) {
            this.artwork = requireNonNull(artwork, "artwork");
            initBits &= ~INIT_BIT_ARTWORK;
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#logo() logo} attribute.
         * @param logo The value for logo 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("logo")
        public final Builder logo(String logo) {
            this.logo = requireNonNull(logo, "logo");
            initBits &= ~INIT_BIT_LOGO;
            return this;
        }
        
        /**
         * Initializes the <i>nullable</i> value for the {@link MediaMetadataElement#durationSeconds() durationSeconds} attribute.
         * @param durationSeconds The value for durationSeconds (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("durationSeconds")
        public final Builder durationSeconds(@Nullable Integer durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }
        
        /**
         * Initializes the <i>nullable</i> value for the {@link MediaMetadataElement#subTitle() subTitle} attribute.
         * @param subTitle The value for subTitle (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("subTitle")
        public final Builder subTitle(@Nullable String subTitle) {
            this.subTitle = subTitle;
            return this;
        }
        
        /**
         * Initializes the <i>nullable</i> value for the {@link MediaMetadataElement#subTitleContainerType() subTitleContainerType} attribute.
         * @param subTitleContainerType The value for subTitleContainerType (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("subTitleContainerType")
        public final Builder subTitleContainerType(@Nullable String subTitleContainerType) {
            this.subTitleContainerType = subTitleContainerType;
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#artistName() artistName} attribute.
         * @param artistName The value for artistName 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("artistName")
        public final Builder artistName(String artistName) {
            this.artistName = requireNonNull(artistName, "artistName");
            return this;
        }
        
        /**
         * Initializes the value for the {@link MediaMetadataElement#albumName() albumName} attribute.
         * @param albumName The value for albumName 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("albumName")
        public final Builder albumName(String albumName) {
            this.albumName = requireNonNull(albumName, "albumName");
            return this;
        }
        
        /**
         * Adds one element to {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired} list.
         * @param element A onBackgroundImageRequired element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnBackgroundImageRequired(Method element) {
            this.onBackgroundImageRequired.add(requireNonNull(element, "onBackgroundImageRequired element"));
            optBits |= OPT_BIT_ON_BACKGROUND_IMAGE_REQUIRED;
            return this;
        }
        
        /**
         * Adds elements to {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired} list.
         * @param elements An array of onBackgroundImageRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnBackgroundImageRequired(Method... elements) {
            for (Method element : elements) {
                this.onBackgroundImageRequired.add(requireNonNull(element, "onBackgroundImageRequired element"));
            }
            optBits |= OPT_BIT_ON_BACKGROUND_IMAGE_REQUIRED;
            return this;
        }
        
        
        /**
         * Sets or replaces all elements for {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired} list.
         * @param elements An iterable of onBackgroundImageRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onBackgroundImageRequired")
        public final Builder onBackgroundImageRequired(Iterable<? extends Method> elements) {
            this.onBackgroundImageRequired.clear();
            return addAllOnBackgroundImageRequired(elements);
        }

        /**
         * Adds elements to {@link MediaMetadataElement#onBackgroundImageRequired() onBackgroundImageRequired} list.
         * @param elements An iterable of onBackgroundImageRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnBackgroundImageRequired(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onBackgroundImageRequired.add(requireNonNull(element, "onBackgroundImageRequired element"));
            }
            optBits |= OPT_BIT_ON_BACKGROUND_IMAGE_REQUIRED;
            return this;
        }
        
        /**
         * Adds one element to {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired} list.
         * @param element A onLyricsRequired element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnLyricsRequired(Method element) {
            this.onLyricsRequired.add(requireNonNull(element, "onLyricsRequired element"));
            optBits |= OPT_BIT_ON_LYRICS_REQUIRED;
            return this;
        }
        
        /**
         * Adds elements to {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired} list.
         * @param elements An array of onLyricsRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnLyricsRequired(Method... elements) {
            for (Method element : elements) {
                this.onLyricsRequired.add(requireNonNull(element, "onLyricsRequired element"));
            }
            optBits |= OPT_BIT_ON_LYRICS_REQUIRED;
            return this;
        }
        
        
        /**
         * Sets or replaces all elements for {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired} list.
         * @param elements An iterable of onLyricsRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onLyricsRequired")
        public final Builder onLyricsRequired(Iterable<? extends Method> elements) {
            this.onLyricsRequired.clear();
            return addAllOnLyricsRequired(elements);
        }

        /**
         * Adds elements to {@link MediaMetadataElement#onLyricsRequired() onLyricsRequired} list.
         * @param elements An iterable of onLyricsRequired elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnLyricsRequired(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onLyricsRequired.add(requireNonNull(element, "onLyricsRequired element"));
            }
            optBits |= OPT_BIT_ON_LYRICS_REQUIRED;
            return this;
        }
        
        /**
         * Adds one element to {@link MediaMetadataElement#onMediaViewed() onMediaViewed} list.
         * @param element A onMediaViewed element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnMediaViewed(Method element) {
            this.onMediaViewed.add(requireNonNull(element, "onMediaViewed element"));
            optBits |= OPT_BIT_ON_MEDIA_VIEWED;
            return this;
        }
        
        /**
         * Adds elements to {@link MediaMetadataElement#onMediaViewed() onMediaViewed} list.
         * @param elements An array of onMediaViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnMediaViewed(Method... elements) {
            for (Method element : elements) {
                this.onMediaViewed.add(requireNonNull(element, "onMediaViewed element"));
            }
            optBits |= OPT_BIT_ON_MEDIA_VIEWED;
            return this;
        }
        
        
        /**
         * Sets or replaces all elements for {@link MediaMetadataElement#onMediaViewed() onMediaViewed} list.
         * @param elements An iterable of onMediaViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onMediaViewed")
        public final Builder onMediaViewed(Iterable<? extends Method> elements) {
            this.onMediaViewed.clear();
            return addAllOnMediaViewed(elements);
        }

        /**
         * Adds elements to {@link MediaMetadataElement#onMediaViewed() onMediaViewed} list.
         * @param elements An iterable of onMediaViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnMediaViewed(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onMediaViewed.add(requireNonNull(element, "onMediaViewed element"));
            }
            optBits |= OPT_BIT_ON_MEDIA_VIEWED;
            return this;
        }
        
        /**
         * Builds a new {@link ImmutableMediaMetadataElement ImmutableMediaMetadataElement}.
         * @return An immutable instance of MediaMetadataElement
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableMediaMetadataElement build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableMediaMetadataElement(this);
        }
        
        private boolean onBackgroundImageRequiredIsSet() {
            return (optBits & OPT_BIT_ON_BACKGROUND_IMAGE_REQUIRED) != 0;
        }
        
        private boolean onLyricsRequiredIsSet() {
            return (optBits & OPT_BIT_ON_LYRICS_REQUIRED) != 0;
        }
        
        private boolean onMediaViewedIsSet() {
            return (optBits & OPT_BIT_ON_MEDIA_VIEWED) != 0;
        }
        
        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_MEDIA_ID) != 0) attributes.add("mediaId");
            if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
            if ((initBits & INIT_BIT_ARTWORK) != 0) attributes.add("artwork");
            if ((initBits & INIT_BIT_LOGO) != 0) attributes.add("logo");
            return "Cannot build MediaMetadataElement, some of required attributes are not set " + attributes;
        }
    }
}
