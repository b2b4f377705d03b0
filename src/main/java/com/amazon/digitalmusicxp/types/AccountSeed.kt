package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.AccountContentSortOrderEnum
import com.amazon.digitalmusicxp.enums.AccountContentTypeEnum

/**
 * This contains user-specific context (such as type or sort order)
 * that can be used to fetch user specific content
 * @property contentType type of the account content
 * @property sortOrder sort order of the account content
 */
data class AccountSeed(
    private val contentType: AccountContentTypeEnum,
    private val sortOrder: AccountContentSortOrderEnum,
)
