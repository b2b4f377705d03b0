/*
 * Resolves endpoint ids to EndPoint settings through the map given to the constructor, which is
 * stored without copying, so later changes to that map show here. An unknown id is logged and
 * raised as a checked UnknownEndpointException instead of returning null.
 */
package com.amazon.mp3.configuration.managers;

import com.amazon.mp3.configuration.models.EndPoint;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Set;

public class EndPointManager {

    private static final String TAG = EndPointManager.class.getName();
    private HashMap<String, EndPoint> mEndPoints;

    public static class UnknownEndpointException extends Exception {
    }

    public EndPointManager(HashMap<String, EndPoint> endPoints) {
        mEndPoints = endPoints;
    }

    public EndPoint id(String id) throws UnknownEndpointException {
        EndPoint endPoint = mEndPoints.get(id);
        if (endPoint == null) {
            Log.error(TAG, "$%s id not defined in the environment file.", id);
            throw new UnknownEndpointException();
        }
        return endPoint;
    }

    public Set<String> idSet() {
        return mEndPoints.keySet();
    }
}
