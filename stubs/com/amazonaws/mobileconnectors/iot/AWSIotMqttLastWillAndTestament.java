// Stand-in for the AWS IoT Android SDK's last-will message, which the registry may not be used for
// (the maker's SDK): the message published for a client that goes away without disconnecting.
package com.amazonaws.mobileconnectors.iot;

public class AWSIotMqttLastWillAndTestament {

    private final String topic;
    private final String message;
    private final AWSIotMqttQos qos;

    public AWSIotMqttLastWillAndTestament(String topic, String message, AWSIotMqttQos qos) {
        this.topic = topic;
        this.message = message;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }

    public AWSIotMqttQos getQos() {
        return qos;
    }
}
