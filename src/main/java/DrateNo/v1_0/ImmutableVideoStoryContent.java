package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@Generated(from = "VideoStoryContent", generator = "Immutables")
public final class ImmutableVideoStoryContent extends VideoStoryContent {
	private static final byte STAGE_INITIALIZING = -1;
	private static final byte STAGE_UNINITIALIZED = 0;
	private static final byte STAGE_INITIALIZED = 1;
	private transient volatile InitShim initShim = new InitShim();
	private final boolean isFree;
	private final boolean isExplicit;
	@Nullable private final String title;
	@Nullable private final Boolean isPrime;
	@Nullable private final Boolean isSonicRush;
	@Nullable private final Boolean isUnlimited;
	@Nullable private final String uri;
	@Nullable private final String introUri;
	@Nullable private final String asin;
	@Nullable private final String artworkUrl;
	@Nullable private final String videoPid;
	@Nullable private final Integer duration;
	@Nullable private final String artistAsin;
	@Nullable private final String artistName;
	@Nullable private final String artistArtworkUrl;

	private ImmutableVideoStoryContent(@Nullable String title,
			boolean isFree,
			@Nullable Boolean isPrime,
			@Nullable Boolean isSonicRush,
			@Nullable Boolean isUnlimited,
			boolean isExplicit,
			@Nullable String uri,
			@Nullable String introUri,
			@Nullable String asin,
			@Nullable String artworkUrl,
			@Nullable String videoPid,
			@Nullable Integer duration,
			@Nullable String artistAsin,
			@Nullable String artistName,
			@Nullable String artistArtworkUrl) {
		this.title = title;
		this.isFree = isFree;
		this.isPrime = isPrime;
		this.isSonicRush = isSonicRush;
		this.isUnlimited = isUnlimited;
		this.isExplicit = isExplicit;
		this.uri = uri;
		this.introUri = introUri;
		this.asin = asin;
		this.artworkUrl = artworkUrl;
		this.videoPid = videoPid;
		this.duration = duration;
		this.artistAsin = artistAsin;
		this.artistName = artistName;
		this.artistArtworkUrl = artistArtworkUrl;
		this.initShim = null;
	}

	private ImmutableVideoStoryContent(ImmutableVideoStoryContent.Builder builder) {
		this.title = builder.title;
		this.isPrime = builder.isPrime;
		this.isSonicRush = builder.isSonicRush;
		this.isUnlimited = builder.isUnlimited;
		this.uri = builder.uri;
		this.introUri = builder.introUri;
		this.asin = builder.asin;
		this.artworkUrl = builder.artworkUrl;
		this.videoPid = builder.videoPid;
		this.duration = builder.duration;
		this.artistAsin = builder.artistAsin;
		this.artistName = builder.artistName;
		this.artistArtworkUrl = builder.artistArtworkUrl;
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
		InitShim initShim = this.initShim;
		return initShim != null
				? initShim.isFree()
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
		InitShim initShim = this.initShim;
		return initShim != null
				? initShim.isExplicit()
				: this.isExplicit;
	}

	/**
	 * @return The value of the {@code uri} attribute
	 */
	@JsonProperty("uri")
	@Override
	public @Nullable String uri() {
		return uri;
	}

	/**
	 * @return The value of the {@code introUri} attribute
	 */
	@JsonProperty("introUri")
	@Override
	public @Nullable String introUri() {
		return introUri;
	}

	/**
	 * @return The value of the {@code asin} attribute
	 */
	@JsonProperty("asin")
	@Override
	public @Nullable String asin() {
		return asin;
	}

	/**
	 * @return The value of the {@code artworkUrl} attribute
	 */
	@JsonProperty("artworkUrl")
	@Override
	public @Nullable String artworkUrl() {
		return artworkUrl;
	}

	/**
	 * @return The value of the {@code videoPid} attribute
	 */
	@JsonProperty("videoPid")
	@Override
	public @Nullable String videoPid() {
		return videoPid;
	}

	/**
	 * @return The value of the {@code duration} attribute
	 */
	@JsonProperty("duration")
	@Override
	public @Nullable Integer duration() {
		return duration;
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
	 * @return The value of the {@code artistName} attribute
	 */
	@JsonProperty("artistName")
	@Override
	public @Nullable String artistName() {
		return artistName;
	}

	/**
	 * @return The value of the {@code artistArtworkUrl} attribute
	 */
	@JsonProperty("artistArtworkUrl")
	@Override
	public @Nullable String artistArtworkUrl() {
		return artistArtworkUrl;
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#title() title} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for title (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withTitle(@Nullable String value) {
		if (Objects.equals(this.title, value)) return this;
		return new ImmutableVideoStoryContent(value, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#isFree() isFree} attribute.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for isFree
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIsFree(boolean value) {
		if (this.isFree == value) return this;
		return new ImmutableVideoStoryContent(this.title, value, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#isPrime() isPrime} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for isPrime (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIsPrime(@Nullable Boolean value) {
		if (Objects.equals(this.isPrime, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, value, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#isSonicRush() isSonicRush} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for isSonicRush (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIsSonicRush(@Nullable Boolean value) {
		if (Objects.equals(this.isSonicRush, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, value, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#isUnlimited() isUnlimited} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for isUnlimited (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIsUnlimited(@Nullable Boolean value) {
		if (Objects.equals(this.isUnlimited, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, value, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#isExplicit() isExplicit} attribute.
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for isExplicit
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIsExplicit(boolean value) {
		if (this.isExplicit == value) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, value, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#uri() uri} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for uri (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withUri(@Nullable String value) {
		if (Objects.equals(this.uri, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, value, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#introUri() introUri} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for introUri (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withIntroUri(@Nullable String value) {
		if (Objects.equals(this.introUri, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, value, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#asin() asin} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for asin (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withAsin(@Nullable String value) {
		if (Objects.equals(this.asin, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, value, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#artworkUrl() artworkUrl} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for artworkUrl (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withArtworkUrl(@Nullable String value) {
		if (Objects.equals(this.artworkUrl, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, value, this.videoPid, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#videoPid() videoPid} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for videoPid (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withVideoPid(@Nullable String value) {
		if (Objects.equals(this.videoPid, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, value, this.duration, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#duration() duration} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for duration (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withDuration(@Nullable Integer value) {
		if (Objects.equals(this.duration, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, value, this.artistAsin, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#artistAsin() artistAsin} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for artistAsin (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withArtistAsin(@Nullable String value) {
		if (Objects.equals(this.artistAsin, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, value, this.artistName, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#artistName() artistName} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for artistName (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withArtistName(@Nullable String value) {
		if (Objects.equals(this.artistName, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, value, this.artistArtworkUrl);
	}

	/**
	 * Copy the current immutable object by setting a value for the {@link VideoStoryContent#artistArtworkUrl() artistArtworkUrl} attribute (can be {@code null}).
	 * A value equality check is used to prevent copying of the same value by returning {@code this}.
	 * @param value A new value for artistArtworkUrl (can be {@code null})
	 * @return A modified copy or the {@code this} object
	 */
	public final ImmutableVideoStoryContent withArtistArtworkUrl(@Nullable String value) {
		if (Objects.equals(this.artistArtworkUrl, value)) return this;
		return new ImmutableVideoStoryContent(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.uri, this.introUri, this.asin, this.artworkUrl, this.videoPid, this.duration, this.artistAsin, this.artistName, value);
	}

	/**
	 * This instance is equal to all instances of {@code ImmutableVideoStoryContent} that have equal attribute values.
	 * @return {@code true} if {@code this} is equal to {@code another} instance
	 */
	@Override
	public boolean equals(@Nullable Object another) {
		if (this == another) return true;
		return another instanceof ImmutableVideoStoryContent
			&& equalTo(0, (ImmutableVideoStoryContent) another);
	}

	private boolean equalTo(int synthetic, ImmutableVideoStoryContent another) {
		return Objects.equals(title, another.title)
			&& isFree == another.isFree
			&& Objects.equals(isPrime, another.isPrime)
			&& Objects.equals(isSonicRush, another.isSonicRush)
			&& Objects.equals(isUnlimited, another.isUnlimited)
			&& isExplicit == another.isExplicit
			&& Objects.equals(uri, another.uri)
			&& Objects.equals(introUri, another.introUri)
			&& Objects.equals(asin, another.asin)
			&& Objects.equals(artworkUrl, another.artworkUrl)
			&& Objects.equals(videoPid, another.videoPid)
			&& Objects.equals(duration, another.duration)
			&& Objects.equals(artistAsin, another.artistAsin)
			&& Objects.equals(artistName, another.artistName)
			&& Objects.equals(artistArtworkUrl, another.artistArtworkUrl);
	}

	/**
	 * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code uri}, {@code introUri}, {@code asin}, {@code artworkUrl}, {@code videoPid}, {@code duration}, {@code artistAsin}, {@code artistName}, {@code artistArtworkUrl}.
	 * @return hashCode value
	 */
	@Override
	public int hashCode() {
		int h = 5381;
		h += (h << 5) + Objects.hashCode(title);
		h += (h << 5) + Boolean.hashCode(isFree);
		h += (h << 5) + Objects.hashCode(isPrime);
		h += (h << 5) + Objects.hashCode(isSonicRush);
		h += (h << 5) + Objects.hashCode(isUnlimited);
		h += (h << 5) + Boolean.hashCode(isExplicit);
		h += (h << 5) + Objects.hashCode(uri);
		h += (h << 5) + Objects.hashCode(introUri);
		h += (h << 5) + Objects.hashCode(asin);
		h += (h << 5) + Objects.hashCode(artworkUrl);
		h += (h << 5) + Objects.hashCode(videoPid);
		h += (h << 5) + Objects.hashCode(duration);
		h += (h << 5) + Objects.hashCode(artistAsin);
		h += (h << 5) + Objects.hashCode(artistName);
		h += (h << 5) + Objects.hashCode(artistArtworkUrl);
		return h;
	}

	/**
	 * Prints the immutable value {@code VideoStoryContent} with attribute values.
	 * @return A string representation of the value
	 */
	@Override
	public String toString() {
		return "VideoStoryContent{"
			+ "title=" + title
			+ ", isFree=" + isFree
			+ ", isPrime=" + isPrime
			+ ", isSonicRush=" + isSonicRush
			+ ", isUnlimited=" + isUnlimited
			+ ", isExplicit=" + isExplicit
			+ ", uri=" + uri
			+ ", introUri=" + introUri
			+ ", asin=" + asin
			+ ", artworkUrl=" + artworkUrl
			+ ", videoPid=" + videoPid
			+ ", duration=" + duration
			+ ", artistAsin=" + artistAsin
			+ ", artistName=" + artistName
			+ ", artistArtworkUrl=" + artistArtworkUrl
			+ "}";
	}

	/**
	 * Creates an immutable copy of a {@link VideoStoryContent} value.
	 * Uses accessors to get values to initialize the new immutable instance.
	 * If an instance is already immutable, it is returned as is.
	 * @param instance The instance to copy
	 * @return A copied immutable VideoStoryContent instance
	 */
	public static ImmutableVideoStoryContent copyOf(VideoStoryContent instance) {
		if (instance instanceof ImmutableVideoStoryContent) {
			return (ImmutableVideoStoryContent) instance;
		}
		return ImmutableVideoStoryContent.builder()
			.from(instance)
			.build();
	}

	/**
	 * Creates a builder for {@link ImmutableVideoStoryContent ImmutableVideoStoryContent}.
	 * <pre>
	 * ImmutableVideoStoryContent.builder()
	 *    .title(String | null) // nullable {@link VideoStoryContent#title() title}
	 *    .isFree(boolean) // optional {@link VideoStoryContent#isFree() isFree}
	 *    .isPrime(Boolean | null) // nullable {@link VideoStoryContent#isPrime() isPrime}
	 *    .isSonicRush(Boolean | null) // nullable {@link VideoStoryContent#isSonicRush() isSonicRush}
	 *    .isUnlimited(Boolean | null) // nullable {@link VideoStoryContent#isUnlimited() isUnlimited}
	 *    .isExplicit(boolean) // optional {@link VideoStoryContent#isExplicit() isExplicit}
	 *    .uri(String | null) // nullable {@link VideoStoryContent#uri() uri}
	 *    .introUri(String | null) // nullable {@link VideoStoryContent#introUri() introUri}
	 *    .asin(String | null) // nullable {@link VideoStoryContent#asin() asin}
	 *    .artworkUrl(String | null) // nullable {@link VideoStoryContent#artworkUrl() artworkUrl}
	 *    .videoPid(String | null) // nullable {@link VideoStoryContent#videoPid() videoPid}
	 *    .duration(Integer | null) // nullable {@link VideoStoryContent#duration() duration}
	 *    .artistAsin(String | null) // nullable {@link VideoStoryContent#artistAsin() artistAsin}
	 *    .artistName(String | null) // nullable {@link VideoStoryContent#artistName() artistName}
	 *    .artistArtworkUrl(String | null) // nullable {@link VideoStoryContent#artistArtworkUrl() artistArtworkUrl}
	 *    .build();
	 * </pre>
	 * @return A new ImmutableVideoStoryContent builder
	 */
	public static ImmutableVideoStoryContent.Builder builder() {
		return new ImmutableVideoStoryContent.Builder();
	}

	/**
	 * Builds instances of type {@link ImmutableVideoStoryContent ImmutableVideoStoryContent}.
	 * Initialize attributes and then invoke the {@link #build()} method to create an
	 * immutable instance.
	 * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
	 * but instead used immediately to create instances.</em>
	 */
	@NotThreadSafe
	@Generated(from = "VideoStoryContent", generator = "Immutables")
	public static final class Builder {
		private static final long OPT_BIT_IS_FREE = 0x1L;
		private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
		private long optBits;

		private boolean isFree;
		private boolean isExplicit;
		private @Nullable String title;
		private @Nullable Boolean isPrime;
		private @Nullable Boolean isSonicRush;
		private @Nullable Boolean isUnlimited;
		private @Nullable String uri;
		private @Nullable String introUri;
		private @Nullable String asin;
		private @Nullable String artworkUrl;
		private @Nullable String videoPid;
		private @Nullable Integer duration;
		private @Nullable String artistAsin;
		private @Nullable String artistName;
		private @Nullable String artistArtworkUrl;

		private Builder() {
		}

		/**
		 * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(PlayableContent instance) {
			Objects.requireNonNull(instance, "instance");
			from((Object) instance);
			return this;
		}

		/**
		 * Fill a builder with attribute values from the provided {@code VideoStoryContent} instance.
		 * Regular attribute values will be replaced with those from the given instance.
		 * Absent optional values will not replace present values.
		 * @param instance The instance from which to copy values
		 * @return {@code this} builder for use in a chained invocation
		 */
		public final Builder from(VideoStoryContent instance) {
			Objects.requireNonNull(instance, "instance");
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
				@Nullable String titleValue = instance.title();
				if (titleValue != null) {
					title(titleValue);
				}
				isFree(instance.isFree());
				@Nullable Boolean isPrimeValue = instance.isPrime();
				if (isPrimeValue != null) {
					isPrime(isPrimeValue);
				}
			}
			if (object instanceof VideoStoryContent) {
				VideoStoryContent instance = (VideoStoryContent) object;
				@Nullable String videoPidValue = instance.videoPid();
				if (videoPidValue != null) {
					videoPid(videoPidValue);
				}
				@Nullable Integer durationValue = instance.duration();
				if (durationValue != null) {
					duration(durationValue);
				}
				@Nullable String introUriValue = instance.introUri();
				if (introUriValue != null) {
					introUri(introUriValue);
				}
				@Nullable String artworkUrlValue = instance.artworkUrl();
				if (artworkUrlValue != null) {
					artworkUrl(artworkUrlValue);
				}
				@Nullable String artistArtworkUrlValue = instance.artistArtworkUrl();
				if (artistArtworkUrlValue != null) {
					artistArtworkUrl(artistArtworkUrlValue);
				}
				@Nullable String asinValue = instance.asin();
				if (asinValue != null) {
					asin(asinValue);
				}
				@Nullable String artistNameValue = instance.artistName();
				if (artistNameValue != null) {
					artistName(artistNameValue);
				}
				@Nullable String uriValue = instance.uri();
				if (uriValue != null) {
					uri(uriValue);
				}
				@Nullable String artistAsinValue = instance.artistAsin();
				if (artistAsinValue != null) {
					artistAsin(artistAsinValue);
				}
			}
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#title() title} attribute.
		 * @param title The value for title (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("title")
		public final Builder title(@Nullable String title) {
			this.title = title;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#isFree() isFree} attribute.
		 * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VideoStoryContent#isFree() isFree}.</em>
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
		 * Initializes the value for the {@link VideoStoryContent#isPrime() isPrime} attribute.
		 * @param isPrime The value for isPrime (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("isPrime")
		public final Builder isPrime(@Nullable Boolean isPrime) {
			this.isPrime = isPrime;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#isSonicRush() isSonicRush} attribute.
		 * @param isSonicRush The value for isSonicRush (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("isSonicRush")
		public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
			this.isSonicRush = isSonicRush;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#isUnlimited() isUnlimited} attribute.
		 * @param isUnlimited The value for isUnlimited (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("isUnlimited")
		public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
			this.isUnlimited = isUnlimited;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#isExplicit() isExplicit} attribute.
		 * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link VideoStoryContent#isExplicit() isExplicit}.</em>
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
		 * Initializes the value for the {@link VideoStoryContent#uri() uri} attribute.
		 * @param uri The value for uri (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("uri")
		public final Builder uri(@Nullable String uri) {
			this.uri = uri;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#introUri() introUri} attribute.
		 * @param introUri The value for introUri (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("introUri")
		public final Builder introUri(@Nullable String introUri) {
			this.introUri = introUri;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#asin() asin} attribute.
		 * @param asin The value for asin (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("asin")
		public final Builder asin(@Nullable String asin) {
			this.asin = asin;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#artworkUrl() artworkUrl} attribute.
		 * @param artworkUrl The value for artworkUrl (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("artworkUrl")
		public final Builder artworkUrl(@Nullable String artworkUrl) {
			this.artworkUrl = artworkUrl;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#videoPid() videoPid} attribute.
		 * @param videoPid The value for videoPid (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("videoPid")
		public final Builder videoPid(@Nullable String videoPid) {
			this.videoPid = videoPid;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#duration() duration} attribute.
		 * @param duration The value for duration (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("duration")
		public final Builder duration(@Nullable Integer duration) {
			this.duration = duration;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#artistAsin() artistAsin} attribute.
		 * @param artistAsin The value for artistAsin (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("artistAsin")
		public final Builder artistAsin(@Nullable String artistAsin) {
			this.artistAsin = artistAsin;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#artistName() artistName} attribute.
		 * @param artistName The value for artistName (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("artistName")
		public final Builder artistName(@Nullable String artistName) {
			this.artistName = artistName;
			return this;
		}

		/**
		 * Initializes the value for the {@link VideoStoryContent#artistArtworkUrl() artistArtworkUrl} attribute.
		 * @param artistArtworkUrl The value for artistArtworkUrl (can be {@code null})
		 * @return {@code this} builder for use in a chained invocation
		 */
		@JsonProperty("artistArtworkUrl")
		public final Builder artistArtworkUrl(@Nullable String artistArtworkUrl) {
			this.artistArtworkUrl = artistArtworkUrl;
			return this;
		}

		/**
		 * Builds a new {@link ImmutableVideoStoryContent ImmutableVideoStoryContent}.
		 * @return An immutable instance of VideoStoryContent
		 * @throws java.lang.IllegalStateException if attribute initializers form a cycle
		 */
		public ImmutableVideoStoryContent build() {
			return new ImmutableVideoStoryContent(this);
		}

		private boolean isFreeIsSet() {
			return (optBits & OPT_BIT_IS_FREE) != 0;
		}

		private boolean isExplicitIsSet() {
			return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
		}
	}

	/** Verification skeleton for the {@link VideoStoryContent} type */
	@Deprecated
	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
	@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
	@JsonDeserialize
	@Generated(from = "VideoStoryContent", generator = "Immutables")
	static final class Json extends VideoStoryContent {
		@Nullable String title;
		boolean isFree;
		boolean isFreeIsSet;
		@Nullable Boolean isPrime;
		@Nullable Boolean isSonicRush;
		@Nullable Boolean isUnlimited;
		boolean isExplicit;
		boolean isExplicitIsSet;
		@Nullable String uri;
		@Nullable String introUri;
		@Nullable String asin;
		@Nullable String artworkUrl;
		@Nullable String videoPid;
		@Nullable Integer duration;
		@Nullable String artistAsin;
		@Nullable String artistName;
		@Nullable String artistArtworkUrl;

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

		@JsonProperty("uri")
		public void setUri(@Nullable String uri) {
			this.uri = uri;
		}

		@JsonProperty("introUri")
		public void setIntroUri(@Nullable String introUri) {
			this.introUri = introUri;
		}

		@JsonProperty("asin")
		public void setAsin(@Nullable String asin) {
			this.asin = asin;
		}

		@JsonProperty("artworkUrl")
		public void setArtworkUrl(@Nullable String artworkUrl) {
			this.artworkUrl = artworkUrl;
		}

		@JsonProperty("videoPid")
		public void setVideoPid(@Nullable String videoPid) {
			this.videoPid = videoPid;
		}

		@JsonProperty("duration")
		public void setDuration(@Nullable Integer duration) {
			this.duration = duration;
		}

		@JsonProperty("artistAsin")
		public void setArtistAsin(@Nullable String artistAsin) {
			this.artistAsin = artistAsin;
		}

		@JsonProperty("artistName")
		public void setArtistName(@Nullable String artistName) {
			this.artistName = artistName;
		}

		@JsonProperty("artistArtworkUrl")
		public void setArtistArtworkUrl(@Nullable String artistArtworkUrl) {
			this.artistArtworkUrl = artistArtworkUrl;
		}

		@Override
		public @Nullable String title() { throw new UnsupportedOperationException(); }
		@Override
		public boolean isFree() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable Boolean isPrime() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable Boolean isSonicRush() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable Boolean isUnlimited() { throw new UnsupportedOperationException(); }
		@Override
		public boolean isExplicit() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String uri() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String introUri() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String asin() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String artworkUrl() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String videoPid() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable Integer duration() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String artistAsin() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String artistName() { throw new UnsupportedOperationException(); }
		@Override
		public @Nullable String artistArtworkUrl() { throw new UnsupportedOperationException(); }
	}

	/**
	 * @param json A JSON-bindable data structure
	 * @return An immutable value type
	 * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
	 */
	@Deprecated
	@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
	static ImmutableVideoStoryContent fromJson(Json json) {
		ImmutableVideoStoryContent.Builder builder = ImmutableVideoStoryContent.builder();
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
		if (json.uri != null) {
			builder.uri(json.uri);
		}
		if (json.introUri != null) {
			builder.introUri(json.introUri);
		}
		if (json.asin != null) {
			builder.asin(json.asin);
		}
		if (json.artworkUrl != null) {
			builder.artworkUrl(json.artworkUrl);
		}
		if (json.videoPid != null) {
			builder.videoPid(json.videoPid);
		}
		if (json.duration != null) {
			builder.duration(json.duration);
		}
		if (json.artistAsin != null) {
			builder.artistAsin(json.artistAsin);
		}
		if (json.artistName != null) {
			builder.artistName(json.artistName);
		}
		if (json.artistArtworkUrl != null) {
			builder.artistArtworkUrl(json.artistArtworkUrl);
		}
		return builder.build();
	}

	@Generated(from = "VideoStoryContent", generator = "Immutables")
	private final class InitShim {
		private byte isFreeBuildStage = STAGE_UNINITIALIZED;
		private boolean isFree;

		boolean isFree() {
			if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
			if (isFreeBuildStage == STAGE_UNINITIALIZED) {
				isFreeBuildStage = STAGE_INITIALIZING;
				this.isFree = ImmutableVideoStoryContent.super.isFree();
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
				this.isExplicit = ImmutableVideoStoryContent.super.isExplicit();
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
			return "Cannot build VideoStoryContent, attribute initializers form cycle " + attributes;
		}
	}
}
