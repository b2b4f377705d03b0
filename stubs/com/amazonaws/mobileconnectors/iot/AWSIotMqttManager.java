// Stand-in for the AWS IoT Android SDK's MQTT client, which the registry may not be used for (the
// maker's SDK). There is no IoT broker here: clients of one endpoint in this process share an
// in-memory hub, so a message published on a topic reaches the callbacks subscribed to it.
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AWSIotMqttManager {

    /** Subscriptions of every connected client, per endpoint. */
    private static final Map<String, List<Subscription>> HUBS = new ConcurrentHashMap<>();

    private final String clientId;
    private final String endpoint;
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private AWSIotMqttClientStatusCallback statusCallback;
    private AWSIotMqttLastWillAndTestament lastWill;
    private boolean autoResubscribe = true;
    private int minReconnectSeconds;
    private int maxReconnectSeconds;
    private int maxAutoReconnectAttempts;
    private volatile boolean connected;

    public AWSIotMqttManager(String clientId, String endpoint) {
        this.clientId = clientId;
        this.endpoint = endpoint;
    }

    /**
     * Reports Connecting, then Connected when the credentials yield a token and ConnectionLost
     * when they don't.
     */
    public void connect(CognitoCachingCredentialsProvider credentialsProvider,
            AWSIotMqttClientStatusCallback statusCallback) {
        // Status changes are reported at once on the calling thread, and no connection is opened.
        // The SDK connects in the background and reports them later from its own thread.
        this.statusCallback = statusCallback;
        statusCallback.onStatusChanged(AWSIotMqttClientStatus.Connecting, null);
        if (credentialsProvider == null || credentialsProvider.getToken() == null) {
            connected = false;
            statusCallback.onStatusChanged(AWSIotMqttClientStatus.ConnectionLost,
                    new AmazonClientException("No credentials for client " + clientId));
            return;
        }
        connected = true;
        statusCallback.onStatusChanged(AWSIotMqttClientStatus.Connected, null);
    }

    public void disconnect() {
        connected = false;
        hub().removeAll(subscriptions);
        subscriptions.clear();
        if (statusCallback != null) {
            statusCallback.onStatusChanged(AWSIotMqttClientStatus.ConnectionLost, null);
        }
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, AWSIotMqttNewMessageCallback callback) {
        checkConnected();
        final Subscription subscription = new Subscription(topic, callback);
        subscriptions.add(subscription);
        hub().add(subscription);
    }

    public void unsubscribeTopic(String topic) {
        checkConnected();
        final List<Subscription> removed = new ArrayList<>();
        for (Subscription subscription : subscriptions) {
            if (subscription.topic.equals(topic)) {
                removed.add(subscription);
            }
        }
        subscriptions.removeAll(removed);
        hub().removeAll(removed);
    }

    public void publishString(String message, String topic, AWSIotMqttQos qos) {
        checkConnected();
        final byte[] data = message.getBytes(StandardCharsets.UTF_8);
        // Delivery runs on the publishing thread and goes straight into each matching callback on
        // this endpoint, the sender's own included; qos is ignored.
        for (Subscription subscription : hub()) {
            if (subscription.topic.equals(topic)) {
                subscription.callback.onMessageArrived(topic, data);
            }
        }
    }

    /**
     * The last will, resubscribe flag and reconnect limits are only stored here and nothing reads
     * them, while the SDK applies them when it connects and reconnects.
     */
    public void setMqttLastWillAndTestament(AWSIotMqttLastWillAndTestament lastWill) {
        this.lastWill = lastWill;
    }

    public void setAutoResubscribe(boolean autoResubscribe) {
        this.autoResubscribe = autoResubscribe;
    }

    public void setReconnectRetryLimits(int minSeconds, int maxSeconds) {
        this.minReconnectSeconds = minSeconds;
        this.maxReconnectSeconds = maxSeconds;
    }

    public void setMaxAutoReconnectAttempts(int maxAutoReconnectAttempts) {
        this.maxAutoReconnectAttempts = maxAutoReconnectAttempts;
    }

    private void checkConnected() {
        if (!connected) {
            throw new AmazonClientException("Client " + clientId + " is not connected");
        }
    }

    private List<Subscription> hub() {
        return HUBS.computeIfAbsent(endpoint, key -> new CopyOnWriteArrayList<>());
    }

    private static final class Subscription {
        final String topic;
        final AWSIotMqttNewMessageCallback callback;

        Subscription(String topic, AWSIotMqttNewMessageCallback callback) {
            this.topic = topic;
            this.callback = callback;
        }
    }
}
