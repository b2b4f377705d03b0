/*
 * Holds the display data and callbacks for one item in a visual row. Callers create a Builder with
 * the three required values, chain setters for the optional ones, then call build(). build()
 * passes the builder to the private constructor, whose init block copies every value into
 * read-only properties. equals and hashCode cover the same set of fields, so equal items also hash
 * alike.
 */
package com.amazon.music.curate.model

import android.view.ContextMenu
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

/**
 * The constructor is private, so the nested Builder's build() is the only way to create an item.
 */
class VisualRowItem private constructor(builder: VisualRowItem.Builder) : VisualModel {
    val id: String
    val indexText: String?
    val thumbnailImageUrl: String
    val primaryText: String
    val secondaryText: String?
    val addButton: AddButton?
    val showDownloadStatus: Boolean
    val addLiveData: LiveData<Unit>?
    val onClick: (() -> Unit)?
    val onShowContextMenu: ((ContextMenu, FragmentActivity) -> Unit)?
    val onMoreClick: ((View) -> Unit)?
    val expiryTime: Long?
    data class Builder(val id: String, val thumbnailImageUrl: String, val primaryText: String) {
        var indexText: String? = null
        var secondaryText: String? = null
        var onClick: (() -> Unit)? = null
        var onShowContextMenu: ((menu: ContextMenu, activity: FragmentActivity) -> Unit)? = null
        var addLiveData: LiveData<Unit>? = null
        var addButton: AddButton? = null
        var onMoreClick: ((View) -> Unit)? = null
        // Stays false unless showDownloadStatus is called.
        var showDownloadStatus: Boolean = false
        var expiryTime: Long? = null

        // Each setter returns this builder through apply so calls can be chained; calling a setter
        // twice keeps the last value.
        fun indexText(indexText: String) = apply { this.indexText = indexText }

        fun secondaryText(secondaryText: String) = apply { this.secondaryText = secondaryText }

        fun addButton(addButton: AddButton) = apply { this.addButton = addButton }

        fun addLiveData(addLiveData: LiveData<Unit>) = apply { this.addLiveData = addLiveData }

        fun onShowContextMenu(onShowContextMenu: (menu: ContextMenu, activity: FragmentActivity) -> Unit) =
            apply { this.onShowContextMenu = onShowContextMenu }

        fun onClick(onClick: (() -> Unit)) = apply { this.onClick = onClick }

        fun onMoreClick(onMoreClick: (View) -> Unit) = apply { this.onMoreClick = onMoreClick }

        fun showDownloadStatus(showDownloadStatus: Boolean) =
            apply { this.showDownloadStatus = showDownloadStatus }

        fun expiryTime(expiryTime: Long) = apply { this.expiryTime = expiryTime }

        // May be called more than once; each call makes a new item from the builder's current
        // values.
        fun build() = VisualRowItem(this)

    }

    data class AddButton(
            val style: AddButtonStyle,
            val click: () -> Unit
    )

    /**
     * The builder itself is not kept, so reassigning its fields after build() leaves existing
     * items unchanged.
     */
    init {
        this.id = builder.id
        this.indexText = builder.indexText
        this.thumbnailImageUrl = builder.thumbnailImageUrl
        this.primaryText = builder.primaryText
        this.secondaryText = builder.secondaryText
        this.addButton = builder.addButton
        this.addLiveData = builder.addLiveData
        this.onClick = builder.onClick
        this.onShowContextMenu = builder.onShowContextMenu
        this.onMoreClick = builder.onMoreClick
        this.showDownloadStatus = builder.showDownloadStatus
        this.expiryTime = builder.expiryTime
    }

    // addLiveData and onMoreClick take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match; a null other fails here because other?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        other as VisualRowItem

        if (id != other.id) return false
        if (indexText != other.indexText) return false
        if (thumbnailImageUrl != other.thumbnailImageUrl) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (addButton != other.addButton) return false
        // Lambdas use their own equals, which for ordinary lambda objects is identity, so items
        // given separately created lambdas are unequal even when the code is the same.
        if (onClick != other.onClick) return false
        if (onShowContextMenu != other.onShowContextMenu) return false
        if (showDownloadStatus != other.showDownloadStatus) return false
        if (expiryTime != other.expiryTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field with multiplier 31, and a null field adds 0; for example, with
        // indexText null the second step gives 31 * id.hashCode().
        var result = id.hashCode()
        result = 31 * result + (indexText?.hashCode() ?: 0)
        result = 31 * result + thumbnailImageUrl.hashCode()
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        result = 31 * result + (addButton?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (onShowContextMenu?.hashCode() ?: 0)
        result = 31 * result + showDownloadStatus.hashCode()
        result = 31 * result + (expiryTime?.hashCode() ?: 0)
        return result
    }
}
