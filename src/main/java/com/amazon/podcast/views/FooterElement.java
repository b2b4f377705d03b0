package com.amazon.podcast.views;

import BrabeNix.v1_0.TemplateElement;

/**
 * Marks the footer row at the end of an episode list, so rows and the footer share one list of
 * template elements. It carries no fields.
 */
public final class FooterElement extends TemplateElement {
}
