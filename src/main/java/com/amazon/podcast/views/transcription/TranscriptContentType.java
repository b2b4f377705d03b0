package com.amazon.podcast.views.transcription;

/**
 * Kinds of transcript rows. Adapters use the ordinal as the RecyclerView view type.
 */
public enum TranscriptContentType {
    TRANSCRIBED_CONTENT,
    UNTRANSCRIBED_CONTENT
}
