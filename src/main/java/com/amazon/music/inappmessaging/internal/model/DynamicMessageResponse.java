package com.amazon.music.inappmessaging.internal.model;

import com.amazon.music.inappmessaging.external.model.Trigger;

import java.util.List;
import java.util.Map;

/**
 * The dynamic message API's answer: the messages to show for each trigger, valid until the given
 * epoch time in milliseconds.
 */
public class DynamicMessageResponse {
    public Map<Trigger, List<DynamicMessage>> dynamicMessagesByTrigger;
    public long epochTimeToLive;
}
