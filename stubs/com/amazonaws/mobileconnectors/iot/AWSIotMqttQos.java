// Stand-in for the AWS IoT Android SDK's MQTT quality-of-service levels, which the registry may
// not be used for (the maker's SDK).
package com.amazonaws.mobileconnectors.iot;

public enum AWSIotMqttQos {
    QOS0,
    QOS1
}
