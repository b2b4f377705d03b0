/*
 * Represents the AudioPlayer/Play directive: a play behavior plus one audio item. The item's
 * stream says where the audio comes from, at which offset to start and how progress should be
 * reported. Factory walks the directive JSON from payload to audioItem to stream to
 * progressReport, building the nested value objects and resolving attached content through the
 * ContentProvider. It then passes the behavior, the item and the ids to the Builder. Stream,
 * ProgressReport and AudioItem are immutable value types with field-by-field equality, so whole
 * directives compare by value.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.processor.superbowl.Content;
import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioPlayDirective extends SuperbowlDirective {

    /**
     * Queue behaviors a Play directive can request; parse() maps any value not listed here to
     * UNKNOWN.
     */
    public enum PlayBehavior {
        REPLACE_ALL("REPLACE_ALL"),
        ENQUEUE("ENQUEUE"),
        REPLACE_ENQUEUED("REPLACE_ENQUEUED"),
        UNKNOWN("UNKNOWN");

        private final String id;

        PlayBehavior(final String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Uses the same lenient, case-insensitive lookup as the other directive enums: null or
         * unrecognised ids map to UNKNOWN.
         */
        public static PlayBehavior parse(final String id) {
            for (final PlayBehavior type : values()) {
                if (type.id.equalsIgnoreCase(id)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public static final class Factory extends DirectiveBaseFactory<AudioPlayDirective> {
        /**
         * Constructs AudioPlayDirective from JSONObject
         *
         * @param json directive json
         * @return AudioPlayDirective constructed from json
         * @throws JSONException if json lacks required structure
         */
        @Override
        public AudioPlayDirective create(final JSONObject json, final ContentProvider content) throws JSONException {
            // Required fields are read with getString and getJSONObject. A missing payload,
            // playBehavior, audioItem or required nested key therefore aborts with JSONException
            // before the Builder runs.
            return new Builder()
                    .playBehavior(PlayBehavior.parse(json.getJSONObject("payload").getString("playBehavior")))
                    .audioItem(audioItem(json.getJSONObject("payload").getJSONObject("audioItem"), content))
                    .dialogRequestId(getDialogRequestId(json))
                    .messageId(getMessageId(json))
                    .build();
        }

        /**
         * audioItemId is required. The stream object is parsed, and any attached content is
         * resolved, before the item is assembled.
         */
        private AudioItem audioItem(final JSONObject audioItem, final ContentProvider content) throws JSONException {
            return new AudioItem(
                    audioItem.getString("audioItemId"),
                    stream(audioItem.getJSONObject("stream"), content)
            );
        }

        private Stream stream(final JSONObject stream, final ContentProvider content) throws JSONException {
            // The url key is required. It is wrapped in ContentUrl, whose isAttachedContent()
            // result decides whether the ContentProvider is consulted.
            final ContentUrl contentUrl = new ContentUrl(stream.getString("url"));
            // Stays null for URLs that are not attached content, which makes
            // Stream.hasAttachedAudio() return false.
            AudioSource source = null;
            // content is dereferenced only inside this branch, so the provider is not used at all
            // for other URLs.
            if (contentUrl.isAttachedContent()) {
                final Content attachedContent = content.get(contentUrl.getContentId());
                if (attachedContent == null) {
                    // A reference to content the provider does not return fails with
                    // IllegalArgumentException, which is not covered by the JSONException declared
                    // on create().
                    throw new IllegalArgumentException("No content attached " + contentUrl.getContentId());
                }
                source = attachedContent.audioSource();
            }
            // Handles the optional keys. expiryTime and expectedPreviousToken become null when
            // absent, and offsetInMilliseconds becomes 0. A missing progressReport object arrives
            // as null and is handled by progressReport(). token is required.
            return new Stream(
                    stream.optString("expiryTime", null),
                    contentUrl.getUrl(),
                    stream.getString("token"),
                    stream.optString("expectedPreviousToken", null),
                    stream.optLong("offsetInMilliseconds"),
                    source,
                    progressReport(stream.optJSONObject("progressReport")));
        }

        private ProgressReport progressReport(final JSONObject progressReport) {
            // With no progressReport object, both delay and interval default to 0. When the object
            // is present but lacks a key, optLong still gives 0 for that key.
            if (progressReport == null) {
                return new ProgressReport(0, 0);
            }
            return new ProgressReport(
                    progressReport.optLong("progressReportDelayInMilliseconds"),
                    progressReport.optLong("progressReportIntervalInMilliseconds"));
        }
    }

    /**
     * Fixes the namespace to AudioPlayer and the name to Play. Its fields are package-private so
     * the directive constructor copies them directly.
     */
    public static final class Builder extends SuperbowlDirective.Builder<AudioPlayDirective> {

        PlayBehavior playBehavior;
        AudioItem audioItem;

        public Builder() {
            super("AudioPlayer", "Play");
        }

        public Builder audioItem(final AudioItem audioItem) {
            this.audioItem = audioItem;
            return this;
        }

        public Builder playBehavior(final PlayBehavior behaviour) {
            playBehavior = behaviour;
            return this;
        }

        @Override
        public AudioPlayDirective build() {
            return new AudioPlayDirective(this);
        }
    }

    /**
     * Describes one audio stream: its location, identifying tokens, start offset, optional
     * attached audio and progress reporting settings.
     */
    public static final class Stream {

        private final String expiryTime;
        private final String url;
        private final String token;
        private final String expectedPreviousToken;
        private final long offsetInMilliseconds;
        /**
         * Non-null only when the URL referred to attached content that the factory resolved
         * through the ContentProvider.
         */
        private final AudioSource audioSource;
        private final ProgressReport progressReport;

        public Stream(String expiryTime, String url, String token, String previousToken,
                      long offsetInMilliseconds, AudioSource audioSource,
                      ProgressReport progressReport) {
            this.expiryTime = expiryTime;
            this.url = url;
            this.token = token;
            expectedPreviousToken = previousToken;
            this.offsetInMilliseconds = offsetInMilliseconds;
            this.audioSource = audioSource;
            this.progressReport = progressReport;
        }

        public boolean hasAttachedAudio() {
            return audioSource != null;
        }

        public String getUrl() {
            return url;
        }

        public long getOffsetInMilliseconds() {
            return offsetInMilliseconds;
        }

        public AudioSource getAudioSource() {
            return audioSource;
        }

        public ProgressReport getProgressReport() {
            return progressReport;
        }

        public String getToken() {
            return token;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || Stream.class != o.getClass())
                return false;
            final Stream stream = (Stream) o;
            if (offsetInMilliseconds != stream.offsetInMilliseconds)
                return false;
            // expiryTime, expectedPreviousToken and audioSource may be null, so they use
            // null-aware comparison. url, token and progressReport are compared directly.
            if (expiryTime != null ? !expiryTime.equals(stream.expiryTime) : stream.expiryTime != null)
                return false;
            if (!url.equals(stream.url))
                return false;
            if (!token.equals(stream.token))
                return false;
            if (expectedPreviousToken != null ? !expectedPreviousToken.equals(stream.expectedPreviousToken) : stream.expectedPreviousToken != null)
                return false;
            if (audioSource != null ? !audioSource.equals(stream.audioSource) : stream.audioSource != null)
                return false;
            return progressReport.equals(stream.progressReport);
        }

        @Override
        public int hashCode() {
            // Starts from url and mixes in every field that equals() compares, with null fields
            // contributing 0, so equal streams get equal hashes.
            int result = url.hashCode();
            result = 31 * result + (expiryTime != null ? expiryTime.hashCode() : 0);
            result = 31 * result + token.hashCode();
            result = 31 * result + (expectedPreviousToken != null ? expectedPreviousToken.hashCode() : 0);
            result = 31 * result + (int) (offsetInMilliseconds ^ (offsetInMilliseconds >>> 32));
            result = 31 * result + (audioSource != null ? audioSource.hashCode() : 0);
            result = 31 * result + progressReport.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Stream{" +
                    "expiryTime='" + expiryTime + '\'' +
                    ", url='" + url + '\'' +
                    ", token='" + token + '\'' +
                    ", expectedPreviousToken='" + expectedPreviousToken + '\'' +
                    ", offsetInMilliseconds=" + offsetInMilliseconds +
                    ", audioSource=" + audioSource +
                    ", progressReport=" + progressReport +
                    '}';
        }
    }

    /**
     * Timing for playback progress reports, both in milliseconds. The factory uses 0 for either
     * value when the JSON omits it.
     */
    public static final class ProgressReport {

        private final long delayInMilliseconds;
        private final long intervalInMilliseconds;

        public ProgressReport(final long delayInMilliseconds, final long intervalInMilliseconds) {
            this.delayInMilliseconds = delayInMilliseconds;
            this.intervalInMilliseconds = intervalInMilliseconds;
        }

        public long getDelayInMilliseconds() {
            return delayInMilliseconds;
        }

        public long getIntervalInMilliseconds() {
            return intervalInMilliseconds;
        }

        @Override
        public String toString() {
            return "ProgressReport{" +
                    "delayInMilliseconds=" + delayInMilliseconds +
                    ", intervalInMilliseconds=" + intervalInMilliseconds +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || ProgressReport.class != o.getClass())
                return false;
            final ProgressReport that = (ProgressReport) o;
            if (delayInMilliseconds != that.delayInMilliseconds)
                return false;
            return intervalInMilliseconds == that.intervalInMilliseconds;
        }

        @Override
        public int hashCode() {
            // Folds each long into an int by XORing its halves, so ProgressReport(0, 0) hashes to
            // 0.
            int result = (int) (delayInMilliseconds ^ (delayInMilliseconds >>> 32));
            result = 31 * result + (int) (intervalInMilliseconds ^ (intervalInMilliseconds >>> 32));
            return result;
        }
    }

    /**
     * Pairs the audioItemId from JSON with its parsed stream; equals and hashCode compare both.
     */
    public static final class AudioItem {

        private final String id;
        private final Stream stream;

        public AudioItem(String id, Stream stream) {
            this.id = id;
            this.stream = stream;
        }

        public Stream getStream() {
            return stream;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || AudioItem.class != o.getClass())
                return false;
            AudioItem item = (AudioItem) o;
            if (!id.equals(item.id))
                return false;
            return stream.equals(item.stream);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + stream.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "AudioItem{" +
                    "id='" + id + '\'' +
                    ", stream=" + stream +
                    '}';
        }
    }

    private final PlayBehavior playBehavior;
    private final AudioItem audioItem;

    /**
     * Package-private constructor reached through Builder.build(), which passes the builder's
     * fields across unchanged.
     */
    AudioPlayDirective(final AudioPlayDirective.Builder builder) {
        super(builder);
        playBehavior = builder.playBehavior;
        audioItem = builder.audioItem;
    }

    public AudioItem getAudioItem() {
        return audioItem;
    }

    public PlayBehavior getPlayBehavior() {
        return playBehavior;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || AudioPlayDirective.class != o.getClass())
            return false;
        if (!super.equals(o))
            return false;
        AudioPlayDirective directive = (AudioPlayDirective) o;
        // Enum equals is identity, so this matches a comparison with ==. The audioItem comparison
        // then descends through AudioItem, Stream and ProgressReport.
        if (!playBehavior.equals(directive.playBehavior))
            return false;
        return audioItem.equals(directive.audioItem);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + playBehavior.hashCode();
        result = 31 * result + audioItem.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the behavior and item only, without the superclass fields.
        return "AudioPlayDirective{" +
                "playBehavior='" + playBehavior + '\'' +
                ", audioItem=" + audioItem +
                '}';
    }
}
