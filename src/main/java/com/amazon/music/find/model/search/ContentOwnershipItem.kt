/*
 * Holds the nullable asin, id and ownership status of one content item.
 */
package com.amazon.music.find.model.search

data class ContentOwnershipItem (

		val asin	: String?,
		val id		: Long?,
		val ownershipStatus: Int?
)
