/*
 * Tests of ImageUrlModifier, a builder that starts from an image URL with with(), gathers scaling
 * options, and writes them with toUrl() as an underscore-delimited block just before the file
 * extension. The tests also cover clearLastModifier and the static containsModifiers check.
 */
package com.amazon.mp3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Artwork, job: an image URL is rewritten to ask the image service for the size the screen shows. */
public class ImageUrlModifierTest {

    @Test
    public void scalingOptionsGoJustBeforeTheExtensionReplacingAnyOldOnes() {
        // scaleToLongest(300) becomes _SL300_, inserted between the base name and .jpg.
        assertEquals("https://m.media-amazon.com/images/I/abc._SL300_.jpg",
                ImageUrlModifier.with("https://m.media-amazon.com/images/I/abc.jpg").scaleToLongest(300).toUrl());
        // The existing _V1_ block is replaced, and width and height options merge into one block,
        // _SX100_SY50_.
        assertEquals("https://m.media-amazon.com/images/I/abc._SX100_SY50_.jpg",
                ImageUrlModifier.with("https://m.media-amazon.com/images/I/abc._V1_.jpg")
                        .scaleToWidth(100).scaleToHeight(50).toUrl());
        // upscaleToLongest writes _UL500_, and the .png extension is kept.
        assertEquals("https://x/abc._UL500_.png",
                ImageUrlModifier.with("https://x/abc.png").upscaleToLongest(500).toUrl());
    }

    @Test
    public void urlsWithoutOptionsOrWithoutAnExtensionAreLeftAlone() {
        // With no options added, toUrl returns the URL unchanged.
        assertEquals("https://x/abc.jpg", ImageUrlModifier.with("https://x/abc.jpg").toUrl());
        // Without an extension there is nowhere to insert options, so the URL stays as is even
        // after scaling.
        assertEquals("noextension", ImageUrlModifier.with("noextension").scaleToLongest(10).toUrl());
    }

    @Test
    public void theLastSizeModifierCanBeStrippedButOrdinaryDottedNamesAreKept() {
        // clearLastModifier removes the ._SX100_ block and leaves the plain name.
        assertEquals("https://x/abc.jpg", ImageUrlModifier.with("https://x/abc._SX100_.jpg").clearLastModifier().toUrl());
        // .v2 is not an underscore-delimited block, so it is kept.
        assertEquals("https://x/abc.v2.jpg", ImageUrlModifier.with("https://x/abc.v2.jpg").clearLastModifier().toUrl());
    }

    @Test
    public void aUrlAlreadyCarryingOptionsIsRecognised() {
        // Only a URL with an underscore block before the extension counts as carrying options.
        assertTrue(ImageUrlModifier.containsModifiers("https://x/abc._SX100_.jpg"));
        assertFalse(ImageUrlModifier.containsModifiers("https://x/abc.jpg"));
    }
}
