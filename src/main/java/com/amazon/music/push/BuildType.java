package com.amazon.music.push;

/**
 * The build the app was made as; its name is cached for the notification service.
 */
public enum BuildType {
    DEBUG,
    PROD
}
