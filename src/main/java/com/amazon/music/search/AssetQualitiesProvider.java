package com.amazon.music.search;

import java.util.List;

/**
 * Chooses the asset qualities to filter by for one result type and search type ("album",
 * "track", ...). Returning null falls back to the qualities set on the request builder.
 */
public interface AssetQualitiesProvider {
    List<String> getAssetQualities(ResultType resultType, String searchType);
}
