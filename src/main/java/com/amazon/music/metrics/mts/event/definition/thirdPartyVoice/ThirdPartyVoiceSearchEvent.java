/*
 * Builds a version 1 "thirdPartyVoiceSearch" metrics event from a voice assistant search, adding
 * one attribute for each non-null argument.
 */
package com.amazon.music.metrics.mts.event.definition.thirdPartyVoice;

import com.amazon.music.metrics.mts.MTSEvent;

public class ThirdPartyVoiceSearchEvent extends MTSEvent {
    public ThirdPartyVoiceSearchEvent(final String assistantName, final String searchQuery,
    		final String mediaAlbum, final String mediaArtist, final String mediaGenre,
    		final String mediaPlaylist, final String mediaTitle, final String mediaFocus,
    		final String playbackInstanceId, final String utteranceId) {
        // Every argument is optional. A null one is skipped, so passing all nulls adds none of
        // these attributes. The assistant name and utterance id go under thirdPartyVoice keys,
        // while the query and media fields go under googleAssistant keys whichever assistant is
        // named.
        super("thirdPartyVoiceSearch", 1);
        if (assistantName != null) {
        	addAttribute("thirdPartyVoiceAssistantName", assistantName);
        }
        if (searchQuery != null) {
            addAttribute("googleAssistantSearchQuery", searchQuery);
        }
        if (mediaAlbum != null) {
            addAttribute("googleAssistantMediaAlbum", mediaAlbum);
        }
        if (mediaArtist != null) {
            addAttribute("googleAssistantMediaArtist", mediaArtist);
        }
        if (mediaGenre != null) {
            addAttribute("googleAssistantMediaGenre", mediaGenre);
        }
        if (mediaPlaylist != null) {
            addAttribute("googleAssistantMediaPlaylist", mediaPlaylist);
        }
        if (mediaTitle != null) {
            addAttribute("googleAssistantMediaTitle", mediaTitle);
        }
        if (mediaFocus != null) {
            addAttribute("googleAssistantMediaFocus", mediaFocus);
        }
        // playbackInstanceId uses the same unprefixed key as the other events.
        if (playbackInstanceId != null) {
            addAttribute("playbackInstanceId", playbackInstanceId);
        }
        if (utteranceId != null) {
        	addAttribute("thirdPartyVoiceUtteranceId", utteranceId);
        }
    }
}
