package com.amazon.avod.playbackresource;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Turns the trickplay URLs of a playback resources response (URLs by key) into a multimap, in the
 * order of the response.
 */
public class TrickplayUrlTransformer {
    @Nonnull
    public ImmutableMultimap<String, String> transform(@Nonnull final Optional<ImmutableMap<String, ImmutableList<String>>> trickplayUrls) {
        final ImmutableListMultimap.Builder<String, String> urls = ImmutableListMultimap.builder();
        for (final Map.Entry<String, ImmutableList<String>> entry : trickplayUrls.or(ImmutableMap.<String, ImmutableList<String>>of()).entrySet()) {
            urls.putAll(entry.getKey(), entry.getValue());
        }
        return urls.build();
    }
}
