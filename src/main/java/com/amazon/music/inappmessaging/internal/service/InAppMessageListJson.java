package com.amazon.music.inappmessaging.internal.service;

import java.util.List;

/**
 * The in-app message API's answer: the messages for the request, in the order to show them.
 */
public class InAppMessageListJson {
    public List<InAppMessageJson> inAppMessages;
}
