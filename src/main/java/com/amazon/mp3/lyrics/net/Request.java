package com.amazon.mp3.lyrics.net;

/**
 * An RPC operation of a lyrics service: the service that handles it and the operation's name.
 */
public interface Request {
    String getServiceName();

    String getRequestName();
}
