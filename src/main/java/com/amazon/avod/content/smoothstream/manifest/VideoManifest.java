package com.amazon.avod.content.smoothstream.manifest;

/**
 * The manifest of a title's content: its streams and how their fragments are named.
 */
public interface VideoManifest {
    /** @return whether the manifest changes as the content goes on (live) */
    boolean isDynamic();

    /** @return whether fragment URLs are built from a pattern template rather than listed */
    boolean isPatternTemplateManifest();
}
