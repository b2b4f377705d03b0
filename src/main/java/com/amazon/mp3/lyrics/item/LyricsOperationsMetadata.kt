package com.amazon.mp3.lyrics.item

/**
 * Details a lyrics operation (such as a feedback report) needs about what it acts on.
 */
interface LyricsOperationsMetadata
