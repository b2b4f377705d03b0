/*
 * Treats the app root and /home, with or without a query string, as the home destination. It
 * passes on the target, action, ref and tag values.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.HomeDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class HomeDeeplinkParser implements DeeplinkParser<HomeDestination> {

    @Override
    public HomeDestination parse(final Uri uri) {

        return new HomeDestination(
                ParserUtil.getTarget(uri),
                ParserUtil.getAction(uri),
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri)
        );
    }

    /**
     * The pattern is anchored at both ends and both parts are optional. So "", "/", "/home",
     * "/home?ref=x" and "?ref=x" all match, but "/homepage" does not.
     */
    @Override
    public String getUrlRegex() {
        // home deep link (with url query ref)
        return "^" + "(/|/home)?" + "(\\?.+)?" + "$";
    }
}
