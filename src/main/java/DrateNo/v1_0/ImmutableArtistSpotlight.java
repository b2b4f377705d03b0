package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ArtistSpotlight}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableArtistSpotlight.builder()}.
 */
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from = "ArtistSpotlight", generator = "Immutables")
@Immutable
@Deprecated
public final class ImmutableArtistSpotlight
    extends ArtistSpotlight {
    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "ArtistSpotlight", generator = "Immutables")
    private final class InitShim {
        private byte isFreeBuildStage = STAGE_UNINITIALIZED;
        private boolean isFree;

        boolean isFree() {
            if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isFreeBuildStage == STAGE_UNINITIALIZED) {
            isFreeBuildStage = STAGE_INITIALIZING;
            this.isFree = ImmutableArtistSpotlight.super.isFree();
            isFreeBuildStage = STAGE_INITIALIZED;
            }
            return this.isFree;
        }

        void isFree(boolean isFree) {
            this.isFree = isFree;
            isFreeBuildStage = STAGE_INITIALIZED;
        }

        private byte isExplicitBuildStage = STAGE_UNINITIALIZED;
        private boolean isExplicit;

        boolean isExplicit() {
            if (isExplicitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isExplicitBuildStage == STAGE_UNINITIALIZED) {
            isExplicitBuildStage = STAGE_INITIALIZING;
            this.isExplicit = ImmutableArtistSpotlight.super.isExplicit();
            isExplicitBuildStage = STAGE_INITIALIZED;
            }
            return this.isExplicit;
        }

        void isExplicit(boolean isExplicit) {
            this.isExplicit = isExplicit;
            isExplicitBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
            if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
            return "Cannot build ArtistSpotlight, attribute initializers form cycle " + attributes;
        }
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private final @Nullable String title;
    private final boolean isFree;
    private final @Nullable Boolean isPrime;
    private final @Nullable Boolean isSonicRush;
    private final @Nullable Boolean isUnlimited;
    private final boolean isExplicit;
    private final @Nullable String artistName;
    private final @Nullable String artistAsin;
    private final @Nullable String spotlightArtwork;
    private final @Nullable String spotlightPlaybackContent;
    private final @Nullable PlayableContent featuredContent;

    private ImmutableArtistSpotlight(Builder builder) {
        this.title = builder.title;
        this.isPrime = builder.isPrime;
        this.isSonicRush = builder.isSonicRush;
        this.isUnlimited = builder.isUnlimited;
        this.artistName = builder.artistName;
        this.artistAsin = builder.artistAsin;
        this.spotlightArtwork = builder.spotlightArtwork;
        this.spotlightPlaybackContent = builder.spotlightPlaybackContent;
        this.featuredContent = builder.featuredContent;
        if (builder.isFreeIsSet()) {
            initShim.isFree(builder.isFree);
        }
        if (builder.isExplicitIsSet()) {
            initShim.isExplicit(builder.isExplicit);
        }
        this.isFree = initShim.isFree();
        this.isExplicit = initShim.isExplicit();
        this.initShim = null;
    }

    private ImmutableArtistSpotlight(
        @Nullable String title,
        boolean isFree,
        @Nullable Boolean isPrime,
        @Nullable Boolean isSonicRush,
        @Nullable Boolean isUnlimited,
        boolean isExplicit,
        @Nullable String artistName,
        @Nullable String artistAsin,
        @Nullable String spotlightArtwork,
        @Nullable String spotlightPlaybackContent,
        @Nullable PlayableContent featuredContent) {
        this.title = title;
        this.isFree = isFree;
        this.isPrime = isPrime;
        this.isSonicRush = isSonicRush;
        this.isUnlimited = isUnlimited;
        this.isExplicit = isExplicit;
        this.artistName = artistName;
        this.artistAsin = artistAsin;
        this.spotlightArtwork = spotlightArtwork;
        this.spotlightPlaybackContent = spotlightPlaybackContent;
        this.featuredContent = featuredContent;
        this.initShim = null;
    }

    /**
     * @return The value of the {@code title} attribute
     */
    @JsonProperty("title")
    @Override
    public @Nullable String title() {
        return title;
    }

    /**
     * @return The value of the {@code isFree} attribute
     */
    @JsonProperty("isFree")
    @Override
    public boolean isFree() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.isFree()
            : this.isFree;
    }

    /**
     * @return The value of the {@code isPrime} attribute
     */
    @JsonProperty("isPrime")
    @Override
    public @Nullable Boolean isPrime() {
        return isPrime;
    }

    /**
     * @return The value of the {@code isSonicRush} attribute
     */
    @JsonProperty("isSonicRush")
    @Override
    public @Nullable Boolean isSonicRush() {
        return isSonicRush;
    }

    /**
     * @return The value of the {@code isUnlimited} attribute
     */
    @JsonProperty("isUnlimited")
    @Override
    public @Nullable Boolean isUnlimited() {
        return isUnlimited;
    }

    /**
     * @return The value of the {@code isExplicit} attribute
     */
    @JsonProperty("isExplicit")
    @Override
    public boolean isExplicit() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.isExplicit()
            : this.isExplicit;
    }

    /**
     * @return The value of the {@code artistName} attribute
     */
    @JsonProperty("artistName")
    @Override
    public @Nullable String artistName() {
        return artistName;
    }

    /**
     * @return The value of the {@code artistAsin} attribute
     */
    @JsonProperty("artistAsin")
    @Override
    public @Nullable String artistAsin() {
        return artistAsin;
    }

    /**
     * @return The value of the {@code spotlightArtwork} attribute
     */
    @JsonProperty("spotlightArtwork")
    @Override
    public @Nullable String spotlightArtwork() {
        return spotlightArtwork;
    }

    /**
     * @return The value of the {@code spotlightPlaybackContent} attribute
     */
    @JsonProperty("spotlightPlaybackContent")
    @Override
    public @Nullable String spotlightPlaybackContent() {
        return spotlightPlaybackContent;
    }

    /**
     * @return The value of the {@code featuredContent} attribute
     */
    @JsonProperty("featuredContent")
    @Override
    public @Nullable PlayableContent featuredContent() {
        return featuredContent;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#title() title} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for title (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withTitle(@Nullable String value) {
        if (equals(this.title, value)) return this;
        return new ImmutableArtistSpotlight(
            value,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#isFree() isFree} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isFree
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withIsFree(boolean value) {
        if (this.isFree == value) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            value,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#isPrime() isPrime} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isPrime (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withIsPrime(@Nullable Boolean value) {
        if (equals(this.isPrime, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            value,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#isSonicRush() isSonicRush} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isSonicRush (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withIsSonicRush(@Nullable Boolean value) {
        if (equals(this.isSonicRush, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            value,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#isUnlimited() isUnlimited} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isUnlimited (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withIsUnlimited(@Nullable Boolean value) {
        if (equals(this.isUnlimited, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            value,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#isExplicit() isExplicit} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isExplicit
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withIsExplicit(boolean value) {
        if (this.isExplicit == value) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            value,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#artistName() artistName} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for artistName (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withArtistName(@Nullable String value) {
        if (equals(this.artistName, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            value,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#artistAsin() artistAsin} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for artistAsin (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withArtistAsin(@Nullable String value) {
        if (equals(this.artistAsin, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            value,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#spotlightArtwork() spotlightArtwork} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for spotlightArtwork (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withSpotlightArtwork(@Nullable String value) {
        if (equals(this.spotlightArtwork, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            value,
            this.spotlightPlaybackContent,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#spotlightPlaybackContent() spotlightPlaybackContent} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for spotlightPlaybackContent (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withSpotlightPlaybackContent(@Nullable String value) {
        if (equals(this.spotlightPlaybackContent, value)) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            value,
            this.featuredContent);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ArtistSpotlight#featuredContent() featuredContent} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for featuredContent (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableArtistSpotlight withFeaturedContent(@Nullable PlayableContent value) {
        if (this.featuredContent == value) return this;
        return new ImmutableArtistSpotlight(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.artistName,
            this.artistAsin,
            this.spotlightArtwork,
            this.spotlightPlaybackContent,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableArtistSpotlight} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableArtistSpotlight
            && equalTo(0, (ImmutableArtistSpotlight) another);
    }

    private boolean equalTo(int synthetic, ImmutableArtistSpotlight another) {
        return equals(title, another.title)
            && isFree == another.isFree
            && equals(isPrime, another.isPrime)
            && equals(isSonicRush, another.isSonicRush)
            && equals(isUnlimited, another.isUnlimited)
            && isExplicit == another.isExplicit
            && equals(artistName, another.artistName)
            && equals(artistAsin, another.artistAsin)
            && equals(spotlightArtwork, another.spotlightArtwork)
            && equals(spotlightPlaybackContent, another.spotlightPlaybackContent)
            && equals(featuredContent, another.featuredContent);
    }

    /**
     * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code artistName}, {@code artistAsin}, {@code spotlightArtwork}, {@code spotlightPlaybackContent}, {@code featuredContent}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hashCode(title);
        h += (h << 5) + (isFree ? 1231 : 1237);
        h += (h << 5) + hashCode(isPrime);
        h += (h << 5) + hashCode(isSonicRush);
        h += (h << 5) + hashCode(isUnlimited);
        h += (h << 5) + (isExplicit ? 1231 : 1237);
        h += (h << 5) + hashCode(artistName);
        h += (h << 5) + hashCode(artistAsin);
        h += (h << 5) + hashCode(spotlightArtwork);
        h += (h << 5) + hashCode(spotlightPlaybackContent);
        h += (h << 5) + hashCode(featuredContent);
        return h;
    }

    /**
     * Prints the immutable value {@code ArtistSpotlight} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "ArtistSpotlight{"
            + "title=" + title
            + ", isFree=" + isFree
            + ", isPrime=" + isPrime
            + ", isSonicRush=" + isSonicRush
            + ", isUnlimited=" + isUnlimited
            + ", isExplicit=" + isExplicit
            + ", artistName=" + artistName
            + ", artistAsin=" + artistAsin
            + ", spotlightArtwork=" + spotlightArtwork
            + ", spotlightPlaybackContent=" + spotlightPlaybackContent
            + ", featuredContent=" + featuredContent
            + "}";
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @org.immutables.value.Generated(from = "ArtistSpotlight", generator = "Immutables")
    static final class Json extends ArtistSpotlight {
        @Nullable String title;
        boolean isFree;
        boolean isFreeIsSet;
        @Nullable Boolean isPrime;
        @Nullable Boolean isSonicRush;
        @Nullable Boolean isUnlimited;
        boolean isExplicit;
        boolean isExplicitIsSet;
        @Nullable String artistName;
        @Nullable String artistAsin;
        @Nullable String spotlightArtwork;
        @Nullable String spotlightPlaybackContent;
        @Nullable PlayableContent featuredContent;
        @JsonProperty("title")
        public void setTitle(@Nullable String title) {
            this.title = title;
        }
        @JsonProperty("isFree")
        public void setIsFree(boolean isFree) {
            this.isFree = isFree;
            this.isFreeIsSet = true;
        }
        @JsonProperty("isPrime")
        public void setIsPrime(@Nullable Boolean isPrime) {
            this.isPrime = isPrime;
        }
        @JsonProperty("isSonicRush")
        public void setIsSonicRush(@Nullable Boolean isSonicRush) {
            this.isSonicRush = isSonicRush;
        }
        @JsonProperty("isUnlimited")
        public void setIsUnlimited(@Nullable Boolean isUnlimited) {
            this.isUnlimited = isUnlimited;
        }
        @JsonProperty("isExplicit")
        public void setIsExplicit(boolean isExplicit) {
            this.isExplicit = isExplicit;
            this.isExplicitIsSet = true;
        }
        @JsonProperty("artistName")
        public void setArtistName(@Nullable String artistName) {
            this.artistName = artistName;
        }
        @JsonProperty("artistAsin")
        public void setArtistAsin(@Nullable String artistAsin) {
            this.artistAsin = artistAsin;
        }
        @JsonProperty("spotlightArtwork")
        public void setSpotlightArtwork(@Nullable String spotlightArtwork) {
            this.spotlightArtwork = spotlightArtwork;
        }
        @JsonProperty("spotlightPlaybackContent")
        public void setSpotlightPlaybackContent(@Nullable String spotlightPlaybackContent) {
            this.spotlightPlaybackContent = spotlightPlaybackContent;
        }
        @JsonProperty("featuredContent")
        public void setFeaturedContent(@Nullable PlayableContent featuredContent) {
            this.featuredContent = featuredContent;
        }
        @Override
        public String title() { throw new UnsupportedOperationException(); }
        @Override
        public boolean isFree() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isPrime() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isSonicRush() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isUnlimited() { throw new UnsupportedOperationException(); }
        @Override
        public boolean isExplicit() { throw new UnsupportedOperationException(); }
        @Override
        public String artistName() { throw new UnsupportedOperationException(); }
        @Override
        public String artistAsin() { throw new UnsupportedOperationException(); }
        @Override
        public String spotlightArtwork() { throw new UnsupportedOperationException(); }
        @Override
        public String spotlightPlaybackContent() { throw new UnsupportedOperationException(); }
        @Override
        public PlayableContent featuredContent() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableArtistSpotlight fromJson(Json json) {
        Builder builder = ImmutableArtistSpotlight.builder();
        if (json.title != null) {
            builder.title(json.title);
        }
        if (json.isFreeIsSet) {
            builder.isFree(json.isFree);
        }
        if (json.isPrime != null) {
            builder.isPrime(json.isPrime);
        }
        if (json.isSonicRush != null) {
            builder.isSonicRush(json.isSonicRush);
        }
        if (json.isUnlimited != null) {
            builder.isUnlimited(json.isUnlimited);
        }
        if (json.isExplicitIsSet) {
            builder.isExplicit(json.isExplicit);
        }
        if (json.artistName != null) {
            builder.artistName(json.artistName);
        }
        if (json.artistAsin != null) {
            builder.artistAsin(json.artistAsin);
        }
        if (json.spotlightArtwork != null) {
            builder.spotlightArtwork(json.spotlightArtwork);
        }
        if (json.spotlightPlaybackContent != null) {
            builder.spotlightPlaybackContent(json.spotlightPlaybackContent);
        }
        if (json.featuredContent != null) {
            builder.featuredContent(json.featuredContent);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ArtistSpotlight} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ArtistSpotlight instance
     */
    public static ImmutableArtistSpotlight copyOf(ArtistSpotlight instance) {
        if (instance instanceof ImmutableArtistSpotlight) {
            return (ImmutableArtistSpotlight) instance;
        }
        return ImmutableArtistSpotlight.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableArtistSpotlight ImmutableArtistSpotlight}.
     * <pre>
     * ImmutableArtistSpotlight.builder()
     *    .title(String | null)
     *    .isFree(boolean)
     *    .isPrime(Boolean | null)
     *    .isSonicRush(Boolean | null)
     *    .isUnlimited(Boolean | null)
     *    .isExplicit(boolean)
     *    .artistName(String | null)
     *    .artistAsin(String | null)
     *    .spotlightArtwork(String | null)
     *    .spotlightPlaybackContent(String | null)
     *    .featuredContent(PlayableContent | null)
     *    .build();
     * </pre>
     * @return A new ImmutableArtistSpotlight builder
     */
    public static ImmutableArtistSpotlight.Builder builder() {
        return new ImmutableArtistSpotlight.Builder();
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    // Null-safe hash code, 0 for null
    private static int hashCode(Object object) {
        return object != null ? object.hashCode() : 0;
    }

    // Null-safe equality check
    private static boolean equals(Object first, Object second) {
        return first == second || first != null && first.equals(second);
    }

    /**
     * Builds instances of type {@link ImmutableArtistSpotlight ImmutableArtistSpotlight}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "ArtistSpotlight", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long OPT_BIT_IS_FREE = 0x1L;
        private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
        private long optBits;

        private @Nullable String title;
        private boolean isFree;
        private @Nullable Boolean isPrime;
        private @Nullable Boolean isSonicRush;
        private @Nullable Boolean isUnlimited;
        private boolean isExplicit;
        private @Nullable String artistName;
        private @Nullable String artistAsin;
        private @Nullable String spotlightArtwork;
        private @Nullable String spotlightPlaybackContent;
        private @Nullable PlayableContent featuredContent;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Null values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PlayableContent instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code ArtistSpotlight} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Null values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(ArtistSpotlight instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof PlayableContent) {
                PlayableContent instance = (PlayableContent) object;
                Boolean isSonicRushValue = instance.isSonicRush();
                if (isSonicRushValue != null) {
                    isSonicRush(isSonicRushValue);
                }
                isExplicit(instance.isExplicit());
                Boolean isUnlimitedValue = instance.isUnlimited();
                if (isUnlimitedValue != null) {
                    isUnlimited(isUnlimitedValue);
                }
                isFree(instance.isFree());
                String titleValue = instance.title();
                if (titleValue != null) {
                    title(titleValue);
                }
                Boolean isPrimeValue = instance.isPrime();
                if (isPrimeValue != null) {
                    isPrime(isPrimeValue);
                }
            }
            if (object instanceof ArtistSpotlight) {
                ArtistSpotlight instance = (ArtistSpotlight) object;
                String spotlightPlaybackContentValue = instance.spotlightPlaybackContent();
                if (spotlightPlaybackContentValue != null) {
                    spotlightPlaybackContent(spotlightPlaybackContentValue);
                }
                String artistNameValue = instance.artistName();
                if (artistNameValue != null) {
                    artistName(artistNameValue);
                }
                PlayableContent featuredContentValue = instance.featuredContent();
                if (featuredContentValue != null) {
                    featuredContent(featuredContentValue);
                }
                String artistAsinValue = instance.artistAsin();
                if (artistAsinValue != null) {
                    artistAsin(artistAsinValue);
                }
                String spotlightArtworkValue = instance.spotlightArtwork();
                if (spotlightArtworkValue != null) {
                    spotlightArtwork(spotlightArtworkValue);
                }
            }
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#title() title} attribute.
         * @param title The value for title (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("title")
        public final Builder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#isFree() isFree} attribute.
         * @param isFree The value for isFree
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isFree")
        public final Builder isFree(boolean isFree) {
            this.isFree = isFree;
            optBits |= OPT_BIT_IS_FREE;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#isPrime() isPrime} attribute.
         * @param isPrime The value for isPrime (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isPrime")
        public final Builder isPrime(@Nullable Boolean isPrime) {
            this.isPrime = isPrime;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#isSonicRush() isSonicRush} attribute.
         * @param isSonicRush The value for isSonicRush (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isSonicRush")
        public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
            this.isSonicRush = isSonicRush;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#isUnlimited() isUnlimited} attribute.
         * @param isUnlimited The value for isUnlimited (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isUnlimited")
        public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
            this.isUnlimited = isUnlimited;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#isExplicit() isExplicit} attribute.
         * @param isExplicit The value for isExplicit
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isExplicit")
        public final Builder isExplicit(boolean isExplicit) {
            this.isExplicit = isExplicit;
            optBits |= OPT_BIT_IS_EXPLICIT;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#artistName() artistName} attribute.
         * @param artistName The value for artistName (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("artistName")
        public final Builder artistName(@Nullable String artistName) {
            this.artistName = artistName;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#artistAsin() artistAsin} attribute.
         * @param artistAsin The value for artistAsin (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("artistAsin")
        public final Builder artistAsin(@Nullable String artistAsin) {
            this.artistAsin = artistAsin;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#spotlightArtwork() spotlightArtwork} attribute.
         * @param spotlightArtwork The value for spotlightArtwork (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("spotlightArtwork")
        public final Builder spotlightArtwork(@Nullable String spotlightArtwork) {
            this.spotlightArtwork = spotlightArtwork;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#spotlightPlaybackContent() spotlightPlaybackContent} attribute.
         * @param spotlightPlaybackContent The value for spotlightPlaybackContent (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("spotlightPlaybackContent")
        public final Builder spotlightPlaybackContent(@Nullable String spotlightPlaybackContent) {
            this.spotlightPlaybackContent = spotlightPlaybackContent;
            return this;
        }

        /**
         * Initializes the value for the {@link ArtistSpotlight#featuredContent() featuredContent} attribute.
         * @param featuredContent The value for featuredContent (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("featuredContent")
        public final Builder featuredContent(@Nullable PlayableContent featuredContent) {
            this.featuredContent = featuredContent;
            return this;
        }

        /**
         * Builds a new {@link ImmutableArtistSpotlight ImmutableArtistSpotlight}.
         * @return An immutable instance of ArtistSpotlight
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableArtistSpotlight build() {
            return new ImmutableArtistSpotlight(this);
        }

        private boolean isFreeIsSet() {
            return (optBits & OPT_BIT_IS_FREE) != 0;
        }

        private boolean isExplicitIsSet() {
            return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
        }
    }
}
