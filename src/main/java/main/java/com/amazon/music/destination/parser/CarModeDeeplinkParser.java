/*
 * The parser does no checks of its own: the destination's constructor reads the type and preset
 * from the URI's path segments and query.
 */
package main.java.com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.core.DeeplinkParser;

import main.java.com.amazon.music.destination.CarModeDestination;

/**
 * Parses /carmode links into a {@link CarModeDestination}.
 */
public class CarModeDeeplinkParser implements DeeplinkParser<CarModeDestination> {
    public static final String CAR_MODE_SEGMENT_NAME = "carmode";

    @Override
    public CarModeDestination parse(final Uri uri) {
        return new CarModeDestination(uri);
    }

    @Override
    public String getUrlRegex() {
        // Accepts /carmode alone or with any further path, such as /carmode/EXIT_CARMODE.
        return "/" + CAR_MODE_SEGMENT_NAME + "(/.*)?";
    }
}
