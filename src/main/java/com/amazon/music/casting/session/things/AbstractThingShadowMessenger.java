/*
 * Keeps one client's subscriptions to a device-shadow's MQTT topics and filters incoming shadow
 * versions so that stale documents can be ignored. Subclasses supply the shadow identifier and the
 * three message callbacks. subscribe() and unsubscribe() build their topic names from that
 * identifier through ThingShadowFactory. updateVersion() is the shared gate that tracks the newest
 * accepted version in lastVersion, which starts at Long.MIN_VALUE so that the first non-null
 * version always passes.
 */
package com.amazon.music.casting.session.things;

import android.os.Handler;

import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractThingShadowMessenger {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractThingShadowMessenger.class);
    private static final AWSIotMqttQos QOS = AWSIotMqttQos.QOS0;

    /**
     * Largest backward jump still treated as stale. A drop bigger than this is taken as a fresh
     * version sequence.
     */
    protected static final Long THING_SHADOW_VERSION_THRESHOLD = 100L;

    protected String clientId;
    protected String targetId;
    protected AWSIotMqttManager awsIotMqttManager;
    protected Handler backgroundHandler;
    protected CastingSessionConfig castingSessionConfig;

    protected Long lastVersion;

    public AbstractThingShadowMessenger(AWSIotMqttManager awsIotMqttManager, String clientId, String targetId, Handler backgroundHandler, CastingSessionConfig castingSessionConfig) {
        this.lastVersion = Long.MIN_VALUE;

        this.awsIotMqttManager = awsIotMqttManager;
        this.clientId = clientId;
        this.targetId = targetId;
        this.backgroundHandler = backgroundHandler;
        this.castingSessionConfig = castingSessionConfig;
    }

    /**
     * Registers the callbacks on four topics. Update-rejected and get-rejected share the same
     * rejected callback. A failed subscribe call throws AmazonClientException before the later
     * topics are subscribed.
     */
    public void subscribe(boolean publishGetRequest) throws AmazonClientException {
        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getGetAcceptedTopic(getIdentifier()),
                QOS,
                getMessageAcceptedCallback());

        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getGetRejectedTopic(getIdentifier()),
                QOS,
                getMessageRejectedCallback());

        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getUpdateRejectedTopic(getIdentifier()),
                QOS,
                getMessageRejectedCallback());

        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getDocumentsTopic(getIdentifier()),
                QOS,
                getMessageDocumentsCallback());

        // this calls a get request to pull thingShadowClient state every time subscribe is called,
        // so subscribing multiple times will send multiple GET requests
        if(publishGetRequest) {
            // The GET is posted 200 ms later on the background handler, not sent inline. Its
            // failure is only logged, so it never reaches the caller of subscribe.
            backgroundHandler.postDelayed(new Runnable() {
                public void run() {
                    final String topic = ThingShadowFactory.getGetTopic(getIdentifier());
                    try {
                        awsIotMqttManager.publishString("" , topic, AWSIotMqttQos.QOS0);
                    } catch (AmazonClientException error) {
                        LOG.error("publish failed", error);
                    }
                }
            }, 200);
        }
    }

    public void unsubscribe() throws AmazonClientException {
        awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getGetAcceptedTopic(getIdentifier()));
        awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getGetRejectedTopic(getIdentifier()));
        awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getUpdateRejectedTopic(getIdentifier()));
        awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getDocumentsTopic(getIdentifier()));
    }

    protected abstract AWSIotMqttNewMessageCallback getMessageAcceptedCallback();

    protected abstract AWSIotMqttNewMessageCallback getMessageDocumentsCallback();

    protected abstract AWSIotMqttNewMessageCallback getMessageRejectedCallback();

    protected abstract String getIdentifier();

    /**
     * Accepts a version that is equal to or newer than the last one, or one more than 100 below
     * it. For example, with lastVersion 500, a version of 499 is rejected and 350 is accepted (500
     * - 350 = 150 > 100). Null is always rejected. The subtraction runs only when currentVersion <
     * lastVersion, so lastVersion is above Long.MIN_VALUE there.
     */
    public boolean updateVersion(Long currentVersion) {
        if (currentVersion != null && (currentVersion >= lastVersion || lastVersion - currentVersion > THING_SHADOW_VERSION_THRESHOLD)) {
            lastVersion = currentVersion;
            return true;
        } else {
            LOG.error("updateVersion failed, currentVersion = " + currentVersion + " lastVersion = " + lastVersion);
            return false;
        }
    }

}
