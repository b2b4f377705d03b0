// Stand-in for the playback resource service model's PlaybackResourcesResponse, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.widevine.WidevineLicenseResource;
import com.amazon.atvsubtitlepresets.GetPresetsOutput;
import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.amazon.avod.xray.XRayFragmentBase;
import com.amazon.urlvending.PlaybackUrls;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The playback resources the service returned for a title: the resources asked for, the error
 * that failed the whole request, and the errors of single resources.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class PlaybackResourcesResponse {
   public final Optional<PRSException> error;
   public final Optional<ResponseTitleRendition> returnedTitleRendition;
   public final Optional<ImmutableMap<Resource, PRSException>> errorsByResource;
   public final Optional<PlaybackUrls> playbackUrls;
   public final Optional<PlaybackSettings> playbackSettings;
   public final Optional<CuepointPlaylist> cuepointPlaylist;
   public final Optional<ImmutableList<SubtitleUrl>> subtitleUrls;
   public final Optional<ImmutableList<SubtitleUrl>> forcedNarratives;
   public final Optional<ImmutableMap<String, ImmutableList<String>>> trickplayUrls;
   public final Optional<GetPresetsOutput> subtitlePresets;
   public final Optional<PlayReadyLicense> playReadyLicense;
   public final Optional<WidevineLicenseResource> widevine2License;
   public final Optional<SyeUrlResponse> syeUrlsV2;
   public final Optional<XRayFragmentBase> xrayMetadata;

   private PlaybackResourcesResponse(PlaybackResourcesResponse.Builder builder) {
      this.error = Optional.fromNullable(builder.error);
      this.returnedTitleRendition = Optional.fromNullable(builder.returnedTitleRendition);
      this.errorsByResource = Optional.fromNullable(builder.errorsByResource);
      this.playbackUrls = Optional.fromNullable(builder.playbackUrls);
      this.playbackSettings = Optional.fromNullable(builder.playbackSettings);
      this.cuepointPlaylist = Optional.fromNullable(builder.cuepointPlaylist);
      this.subtitleUrls = Optional.fromNullable(builder.subtitleUrls);
      this.forcedNarratives = Optional.fromNullable(builder.forcedNarratives);
      this.trickplayUrls = Optional.fromNullable(builder.trickplayUrls);
      this.subtitlePresets = Optional.fromNullable(builder.subtitlePresets);
      this.playReadyLicense = Optional.fromNullable(builder.playReadyLicense);
      this.widevine2License = Optional.fromNullable(builder.widevine2License);
      this.syeUrlsV2 = Optional.fromNullable(builder.syeUrlsV2);
      this.xrayMetadata = Optional.fromNullable(builder.xrayMetadata);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("error", this.error)
            .add("returnedTitleRendition", this.returnedTitleRendition)
            .add("errorsByResource", this.errorsByResource)
            .add("playbackUrls", this.playbackUrls)
            .add("playbackSettings", this.playbackSettings)
            .add("cuepointPlaylist", this.cuepointPlaylist)
            .add("subtitleUrls", this.subtitleUrls)
            .add("forcedNarratives", this.forcedNarratives)
            .add("trickplayUrls", this.trickplayUrls)
            .add("subtitlePresets", this.subtitlePresets)
            .add("playReadyLicense", this.playReadyLicense)
            .add("widevine2License", this.widevine2License)
            .add("syeUrlsV2", this.syeUrlsV2)
            .add("xrayMetadata", this.xrayMetadata).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public PRSException error;
      public ResponseTitleRendition returnedTitleRendition;
      public ImmutableMap<Resource, PRSException> errorsByResource;
      public PlaybackUrls playbackUrls;
      public PlaybackSettings playbackSettings;
      public CuepointPlaylist cuepointPlaylist;
      public ImmutableList<SubtitleUrl> subtitleUrls;
      public ImmutableList<SubtitleUrl> forcedNarratives;
      public ImmutableMap<String, ImmutableList<String>> trickplayUrls;
      public GetPresetsOutput subtitlePresets;
      public PlayReadyLicense playReadyLicense;
      public WidevineLicenseResource widevine2License;
      public SyeUrlResponse syeUrlsV2;
      public XRayFragmentBase xrayMetadata;

      public PlaybackResourcesResponse build() {
         return new PlaybackResourcesResponse(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<PlaybackResourcesResponse> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final CuepointPlaylist.Parser mCuepointPlaylistParser;
      private final PRSException.Parser mPRSExceptionParser;
      private final PlaybackSettings.Parser mPlaybackSettingsParser;
      private final PlaybackUrls.Parser mPlaybackUrlsParser;
      private final ResponseTitleRendition.Parser mResponseTitleRenditionParser;
      private final SubtitleUrl.Parser mSubtitleUrlParser;
      private final ListParser<SubtitleUrl> mSubtitleUrlListParser;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         mCuepointPlaylistParser = new CuepointPlaylist.Parser(objectMapper);
         mPRSExceptionParser = new PRSException.Parser(objectMapper);
         mPlaybackSettingsParser = new PlaybackSettings.Parser(objectMapper);
         mPlaybackUrlsParser = new PlaybackUrls.Parser(objectMapper);
         mResponseTitleRenditionParser = new ResponseTitleRendition.Parser(objectMapper);
         mSubtitleUrlParser = new SubtitleUrl.Parser(objectMapper);
         mSubtitleUrlListParser = ListParser.newParser(mSubtitleUrlParser);
      }

      @Override
      @Nonnull
      public PlaybackResourcesResponse parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public PlaybackResourcesResponse parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("PlaybackResourcesResponse:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "PlaybackResourcesResponse");
            PlaybackResourcesResponse.Builder builder = new PlaybackResourcesResponse.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               try {
                  switch (fieldName) {
                  case "error":
                     builder.error = mPRSExceptionParser.parse(child);
                     break;
                  case "returnedTitleRendition":
                     builder.returnedTitleRendition = mResponseTitleRenditionParser.parse(child);
                     break;
                  case "errorsByResource":
                     JsonParsingUtils.throwIfNotObject(child, "errorsByResource");
                     final ImmutableMap.Builder<Resource, PRSException> errorsByResourceMap = ImmutableMap.builder();
                     for (final Iterator<Map.Entry<String, JsonNode>> it = child.fields(); it.hasNext(); ) {
                        final Map.Entry<String, JsonNode> entry = it.next();
                        try {
                           errorsByResourceMap.put(Resource.valueOf(entry.getKey()), mPRSExceptionParser.parse(entry.getValue()));
                        } catch (IllegalArgumentException e) {
                           throw new JsonContractException("Unknown Resource: " + entry.getKey());
                        }
                     }
                     builder.errorsByResource = errorsByResourceMap.build();
                     break;
                  case "playbackUrls":
                     builder.playbackUrls = mPlaybackUrlsParser.parse(child);
                     break;
                  case "playbackSettings":
                     builder.playbackSettings = mPlaybackSettingsParser.parse(child);
                     break;
                  case "cuepointPlaylist":
                     builder.cuepointPlaylist = mCuepointPlaylistParser.parse(child);
                     break;
                  case "subtitleUrls":
                     builder.subtitleUrls = mSubtitleUrlListParser.parse(child);
                     break;
                  case "forcedNarratives":
                     builder.forcedNarratives = mSubtitleUrlListParser.parse(child);
                     break;
                  case "trickplayUrls":
                     JsonParsingUtils.throwIfNotObject(child, "trickplayUrls");
                     final ImmutableMap.Builder<String, ImmutableList<String>> trickplayUrlsMap = ImmutableMap.builder();
                     for (final Iterator<Map.Entry<String, JsonNode>> it = child.fields(); it.hasNext(); ) {
                        final Map.Entry<String, JsonNode> entry = it.next();
                        trickplayUrlsMap.put(entry.getKey(), parseStrings(entry.getValue()));
                     }
                     builder.trickplayUrls = trickplayUrlsMap.build();
                     break;
                  case "subtitlePresets":
                     // Only whether the resource came back is kept.
                     builder.subtitlePresets = new GetPresetsOutput();
                     break;
                  case "playReadyLicense":
                     // Only whether the resource came back is kept.
                     builder.playReadyLicense = new PlayReadyLicense();
                     break;
                  case "widevine2License":
                     // Only whether the resource came back is kept.
                     builder.widevine2License = new WidevineLicenseResource();
                     break;
                  case "syeUrlsV2":
                     // Only whether the resource came back is kept.
                     builder.syeUrlsV2 = new SyeUrlResponse();
                     break;
                  case "xrayMetadata":
                     // Only whether the resource came back is kept.
                     builder.xrayMetadata = new XRayFragmentBase();
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing PlaybackResourcesResponse so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }

      @Nonnull
      private ImmutableList<String> parseStrings(@Nonnull JsonNode node) throws JsonContractException {
         if (!node.isArray()) {
            throw new JsonContractException("Expected an array but got " + node.getNodeType());
         }
         final ImmutableList.Builder<String> list = ImmutableList.builder();
         for (final JsonNode element : node) {
            list.add(mStringParser.parse(element));
         }
         return list.build();
      }
   }
}
