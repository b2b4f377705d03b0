/*
 * Models one bridge message (an id, a type, a name and an options object) and converts it to and
 * from the JSON object form. Requests and broadcasts made on the native side get ids from a static
 * counter shared by all bridges. Responses instead take the id of the request they answer.
 */
package com.amazon.mp3.store.html5.bridge;

import com.amazon.mp3.util.Log;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class Message {
    public static enum Type {
        Request("request"),
        Response("response"),
        Broadcast("broadcast");
        private String mRawType;

        Type(String rawType) {
            mRawType = rawType;
        }

        @Override
        public String toString() {
            return mRawType;
        }

        /**
         * Matches only the exact lowercase strings; anything else, null included, throws, and
         * fromJsonString turns that into a null result.
         */
        public static Type fromString(String stringRep) throws IllegalArgumentException {
            if (Type.Request.toString().equals(stringRep)) {
                return Type.Request;
            } else if (Type.Response.toString().equals(stringRep)) {
                return Type.Response;
            } else if (Type.Broadcast.toString().equals(stringRep)) {
                return Type.Broadcast;
            } else throw new IllegalArgumentException("Invalid type!");
        }
    }

    private final String mId;
    private final Type mType;
    private final String mName;
    private final JSONObject mOptions;

    // To ensure message IDs are unique across all bridge instances, use a single
    // static ID source.  This is used when creating requests and broadcasts.
    private static final AtomicLong sNextMessageId = new AtomicLong(0);

    /**
     * The first id is android-1, then android-2; incrementAndGet keeps ids distinct across
     * threads.
     */
    private static String newMessageId() {
        return "android-" + Long.toString(sNextMessageId.incrementAndGet());
    }

    private Message(String id, Type type, String name, JSONObject options) {
        if (id == null || id.length() == 0 || name == null || name.length() == 0 || type == null) {
            throw new IllegalArgumentException("id, type, and name must not be null");
        }

        // A null options becomes an empty object, so getOptions never returns null and toString
        // always writes an options key.
        if (options == null) {
            options = new JSONObject();
        }
        mId = id;
        mType = type;
        mName = name;
        mOptions = options;
    }

    /**
     * Returns null when the JSON is malformed or lacks id, type, name or options, or when the type
     * is unknown or the id or name is empty.
     */
    public static Message fromJsonString(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getJSONObject throws when options is missing or is not an object, for example
            // "options":[] or "options":"x", so such messages parse to null.
            return new Message(
                    jsonObject.getString("id"),
                    Type.fromString(jsonObject.getString("type")),
                    jsonObject.getString("name"),
                    jsonObject.getJSONObject("options"));
        } catch (JSONException exception) {
            Log.info("JsBridge.Message", "Received corrupted message: " + s);
        } catch (IllegalArgumentException exception) {
            Log.info("JsBridge.Message", "Received invalid message: " + s);
        }
        return null;
    }

    public static Message createRequest(String name) throws IllegalArgumentException {
        return createRequest(name, null);
    }

    /**
     * Each call consumes a new id, even when the constructor then rejects an empty name.
     */
    public static Message createRequest(String name, JSONObject options)
            throws IllegalArgumentException {
        return new Message(newMessageId(), Type.Request, name, options);
    }

    public static Message createBroadcast(String name, JSONObject options)
            throws IllegalArgumentException {
        return new Message(newMessageId(), Type.Broadcast, name, options);
    }

    /**
     * No new id is made. The caller's id is kept so the page can pair the response with its
     * request, and an empty id throws.
     */
    public static Message createResponse(String id, String name, JSONObject options)
            throws IllegalArgumentException {
        return new Message(id, Type.Response, name, options);
    }

    public JSONObject getOptions() {
        return mOptions;
    }

    public String getId() {
        return mId;
    }

    public Type getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Builds a fresh object on each call, holding the four keys fromJsonString reads, so the
        // output can be fed back into it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mId);
            jsonObject.put("type", mType.toString());
            jsonObject.put("name", mName);
            jsonObject.put("options", mOptions);
        } catch (JSONException exception) {
            // On failure the partly filled object is still returned.
            Log.error("JsBridge.Message", "Failed to convert message to string!");
        }

        return jsonObject.toString();
    }

}
