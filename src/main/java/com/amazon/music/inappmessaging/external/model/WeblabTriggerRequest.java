/*
 * Holds a non-null mtr and a non-empty Weblab list, checked in the constructor before assignment,
 * and serializes them to JSON with one shared Gson instance; the static Gson field stays out of
 * the output, as Gson skips static fields.
 */
package com.amazon.music.inappmessaging.external.model;

import com.amazon.music.inappmessaging.internal.model.Weblab;
import com.google.gson.Gson;

import java.util.List;

public class WeblabTriggerRequest {
    private static final Gson gson = new Gson();

    private final String mtr;
    private final List<Weblab> weblabs;

    public WeblabTriggerRequest(String mtr, List<Weblab> weblabs) {
        validateArguments(mtr, weblabs);
        this.mtr = mtr;
        this.weblabs = weblabs;
    }

    public String toJson() {
        return gson.toJson(this);
    }

    private void validateArguments(String mtr, List<Weblab> weblabs) {
        if (mtr == null) {
            throw new IllegalArgumentException("MTR cannot be null");
        }
        if (weblabs == null || weblabs.size() == 0) {
            throw new IllegalArgumentException("Weblab list cannot be null or empty");
        }
    }
}
