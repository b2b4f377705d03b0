package com.amazon.mp3.util;

import org.json.JSONObject;

/**
 * A JSON object that stands for a map: a request to an AWS query API sends it as numbered
 * key/value entries rather than as nested fields.
 */
public class JSONMap extends JSONObject {

    public JSONMap() {
        super();
    }
}
