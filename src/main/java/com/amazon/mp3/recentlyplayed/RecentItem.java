package com.amazon.mp3.recentlyplayed;

import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.prime.ContentUnavailableReason;

/**
 * A recently played collection or track. Its catalog state decides whether it can still be
 * played, and the reason it can't is kept on the item.
 */
public interface RecentItem extends CatalogContent {

    void setContentUnavailableReason(ContentUnavailableReason contentUnavailableReason);
}
