/*
 * Maps /videos Uris to one of three VideoDestination shapes: a bare videos page, a story, or a
 * single video id, each also carrying action, ref and tag.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.VideoDestination;
import com.amazon.music.destination.core.DeeplinkParser;

/**
 * Parses a video Uri.
 */
public class VideoDeeplinkParser implements DeeplinkParser<VideoDestination> {

    /** The part in the Uri that identifies videos */
    private static final String VIDEOS_SEGMENT = "videos";
    /** The part in the Uri that indicates that the video plays as a story */
    private static final String STORY_SEGMENT = "story";

    @Override
    public VideoDestination parse(final Uri uri) {
        final String afterVideos = ParserUtil.findSegmentAfter(uri, VIDEOS_SEGMENT);
        final Action action = ParserUtil.getAction(uri);
        final String ref = ParserUtil.getRefQueryParam(uri);
        final String refTag = ParserUtil.getTagQueryParam(uri);
        // With no segment after videos, as in /videos, the generic destination is built.
        if (afterVideos == null) {
            return new VideoDestination(action, ref, refTag);
        }
        // For /videos/story/abc the first lookup yields story, so the id is read from the segment
        // after story instead, giving abc.
        if (afterVideos.equals(STORY_SEGMENT)) {
            final String afterStory = ParserUtil.findSegmentAfter(uri, STORY_SEGMENT);
            return new VideoDestination(true, afterStory, action, ref, refTag);
        }
        return new VideoDestination(afterVideos, action, ref, refTag);
    }

    @Override
    public String getUrlRegex() {
        // The id segment must be alphanumeric, and any path after it is accepted.
        return "/" + VIDEOS_SEGMENT
                + ParserUtil.optional("/[A-Za-z0-9]+")
                + ParserUtil.optional("/.*");
    }
}
