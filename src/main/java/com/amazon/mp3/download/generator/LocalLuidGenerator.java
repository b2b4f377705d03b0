/*
 * Creates and recognises luids for local tracks, all beginning with local-; ItemGenerator uses the
 * check to refuse such tracks.
 */
package com.amazon.mp3.download.generator;

import com.amazon.mp3.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

public class LocalLuidGenerator {
    public static boolean isLocalLuid(String localLuid) {
        if (StringUtils.isNotBlank(localLuid)) {
            return localLuid.startsWith("local-");
        }

        return false;
    }

    /**
     * Falls back to the path-based form when asin or marketplace id is null or whitespace.
     */
    public static String generateLocalTrackLuid(String asin, String marketplaceId, String canonicalPath) {
        if (StringUtil.isNullOrWhiteSpaces(asin) || StringUtil.isNullOrWhiteSpaces(marketplaceId)) {
            return generateLocalTrackLuid(canonicalPath);
        }
        return "local-" + marketplaceId + "-" + asin;
    }

    public static String generateLocalTrackLuid(String canonicalPath) {
        return "local-" + canonicalPath.hashCode( );
    }
}
