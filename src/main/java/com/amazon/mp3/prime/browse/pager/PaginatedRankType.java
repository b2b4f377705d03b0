/*
 * Lists the ranking modes with the string value each carries, and finds a mode from that string
 * through a map filled once, in the static block, when the enum class loads.
 */
package com.amazon.mp3.prime.browse.pager;

import java.util.HashMap;
import java.util.Map;

public enum PaginatedRankType {

    TOP_SELLERS("top-sellers"),
    POPULAR("popularity-rank"),
    RELEVANCE("relevancerank"),
    NEWLY_RELEASED("newly-released"),
    NEWLY_ADDED("newly-added"),
    RECOMMENDED("recommended"),
    SIMILAR("similarity");

    private final String value;

    private static Map<String, PaginatedRankType> valueMap;

    static {
        valueMap = new HashMap<String, PaginatedRankType>();

        for(PaginatedRankType rankType : PaginatedRankType.values()) {
            valueMap.put(rankType.getValue(), rankType);
        }
    }

    PaginatedRankType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for a string that matches no value, including null.
     */
    public static PaginatedRankType get(final String value) {
        return valueMap.get(value);
    }
}
