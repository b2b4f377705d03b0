// Stand-in for the AWS IoT Android SDK's message callback, which the registry may not be used for
// (the maker's SDK).
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
