package com.amazon.music.inappmessaging.internal.styling;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * This class allows us to recognize the line-through and font-size style attributes in HTML elements and
 * replace them with <red-strike> and <fontSize...> tags so that they can be parsed by a custom tag handler
 * to support that styling.
 */
public final class SplashMigrationHTMLTransformer {
    private static final String TAG = "SplashMigrationHTMLTransformer";
    // Migration strikethrough is <span style="text-decoration: line-through; color: RED">text</span>

    //We map line-through to red-strike
    public static String RED_STRIKETHROUGH_TAG_NAME = "red-strike";

    //We map font-size to fontSize
    public static String FONT_SIZE_TAG_NAME = "fontSize";

    //if a percentage fontsize is provided such as font-size:12% then we will denote it as <fontSize12pct></fontSize12pct>
    public static String PERCENTAGE_INDICATOR = "pct";
    /**
     * The class [' '] matches a quote or a space, so any run of either may sit between the colon
     * and the value.
     */
    private static Pattern STRIKE_THROUGH_ATTRIBUTE_PATTERN = Pattern.compile("text-decoration:[' ']*line-through;?");

    /**
     * Only digits and an optional '%' belong to the match; any other unit text after the number is
     * not removed with it.
     */
    private static Pattern FONT_SIZE_ATTRIBUTE_PATTERN = Pattern.compile("font-size:[' ']*[0-9]*%?");
    private static Pattern COLOR_PATTERN = Pattern.compile("color:\\s*(#[a-zA-Z0-9_.-]*|[a-zA-Z]*)\\s*");

    // Void elements and self-closing tags, which open nothing that a later end tag closes.
    private static Pattern VOID_TAG_PATTERN = Pattern.compile(
            "<\\s*(area|base|br|col|embed|hr|img|input|link|meta|param|source|track|wbr)\\b[^>]*>|<[^>]*/\\s*>",
            Pattern.CASE_INSENSITIVE);

    /**
     * Lazy, and used with a single find(), so only the first red-strike element in the string is
     * matched. Whitespace around its content is left outside the group.
     */
    private static Pattern STRIKE_THROUGH_TAGS = Pattern.compile("<red-strike>\\s*(.*?)\\s*<\\/red-strike>");

    /**
     * Strike-through is rewritten before font size, one attribute per pass. Each pass cuts out the
     * matched attribute, and the inserted tags cannot match again, so both loops end.
     */
    public static String retagHTML(final String html) {
        String retaggedHTML = html;
        while (containsStrikeThroughAttribute(retaggedHTML)) {
            retaggedHTML = tagStrikeThrough(retaggedHTML);

        }
        while (containsFontSizeAttribute(retaggedHTML)) {
            retaggedHTML = tagFontSize(retaggedHTML);
        }
        return retaggedHTML;
    }

    private static Boolean containsFontSizeAttribute(final String html) {
        return FONT_SIZE_ATTRIBUTE_PATTERN.matcher(html).find();
    }

    private static Boolean containsStrikeThroughAttribute(final String html) {
        return STRIKE_THROUGH_ATTRIBUTE_PATTERN.matcher(html).find();
    }

    /**
     * E.g. <span style="font-size: 12%">x</span> has its content wrapped in <fontSize12pct>, and
     * "font-size: 12%" is cut out. Tags are inserted first because every insertion lands after the
     * attribute's end, which leaves its start and end indices valid for the cut.
     */
    private static String tagFontSize(final String html) {
        final Matcher attributeMatcher = FONT_SIZE_ATTRIBUTE_PATTERN.matcher(html);
        if (!attributeMatcher.find()) {
            return html;
        }

        String retaggedContent = html;

        // E.g. "font-size: 12%" becomes "fontSize12pct".
        final String replacementTag = buildFontSizeReplacementTagString(retaggedContent.substring(attributeMatcher.start(), attributeMatcher.end()));

        retaggedContent = insertTags(retaggedContent, attributeMatcher.end(), replacementTag);
        //remove the font-size attribute
        retaggedContent = retaggedContent.substring(0, attributeMatcher.start()) + retaggedContent.substring(attributeMatcher.end());
        return retaggedContent;

    }

    //wraps the content of the tag holding style="text-decoration:line-through;" in <red-strike> tags
    // (works for any tag, e.g. <span ...> or <a href...>)
    private static String tagStrikeThrough(final String html) {
        final Matcher attributeMatcher = STRIKE_THROUGH_ATTRIBUTE_PATTERN.matcher(html);
        if (!attributeMatcher.find()) {
            return html;
        }

        String retaggedContent = html;

        //insert the opening and closing strike through tags around the content of the tag holding the attribute
        retaggedContent = insertTags(retaggedContent, attributeMatcher.end(), RED_STRIKETHROUGH_TAG_NAME);

        //get the indexes of the tag containing the attribute style="text-decoration:line-through;"
        final int[] tagBoundaries = {attributeMatcher.start(), attributeMatcher.end()};
        // Widens the attribute's range to the enclosing '<' and '>' of the opening tag in the
        // retagged string. The new <red-strike> opening sits after that '>' and stays outside.
        getContainingTagBoundaries(retaggedContent, tagBoundaries);

        //remove the style="text-decoration:line-through;"
        retaggedContent = retaggedContent.substring(0, attributeMatcher.start()) + retaggedContent.substring(attributeMatcher.end());
        // Only the end bound moves left by the cut length; the start lies before the cut.
        final int bytesRemoved = attributeMatcher.end() - attributeMatcher.start();

        //adjust the boundaries accordingly
        tagBoundaries[1] -= bytesRemoved;

        // The first color in the holding tag is dropped. The font-color added next comes from the
        // first color found inside the <red-strike> element that follows the holding tag.
        retaggedContent = removeColorPatternFromTag(retaggedContent, tagBoundaries[0], tagBoundaries[1]);
        retaggedContent = addStrikeThroughAttributesToTag(retaggedContent, tagBoundaries[0], tagBoundaries[1]);

        return retaggedContent;
    }

    private static String addStrikeThroughAttributesToTag(final String html, final int startIndex, final int endIndex) {
        String htmlToConvert = html;

        final Matcher tagMatcher = STRIKE_THROUGH_TAGS.matcher(htmlToConvert);

        if (tagMatcher.find(startIndex)) {
            String tag = tagMatcher.group();

            StringBuilder strikeThroughAttributes = new StringBuilder();

            Matcher colorMatcher = COLOR_PATTERN.matcher(tag);

            if (colorMatcher.find()) {
                strikeThroughAttributes.append(" font-color=" + colorMatcher.group(1).trim());
            }

            if (StringUtils.isNotBlank(strikeThroughAttributes.toString())) {
                // The attributes go right after "<red-strike" (name length plus one for '<'), e.g.
                // <red-strike font-color=#f00>.
                htmlToConvert =
                        new StringBuilder(htmlToConvert).insert(tagMatcher.start() + RED_STRIKETHROUGH_TAG_NAME.length() + 1, strikeThroughAttributes).toString();
            }
        }

        return htmlToConvert;
    }

    /**
     * The closing tag is inserted first. The opening tag then goes after the first '>' following
     * the attribute, which lies before the closing position, so neither insertion shifts the
     * other's target.
     */
    private static String insertTags(final String originalString, final int startingAttributePos, final String tagName) {
        //find the location of the tag that closes the element holding the attribute and insert the closing tag there
        final int insertTagClosePos = findInsertTagClosePos(originalString, startingAttributePos);
        String retaggedContent = new StringBuilder(originalString).insert(insertTagClosePos, "</" + tagName +">").toString();

        // find the end of the opening tag holding the attribute and insert the opening tag right after it
        final int insertTagOpenPos = findInsertTagOpenPos(retaggedContent, startingAttributePos) + 1;
        retaggedContent = new StringBuilder(retaggedContent).insert(insertTagOpenPos, "<" + tagName +">").toString();
        return retaggedContent;
    }

    private static String buildFontSizeReplacementTagString(final String originalString) {
        return originalString.replace("font-size", FONT_SIZE_TAG_NAME)
                .replace("%",PERCENTAGE_INDICATOR)
                .replace(" ","")
                .replace(":","");
    }

    private static String removeColorPatternFromTag(final String html, final int startIndex, final int endIndex) {
        final String tag = html.substring(startIndex, endIndex);
        final Matcher colorMatcher = COLOR_PATTERN.matcher(tag);

        String outputHtml = html;

        if (colorMatcher.find()) {
            final String tagWithoutColor = tag.substring(0, colorMatcher.start()) + tag.substring(colorMatcher.end());
            outputHtml = outputHtml.substring(0, startIndex) + tagWithoutColor + outputHtml.substring(endIndex);
        }

        return outputHtml;
    }

    private static int findInsertTagOpenPos(final String html, final int startingAttributePos) {
        return html.indexOf('>', startingAttributePos);
    }

    /**
     * Counts tag openings and closings from the attribute onward. The holding tag's own '<' lies
     * before the start and is not counted. E.g. inside <span ...>a<b>c</b></span>: <b> makes 1,
     * </b> makes 0, </span> makes -1 and is returned. Spaces after '<' are skipped, and the end of
     * the string is returned if no closing is found.
     */
    private static int findInsertTagClosePos(final String html, final int startingAttributePos) {
        int insertTagClosePos = startingAttributePos;
        int openedTags = 0;
        while (insertTagClosePos < html.length()) {
            char c = html.charAt(insertTagClosePos);
            if (c == '<') {
                int nextCharPos;
                if (insertTagClosePos + 1 < html.length()) {
                    nextCharPos = insertTagClosePos + 1;
                    c = html.charAt(nextCharPos);
                } else {
                    nextCharPos = insertTagClosePos;
                }
                while (c == ' ' && nextCharPos < html.length()) {
                    c = html.charAt(nextCharPos);
                    nextCharPos++;
                }
                if (c != '/') {
                    if (!VOID_TAG_PATTERN.matcher(html).region(insertTagClosePos, html.length()).lookingAt()) {
                        openedTags++;
                    }
                } else {
                    openedTags--;
                    if (openedTags == -1) {
                        return insertTagClosePos;
                    }
                }
                insertTagClosePos = nextCharPos;
            }

            insertTagClosePos++;
        }
        return html.length();
    }

    private static void getContainingTagBoundaries(final String html, final int[] boundaries) {
        int startSearchIndex = boundaries[0];

        while (html.charAt(startSearchIndex) != '<' && startSearchIndex > 0) {
            --startSearchIndex;
        }

        int endSearchIndex = boundaries[1];
        while (html.charAt(endSearchIndex) != '>' && endSearchIndex < html.length()) {
            ++endSearchIndex;
        }

        boundaries[0] = startSearchIndex;
        boundaries[1] = endSearchIndex;
    }
}
