package com.amazon.music.metrics.mts.event.definition;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyDuration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a generic latency event completed in client.
 */
public class LatencyInfoEvent extends MTSEvent {
    private static final Logger logger = LoggerFactory.getLogger(LatencyInfoEvent.class.getSimpleName());
    /**
     * Writes each LatencyDuration as a {"latencyPiece", "durationMilliseconds"} object, in list
     * order. A null element in the list throws a NullPointerException.
     */
    private static final JsonSerializer<List<LatencyDuration>> serializer = new JsonSerializer<List<LatencyDuration>>() {
        @Override
        public JsonElement serialize(List<LatencyDuration> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray durationsArr = new JsonArray();
            for(LatencyDuration duration : src) {
                JsonObject outputObject = new JsonObject();
                outputObject.addProperty("latencyPiece", duration.getLatencyLeg().getLatencyTrackingLeg());
                outputObject.addProperty("durationMilliseconds", duration.getDuration());
                durationsArr.add(outputObject);
            }
            return durationsArr;
        }
    };

    /**
     * Legacy format. The latencyCode is plain concatenation, e.g. "fling" + "Home" + "To" +
     * "Player" + "" gives "flingHomeToPlayer". A null piece becomes the text "null".
     */
    private LatencyInfoEvent(long latency, String useCaseName, String from, String to, String optionalAdditionalString) {
        // The two constructors pass different numbers (3 and 1) for the same event name. Keep each
        // number paired with its own attribute set.
        super("latencyInfo", 3L);
        addAttribute("durationMilliseconds", latency);
        String latencyCode = useCaseName + from + "To" + to + optionalAdditionalString;
        addAttribute("latencyCode", latencyCode);
    }

    private LatencyInfoEvent(
        String latencyCode,
        String operation,
        String subType,
        String durationMs,
        String networkType,
        List<LatencyDuration> latencyDurationsList,
        String playbackInstanceId
    ) {
        super("latencyInfo", 1L);
        addAttribute("latencyCode", latencyCode);
        addAttribute("durationMilliseconds", durationMs);
        addAttribute("latencyOperation", operation);
        addAttribute("latencySubtype", subType);
        // A null latencyCode throws here. The playback instance ID is only sent for codes starting
        // with "ipd_". For any other code it is dropped without notice.
        if (latencyCode.startsWith("ipd_") && playbackInstanceId != null) {
            addAttribute("latencyPlaybackInstanceId", playbackInstanceId);
        }
        if (networkType != null) {
            addAttribute("networkType", networkType);
        }
        // The piece durations go out as a single JSON string attribute, not a nested structure. An
        // empty list gives "[]".
        String durationsArrJson = convertPieceDurationsToJsonString(latencyDurationsList);
        addAttribute("pieceDurations", durationsArrJson);
        logger.debug("Serializing durations for latencyInfoEvent " + subType + " as: " + durationsArrJson);
    }

    /**
     * The adapter is registered for exactly List<LatencyDuration>, so toJson must get the same
     * Type. Without it, Gson would serialize the LatencyDuration fields by reflection instead.
     */
    private String convertPieceDurationsToJsonString(List<LatencyDuration> latencyDurationsList) {
        final Type durationListType = new TypeToken<List<LatencyDuration>>() {
        }.getType();
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(durationListType, serializer);
        Gson gson = builder.create();
        return gson.toJson(latencyDurationsList, durationListType);
    }

    /**
     * Retrieve a builder which can build a LatencyInfoEvent using the legacy data format.
     *
     * @param latency       The total length of time of the event
     * @param useCaseName   A short name describing the use case. Examples: "fling", "ipd", etc
     * @param from          A string containing the page or text representing the source/from area in the use case.
     * @param to            A string containing the page or text representing the destination/to area in the use case.
     * @return              A builder of LatencyInfoEvent, to further customize the event (optional) before {@link Builder#build} is called.
     */
    public static Builder builder(long latency, String useCaseName, String from, String to) {
        return new Builder(latency, useCaseName, from, to);
    }

    /**
     * Retrieve a builder which can build a LatencyInfoEvent using the newer additional data format. Data is
     * a list of latency legs, each with its duration.
     *
     * @param latencyCode         A latency code, for use in identifications.
     * @param operation           Usecase/operation name.
     * @param subType             The subtype of the use case - in other words, what path was taken.
     * @param durationMs          Overall latency event duration, in milliseconds.
     * @param latencyDurationsList A list of LatencyDuration objects representing split portions of the entire latency length.
     * @return                    A builder of LatencyInfoEvent, to further customize the event (optional) before {@link Builder#build} is called.
     */
    public static Builder builder(String latencyCode, String operation, String subType, String durationMs, List<LatencyDuration> latencyDurationsList) {
        // The argument order here differs from the order the Builder constructor takes.
        return new Builder(latencyDurationsList, latencyCode, operation, subType, durationMs);
    }

    public static class Builder {
        private String useCaseName;
        private String from;
        private String to;
        private long latency;

        /**
         * Fixed by whichever constructor ran, and decides which event constructor build() uses.
         */
        private final Boolean isPageLatencyEvent;
        private List<LatencyDuration> latencyDurations;
        private String latencyCode;
        private String operation;
        private String subType;
        private String durationMs;
        private String playbackInstanceId = null;

        private String optionalAdditionalString = "";
        private String networkType = null;

        private Builder(long latency, String useCaseName, String from, String to) {
            this.useCaseName = useCaseName;
            this.from = from;
            this.to = to;
            this.latency = latency;
            this.isPageLatencyEvent = false;
        }

        private Builder(
            List<LatencyDuration> latencyDurationsList,
            String latencyCode,
            String operation,
            String subType,
            String durationMs
        ) {
            // A null list is replaced with an empty one so pieceDurations is still sent as "[]". A
            // non-null list is kept by reference, so changes the caller makes before build() are
            // included.
            if (latencyDurationsList == null) {
                this.latencyDurations = new ArrayList<>();
            } else {
                this.latencyDurations = latencyDurationsList;
            }
            this.latencyCode = latencyCode;
            this.operation = operation;
            this.subType = subType;
            this.durationMs = durationMs;
            this.isPageLatencyEvent = true;
        }

        /**
         * Specify the active device's network type.
         *
         * @param isWifi   If it is Wifi, set this to true - if Cellular, set this to false.
         */
        public Builder withActiveNetworkType(Boolean isWifi) {
            // A null isWifi throws a NullPointerException on unboxing.
            if (isWifi) {
                networkType = "WiFi";
            } else {
                networkType = "Cellular";
            }
            return this;
        }

        /**
         * Add the playback instance ID to attach this event to an IPD.
         *
         * @param playbackInstanceID   An ID used to tie a latency event to a specific playback instance.
         */
        public Builder withPlaybackInstanceID(String playbackInstanceID) {
            playbackInstanceId = playbackInstanceID;
            return this;
        }

        public LatencyInfoEvent build() {
            // Legacy builders ignore networkType and playbackInstanceId even if they were set.
            if (isPageLatencyEvent) {
                return new LatencyInfoEvent(latencyCode, operation, subType, durationMs, networkType, latencyDurations, playbackInstanceId);
            }
            return new LatencyInfoEvent(latency, useCaseName, from, to, optionalAdditionalString);
        }
    }
}
