package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.AudioSource;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Event;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.VoiceProcessor;
import com.amazon.alexa.voice.core.VoiceProcessorException;
import com.amazon.alexa.voice.core.http.TLSv12HttpClient;
import com.amazon.alexa.voice.core.internal.audio.BufferedAudioSource;
import com.amazon.alexa.voice.core.internal.http.Header;
import com.amazon.alexa.voice.core.internal.http.MultipartResponse;
import com.amazon.alexa.voice.core.internal.http.SpeechRequestBody;
import com.amazon.alexa.voice.core.internal.http.StreamableAudioSource;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioClearQueueDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioPlayDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioStopDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.ExpectSpeechDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SetEndpointDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SynthesizeSpeechDirective;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice processor that publishes Alexa compatible events into Alexa's cloud.
 * <p>
 * An event published at Alexa's cloud generates directives that are returned by the processor.
 */
public final class SuperbowlProcessor implements VoiceProcessor {

    /**
     * A handler to deal with directives that cannot be created.
     */
    public interface UnsupportedDirectiveHandler {

        /**
         * Handle unsupported directives.
         *
         * @param payload      the payload (raw) of the directive.
         * @param reason       the reason why the directive was not created.
         * @return true if the directive was handled, otherwise false.
         */
        boolean onUnsupportedDirective(String payload, Throwable reason);
    }

    /**
     * A builder class that can be used to build {@link SuperbowlProcessor} instances.
     *
     */
    public static final class Builder {

        AccessTokenProvider accessTokenProvider;
        DirectiveFactory directiveFactory;
        String endpoint;
        OkHttpClient httpClient;

        /**
         * Creates a builder to build {@link SuperbowlProcessor}.
         */
        public Builder() {
            // Default endpoint. The request URL is this value plus "/v20160207/events", so an
            // endpoint ending in "/" would give a double slash.
            endpoint = "https://avs-alexa-na.amazon.com";
            directiveFactory = new DirectiveFactory();

            // Register default factories
            addFactory("SpeechSynthesizer", "Speak", new SynthesizeSpeechDirective.Factory());
            addFactory("SpeechRecognizer", "ExpectSpeech", new ExpectSpeechDirective.Factory());
            addFactory("AudioPlayer", "Play", new AudioPlayDirective.Factory());
            addFactory("AudioPlayer", "Stop", new AudioStopDirective.Factory());
            addFactory("AudioPlayer", "ClearQueue", new AudioClearQueueDirective.Factory());
            addFactory("System", "SetEndpoint", new SetEndpointDirective.Factory());
        }

        /**
         * @param endpoint The superbowl endpoint to use.
         * @return this builder.
         */
        public Builder endpoint(final String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        /**
         * @param httpClient an http client to pump the AVS request. By default {@link TLSv12HttpClient#create()}.
         * @return this builder.
         */
        public Builder httpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /**
         * Adds a directive factory for a specific namespace and name.
         *
         * @param namespace The namespace of the directive to register.
         * @param name      The name of the directive to register
         * @param factory   A directive factory.
         * @return this builder.
         */
        public Builder addFactory(final String namespace, final String name,
                                  final DirectiveFactory.Factory factory) {
            this.directiveFactory.add(namespace, name, factory);
            return this;
        }

        /**
         * Sets an {@link AccessTokenProvider} to recover an access token. This operation is required.
         *
         * @param accessTokenProvider the access token provider to use.
         * @return this builder.
         */
        public Builder accessToken(AccessTokenProvider accessTokenProvider) {
            this.accessTokenProvider = accessTokenProvider;
            return this;
        }

        /** @return a newly created {@link SuperbowlProcessor} instance. */
        public SuperbowlProcessor build() {
            // The access token provider has no default and must be set. The endpoint only fails
            // here if endpoint(null) was called.
            Preconditions.notNull(endpoint, "endpoint == null");
            Preconditions.notNull(accessTokenProvider, "accessTokenProvider == null");

             // A client is created only when none was supplied.
             if (httpClient ==null){
                 httpClient =TLSv12HttpClient.create();
             }

            return new SuperbowlProcessor(this);
        }
    }

    private final OkHttpClient httpClient;
    private final AccessTokenProvider accessTokenProvider;

    /**
     * Volatile, so an endpoint set by setEndpoint on another thread is used by the next execute
     * call. A request already built keeps the old URL.
     */
    private volatile String endpoint;
    private volatile UnsupportedDirectiveHandler unsupportedDirectiveHandler;
    private final DirectiveFactory directiveFactory;

    /**
     * Creates a new {@link SuperbowlProcessor superbowl processor}
     *
     */
    private SuperbowlProcessor(final Builder builder) {
        // Runtime members
        this.httpClient = builder.httpClient;
        this.endpoint = builder.endpoint;
        this.directiveFactory = builder.directiveFactory;
        this.accessTokenProvider = builder.accessTokenProvider;
    }

    /**
     * Sets handler for unsupported directives. If not handled a directive with unknown name or namespace would cause an exception.
     *
     * @param handler an unsupported directive handler.
     */
    public void setUnsupportedDirectiveHandler(UnsupportedDirectiveHandler handler) {
        // Passing null restores the default, where an unsupported or malformed directive fails the
        // whole execute call.
        this.unsupportedDirectiveHandler = handler;
    }

    /**
     * {@inheritDoc}
     * Only superbowl events are supported.
     */
    @Override
    public Directive[] execute(Event event) throws IOException {
        // Rejects null and any event that is not a SuperbowlEvent before a token is requested.
        Preconditions.notNull(event, "event == null");
        Preconditions.instance(event, SuperbowlEvent.class,
                "Only superbowl events are supported!");

        final SuperbowlEvent sEvent =  ((SuperbowlEvent)event);
        // The token is fetched on every call. A null token fails before any request is sent.
        final String accessToken = accessTokenProvider.getAccessToken();
        Preconditions.notNull(accessToken, "accessToken == null");

        // Built outside the try below, so a JSON error surfaces as IllegalArgumentException, not
        // VoiceProcessorException.
        String event_json = createMetadata(sEvent).toString();
        Logger.debug(event_json);

        RequestBody metaData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),event_json);
        // The metadata part is always added first. The audio part, when present, follows it.
        MultipartBody.Builder request = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("metadata",null, metaData);

        AudioSource audioSource = sEvent.getAudioSource();
        // Only events with an audio source get an "audio" part.
        if (audioSource != null){
         RequestBody body = new SpeechRequestBody(
                 MediaType.parse("application/octet-stream"),new StreamableAudioSource(new BufferedAudioSource(sEvent.getAudioSource())));
         request.addFormDataPart("audio",null,body);
        }

        Request.Builder request_obj =  new Request.Builder()
        .url(endpoint + "/v20160207/events")
        .addHeader("Authorization", "Bearer " + accessToken)
        .post(request.build());

        // Try-with-resources closes the response on every return and throw. Every IOException
        // raised inside is rethrown wrapped in VoiceProcessorException, including "No content
        // type" and multipart parsing errors.
        try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request_obj.build()))) {
             String codeMessage = response.message();

             int code = response.code();
             Logger.debug("Response: " + code + " " + codeMessage);
             // 204 means the event produced no directives, so an empty array is returned.
             if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                 return new SuperbowlDirective[0];
             } else if (code == HttpURLConnection.HTTP_OK) {
                 String contentType = response.header("Content-Type");
                 if (contentType == null) {
                     throw new IOException("No content type");
                 }
                 // The whole body is read into memory before parsing.
                 MultipartResponse multipart = MultipartResponse.create(contentType,response.body().bytes());
                 // Binary parts are collected first, so the directives created next can look up
                 // their content by Content-ID.
                 ContentProvider contentProvider = createContentProvider(multipart);
                 return createDirectives(multipart, contentProvider);
             } else {
                 // Any other status is an error carrying the status code, including other 2xx
                 // codes.
                 throw new SuperbowlException("Unexpected code. " + codeMessage, code);
             }
        }catch (IOException e){
            throw new VoiceProcessorException(e);
        }
    }

    /**
     * Updates the Superbowl's endpoint during runtime.
     */
    public void setEndpoint(String endpoint) {
        Preconditions.notNull(endpoint, "endpoint == null");
        this.endpoint = endpoint;
    }

    /**
     * Creates an array of directives by given a HTTP response.
     */
    private SuperbowlDirective[] createDirectives(MultipartResponse response, ContentProvider contentProvider)
            throws IOException {
        ArrayList<SuperbowlDirective> directives = new ArrayList<SuperbowlDirective>();
        for (MultipartResponse.PartialResponse part : response) {
            // Parts without a Content-Type are skipped. Only parts typed application/json with
            // charset utf-8 become directives, so JSON without an explicit charset is ignored.
            String contentTypeRaw = part.header("Content-Type");
            if (contentTypeRaw == null) {
                continue;
            }
            Header contentType = Header.parse(contentTypeRaw);
            if ("application/json".equalsIgnoreCase(contentType.getValue())
                    && "utf-8".equalsIgnoreCase(contentType.get("charset"))) {
                String body = new String(part.body(), part.offset(), part.size());
                Logger.debug(body);
                try {
                    SuperbowlDirective directive = createDirective(body, contentProvider);
                    // A null result means the unsupported directive handler accepted it, so
                    // nothing is added.
                    if (directive != null) {
                        directives.add(directive);
                    }
                } catch (JSONException ex) {
                    // Malformed JSON fails the whole response unless a handler is set and returns
                    // true.
                    if (unsupportedDirectiveHandler == null || !unsupportedDirectiveHandler.onUnsupportedDirective(body, ex)) {
                        throw new IOException(ex);
                    }
                }
            }
        }
        return directives.toArray(new SuperbowlDirective[directives.size()]);
    }

    /**
     * Creates a directive by passing the directive json to the factory.
     */
    private SuperbowlDirective createDirective(String jsonDirective, ContentProvider contentProvider)
            throws JSONException {
        JSONObject rawDirective = new JSONObject(jsonDirective);
        SuperbowlDirective directive = directiveFactory.create(rawDirective, contentProvider);
        // A null from the factory is treated as unsupported. If the header lacks namespace or
        // name, a JSONException is thrown and the caller handles it as malformed JSON.
        if (directive == null) {
            JSONObject header = rawDirective.getJSONObject("directive").getJSONObject("header");
            String namespace = header.getString("namespace");
            String name = header.getString("name");
            UnknownFormatConversionException reason = new UnknownFormatConversionException("Unsupported directive " + namespace + "." + name);
            if (unsupportedDirectiveHandler == null || !unsupportedDirectiveHandler.onUnsupportedDirective(jsonDirective, reason)) {
                // This exception is unchecked, so it leaves createDirectives and execute without
                // being wrapped.
                throw reason;
            }
        }
        // Null here only when the handler accepted an unsupported directive.
        return directive;
    }

    /**
     * Creates a content provider that contains all the content that was fed via HTTP response.
     */
    private ContentProvider createContentProvider(MultipartResponse response) throws IOException {
        ContentProvider provider = new ContentProvider();
        for (MultipartResponse.PartialResponse part : response) {
            String contentId = part.header("Content-ID");
            if (contentId == null) {
                continue;
            }
            // Strips one pair of angle brackets, so "<abc>" is stored as "abc". The length check
            // keeps a lone "<" unchanged, and "<>" becomes an empty id.
            if (contentId.length() > 1 && contentId.charAt(0) == '<' && contentId.charAt(contentId.length() - 1) == '>') {
                contentId = contentId.substring(1, contentId.length() - 1);
            }
            String contentTypeRaw = part.header("Content-Type");
            if (contentTypeRaw == null) {
                continue;
            }
            Header contentType = Header.parse(contentTypeRaw);
            // A part is kept only if it has both Content-ID and Content-Type and is
            // application/octet-stream, matched ignoring case.
            if ("application/octet-stream".equalsIgnoreCase(contentType.getValue())) {
                provider.add(new Content(contentId, part.body(), part.offset(), part.size()));
            }
        }
        return provider;
    }

    /**
     * Creates a Json array that represents the context.
     */
    private JSONArray createContext(SuperbowlEvent event) throws JSONException {
        JSONArray contextArray = new JSONArray();
        // Context entries keep the order in which they were added to the event.
        for (Context c : event.getContext()) {
            contextArray.put(c.toJsonObject());
        }
        return contextArray;
    }

    /**
     * Creates a Json metadata object (with context included)
     * @param event the superbowl event.
     * @return A metadata json representation.
     */
    private JSONObject createMetadata(SuperbowlEvent event) {
        // JSON errors are rethrown unchecked, so callers do not declare JSONException.
        try {
            JSONObject meta = new JSONObject();
            meta.put("context", createContext(event));
            meta.put("event", event.toJsonObject());

            return meta;
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
