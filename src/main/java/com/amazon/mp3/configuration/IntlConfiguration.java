package com.amazon.mp3.configuration;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.configuration.managers.EndPointManager;
import com.amazon.mp3.configuration.managers.MarketPlaceManager;
import com.amazon.mp3.configuration.parsers.EnvironmentParser;

/**
 * The app's international configuration: the endpoints and marketplaces of the environment file,
 * read once when this class is first used.
 */
public final class IntlConfiguration {
    private static final EnvironmentParser PARSER =
            new EnvironmentParser(AmazonApplication.getContext());

    public static final EndPointManager ENDPOINT = new EndPointManager(PARSER.getEndPoints());

    public static final MarketPlaceManager MARKET = new MarketPlaceManager(PARSER.getMarketPlaces());

    private IntlConfiguration() {
    }
}
