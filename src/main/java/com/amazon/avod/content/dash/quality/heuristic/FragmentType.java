package com.amazon.avod.content.dash.quality.heuristic;

/**
 * Why a fragment was downloaded: as the next one to play, or again at a higher quality.
 */
public enum FragmentType {
    NORMAL,
    UPGRADE
}
