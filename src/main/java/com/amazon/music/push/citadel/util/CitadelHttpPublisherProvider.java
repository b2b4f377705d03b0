/*
 * Holds one OkHttpClient, created when the class loads, and hands each caller a new
 * CitadelHttpPublisher that shares it.
 */
package com.amazon.music.push.citadel.util;

import com.amazon.net.okhttp3.UnifiedOkHttpClient;

import okhttp3.OkHttpClient;

public class CitadelHttpPublisherProvider {
    public static final OkHttpClient httpClient = UnifiedOkHttpClient.newClient();

    public static CitadelHttpPublisher getDefaultHttpPublisher() {
        return new CitadelHttpPublisher(httpClient);
    }
}
