package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.SearchTypeEnum

/**
 * A queue search seed allows the creation of a queue based on the search of an entity type provided by
 * [SearchTypeEnum].
 *
 * @property searchType Dictates which entity will be used to search.
 * @property searchTerm The search text that is used to search.
 * @property pageToken A page token to fetch a set of entities from the requested search of the specified queue seed
 * type.
 */
class SearchSeed {
    /**
     * Both lateinit fields must be set before equals, hashCode or toString runs. Reading either
     * one unset throws UninitializedPropertyAccessException, and that includes reading the other
     * seed's fields inside equals.
     */
    private lateinit var searchType: SearchTypeEnum
    private lateinit var searchTerm: String
    /**
     * An absent page token is null, and null never equals an empty token.
     */
    private var pageToken: String? = null

    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other !is SearchSeed) return false
        if (searchType != other.searchType) return false
        if (searchTerm != other.searchTerm) return false
        if (pageToken != other.pageToken) return false
        return true
    }

    /**
     * A null pageToken adds 0, so the hash matches equals for seeds without a token.
     */
    override fun hashCode(): Int {
        var result = searchType.hashCode()
        result = 31 * result + searchTerm.hashCode()
        result = 31 * result + (pageToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchSeed(" +
                "searchType=$searchType, " +
                "searchTerm=$searchTerm, " +
                "pageToken=$pageToken" +
                ")"
    }
}
