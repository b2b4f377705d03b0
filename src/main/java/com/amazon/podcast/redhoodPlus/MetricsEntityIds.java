/*
 * Chooses which id to report. When metrics is true and the variant is not blank, the variant wins;
 * otherwise the id is used, the same in both methods. For example, (true, "s1", "v1") gives "v1"
 * and (false, "s1", "v1") gives "s1".
 */
package com.amazon.podcast.redhoodPlus;

import org.apache.commons.lang3.StringUtils;

public final class MetricsEntityIds {

    public static final String podcastShow(boolean metrics, String id, String variant){
        if (!metrics) return id;
        return !StringUtils.isBlank(variant) ? variant : id;
    }

    public static final String podcastEpisode(boolean metrics, String id, String variant){
        if (!metrics) return id;
        return !StringUtils.isBlank(variant) ? variant : id;
    }
    
}
