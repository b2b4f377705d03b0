package com.amazon.mp3.web.webtargetbuilder;

import com.amazon.mp3.web.webtarget.WebTarget;

import java.util.Map;

/**
 * Builds the web target of a page: its URL with the parameters forwarded to it.
 */
public interface WebTargetBuilder {

    /**
     * Adds the given query parameters to those forwarded on to the target URL.
     */
    WebTargetBuilder withQueryParamsToForward(Map<String, String> queryParameters);

    WebTarget build();
}
