/*
 * Models the SpeechSynthesizer Speak directive, whose audio arrives as attached content rather
 * than inside the JSON. The Factory reads the payload url and requires the cid scheme through
 * ContentUrl. It then looks up the content id in the supplied ContentProvider, and only when that
 * yields content does it build the directive. The built directive holds the token, the optional
 * caption and ssml, and the header ids. The Builder requires token and audio content, so equality
 * and hashing treat only caption and ssml as nullable.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Content;
import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public final class SynthesizeSpeechDirective extends SuperbowlDirective {
    private final String token;
    private final Content audioContent;
    /**
     * caption has no getter here. It takes part only in equals, hashCode and toString.
     */
    private final String caption;
    private final String ssml;


    SynthesizeSpeechDirective(SynthesizeSpeechDirective.Builder builder) {
        super(builder);
        this.token = builder.token;
        this.audioContent = builder.audioContent;
        this.caption = builder.caption;
        this.ssml = builder.ssml;
    }

    public Content getContent() {
        return audioContent;
    }

    public String getToken() {
        return token;
    }

    public String getSsml() {
        return ssml;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SynthesizeSpeechDirective that = (SynthesizeSpeechDirective) o;

        // token and audioContent are compared directly because build() refuses null for both.
        // caption and ssml may be null, so they are compared in a null-aware way.
        if (!token.equals(that.token)) {
            return false;
        }
        if (caption != null ? !caption.equals(that.caption) : that.caption != null) {
            return false;
        }
        if (ssml != null ? !ssml.equals(that.ssml) : that.ssml != null) {
            return false;
        }
        return audioContent.equals(that.audioContent);

    }

    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + token.hashCode();
        result = 31 * result + audioContent.hashCode();
        result = 31 * result + (caption != null ? caption.hashCode() : 0);
        result = 31 * result + (ssml != null ? ssml.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "SynthesizeSpeech{" +
                "messageId='" + getMessageId() + '\'' +
                ", dialogRequestId='" + getDialogRequestId() + '\'' +
                ", token='" + token + '\'' +
                ", caption='" + caption + '\'' +
                ", ssml='" + ssml + '\'' +
                ", audioContent=" + audioContent +
                '}';
    }

    /**
     * Class to create instances of SynthesizeSpeechDirective
     */
    public static final class Factory extends DirectiveBaseFactory<SynthesizeSpeechDirective> {

        @Override
        public SynthesizeSpeechDirective create(JSONObject directiveData,
                                                ContentProvider contentProvider) throws JSONException {
            // payload and its url are required, and either one missing throws JSONException before
            // any content lookup.
            JSONObject payload = directiveData.getJSONObject("payload");
            ContentUrl contentUrl = new ContentUrl(payload.getString("url"));
            // A url without the cid scheme, such as one with an http scheme or no colon at all, is
            // rejected. "cid:abc" passes and looks up content id "abc". An empty cid id has
            // already failed inside ContentUrl.
            if (!contentUrl.isAttachedContent()) {
                throw new IllegalArgumentException(
                        "Unsupported scheme or invalid url " + contentUrl.getUrl());
            }
            // A null result from the provider is reported here with the content id, rather than
            // reaching build(), which would fail on the missing audio with a less specific
            // message.
            Content content = contentProvider.get(contentUrl.getContentId());
            if (content == null) {
                throw new IllegalArgumentException(
                        "No content attached " + contentUrl.getContentId());
            }
            // token is required, while caption and ssml use optString with a null default, so
            // absent keys become null rather than empty strings.
            return new SynthesizeSpeechDirective.Builder()
                    .audioContent(content)
                    .token(payload.getString("token"))
                    .caption(payload.optString("caption", null))
                    .ssml(payload.optString("ssml", null))
                    .messageId(getMessageId(directiveData))
                    .dialogRequestId(getDialogRequestId(directiveData))
                    .build();
        }
    }

    /**
     * Class to build instances of SynthesizeSpeechDirective.
     */
    public static final class Builder extends SuperbowlDirective.Builder<SynthesizeSpeechDirective> {

        String token;
        Content audioContent;
        String caption;
        String ssml;

        public Builder() {
            // The SpeechSynthesizer namespace and Speak name identify the directive type in the
            // base builder.
            super("SpeechSynthesizer", "Speak");
        }

        public SynthesizeSpeechDirective.Builder token(String token) {
            this.token = token;
            return this;
        }

        public SynthesizeSpeechDirective.Builder audioContent(Content audioContent) {
            this.audioContent = audioContent;
            return this;
        }

        public SynthesizeSpeechDirective.Builder caption(String caption) {
            this.caption = caption;
            return this;
        }

        public SynthesizeSpeechDirective.Builder ssml(String ssml) {
            this.ssml = ssml;
            return this;
        }

        @Override public SynthesizeSpeechDirective build() {
            // Only token and audioContent are mandatory, and caption and ssml may stay null.
            Preconditions.notNull(token, "token == null");
            Preconditions.notNull(audioContent, "audioContent == null");
            return new SynthesizeSpeechDirective(this);
        }
    }
}
