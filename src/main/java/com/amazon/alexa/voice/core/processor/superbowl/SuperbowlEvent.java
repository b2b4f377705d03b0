package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.AudioFormat;
import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Event;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.internal.util.RandomString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class that represent a type safe event that can be published into Alexa's cloud.
 * <p>
 * A superbowl event can be built by using {@link Builder} implementation.
 * <p>
 * The built superbowl event can be published to Alexa's cloud by using {@link SuperbowlProcessor}.
 *
 */
public abstract class SuperbowlEvent implements Event {

    private final String namespace;
    private final String name;
    private final String messageId;
    private final String dialogRequestId;
    private final AudioSource audioSource;
    private final AudioFormat audioFormat;
    private final List<Context> contextList;

    protected SuperbowlEvent(Builder<? extends SuperbowlEvent> builder) {
        // Only name, namespace and messageId are required. Dialog request id, audio source and
        // audio format may stay null. A null required value throws before any field is assigned.
        Preconditions.notNull(builder.name, "name == null");
        Preconditions.notNull(builder.namespace, "namespace == null");
        Preconditions.notNull(builder.messageId, "messageId == null");

        this.name = builder.name;
        this.namespace = builder.namespace;
        this.messageId = builder.messageId;
        this.dialogRequestId = builder.dialogRequestId;
        this.audioFormat = builder.audioFormat;
        this.audioSource = builder.audioSource;
        // The event keeps its own copy of the builder's list, so contexts added to the same
        // builder after build do not appear in this event.
        this.contextList = new ArrayList<Context>(builder.contextList);
    }

    /**
     * Returns the message id
     *
     * @return an immutable message id.
     */
    public final String getMessageId() {
        return messageId;
    }

    /**
     * Returns the dialog request id
     *
     * @return an immutable dialog request id.
     */
    public final String getDialogRequestId() {
        return dialogRequestId;
    }

    /**
     * Returns the audio format or null if there is no audio
     *
     * @return an immutable audio format.
     */
    public final AudioFormat getAudioFormat() {
        return audioFormat;
    }

    /**
     * Returns the audio source or null if there is no audio
     *
     * @return audio {@link AudioSource}.
     */

    public final AudioSource getAudioSource() {
        return audioSource;
    }

    /**
     * Known namespaces that can be published into Alexa's cloud.
     *
     */
    public final String getNamespace() {
        return namespace;
    }

    /**
     * Known names that can be published into Alexa's cloud.
     *
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the contextual state for this event.
     *
     * @return the context state.
     */
    public final Context[] getContext() {
        // Returns a new array on each call, in the order the contexts were added. Changing the
        // array does not change the event. With no contexts the array is empty.
        return contextList.toArray(new Context[contextList.size()]);
    }

    /**
     * Returns the payload of the event as {@link JSONObject}.
     *
     * @return the payload that represents this event.
     */
    protected JSONObject getPayload() throws JSONException {
        // Subclasses override this to carry their own fields. The default payload is an empty
        // object.
        return new JSONObject();
    }

    /**
     * Returns the header of the event as {@link JSONObject}.
     *
     * @return the header that represents this event.
     */
    protected JSONObject getHeader() throws JSONException {
        JSONObject header = new JSONObject();
        header.put("namespace", namespace);
        header.put("name", name);
        header.put("messageId", messageId);
        // In org.json, putting a null value removes the key, so a header without a dialog request
        // id has no "dialogRequestId" entry at all.
        header.put("dialogRequestId", dialogRequestId);
        return header;
    }

    /**
     * Returns this event as {@link JSONObject}.
     *
     * @return the complete superbowl event.
     * @throws JSONException if an error happen while converting the event to JSONObject.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject result = new JSONObject();
        // Subclasses change the output by overriding getHeader or getPayload. The top level is
        // always {"header": ..., "payload": ...}.
        result.put("header", getHeader());
        result.put("payload", getPayload());
        return result;
    }

    /*
     * Sanitizes an audio format into an string acceptable by Superbowl
     * @throws IllegalArgumentException if the audio format is not supported
     */

    protected final String sanitizeAudioFormat() {
        // Requires an audio format; with none set this fails with a NullPointerException. The mime
        // type is matched ignoring case, while channel count, sample rate and bit rate must match
        // exactly. For L16, 16000 samples/s x 16 bits x 1 channel = 256000 bits/s.
        if ("audio/L16".equalsIgnoreCase(audioFormat.getMime())
                && audioFormat.getChannelCount() == 1 && audioFormat.getSampleRate() == 16000
                && audioFormat.getBitRate() == 256000) {
            return "AUDIO_L16_RATE_16000_CHANNELS_1";
        } else if ("audio/opus".equalsIgnoreCase(audioFormat.getMime())
                && audioFormat.getChannelCount() == 1
                && audioFormat.getSampleRate() == 16000
                && audioFormat.getBitRate() == 32000) {
            return "AUDIO_X_CBR_OPUS_WITH_PREAMBLE_SIZE_0_BIT_RATE_32000_FRAME_SIZE_MILLISECONDS_20";
        } else if ("audio/opus".equalsIgnoreCase(audioFormat.getMime())
                && audioFormat.getChannelCount() == 1
                && audioFormat.getSampleRate() == 16000
                && audioFormat.getBitRate() == 16000) {
            return "AUDIO_X_CBR_OPUS_WITH_PREAMBLE_SIZE_0_BIT_RATE_16000_FRAME_SIZE_MILLISECONDS_20";
        }

        // Any other combination is rejected, for example stereo L16 or 48000 Hz Opus.
        throw new IllegalArgumentException("Audio format is not supported " + audioFormat);
    }

    /**
     * A factory of {@link SuperbowlEvent events}.
     *
     */
    public static abstract class Factory<T extends SuperbowlEvent> {

        /**
         * Creates a {@link SuperbowlEvent superbowl event}.
         * @see SuperbowlEvent
         */
        public abstract T create();
    }

    /**
     * A builder for {@link SuperbowlEvent events}.
     * @see SuperbowlEvent
     */
    public static abstract class Builder<T extends SuperbowlEvent> {

        protected AudioFormat audioFormat;
        protected AudioSource audioSource;
        String dialogRequestId;
        List<Context> contextList;
        String namespace;
        String messageId;
        String name;

        /**
         * Creates a builder base class that can be used to build {@link SuperbowlEvent events}
         *
         * @param namespace the namespace to use.
         * @param name the name to use.
         */
        protected Builder(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
            this.contextList = new ArrayList<Context>();
            // Each builder starts with a random message id, so events get distinct ids unless
            // messageId() replaces it.
            this.messageId = RandomString.string();
        }

        /**
         * Sets the message id to use
         *
         * @param messageId a message id.
         * @return this builder.
         */
        public final Builder<T> messageId(String messageId) {
            // Null is not checked here; a null id makes the event constructor throw at build time.
            this.messageId = messageId;
            return this;
        }

        /**
         * Sets the dialog request id to use
         *
         * @param dialogRequestId a dialog request id.
         * @return this builder.
         */
        public final Builder<T> dialogRequestId(String dialogRequestId) {
            this.dialogRequestId = dialogRequestId;
            return this;
        }

        /**
         * Sets the audio source and format to use
         *
         * @param audioSource {@link AudioSource}.
         * @param audioFormat {@link AudioFormat}.
         * @return this builder.
         */
        public final Builder<T> audio(AudioSource audioSource, AudioFormat audioFormat) {
            // Source and format are set together. A null source means execute sends no audio part.
            this.audioSource = audioSource;
            this.audioFormat = audioFormat;
            return this;
        }

        /**
         * Adds a context to this builder
         *
         * @param context the context to use.
         * @return this builder.
         */
        public final Builder<T> addContext(Context context) {
            Preconditions.notNull(context, "context == null");
            this.contextList.add(context);
            return this;
        }

        /**
         * Adds a list of contexts to this builder
         *
         * @param contextList a context list.
         * @return this builder.
         */
        public final Builder<T> addContext(Collection<? extends Context> contextList) {
            // Only the collection itself is checked for null. Its elements are appended in
            // iteration order without individual checks.
            Preconditions.notNull(contextList, "context == null");
            this.contextList.addAll(contextList);
            return this;
        }

        /** @return a newly built event. */
        public abstract T build();
    }

    /**
     * Compares this event with another.
     *
     * @return true if both events are the same otherwise false.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes instead of using instanceof keeps two different subclasses unequal
        // even when all fields match. It also keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SuperbowlEvent that = (SuperbowlEvent) o;

        // These three fields are never null after construction, so they are compared directly.
        if (!namespace.equals(that.namespace)) {
            return false;
        }
        if (!name.equals(that.name)) {
            return false;
        }
        if (!messageId.equals(that.messageId)) {
            return false;
        }
        if (dialogRequestId != null ? !dialogRequestId.equals(that.dialogRequestId) : that.dialogRequestId != null) {
            return false;
        }
        if (audioFormat != null ? !audioFormat.equals(that.audioFormat) : that.audioFormat != null) {
            return false;
        }
        if (audioSource != null ? !audioSource.equals(that.audioSource) : that.audioSource != null) {
            return false;
        }
        // List equality depends on order, so the same contexts added in another order make events
        // unequal.
        return contextList.equals(that.contextList);

    }

    /**
     * Return the hash code for this event.
     *
     * @return hash code for this event.
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal events always share a hash code. Null optional
        // fields count as 0.
        int result = namespace.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + messageId.hashCode();
        result = 31 * result + (dialogRequestId != null ? dialogRequestId.hashCode() : 0);
        result = 31 * result + (audioFormat != null ? audioFormat.hashCode() : 0);
        result = 31 * result + (audioSource != null ? audioSource.hashCode() : 0);
        result = 31 * result + contextList.hashCode();
        return result;
    }
}
