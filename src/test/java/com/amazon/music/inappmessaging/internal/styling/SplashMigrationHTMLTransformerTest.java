/*
 * Feeds HTML strings to the static SplashMigrationHTMLTransformer.retagHTML and compares the exact
 * output text, so whitespace and quoting in the expected strings matter.
 */
package com.amazon.music.inappmessaging.internal.styling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** In-app messages: strike-through and font-size styles are rewritten into the tags the message's tag handler draws. */
public class SplashMigrationHTMLTransformerTest {

    @Test
    public void aStruckOutPriceIsWrappedInARedStrikeTag() {
        // Both the line-through and the color declaration leave the style attribute, one space
        // remains, and the span's text is wrapped in red-strike.
        assertEquals("<p>Now <span style=\" \"><red-strike>$9.99</red-strike></span> $0.99</p>",
                SplashMigrationHTMLTransformer.retagHTML(
                        "<p>Now <span style=\"text-decoration: line-through; color: RED\">$9.99</span> $0.99</p>"));
    }

    @Test
    public void aColorInsideTheStruckOutTextBecomesTheStrikeColor() {
        // An inner span's color is copied onto red-strike as font-color, while the inner span
        // itself stays.
        assertEquals("<span style=\"\"><red-strike font-color=#ff0000><span style=\"color:#ff0000\">x</span></red-strike></span>",
                SplashMigrationHTMLTransformer.retagHTML(
                        "<span style=\"text-decoration:line-through;\"><span style=\"color:#ff0000\">x</span></span>"));
    }

    @Test
    public void aPercentFontSizeWrapsTheWholeElementUpToItsOwnClosingTag() {
        // The nested b element does not end the wrapper. The wrapper closes right before the
        // span's own end tag, leaving the trailing text outside.
        assertEquals("<span style=\"\"><fontSize120pct>big <b>bold</b> text</fontSize120pct></span> after",
                SplashMigrationHTMLTransformer.retagHTML("<span style=\"font-size:120%\">big <b>bold</b> text</span> after"));
    }

    @Test
    public void everyStruckOutElementIsRewritten() {
        // Both spans are rewritten, not just the first.
        assertEquals("<span style=\"\"><red-strike>a</red-strike></span> and <span style=\"\"><red-strike>b</red-strike></span>",
                SplashMigrationHTMLTransformer.retagHTML(
                        "<span style=\"text-decoration:line-through;\">a</span> and <span style=\"text-decoration:line-through;\">b</span>"));
    }

    @Test
    public void aMessageCutOffAfterAnOpeningBracketIsStillRetagged() {
        // The input ends at a bare bracket with no end tag, so the wrapper is closed at the end of
        // the text and no closing span is added.
        assertEquals("<span style=\"\"><fontSize12pct>Save <</fontSize12pct>",
                SplashMigrationHTMLTransformer.retagHTML("<span style=\"font-size:12%\">Save <"));
    }
}
