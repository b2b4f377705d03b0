package com.amazon.mp3.brush.converters

/**
 * Child converter of PLAYBACK_CONTAINER_MULTI_ITEM blocks: the entities of a playback container
 * (the search result track heading a related playlist, or the tracks themselves when the playback
 * container gate is off) become the same horizontal rows as in descriptive blocks.
 */
class BrushPlaybackContainerHorizontalTileConverter : BrushHorizontalTileConverter()
