package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.ExternalDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class ExternalDeeplinkParser implements DeeplinkParser<ExternalDestination> {
    private static final String EXTERNAL_TAG = "external://url=";

    @Override
    public ExternalDestination parse(final Uri uri) {
        // String.replace removes every occurrence of the prefix text, not only the leading one. An
        // identical string inside the wrapped address would be stripped too.
        final String pageUrl = uri.toString().replace("external://url=", "");

        return new ExternalDestination(
                pageUrl,
                "", // TODO(deeplinks): add to destination
                "" //  TODO(deeplinks): add to destination
                );
    }

    @Override
    public String getUrlRegex() {
        // The prefix doubles as the match pattern.
        return EXTERNAL_TAG;
    }
}
