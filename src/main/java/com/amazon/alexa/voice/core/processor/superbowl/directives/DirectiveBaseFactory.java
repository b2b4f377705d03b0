/*
 * Shared helpers that let directive factories read the ids in the header object of a directive's
 * JSON.
 */
package com.amazon.alexa.voice.core.processor.superbowl.directives;

import com.amazon.alexa.voice.core.processor.superbowl.DirectiveFactory;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DirectiveBaseFactory<T extends SuperbowlDirective> implements
                                                                         DirectiveFactory.Factory<T> {
    protected final String getMessageId(JSONObject directiveData) throws JSONException {
        // Both header and messageId are required, and a missing one throws JSONException.
        return directiveData.getJSONObject("header").getString("messageId");
    }

    protected final String getDialogRequestId(JSONObject directiveData) throws JSONException {
        // dialogRequestId is optional and comes back null when absent, but a missing header still
        // throws.
        return directiveData.getJSONObject("header").optString("dialogRequestId", null);
    }
}
