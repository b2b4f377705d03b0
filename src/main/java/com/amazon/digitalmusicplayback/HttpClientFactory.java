package com.amazon.digitalmusicplayback;

/**
 * Source of the HTTP clients an engine may make its service requests with; a player built without
 * one uses its own.
 */
public abstract class HttpClientFactory {
}
