package com.amazon.music.explore;

import com.amazon.music.skyfire.ui.skyfire.ServiceStage;

/**
 * Base URL of the explore skill service for each service stage.
 */
public final class ExploreEndpointFactory {

    private ExploreEndpointFactory() {
    }

    public static String getExploreEndpoint(final ServiceStage stage) {
        switch (stage) {
            case LOCAL:
                return "http://10.0.2.2:8080/explore";
            case DEV:
                return "https://dev.explore.service.example";
            case QA:
                return "https://qa.explore.service.example";
            case PROD:
            default:
                return "https://explore.service.example";
        }
    }

    /**
     * The override names a stage, as the developer settings store it; an unknown name throws
     * IllegalArgumentException.
     */
    public static String getExploreEndpoint(final String stageOverride) {
        return getExploreEndpoint(ServiceStage.valueOf(stageOverride));
    }
}
