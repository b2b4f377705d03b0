/*
 * Mutable holder for a push destination, the application id it belongs to, and an integer provider
 * type. NotificationUtil turns it into PushInformation, where type 1 maps to "GCM".
 */
package com.amazon.music.push.sonarpush;

public class NotificationTarget {
    private String mDestination;

    private String mApplicationId;

    private int mType;

    public String getDestination() {
        return mDestination;
    }

    public void setDestination(String destination) {
        mDestination = destination;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
