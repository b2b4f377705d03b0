package com.amazon.music.inappmessaging.internal.model;

/**
 * A weblab a message belongs to, and the treatment the customer saw; sent back when the message
 * is shown so the exposure is counted.
 */
public class Weblab {
    public String name;
    public String treatment;
}
