package com.amazon.music.inappmessaging.internal.model;

/**
 * The handle-action API's answer: the message to show next, or none.
 */
public class HandleActionResponse {
    public DynamicMessage nextMessage;
}
