package DrateNo.v1_0;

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

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Playlist", generator = "Immutables")
@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutablePlaylist
    extends Playlist {
    private transient volatile InitShim initShim = new InitShim();
    private @Nullable final String title;
    private final boolean isFree;
    private @Nullable final Boolean isPrime;
    private @Nullable final Boolean isSonicRush;
    private @Nullable final Boolean isUnlimited;
    private final boolean isExplicit;
    private @Nullable final String asin;
    private @Nullable final String luid;
    private @Nullable final String playlistArtworkUrl;
    private @Nullable final List<Track> playlistTracks;
    private @Nullable final PlaymodeEligibility playmodeEligibility;

    private ImmutablePlaylist(ImmutablePlaylist.Builder builder) {
        this.title = builder.title;
        this.isPrime = builder.isPrime;
        this.isSonicRush = builder.isSonicRush;
        this.isUnlimited = builder.isUnlimited;
        this.asin = builder.asin;
        this.luid = builder.luid;
        this.playlistArtworkUrl = builder.playlistArtworkUrl;
        this.playlistTracks = builder.playlistTracks == null ? null : createUnmodifiableList(true, builder.playlistTracks);
        this.playmodeEligibility = builder.playmodeEligibility;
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

    private ImmutablePlaylist(
        @Nullable String title,
        boolean isFree,
        @Nullable Boolean isPrime,
        @Nullable Boolean isSonicRush,
        @Nullable Boolean isUnlimited,
        boolean isExplicit,
        @Nullable String asin,
        @Nullable String luid,
        @Nullable String playlistArtworkUrl,
        @Nullable List<Track> playlistTracks,
        @Nullable PlaymodeEligibility playmodeEligibility) {
        this.title = title;
        this.isFree = isFree;
        this.isPrime = isPrime;
        this.isSonicRush = isSonicRush;
        this.isUnlimited = isUnlimited;
        this.isExplicit = isExplicit;
        this.asin = asin;
        this.luid = luid;
        this.playlistArtworkUrl = playlistArtworkUrl;
        this.playlistTracks = playlistTracks;
        this.playmodeEligibility = playmodeEligibility;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    @Generated(from = "Playlist", generator = "Immutables")
    private final class InitShim {
        private byte isFreeBuildStage = STAGE_UNINITIALIZED;
        private boolean isFree;

        boolean isFree() {
            if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isFreeBuildStage == STAGE_UNINITIALIZED) {
                isFreeBuildStage = STAGE_INITIALIZING;
                this.isFree = ImmutablePlaylist.super.isFree();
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
                this.isExplicit = ImmutablePlaylist.super.isExplicit();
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
            return "Cannot build Playlist, attribute initializers form cycle " + attributes;
        }
    }

    @JsonProperty("title")
    @Override
    public @Nullable String title() {
        return title;
    }

    @JsonProperty("isFree")
    @Override
    public boolean isFree() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.isFree()
            : this.isFree;
    }

    @JsonProperty("isPrime")
    @Override
    public @Nullable Boolean isPrime() {
        return isPrime;
    }

    @JsonProperty("isSonicRush")
    @Override
    public @Nullable Boolean isSonicRush() {
        return isSonicRush;
    }

    @JsonProperty("isUnlimited")
    @Override
    public @Nullable Boolean isUnlimited() {
        return isUnlimited;
    }

    @JsonProperty("isExplicit")
    @Override
    public boolean isExplicit() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.isExplicit()
            : this.isExplicit;
    }

    @JsonProperty("asin")
    @Override
    public @Nullable String asin() {
        return asin;
    }

    @JsonProperty("luid")
    @Override
    public @Nullable String luid() {
        return luid;
    }

    @JsonProperty("playlistArtworkUrl")
    @Override
    public @Nullable String playlistArtworkUrl() {
        return playlistArtworkUrl;
    }

    /**
     * @return The value of the {@code playlistTracks} attribute
     */
    @JsonProperty("playlistTracks")
    @Override
    public @Nullable List<Track> playlistTracks() {
        return playlistTracks;
    }

    @JsonProperty("playmodeEligibility")
    @Override
    public @Nullable PlaymodeEligibility playmodeEligibility() {
        return playmodeEligibility;
    }

    public final ImmutablePlaylist withTitle(@Nullable String value) {
        if (equals(this.title, value)) return this;
        return new ImmutablePlaylist(
            value,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withIsFree(boolean value) {
        if (this.isFree == value) return this;
        return new ImmutablePlaylist(
            this.title,
            value,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withIsPrime(@Nullable Boolean value) {
        if (equals(this.isPrime, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            value,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withIsSonicRush(@Nullable Boolean value) {
        if (equals(this.isSonicRush, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            value,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withIsUnlimited(@Nullable Boolean value) {
        if (equals(this.isUnlimited, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            value,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withIsExplicit(boolean value) {
        if (this.isExplicit == value) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            value,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withAsin(@Nullable String value) {
        if (equals(this.asin, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            value,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withLuid(@Nullable String value) {
        if (equals(this.luid, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            value,
            this.playlistArtworkUrl,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withPlaylistArtworkUrl(@Nullable String value) {
        if (equals(this.playlistArtworkUrl, value)) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            value,
            this.playlistTracks,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withPlaylistTracks(@Nullable Track... elements) {
        if (elements == null) {
            return new ImmutablePlaylist(
                this.title,
                this.isFree,
                this.isPrime,
                this.isSonicRush,
                this.isUnlimited,
                this.isExplicit,
                this.asin,
                this.luid,
                this.playlistArtworkUrl,
                null,
                this.playmodeEligibility);
        }
        List<Track> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            newValue,
            this.playmodeEligibility);
    }

    /**
     * Copy of this immutable object with one-time replaced {@link #playlistTracks()} attribute.
     * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutablePlaylist withPlaylistTracks(@Nullable Iterable<? extends Track> elements) {
        if (this.playlistTracks == elements) return this;
        List<Track> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            newValue,
            this.playmodeEligibility);
    }

    public final ImmutablePlaylist withPlaymodeEligibility(@Nullable PlaymodeEligibility value) {
        if (this.playmodeEligibility == value) return this;
        return new ImmutablePlaylist(
            this.title,
            this.isFree,
            this.isPrime,
            this.isSonicRush,
            this.isUnlimited,
            this.isExplicit,
            this.asin,
            this.luid,
            this.playlistArtworkUrl,
            this.playlistTracks,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePlaylist} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutablePlaylist
            && equalTo(0, (ImmutablePlaylist) another);
    }

    private boolean equalTo(int synthetic, ImmutablePlaylist another) {
        return equals(title, another.title)
            && isFree == another.isFree
            && equals(isPrime, another.isPrime)
            && equals(isSonicRush, another.isSonicRush)
            && equals(isUnlimited, another.isUnlimited)
            && isExplicit == another.isExplicit
            && equals(asin, another.asin)
            && equals(luid, another.luid)
            && equals(playlistArtworkUrl, another.playlistArtworkUrl)
            && equals(playlistTracks, another.playlistTracks)
            && equals(playmodeEligibility, another.playmodeEligibility);
    }

    /**
     * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code asin}, {@code luid}, {@code playlistArtworkUrl}, {@code playlistTracks}, {@code playmodeEligibility}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + hashCode(title);
        h += (h << 5) + Boolean.hashCode(isFree);
        h += (h << 5) + hashCode(isPrime);
        h += (h << 5) + hashCode(isSonicRush);
        h += (h << 5) + hashCode(isUnlimited);
        h += (h << 5) + Boolean.hashCode(isExplicit);
        h += (h << 5) + hashCode(asin);
        h += (h << 5) + hashCode(luid);
        h += (h << 5) + hashCode(playlistArtworkUrl);
        h += (h << 5) + hashCode(playlistTracks);
        h += (h << 5) + hashCode(playmodeEligibility);
        return h;
    }

    /**
     * Prints the immutable value {@code Playlist} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "Playlist{"
            + "title=" + title
            + ", isFree=" + isFree
            + ", isPrime=" + isPrime
            + ", isSonicRush=" + isSonicRush
            + ", isUnlimited=" + isUnlimited
            + ", isExplicit=" + isExplicit
            + ", asin=" + asin
            + ", luid=" + luid
            + ", playlistArtworkUrl=" + playlistArtworkUrl
            + ", playlistTracks=" + playlistTracks
            + ", playmodeEligibility=" + playmodeEligibility
            + "}";
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @SuppressWarnings("deprecation")
    @Deprecated
    static ImmutablePlaylist fromJson(Json json) {
        ImmutablePlaylist.Builder builder = ImmutablePlaylist.builder();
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
        if (json.asin != null) {
            builder.asin(json.asin);
        }
        if (json.luid != null) {
            builder.luid(json.luid);
        }
        if (json.playlistArtworkUrl != null) {
            builder.playlistArtworkUrl(json.playlistArtworkUrl);
        }
        if (json.playlistTracks != null) {
            builder.addAllPlaylistTracks(json.playlistTracks);
        }
        if (json.playmodeEligibility != null) {
            builder.playmodeEligibility(json.playmodeEligibility);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link Playlist} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable Playlist instance
     */
    public static ImmutablePlaylist copyOf(Playlist instance) {
        if (instance instanceof ImmutablePlaylist) {
            return (ImmutablePlaylist) instance;
        }
        return ImmutablePlaylist.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutablePlaylist ImmutablePlaylist}.
     * <pre>
     * ImmutablePlaylist.builder()
     *    .title(String | null) // nullable {@link Playlist#title() title}
     *    .isFree(boolean) // optional {@link Playlist#isFree() isFree}
     *    .isPrime(Boolean | null) // nullable {@link Playlist#isPrime() isPrime}
     *    .isSonicRush(Boolean | null) // nullable {@link Playlist#isSonicRush() isSonicRush}
     *    .isUnlimited(Boolean | null) // nullable {@link Playlist#isUnlimited() isUnlimited}
     *    .isExplicit(boolean) // optional {@link Playlist#isExplicit() isExplicit}
     *    .asin(String | null) // nullable {@link Playlist#asin() asin}
     *    .luid(String | null) // nullable {@link Playlist#luid() luid}
     *    .playlistArtworkUrl(String | null) // nullable {@link Playlist#playlistArtworkUrl() playlistArtworkUrl}
     *    .playlistTracks(Iterable&lt;? extends DrateNo.v1_0.Track&gt; | null) // nullable {@link Playlist#playlistTracks() playlistTracks}
     *    .playmodeEligibility(DrateNo.v1_0.PlaymodeEligibility | null) // nullable {@link Playlist#playmodeEligibility() playmodeEligibility}
     *    .build();
     * </pre>
     * @return A new ImmutablePlaylist builder
     */
    public static ImmutablePlaylist.Builder builder() {
        return new ImmutablePlaylist.Builder();
    }

    /**
     * Builds instances of type {@link ImmutablePlaylist ImmutablePlaylist}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "Playlist", generator = "Immutables")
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
        private @Nullable String asin;
        private @Nullable String luid;
        private @Nullable String playlistArtworkUrl;
        private List<Track> playlistTracks = null;
        private @Nullable PlaymodeEligibility playmodeEligibility;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PlayableContent instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code Playlist} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(Playlist instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            if (object instanceof PlayableContent) {
                PlayableContent instance = (PlayableContent) object;
                @Nullable Boolean isSonicRushValue = instance.isSonicRush();
                if (isSonicRushValue != null) {
                    isSonicRush(isSonicRushValue);
                }
                isExplicit(instance.isExplicit());
                @Nullable Boolean isUnlimitedValue = instance.isUnlimited();
                if (isUnlimitedValue != null) {
                    isUnlimited(isUnlimitedValue);
                }
                isFree(instance.isFree());
                @Nullable String titleValue = instance.title();
                if (titleValue != null) {
                    title(titleValue);
                }
                @Nullable Boolean isPrimeValue = instance.isPrime();
                if (isPrimeValue != null) {
                    isPrime(isPrimeValue);
                }
            }
            if (object instanceof Playlist) {
                Playlist instance = (Playlist) object;
                @Nullable PlaymodeEligibility playmodeEligibilityValue = instance.playmodeEligibility();
                if (playmodeEligibilityValue != null) {
                    playmodeEligibility(playmodeEligibilityValue);
                }
                @Nullable String asinValue = instance.asin();
                if (asinValue != null) {
                    asin(asinValue);
                }
                @Nullable List<Track> playlistTracksValue = instance.playlistTracks();
                if (playlistTracksValue != null) {
                    addAllPlaylistTracks(playlistTracksValue);
                }
                @Nullable String luidValue = instance.luid();
                if (luidValue != null) {
                    luid(luidValue);
                }
                @Nullable String playlistArtworkUrlValue = instance.playlistArtworkUrl();
                if (playlistArtworkUrlValue != null) {
                    playlistArtworkUrl(playlistArtworkUrlValue);
                }
            }
        }

        /**
         * Initializes the value for the {@link Playlist#title() title} attribute.
         * @param title The value for title (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("title")
        public final Builder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        /**
         * Initializes the value for the {@link Playlist#isFree() isFree} attribute.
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
         * Initializes the value for the {@link Playlist#isPrime() isPrime} attribute.
         * @param isPrime The value for isPrime (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isPrime")
        public final Builder isPrime(@Nullable Boolean isPrime) {
            this.isPrime = isPrime;
            return this;
        }

        /**
         * <i>Overwrites</i> the value for the {@link Playlist#isSonicRush() isSonicRush} attribute.
         * @param isSonicRush The value for isSonicRush (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isSonicRush")
        public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
            this.isSonicRush = isSonicRush;
            return this;
        }

        /**
         * <i>Overwrites</i> the value for the {@link Playlist#isUnlimited() isUnlimited} attribute.
         * @param isUnlimited The value for isUnlimited (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isUnlimited")
        public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
            this.isUnlimited = isUnlimited;
            return this;
        }

        /**
         * Initializes the value for the {@link Playlist#isExplicit() isExplicit} attribute.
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
         * Initializes the value for the {@link Playlist#asin() asin} attribute.
         * @param asin The value for asin (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("asin")
        public final Builder asin(@Nullable String asin) {
            this.asin = asin;
            return this;
        }

        /**
         * Initializes the value for the {@link Playlist#luid() luid} attribute.
         * @param luid The value for luid (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("luid")
        public final Builder luid(@Nullable String luid) {
            this.luid = luid;
            return this;
        }

        /**
         * Initializes the value for the {@link Playlist#playlistArtworkUrl() playlistArtworkUrl} attribute.
         * @param playlistArtworkUrl The value for playlistArtworkUrl (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("playlistArtworkUrl")
        public final Builder playlistArtworkUrl(@Nullable String playlistArtworkUrl) {
            this.playlistArtworkUrl = playlistArtworkUrl;
            return this;
        }

        /**
         * Adds one element to {@link Playlist#playlistTracks() playlistTracks} list.
         * @param element A playlistTracks element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPlaylistTracks(Track element) {
            if (this.playlistTracks == null) {
                this.playlistTracks = new ArrayList<Track>();
            }
            this.playlistTracks.add(requireNonNull(element, "playlistTracks element"));
            return this;
        }

        /**
         * Adds elements to {@link Playlist#playlistTracks() playlistTracks} list.
         * @param elements An array of playlistTracks elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addPlaylistTracks(Track... elements) {
            if (this.playlistTracks == null) {
                this.playlistTracks = new ArrayList<Track>();
            }
            for (Track element : elements) {
                this.playlistTracks.add(requireNonNull(element, "playlistTracks element"));
            }
            return this;
        }

        /**
         * Sets or replaces all elements for {@link Playlist#playlistTracks() playlistTracks} list.
         * @param elements An iterable of playlistTracks elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("playlistTracks")
        public final Builder playlistTracks(@Nullable Iterable<? extends Track> elements) {
            if (elements == null) {
                this.playlistTracks = null;
                return this;
            }
            this.playlistTracks = new ArrayList<Track>();
            return addAllPlaylistTracks(elements);
        }

        /**
         * Adds elements to {@link Playlist#playlistTracks() playlistTracks} list.
         * @param elements An iterable of playlistTracks elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllPlaylistTracks(Iterable<? extends Track> elements) {
            requireNonNull(elements, "playlistTracks element");
            if (this.playlistTracks == null) {
                this.playlistTracks = new ArrayList<Track>();
            }
            for (Track element : elements) {
                this.playlistTracks.add(requireNonNull(element, "playlistTracks element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link Playlist#playmodeEligibility() playmodeEligibility} attribute.
         * @param playmodeEligibility The value for playmodeEligibility (nullable)
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("playmodeEligibility")
        public final Builder playmodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
            this.playmodeEligibility = playmodeEligibility;
            return this;
        }

        /**
         * Builds a new {@link ImmutablePlaylist ImmutablePlaylist}.
         * @return An immutable instance of Playlist
         */
        public ImmutablePlaylist build() {
            return new ImmutablePlaylist(this);
        }

        private boolean isFreeIsSet() {
            return (optBits & OPT_BIT_IS_FREE) != 0;
        }

        private boolean isExplicitIsSet() {
            return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
        }
    }

    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @SuppressWarnings("all")
    @Deprecated
    @Generated(from = "Playlist", generator = "Immutables")
    static final class Json extends Playlist {
        @Nullable String title;
        boolean isFree;
        boolean isFreeIsSet;
        @Nullable Boolean isPrime;
        @Nullable Boolean isSonicRush;
        @Nullable Boolean isUnlimited;
        boolean isExplicit;
        boolean isExplicitIsSet;
        @Nullable String asin;
        @Nullable String luid;
        @Nullable String playlistArtworkUrl;
        @Nullable List<Track> playlistTracks = null;
        @Nullable PlaymodeEligibility playmodeEligibility;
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
        @JsonProperty("asin")
        public void setAsin(@Nullable String asin) {
            this.asin = asin;
        }
        @JsonProperty("luid")
        public void setLuid(@Nullable String luid) {
            this.luid = luid;
        }
        @JsonProperty("playlistArtworkUrl")
        public void setPlaylistArtworkUrl(@Nullable String playlistArtworkUrl) {
            this.playlistArtworkUrl = playlistArtworkUrl;
        }
        @JsonProperty("playlistTracks")
        public void setPlaylistTracks(@Nullable List<Track> playlistTracks) {
            this.playlistTracks = playlistTracks;
        }
        @JsonProperty("playmodeEligibility")
        public void setPlaymodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
            this.playmodeEligibility = playmodeEligibility;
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
        public String asin() { throw new UnsupportedOperationException(); }
        @Override
        public String luid() { throw new UnsupportedOperationException(); }
        @Override
        public String playlistArtworkUrl() { throw new UnsupportedOperationException(); }
        @Override
        public List<Track> playlistTracks() { throw new UnsupportedOperationException(); }
        @Override
        public PlaymodeEligibility playmodeEligibility() { throw new UnsupportedOperationException(); }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        switch(list.size()) {
        case 0:
            return Collections.emptyList();
        case 1:
            return Collections.singletonList(list.get(0));
        default:
            if (clone) {
                return Collections.unmodifiableList(new ArrayList<>(list));
            } else {
                if (list instanceof ArrayList<?>) {
                    ((ArrayList<?>) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
            }
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> T requireNonNull(T obj, String prefix) {
        if (obj == null) throw new NullPointerException(prefix);
        return obj;
    }

    private static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    private static int hashCode(@Nullable Object o) {
        return o != null ? o.hashCode() : 0;
    }
}
