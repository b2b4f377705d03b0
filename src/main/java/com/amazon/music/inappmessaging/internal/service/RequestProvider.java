package com.amazon.music.inappmessaging.internal.service;

import okhttp3.Request;

/**
 * Builds a request when it is about to be sent, so it carries the credentials current then.
 */
interface RequestProvider {

    Request getRequest();
}
