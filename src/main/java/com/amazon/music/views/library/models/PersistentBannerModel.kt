package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * [PersistentBannerModel] represents configurable banners.
 *
 * @property viewId Optional unique identifier for the banner view. Default is null.
 * @property text The text content to be displayed on the persistent banner.
 * @property isRestingState Boolean flag for setting active state. Default is false.
 * @property onClick A lambda function to be executed when the banner is clicked. Default is no-op.
 * @property type Represents the type of [PersistentBannerModel].
 */
public class PersistentBannerModel(
    private val viewId: String? = null,
    public var text: String,
    public var isRestingState: Boolean? = false,
    public val onClick: (PersistentBannerModel) -> Unit = {},
    public val type: PersistentBannerType
) : BaseViewModel(viewId) {
    public enum class PersistentBannerType {
        ACTIVE,
        ALERT
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Does not call the base equals, so the base model's state plays no part.
        if (other !is PersistentBannerModel) return false

        val that = other
        // onClick takes part in equality, so banners built with separate lambda instances compare
        // unequal even with the same text. A null isRestingState differs from false.
        return viewId == that.viewId &&
            text == that.text &&
            isRestingState == that.isRestingState &&
            onClick == that.onClick &&
            type == that.type
    }

    // Example: with viewId and isRestingState null, the hash is 31³·text + 31·onClick + type,
    // since each null adds 0.
    public override fun hashCode(): Int =
        31 * (
            31 * (
                31 * (
                    31 * (viewId?.hashCode() ?: 0) +
                        text.hashCode()
                    ) +
                    (isRestingState?.hashCode() ?: 0)
                ) +
                onClick.hashCode()
            ) +
            type.hashCode()

    public override fun toString(): String =
        "PersistentBannerModel(viewId=$viewId, " +
            "text=$text, " +
            "isRestingState=$isRestingState, " +
            "onClick=$onClick, " +
            "type=$type)"
}
