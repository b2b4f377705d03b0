package main.java.com.amazon.music.destination;

import android.net.Uri;

import com.amazon.music.destination.core.Destination;
import com.amazon.music.destination.parser.ParserUtil;

import java.util.List;
import java.util.Locale;

/**
 * A car mode link: /carmode/TYPE[/PRESET], TYPE one of ENTER_CARMODE, EXIT_CARMODE,
 * PLAYBACK_PRESET_NUMBER (with the preset number as the next segment or as the "presetNumber"
 * query parameter), PLAYBACK_PRESET_NEXT and PLAYBACK_PRESET_PREV. Without a type it stands for
 * opening car mode.
 */
public class CarModeDestination extends Destination {
    private static final String PRESET_NUMBER_QUERY_PARAM = "presetNumber";

    private final Uri uri;
    private final String carModeDestinationType;
    private final String presetNumber;

    public CarModeDestination(final Uri uri) {
        super(ParserUtil.getRefQueryParam(uri), ParserUtil.getTagQueryParam(uri));
        this.uri = uri;
        final List<String> segments = uri.getPathSegments();
        this.carModeDestinationType = segments.size() > 1
                ? segments.get(1).toUpperCase(Locale.US)
                : "ENTER_CARMODE";
        final String presetFromQuery = uri.getQueryParameter(PRESET_NUMBER_QUERY_PARAM);
        this.presetNumber = presetFromQuery != null
                ? presetFromQuery
                : (segments.size() > 2 ? segments.get(2) : null);
    }

    public Uri getUri() {
        return uri;
    }

    public String getCarModeDestinationType() {
        return carModeDestinationType;
    }

    public String getPresetNumber() {
        return presetNumber;
    }
}
