package com.amazon.music.inappmessaging.internal.service;

/**
 * One message from the in-app message API. type, trigger and campaignId are always present; a
 * "splash" message also has splash with its url.
 */
public class InAppMessageJson {
    public String type;
    public String responseType;
    public String trigger;
    public String campaignId;
    public String weblabId;
    public String treatmentId;
    public String iamRef;
    public String contentInfoInstId;
    public SplashJson splash;

    /**
     * The page a splash message shows.
     */
    public static class SplashJson {
        public String url;
    }
}
