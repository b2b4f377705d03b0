/*
 * Serializes the many ClientState subtypes from their own interface packages through one Jackson
 * serializer: a static SimpleModule binds INSTANCE to the ClientState type, and register adds that
 * module to an ObjectMapper so that ClientState values reach serialize. serialize picks the branch
 * for the object's runtime class through a chain of instanceof tests, writes the type tag, and
 * then lets that subtype's own serializer add its fields into the same JSON object. An object that
 * matches no branch ends the call with an exception.
 */
package ZalleDor.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes any ClientState as a JSON object whose first field "__type" names the concrete class (the
 * package name, a '#', then the simple class name), followed by that class's own fields from its
 * serializer. A null ClientState is written as JSON null. Every ClientState a request can carry
 * needs a branch here.
 */
public class ClientStateSerializer extends JsonSerializer<ClientState> {
    /**
     * Static fields and the static block run in textual order, so INSTANCE and MODULE both exist
     * before the block below links them.
     */
    public static final ClientStateSerializer INSTANCE = new ClientStateSerializer();
    /**
     * The module is named after this class and given version 1.0.0 with no snapshot, group or
     * artifact information.
     */
    public static final SimpleModule MODULE = new SimpleModule("ZalleDor.v1_0.ClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Jackson's SimpleSerializers also looks up superclasses, so this one binding covers each
        // concrete ClientState subclass as well.
        MODULE.addSerializer(ClientState.class, INSTANCE);
    }

    /**
     * The private constructor leaves INSTANCE as the single object, reused by MODULE for every
     * ClientState written.
     */
    private ClientStateSerializer() {
    }

    /**
     * Needed on each ObjectMapper that writes ClientState values; a mapper without this module
     * gets no serializer bound to ClientState from here.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ClientState obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null and no object is opened, so a field name the caller has
        // already written still gets a value.
        if (obj == null) {
            gen.writeNull();
            return;
        }
        // The object is opened once here and closed after the branch, so each subtype's
        // serializeFields writes only field entries into it, with the "__type" entry always first.
        gen.writeStartObject();
        // Branches are tested in order and the first instanceof match wins. If one listed class
        // extended another, the one listed earlier would decide the tag, so a new subtype must be
        // placed before any of its listed supertypes.
        if (obj instanceof Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkOperationsClientState) {
            // For this branch the output starts with
            // {"__type":"Podcast.BiteBookmarkInterface.v1_0#BiteBookmarkOperationsClientState",
            // followed by the fields written below. Tags are fixed strings, so renaming or moving
            // a class leaves its old tag in place until the string is changed too.
            gen.writeStringField("__type", "Podcast.BiteBookmarkInterface.v1_0#BiteBookmarkOperationsClientState");
            // The cast cannot fail because the instanceof test just above matched; the subtype's
            // serializer then adds its fields through the same generator and provider.
            Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.BiteBookmarkInterface.v1_0.BiteBookmarksLastSyncTimeClientState) {
            // Each remaining branch repeats the same two steps: write the tag built from the
            // class's package, a '#' and the simple name, then delegate to that class's serializer
            // INSTANCE.
            gen.writeStringField("__type", "Podcast.BiteBookmarkInterface.v1_0#BiteBookmarksLastSyncTimeClientState");
            Podcast.BiteBookmarkInterface.v1_0.BiteBookmarksLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.BiteBookmarkInterface.v1_0.BiteBookmarksLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.BookmarkInterface.v1_0.BookmarkOperationsClientState) {
            gen.writeStringField("__type", "Podcast.BookmarkInterface.v1_0#BookmarkOperationsClientState");
            Podcast.BookmarkInterface.v1_0.BookmarkOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.BookmarkInterface.v1_0.BookmarkOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.BookmarkInterface.v1_0.BookmarksLastSyncTimeClientState) {
            gen.writeStringField("__type", "Podcast.BookmarkInterface.v1_0#BookmarksLastSyncTimeClientState");
            Podcast.BookmarkInterface.v1_0.BookmarksLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.BookmarkInterface.v1_0.BookmarksLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.CategoryFollowInterface.v1_0.CategoryFollowOperationsClientState) {
            gen.writeStringField("__type", "Podcast.CategoryFollowInterface.v1_0#CategoryFollowOperationsClientState");
            Podcast.CategoryFollowInterface.v1_0.CategoryFollowOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.CategoryFollowInterface.v1_0.CategoryFollowOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.CategoryFollowInterface.v1_0.CategoryFollowsLastSyncTimeClientState) {
            gen.writeStringField("__type", "Podcast.CategoryFollowInterface.v1_0#CategoryFollowsLastSyncTimeClientState");
            Podcast.CategoryFollowInterface.v1_0.CategoryFollowsLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.CategoryFollowInterface.v1_0.CategoryFollowsLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientState) {
            gen.writeStringField("__type", "Podcast.CompletedInterface.v1_0#CompletedLastSyncTimeClientState");
            Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.CompletedInterface.v1_0.CompletedOperationsClientState) {
            gen.writeStringField("__type", "Podcast.CompletedInterface.v1_0#CompletedOperationsClientState");
            Podcast.CompletedInterface.v1_0.CompletedOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.CompletedInterface.v1_0.CompletedOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.DeeplinkInterface.v1_0.DeeplinkClientState) {
            gen.writeStringField("__type", "Podcast.DeeplinkInterface.v1_0#DeeplinkClientState");
            Podcast.DeeplinkInterface.v1_0.DeeplinkClientStateSerializer.INSTANCE.serializeFields((Podcast.DeeplinkInterface.v1_0.DeeplinkClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.DownloadInterface.v1_0.DownloadOperationsClientState) {
            gen.writeStringField("__type", "Podcast.DownloadInterface.v1_0#DownloadOperationsClientState");
            Podcast.DownloadInterface.v1_0.DownloadOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.DownloadInterface.v1_0.DownloadOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.FollowInterface.v1_0.FollowOperationsClientState) {
            gen.writeStringField("__type", "Podcast.FollowInterface.v1_0#FollowOperationsClientState");
            Podcast.FollowInterface.v1_0.FollowOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.FollowInterface.v1_0.FollowOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState) {
            gen.writeStringField("__type", "Podcast.FollowInterface.v1_0#FollowsLastSyncTimeClientState");
            Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState) {
            gen.writeStringField("__type", "Podcast.FollowPromptInterface.v1_0#HidePromptPreferenceClientState");
            Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientStateSerializer.INSTANCE.serializeFields((Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState) {
            gen.writeStringField("__type", "Podcast.MelviVo.v1_0#LocalEpisodeAlreadyPlayingClientState");
            Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientStateSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.MelviVo.v1_0.RestoreClientPlaybackClientState) {
            gen.writeStringField("__type", "Podcast.MelviVo.v1_0#RestoreClientPlaybackClientState");
            Podcast.MelviVo.v1_0.RestoreClientPlaybackClientStateSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.RestoreClientPlaybackClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientState) {
            gen.writeStringField("__type", "Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricsOperationsClientState");
            Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.SaveInterface.v1_0.SaveOperationsClientState) {
            gen.writeStringField("__type", "Podcast.SaveInterface.v1_0#SaveOperationsClientState");
            Podcast.SaveInterface.v1_0.SaveOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.SaveInterface.v1_0.SaveOperationsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.SaveInterface.v1_0.SavesLastSyncTimeClientState) {
            gen.writeStringField("__type", "Podcast.SaveInterface.v1_0#SavesLastSyncTimeClientState");
            Podcast.SaveInterface.v1_0.SavesLastSyncTimeClientStateSerializer.INSTANCE.serializeFields((Podcast.SaveInterface.v1_0.SavesLastSyncTimeClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState) {
            gen.writeStringField("__type", "Podcast.Touch.PTCTemplateInterface.v1_0#PTCPreferencesClientState");
            Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientStateSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.PTCPreferencesClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState) {
            gen.writeStringField("__type", "Podcast.Touch.PTCTemplateInterface.v1_0#PTCSelectionsClientState");
            Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientStateSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState) {
            // Two classes share the simple name RefinementOptionsClientState, and only the v2_0 or
            // v3_0 package in the tag tells a reader which one wrote the object.
            gen.writeStringField("__type", "Podcast.Touch.PodcastDetailTemplateInterface.v2_0#RefinementOptionsClientState");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientStateSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState) {
            // This tag differs from the v2_0 one only in the version segment of the package.
            gen.writeStringField("__type", "Podcast.Touch.PodcastDetailTemplateInterface.v3_0#RefinementOptionsClientState");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientStateSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementOptionsClientState) obj, gen, provider);
        } else if (obj instanceof Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientState) {
            // The last listed type; a ClientState subtype not named anywhere in this chain reaches
            // the else branch below.
            gen.writeStringField("__type", "Podcast.UIMetricsInterface.v1_0#UIMetricsOperationsClientState");
            Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientStateSerializer.INSTANCE.serializeFields((Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientState) obj, gen, provider);
        } else {
            // Thrown after the opening brace was written, so the generator is left inside an
            // unfinished object; the message names the unhandled runtime class.
            throw new UnsupportedOperationException("Serialization for the Sub-Type not supported: " + obj.getClass().getName());
        }
        // Reached only after a branch has written its fields, and closes the object opened above.
        gen.writeEndObject();
    }
}
