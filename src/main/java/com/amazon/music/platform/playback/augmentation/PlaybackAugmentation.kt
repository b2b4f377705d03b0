package com.amazon.music.platform.playback.augmentation

/**
 * Something a caller adds to a playback request to change how it is played (for example
 * [InteractionPatternAugmentation]).
 */
interface PlaybackAugmentation
