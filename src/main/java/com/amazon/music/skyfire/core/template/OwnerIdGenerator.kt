package com.amazon.music.skyfire.core.template

import android.net.Uri
import java.util.UUID

/**
 * Makes owner ids for skyfire content: "owner:<32 hex digits>" for a list or container, with one
 * more random segment appended for each shard or template inside it.
 */
object OwnerIdGenerator {
    @JvmStatic
    fun forTemplateList(): String = newRoot()

    @JvmStatic
    fun forTemplateContainer(): String = newRoot()

    @JvmStatic
    fun forTemplateShard(listId: String): String = appendTo(listId)

    @JvmStatic
    fun forTemplate(templateContainerId: String): String = appendTo(templateContainerId)

    private fun randomId(): String = UUID.randomUUID().toString().replace("-", "")

    private fun newRoot(): String =
        Uri.Builder().scheme("owner").appendPath(randomId()).build().toString()

    private fun appendTo(parentId: String): String =
        Uri.parse(parentId).buildUpon().appendPath(randomId()).build().toString()
}
