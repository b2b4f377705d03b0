package com.amazon.music.casting.session.things;

import android.os.Handler;

import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingPlaybackCallback;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.session.CastingSessionTimer;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;

/**
 * Thing Shadow Factory provides for creating instances of ClientThingShadowMessenger or ThingShadowMessenger.
 * As well as static methods for fetching ThingShadow related topics.
 */
public class ThingShadowFactory {
    /**
     * Each template takes the thing name through its one %s, so getUpdateTopic("kitchen") gives
     * "$aws/things/kitchen/shadow/update". The "$aws/things/<name>/shadow/..." layout is the AWS
     * IoT device shadow topic scheme and must match what the broker uses.
     */
    private static final String DOCUMENTS_TOPIC = "$aws/things/%s/shadow/update/documents";
    private static final String GET_ACCEPTED_TOPIC = "$aws/things/%s/shadow/get/accepted";
    private static final String GET_REJECTED_TOPIC = "$aws/things/%s/shadow/get/rejected";
    private static final String GET_TOPIC = "$aws/things/%s/shadow/get";
    /**
     * The last-will topic lies outside the $aws namespace: getLastWillTopic("kitchen") gives
     * "lwt/kitchen".
     */
    private static final String LAST_WILL_TOPIC = "lwt/%s";
    private static final String UPDATE_ACCEPTED_TOPIC = "$aws/things/%s/shadow/update/accepted";
    private static final String UPDATE_REJECTED_TOPIC = "$aws/things/%s/shadow/update/rejected";
    private static final String UPDATE_TOPIC = "$aws/things/%s/shadow/update";
    public static final int THING_SHADOW_SUBSCRIBE_PUBLISH_DELAY = 200;
    /**
     * Held as a string, so compare it with equals against a textual code, not with an int.
     */
    public static final String THING_SHADOW_ERROR_CODE_404 = "404";

    /**
     * Create a new instance of the {@link ClientThingShadowMessenger}
     * @param awsIotMqttManager  The input iot manager
     * @param clientId The client Id
     * @param castingDevice The Casting device to publish message to.
     * @param handler The handler for this session
     * @param config The Casting Session Configuration
     * @return A {@link ClientThingShadowMessenger} instance
     */
    public static ClientThingShadowMessenger createClientThingShadowMessenger(
                                                    final AWSIotMqttManager awsIotMqttManager,
                                                    final String clientId,
                                                    final CastingDevice castingDevice,
                                                    final Handler handler,
                                                    final CastingSessionConfig config) {

        // The factory methods only forward their arguments to the constructors, without checks, so
        // null arguments reach the messengers unchanged.
        return new ClientThingShadowMessenger(awsIotMqttManager, clientId, castingDevice, handler, config);
    }

    /**
     * Create a new instance of the {@link NowPlayingThingShadowMessenger}
     * @param awsIotMqttManager The necessary data for establishing a connection.
     * @param endpointId The  thing name of the device ID to send the payload to
     * @param castingCallback The calling function's interface
     * @param config The current casting session configuration object
     * @param listener CastingSessionTimerListener
     * @return A  {@link NowPlayingThingShadowMessenger} instance.
     */
    public static NowPlayingThingShadowMessenger createNowPlayingThingShadowMessenger(
                                                    final AWSIotMqttManager awsIotMqttManager,
                                                    final String endpointId,
                                                    final Handler handler,
                                                    final CastingPlaybackCallback castingCallback,
                                                    final CastingSessionConfig config,
                                                    final CastingSessionTimer.CastingSessionTimerListener listener) {

        // The endpoint id is the thing name of the device the payloads are sent to.
        return new NowPlayingThingShadowMessenger(awsIotMqttManager, endpointId, handler, castingCallback, config, listener);
    }

    /**
     * Create a new instance of the {@link MetadataThingShadowMessenger}
     * @param awsIotMqttManager  The input iot manager
     * @param clientId The client Id
     * @param castingCallback The callback for this session
     * @param nowPlayingThingShadowMessenger The paired now playing thing shadow messenger
     * @param config The Casting Session Configuration
     * @return A {@link MetadataThingShadowMessenger} instance
     */
    public static MetadataThingShadowMessenger createMetadataThingShadowMessenger(
                                                    final AWSIotMqttManager awsIotMqttManager,
                                                    final String clientId,
                                                    final Handler handler,
                                                    final CastingPlaybackCallback castingCallback,
                                                    final NowPlayingThingShadowMessenger nowPlayingThingShadowMessenger,
                                                    final CastingSessionConfig config) {

        // The metadata messenger is paired with an existing now-playing messenger, so create that
        // one first.
        return new MetadataThingShadowMessenger(awsIotMqttManager, clientId, handler, castingCallback, nowPlayingThingShadowMessenger, config);
    }

    /**
     * Helper to get the thing shadow documents topic.
     * @param thingName The thingName
     * @return Documents topic
     */
    public static String getDocumentsTopic(final String thingName) {
        // String.format turns a null thing name into the text "null". A name containing '/', '+'
        // or '#' would add MQTT topic levels or wildcards, so thing names must be plain
        // single-level strings.
        return String.format(DOCUMENTS_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow get topic.
     * @param thingName The thingName
     * @return Get topic
     */
    public static String getGetTopic(final String thingName) {
        return String.format(GET_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow get accepted topic.
     * @param thingName The thingName
     * @return Get accepted topic.
     */
    public static String getGetAcceptedTopic(final String thingName) {
        return String.format(GET_ACCEPTED_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow get rejected topic.
     * @param thingName The thingName
     * @return Get rejected topic.
     */
    public static String getGetRejectedTopic(final String thingName) {
        return String.format(GET_REJECTED_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow update topic.
     * @param thingName The thingName
     * @return Update topic.
     */
    public static String getUpdateTopic(final String thingName) {
        return String.format(UPDATE_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow update accepted topic.
     * @param thingName The thingName
     * @return Update accepted topic.
     */
    public static String getUpdateAcceptedTopic(final String thingName) {
        return String.format(UPDATE_ACCEPTED_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow update rejected topic.
     * @param thingName The thingName
     * @return Update rejected topic.
     */
    public static String getUpdateRejectedTopic(final String thingName) {
        return String.format(UPDATE_REJECTED_TOPIC, thingName);
    }

    /**
     * Helper to get the thing shadow last will topic.
     * @param thingName The thingName
     * @return Get Last will topic.
     */
    public static String getLastWillTopic(final String thingName) {
        return String.format(LAST_WILL_TOPIC, thingName);
    }
}
