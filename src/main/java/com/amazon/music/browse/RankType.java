package com.amazon.music.browse;

/**
 * How a browse list is ranked; the value is the rank type string the browse service takes.
 */
public enum RankType {

    TOP_SELLERS("top-sellers"),
    POPULAR("popularity-rank"),
    RELEVANCE("relevancerank"),
    NEWLY_RELEASED("newly-released"),
    NEWLY_ADDED("newly-added"),
    RECOMMENDED("recommended"),
    SIMILAR("similarity");

    private final String value;

    RankType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
