/*
 * Keeps this client's casting session in step with its AWS IoT Thing Shadow over MQTT. It
 * publishes the client's reported connection state to the shadow's update topic and reacts to
 * accepted and rejected update messages. Accepted messages are parsed, screened by version and
 * then routed to the desired-node handler for remote connect and disconnect requests. Only when
 * the message has no desired node are they routed to the reported-node handler, and each action
 * must pass a freshness check against maxTimestampDeltaSeconds. Results reach the
 * CastingConnectionCallback through tasks posted on the background Handler, and terminationReason
 * is shared state written before a disconnect task is posted and read when it runs.
 */
package com.amazon.music.casting.session.things;

import android.os.Handler;
import android.text.TextUtils;

import com.amazon.music.casting.AutoConnectFeatureGate;
import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingConnectionCallback;
import com.amazon.music.casting.session.CastingConnectionType;
import com.amazon.music.casting.session.CastingSessionConfig;
import com.amazon.music.casting.util.ClockUtil;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subscribes to Client's AWS IoT Thing Shadow topics and handles the related callbacks
 *
 */
public class ClientThingShadowMessenger extends AbstractThingShadowMessenger {
    private static final Logger LOG = LoggerFactory.getLogger(ClientThingShadowMessenger.class);

    /**
     * QoS 0 is MQTT's at-most-once delivery; it is used for the update-accepted subscription, and
     * updateReportedNode also publishes at QOS0.
     */
    private static final AWSIotMqttQos QOS = AWSIotMqttQos.QOS0;
    /**
     * Category given to devices built from a remote connect request, because the desired node
     * carries only an id and a name.
     */
    private static final CastingCategory DEFAULT_CATEGORY = CastingCategory.ALEXA_1P;

    /**
     * The reason for disconnecting from the current session
     */
    private TerminationReason terminationReason = TerminationReason.UNKNOWN;
    /**
     * Receives onConnected and onDisconnected inside posted tasks with no null check, so
     * setCallback must run before any shadow message can lead to a notification.
     */
    private CastingConnectionCallback connectionListener;
    /**
     * Upper bound, in seconds, on how old a shadow metadata timestamp may be for isValidTimestamp
     * to accept it; read from config.getMaxTimeoutSeconds().
     */
    private long maxTimestampDeltaSeconds;
    /**
     * Sent with every online report; updateAllowedParentalControls replaces it, so later online
     * reports carry the newer value.
     */
    private ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls;
    /**
     * The session's device: a remote disconnectFrom must equal its target id, and a fresh
     * isOnline=true report notifies the listener with this device.
     */
    private CastingDevice activeDevice;

    /**
     * Construct a new ClientThingShadowMessenger instance.
     *
     * @param manager       the aws iot manager.
     * @param clientDeviceId     The ID of the client device initiating the listener
     * @param activeDevice  The current active device.
     * @param background    The background thread where work is scheduled
     * @param config        The casting session config.
     */
    public ClientThingShadowMessenger(AWSIotMqttManager manager,
                                      String clientDeviceId,
                                      CastingDevice activeDevice,
                                      Handler background,
                                      CastingSessionConfig config) {
        // The active device's target id becomes targetId, which online reports publish as
        // connectedTo.
        super(manager,
                clientDeviceId,
                activeDevice.getTargetId(),
                background,
                config);
        this.activeDevice = activeDevice;
        this.maxTimestampDeltaSeconds = config.getMaxTimeoutSeconds();
        this.allowedParentalControls = config.getAllowedParentalControls();
    }

    /**
     * Updates the state of the connection to the server, publishing a message to the ClientThingShadow "update" topic.
     *
     * @param isOnline True if connected, false otherwise
     */

    public void updateState(boolean isOnline, CastingConnectionType connectionType) {
        ClientThingShadow.State.ReportedNode reportedNode;
        if (isOnline) {
            String connectionTypeString = null;
            // connectionType is sent only when it is non-null and the cool-down gate is on, as the
            // lowercased enum constant name; otherwise the field stays null.
            if(connectionType != null && AutoConnectFeatureGate.isCoolDownModeEnabled()){
               connectionTypeString = connectionType.name().toLowerCase();
            }
            // Build a message with abnormalDisconnect explicitly set to null.
            reportedNode = new ClientThingShadow.State.ReportedNode.Builder()
                    .withConnectedTo(targetId)
                    .withIsOnline(true)
                    .withAbnormalDisconnect(null)
                    .withAllowedParentalControls(allowedParentalControls)
                    .withConnectionType(connectionTypeString)
                    .build();
        } else {
            // An offline report sets only isOnline=false and leaves the other builder fields
            // unset; because serializeNulls is true below, Gson writes exposed null fields as JSON
            // null rather than omitting them.
            reportedNode = new ClientThingShadow.State.ReportedNode.Builder().withIsOnline(false).build();
        }
        updateReportedNode(reportedNode, true);
    }

    /**
     * Stores the controls for later online reports and publishes only them; serializeNulls is
     * false, so plain Gson drops the unset null fields instead of sending them as nulls.
     */
    public void updateAllowedParentalControls(ClientThingShadow.State.ReportedNode.AllowedParentalControls allowedParentalControls) {
        this.allowedParentalControls = allowedParentalControls;
        ClientThingShadow.State.ReportedNode reportedNode = new ClientThingShadow.State.ReportedNode.Builder()
                    .withAllowedParentalControls(allowedParentalControls)
                    .build();
        updateReportedNode(reportedNode, false);
    }

    @Override
    public void subscribe(boolean isReconnect) throws AmazonClientException {
        // The base class subscription runs first, then the update-accepted topic for clientId is
        // added with messageAcceptedCallback as its handler.
        super.subscribe(isReconnect);
        awsIotMqttManager.subscribeToTopic(ThingShadowFactory.getUpdateAcceptedTopic(clientId), QOS, messageAcceptedCallback);
    }

    @Override
    public void unsubscribe() throws AmazonClientException {
        super.unsubscribe();
        // Mirrors subscribe: the base class unsubscribes first, then the update-accepted topic is
        // removed.
        awsIotMqttManager.unsubscribeTopic(ThingShadowFactory.getUpdateAcceptedTopic(clientId));
    }

    public void setCallback(CastingConnectionCallback clientTSListener) {
        this.connectionListener = clientTSListener;
    }

    /**
     * Read by the posted disconnect task when it runs, so the reason stored last before that
     * moment is the one reported.
     */
    private TerminationReason getTerminationReason() {
        return terminationReason;
    }

    private void setTerminationReason(TerminationReason terminationReason) {
        this.terminationReason = terminationReason;
    }

    /**
     * Drops null or stateless messages and those whose version updateVersion refuses. A desired
     * node takes priority, so the reported node of the same message is handled on its own only
     * when desired is absent.
     */
    private void handleClientTSUpdate(ClientThingShadow clientTS) {
        if (clientTS == null || clientTS.getState() == null) {
            LOG.error("handleClientTSUpdate failed, clientTS = " + clientTS);
            return;
        }

        if(!updateVersion(clientTS.getVersion())){
            LOG.error("Cannot execute an older version of the message!");
            return;
        }

        ClientThingShadow.State.DesiredNode desired = clientTS.getState().getDesiredNode();
        ClientThingShadow.State.ReportedNode reported = clientTS.getState().getReportedNode();
        if(desired != null){
            handleDesiredNode(desired, reported, clientTS.getMetadata());
        }
        else if(reported != null){
            handleReportedNode(reported, clientTS.getMetadata());
        }
    }

    /**
     * Tries, in order, a fresh connect request, then a fresh disconnect aimed at the active
     * device, and otherwise republishes the message's reported node. Example: connectTo "abc" and
     * connectToName "Kitchen" with both timestamps fresh yield a device abc named Kitchen with
     * category ALEXA_1P, even if disconnectFrom is also set, since that branch returns first.
     */
    private void handleDesiredNode(ClientThingShadow.State.DesiredNode desiredNode, ClientThingShadow.State.ReportedNode reportedNode, ClientThingShadow.Metadata metadata) {
        try {
            String connectTo = desiredNode.getConnectTo();
            String connectToName = desiredNode.getConnectToName();
            String disconnectFrom = desiredNode.getDisconnectFrom();
            String disconnectReason = desiredNode.getDisconnectReason();
            //Check if the connect to fields are populated & their timestamps are recent enough.
            if (!TextUtils.isEmpty(connectTo) && !TextUtils.isEmpty(connectToName) &&
                    isValidTimestamp(metadata.getDesiredNode().getConnectTo()) &&
                    isValidTimestamp(metadata.getDesiredNode().getConnectToName())) {
                CastingDevice device = new CastingDevice.Builder(DEFAULT_CATEGORY, connectTo)
                        .withName(connectToName)
                        .build();
                this.notifyOnConnected(device);
                return;
            }
            // Or, check if disconnectFrom field is populated & matches the active device.
            if (!TextUtils.isEmpty(disconnectFrom) &&
                    disconnectFrom.equals(activeDevice.getTargetId()) &&
                    isValidTimestamp(metadata.getDesiredNode().getDisconnectFrom())) {
                //Disconnect is true: set the connection state and ask client to disconnect.
                updateState(false, null);
                if (TextUtils.isEmpty(disconnectReason)) {
                    LOG.debug("Remotely disconnected with no reason specified");
                } else {
                    LOG.debug("Remotely disconnected for reason: " + disconnectReason);
                }
                // The reason must be stored before notifyOnDisconnected posts the task that reads
                // it; the offline state was already published by updateState(false, null) above.
                this.setTerminationReason(TerminationReason.REMOTELY_DISCONNECTED);
                this.notifyOnDisconnected();
                return;
            }
            // When neither request applies, the reported node from the same message is published
            // back with nulls kept, if the message carries one.
            if (reportedNode != null) {
                updateReportedNode(reportedNode, true);
            }
        } catch (NullPointerException e) {
            // A missing metadata node or timestamp for a checked field throws NullPointerException
            // inside isValidTimestamp; it is caught here, so the whole message is logged and
            // skipped.
            LOG.error("Failed to correctly handle desired node", e);
        }
    }

    /**
     * Checks a recent abnormal disconnect first, then a fresh online report, then an offline
     * report; at most one branch acts per message, and a missing metadata entry ends up in the
     * catch below.
     */
    private void handleReportedNode(ClientThingShadow.State.ReportedNode reportedNode, ClientThingShadow.Metadata metadata)  {
        try {
            Boolean isOnline = reportedNode.getIsOnline();
            Boolean abnormalDisconnect = reportedNode.getAbnormalDisconnect();
            //On a recent abnormal disconnect, report the client as connected and online again
            if (Boolean.TRUE.equals(abnormalDisconnect) &&
                    isValidTimestamp(metadata.getReportedNode().getAbnormalDisconnect())) {
                // Republishes the online state with abnormalDisconnect explicitly null; unlike
                // updateState, this never includes a connectionType.
                ClientThingShadow.State.ReportedNode reportedNodeUpdate = new ClientThingShadow.State.ReportedNode.Builder()
                        .withConnectedTo(targetId)
                        .withIsOnline(true)
                        .withAbnormalDisconnect(null)
                        .withAllowedParentalControls(allowedParentalControls)
                        .build();
                updateReportedNode(reportedNodeUpdate, true);
                return;
            }

            //Reported online: notify the listener about the active device
            if (Boolean.TRUE.equals(isOnline) &&
                    isValidTimestamp(metadata.getReportedNode().getIsOnline())) {
                // A fresh isOnline=true only notifies the listener and publishes nothing.
                this.notifyOnConnected(activeDevice);
                return;
            }
            //Reported offline: ask client to disconnect.
            if (Boolean.FALSE.equals(isOnline)) {
                // isOnline=false has no timestamp check, so even a stale offline report ends the
                // session.
                this.setTerminationReason(TerminationReason.CLIENT_THING_SHADOW_UPDATED_AS_DISCONNECTED);
                this.notifyOnDisconnected();
            }
        } catch (NullPointerException e) {
            LOG.error("Failed to correctly handle reported node", e);
        }
    }

    /**
     * Compares whole seconds. Example: the clock reads 1,000,500 ms, giving 1,000 s; a timestamp
     * of 940 gives a delta of 60, which passes when the maximum is 60, while 939 gives 61 and
     * fails.
     */
    private boolean isValidTimestamp(ClientThingShadow.Metadata.Timestamp timestamp) {
        long millisSinceEpoch = ClockUtil.getCurrentTimeMillis();

        long secondsSinceEpoch = millisSinceEpoch / 1000L;

        // A timestamp ahead of the local clock gives a negative delta and is always accepted.
        long timestampsDeltaSeconds = secondsSinceEpoch - timestamp.getTimestamp();

        boolean isValidTimestamp = (timestampsDeltaSeconds <= maxTimestampDeltaSeconds);
        if (isValidTimestamp) {
            return true;
        } else {
            LOG.warn("Timestamp not valid, action won't be executed: timestampsDelta: " +
                    timestampsDeltaSeconds + " maxTimestampDelta" + maxTimestampDeltaSeconds);
            return false;
        }
    }

    /**
     * Wraps the node in a shadow with no desired node and publishes it as JSON to this client's
     * update topic; serializeNulls selects between keeping nulls on exposed fields only and plain
     * Gson output.
     */
    private void updateReportedNode(ClientThingShadow.State.ReportedNode reportedNode, boolean serializeNulls) {
        try {
            ClientThingShadow clientTS = new ClientThingShadow.Builder()
                    .withDesiredNode(null) //update reportedNode only
                    .withReportedNode(reportedNode)
                    .build();
            Gson gson;
            if(serializeNulls){
               // Only @Expose fields are written and their nulls are kept, so
               // withAbnormalDisconnect(null) appears as an explicit null.
               gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
            }
            else {
                // Plain Gson ignores @Expose and leaves null fields out.
                gson = new Gson();
            }
            String serializedTS = gson.toJson(clientTS, ClientThingShadow.class);
            String topic = ThingShadowFactory.getUpdateTopic(clientId);
            // Publish failures are logged rather than thrown, so callers such as updateState never
            // see them.
            awsIotMqttManager.publishString(serializedTS, topic, AWSIotMqttQos.QOS0);
        } catch (AmazonClientException e) {
            LOG.error("Failed to update reported node", e);
        }
    }

    /**
     * Only code "404" leads to a disconnect with reason ERROR; any other code is ignored after
     * logging in the callback.
     */
    private void handleClientTSRejected(RejectedThingShadowDocument clientTS) {
        if(clientTS == null) {
            LOG.error("handleClientTSRejected failed, clientTS = " + clientTS);
        } else {
            final String code = clientTS.getCode();
            switch (code) {
                case "404":
                    LOG.error("Received 404 error, disconnecting");
                    setTerminationReason(TerminationReason.ERROR);
                    notifyOnDisconnected();
                    break;
            }
        }
    }

    @Override
    protected AWSIotMqttNewMessageCallback getMessageAcceptedCallback() {
        return messageAcceptedCallback;
    }

    @Override
    protected AWSIotMqttNewMessageCallback getMessageRejectedCallback() {
        return messageRejectedCallback;
    }

    @Override
    protected AWSIotMqttNewMessageCallback getMessageDocumentsCallback() {
        // No documents callback is supplied for the client shadow.
        return null;
    }

    @Override
    protected String getIdentifier() {
        // The client id serves as this messenger's identifier, matching the topics it subscribes
        // to.
        return clientId;
    }

    /**
     * Synchronized on the callback object, so two accepted messages are never handled at once.
     * Malformed JSON is logged and dropped, and empty input makes Gson return null, which
     * handleClientTSUpdate logs.
     */
    protected AWSIotMqttNewMessageCallback messageAcceptedCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public synchronized void onMessageArrived(String topic, byte[] dataAsBytes) {
            try {
                String dataDeserialized = new String(dataAsBytes, "UTF-8");
                LOG.debug("onMessageArrived from topic: " + topic + " dataDeserialized: " +
                        dataDeserialized);
                Gson gson = new Gson();
                ClientThingShadow clientTS = gson.fromJson(dataDeserialized, ClientThingShadow.class);
                LOG.debug("ClientThingShadow received: " + clientTS);
                handleClientTSUpdate(clientTS);

            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                LOG.error("Received exception while executing onMessageArrived ", e);
            }
        }
    };

    /**
     * Not synchronized, unlike the accepted callback; it parses the rejection document and passes
     * it to handleClientTSRejected.
     */
    protected AWSIotMqttNewMessageCallback messageRejectedCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public void onMessageArrived(final String topic, final byte[] dataAsBytes) {
            try {
                String dataDeserialized = new String(dataAsBytes, "UTF-8");
                LOG.error("Message was rejected! from topic = " + topic + " dataDeserialized = " + dataDeserialized);
                Gson gson = new Gson();
                RejectedThingShadowDocument clientTS = gson.fromJson(dataDeserialized, RejectedThingShadowDocument.class);
                handleClientTSRejected(clientTS);
            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                LOG.error("Received exception while executing onMessageArrived ", e);
            }
        }
    };

    /**
     * Moves the listener call onto the background Handler thread, off the MQTT callback thread.
     */
    private void notifyOnConnected(final CastingDevice device){
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                connectionListener.onConnected(device);
            }
        });
    }

    /**
     * Unsubscribes before reporting; if unsubscribing throws, the listener gets ERROR instead of
     * the stored reason, and both outcomes notify exactly once.
     */
    private void notifyOnDisconnected(){
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    unsubscribe();
                } catch (AmazonClientException e) {
                    LOG.error("Failed to unsubscribe gracefully", e);
                    connectionListener.onDisconnected(TerminationReason.ERROR);
                    return;
                }
                connectionListener.onDisconnected(getTerminationReason());
            }
        });
    }

}
