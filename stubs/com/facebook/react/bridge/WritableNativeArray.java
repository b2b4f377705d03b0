// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A WritableArray in push order; toArrayList() reads it back with nested maps and arrays unwrapped. */
public class WritableNativeArray implements WritableArray {

    private final List<Object> mValues = new ArrayList<>();

    @Override public void pushNull() { mValues.add(null); }
    @Override public void pushBoolean(boolean value) { mValues.add(value); }
    @Override public void pushInt(int value) { mValues.add(value); }
    @Override public void pushDouble(double value) { mValues.add(value); }
    @Override public void pushString(String value) { mValues.add(value); }
    @Override public void pushMap(WritableMap value) { mValues.add(value); }
    @Override public void pushArray(WritableArray value) { mValues.add(value); }

    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object value : mValues) {
            result.add(WritableNativeMap.unwrap(value));
        }
        return result;
    }
}
