package com.amazon.music.msautils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * A representation of a toplevel Music Store Asset URL object.
 * 
 * MsaUrl takes as input a string representation of an MSA URI. Calls to the methods for modification manipulate an {@link
 * StringBuilder}. Object method calls can be chained. When done, call the toUrl() method for a string representation of the URL.
 * 
 * <pre>
 * <code>
 * MsaUrl msaUrl = MsaUrl.with(src);
 * String lowSize = msaUrl.scaleToLongest(100).qualityPercent(40).toUrl();
 * String midsize = msaUrl.scaleToLongest(300).qualityPercent(75).toUrl();
 * String hiSize = msaUrl.scaleToLongest(600).qualityPercent(90).toUrl();
 * String highestSize = msaUrl.scaleToLongest(900).qualityPercent(90).toUrl();
 * </code>
 * </pre>
 * 
 * Although any characters are technically allowed in the components of a URL, only URL escaped values should be passed into the MSA method parameters, and the constructed MSA URL should be URL escaped before it is included into an HTTP request.
 * 
 * The base MSA Url assumes that:
 * 
 * <ul>
 * <li>The first modifier applied will be valid
 * </ul>
 */
public final class MsaUrl {
	
	/**
	 * Fixed after construction; only the modifier buffer changes.
	 */
	private String url;

	/**
	 * Pattern to check for a scheme, a host containing "amazon", followed by a /
	 */
	private static String VALID_MSA_DOMAIN_CHECK = "[^:]*://[^/]*amazon[^/]*/";

	/**
	 * Accepted MSA path endings for image assets, imdb assets, gsl assets, media assets and gmf assets
	 */
	private static Set<Pattern> VALID_MSA_PATHS;
	static {
		// Each pattern must match the whole string. The host need only contain "amazon" before the
		// first slash after "://". Image paths need images/, one of the letters I P S M G R A,
		// then a slash.
		Set<Pattern> validMSAPaths = new HashSet<Pattern>();
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "images/[IPSMGRA]/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/i3d/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/gsl/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/eBook/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/IMDB/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/gmf/.*"));
		validMSAPaths.add(Pattern.compile(VALID_MSA_DOMAIN_CHECK + "media/edoc/.*"));
		VALID_MSA_PATHS = Collections.unmodifiableSet(validMSAPaths);
	}

	/**
	 * Commands accumulate in call order until clear() empties the buffer.
	 */
	private final StringBuilder modifiers = new StringBuilder();
	private boolean isCleared;

	
	/**
	 * The url must be non-null; true if any one pattern matches.
	 */
	public static boolean isMsaUrl(String url) {
		for (Pattern p : VALID_MSA_PATHS) {
			if (p.matcher(url).matches()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Create a new MsaUrl object.
	 * 
	 * @param url
	 *            Base MSA url string.
	 * @return the new MsaUrl
	 */
	public static MsaUrl with(final String url) {
		if (url == null) {
			throw new NullPointerException("Input url cannot be null");
		}
		// Every literal "*_." is removed first, e.g. "a.*_.jpg" becomes "a.jpg".
		return new MsaUrl(url.replace("*_.", ""));
	}

	private MsaUrl(String url) {
		this.url = url;
	}

	/**
	 * Produce a String for the transhipment of MSA commands against a URL.
	 * 
	 * @return the URL with the configured modifiers applied
	 */
	public String toUrl() {
		final int startSuffix;
		final int endSuffix;
		// With no "._"/"_." pair the modifiers go after the last dot. For example "pic.jpg" with
		// "_SL100" gives "pic._SL100_.jpg". With no dot at all, lastIndexOf gives -1, so both
		// indexes are 0 and the modifiers are placed in front.
		if (!containsModifiers(url)) {
			endSuffix = url.lastIndexOf(DOT) + 1;
			startSuffix = endSuffix;
		} else {
			// After clear(), the whole existing block is replaced. For example "pic._SL100_.jpg"
			// with "_SX50" gives "pic._SX50_.jpg".
			if (isCleared) {
				endSuffix = url.indexOf(UNDERSCORED_DOT) + 1;
				startSuffix = url.lastIndexOf(DOT_UNDERSCORED) + 2;
			} else {
				// if here then it is adding a modifier to a url that already has modifiers
				endSuffix = url.lastIndexOf(DOT_UNDERSCORED);
				// Without clear(), new modifiers are inserted before the last "_.". For example
				// "pic._SL100_.jpg" with "_QL40" gives "pic._SL100_QL40_.jpg".
				startSuffix = url.lastIndexOf(DOT_UNDERSCORED) + 2;
			}
		}
		// The closing "_." is added to the result only when some command was set.
		String closing = "";
		if (modifiers.length() > 0) {
			closing = DOT_UNDERSCORED;
		}
		return url.substring(0, endSuffix) + modifiers + closing + url.substring(startSuffix, url.length());
	}

	private static final String DOT = ".";
	private static final String DOT_UNDERSCORED = "_.";
	private static final String UNDERSCORED_DOT = "._";

	/**
	 * Clear any commands configured thus far.
	 * 
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl clear() {
		// The flag is never reset, so every later toUrl replaces the existing modifier block
		// instead of adding to it.
		modifiers.delete(0, modifiers.length());
		isCleared = true;
		return this;
	}

	/**
	 * <em>SX</em> command. Scale size to fit within a certain width.
	 * 
	 * @param width
	 *            Desired width
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl scaleToWidth(final int width) {
		// SXdw[ m ]
		modifiers.append("_SX").append(width);
		// Each command appends "_", its code and its arguments unchecked, e.g. scaleToWidth(300)
		// adds "_SX300". Returning this allows chaining.
		return this;
	}

	/**
	 * <em>SY</em> command. Scale size to fit within a certain height.
	 * 
	 * @param height
	 *            Desired height
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl scaleToHeight(final int height) {
		// SYdh[ m ]
		modifiers.append("_SY").append(height);
		return this;
	}

	/**
	 * <em>SL</em> command. Scale size to fit within a certain longest length.
	 * 
	 * @param longestLength
	 *            Desired size of longest side.
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl scaleToLongest(final int longestLength) {
		// SLdl [ m ]
		modifiers.append("_SL").append(longestLength);
		return this;
	}

	/**
	 * <em>SS</em> command. Scale size to a square.
	 * 
	 * @param sideLength
	 *            Desired side length of square.
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl scaleToSquare(final int sideLength) {
		// SSd[_stretchmode]
		modifiers.append("_SS").append(sideLength);
		return this;
	}

	/**
	 * <em>US</em> command. Upscale image to fit a rectangle.
	 * 
	 * @param sideLength
	 *            Desired side length of rectangle.
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl upscaleToSquare(final int sideLength) {
		// USd // upscaling enabled
		modifiers.append("_US").append(sideLength);
		return this;
	}

	/**
	 * <em>QL</em> command. Read-write a format that supports quality level and set the quality to a certain percent.
	 * 
	 * @param qualityLevel
	 *            in the range (1-100)
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl qualityPercent(final int qualityLevel) {
		// QL0-100
		if (qualityLevel < 1 || qualityLevel > 100) {
			throw new IllegalArgumentException("Quality must be in the range (1-100)");
		}
		modifiers.append("_QL").append(qualityLevel);
		return this;
	}

	/**
	 * <em>FM</em> command. Force a video resource into an extension, such as PNG
	 * 
	 * @param mediaExtension
	 *            extension (such as PNG)
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl forceMediaExtension(final String mediaExtension) {
		// FM type [ _ d ]?
		modifiers.append("_FM").append(mediaExtension);
		return this;
	}

	/**
	 * <em>CR</em> command. Crop a region of an image.
	 * 
	 * @param x0
	 *            X position of top-left corner to begin crop.
	 * @param y0
	 *            Y position of top-left corner to begin crop.
	 * @param x1
	 *            X position of bottom-right corner to end crop.
	 * @param y1
	 *            Y position of bottom-right corner to end crop.
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl crop(final int x0, final int y0, final int x1, final int y1) {
		// CRx0,y0,x1,y1[ m]
		modifiers.append("_CR").append(x0).append(',').append(y0).append(',').append(x1).append(',').append(y1);
		// Coordinates are joined by commas in the order x0,y0,x1,y1, e.g. crop(0,0,100,50) adds
		// "_CR0,0,100,50".
		return this;
	}

	/**
	 * <em>BO</em> command. Place a border around all sides of the image.
	 * 
	 * @param top
	 *            The top border width.
	 * @param right
	 *            The right border width.
	 * @param bottom
	 *            The bottom border width.
	 * @param left
	 *            The left border width.
	 * @return MsaUrl instance for method chaining
	 */
	public MsaUrl border(final int top, final int right, final int bottom, final int left) {
		// BOtw,rw,bw,lw[_color]
		modifiers.append("_BO").append(top).append(',').append(right).append(',').append(bottom).append(',').append(left);
		return this;
	}

	/**
	 * Add a background image to the image.
	 * 
	 * @param url
	 *            URL of image to place in background.
	 * @return the MsaUrl
	 */
	public MsaUrl stickerBottom(final String url) {
		// PGurl
		modifiers.append("_PG").append(url);
		return this;
	}

	/**
	 * @param text
	 *            Text to place on top of poster
	 * @param bgHeight
	 *            Height of the background rectangle
	 * @param padding
	 *            Padding to assign to bgRectangle
	 * @param bgColor
	 *            color that rectangle is filled with
	 * @param bgOpacity
	 *            Opacity value for the background rectangle
	 * @param fontName
	 *            of font to use
	 * @param fontSize
	 *            size to use
	 * @param textRed
	 *            Red color value for text
	 * @param textGreen
	 *            Green color value for text
	 * @param textBlue
	 *            Blue color value for text
	 * @param textOpacity
	 *            Opacity value for text
	 * 
	 * @return MsaUrl with appended sticker command
	 */
	public MsaUrl centeredText(final String text, final int bgHeight, final int padding,
			final int bgColor, final int bgOpacity, final String fontName, final int fontSize, final int textRed,
			final int textGreen, final int textBlue, final int textOpacity) {
		// ZB
		// text , height , padding , color , opacity , font , size , red , green , blue , opacity
		modifiers
				.append("_ZB")
				.append(text).append(',')
				.append(bgHeight).append(',')
				.append(padding).append(',')
				.append(bgColor).append(',')
				.append(bgOpacity).append(',')
				.append(fontName).append(',')
				.append(fontSize).append(',')
				.append(textRed).append(',')
				.append(textGreen).append(',')
				.append(textBlue).append(',')
				.append(textOpacity);
		// Eleven comma-separated fields in fixed order. text and fontName go in as given, so per
		// the class rule they must already be URL-escaped.
		return this;
	}

	public static boolean containsModifiers(String entityUrl) {
		// Both markers must be present: "pic._SL100_.jpg" is true, while "pic.jpg" and "a_.b" are
		// false.
		return entityUrl.contains(UNDERSCORED_DOT) && entityUrl.contains(DOT_UNDERSCORED);
	}
}
