/*
 * Declares an empty final class with no members or behavior.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements;

public final /* synthetic */ class ClickableTextView$$ExternalSyntheticApiModelOutline0 {
}
