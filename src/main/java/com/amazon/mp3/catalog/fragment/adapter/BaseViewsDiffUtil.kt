/*
 * Compares two lists of view models for RecyclerView's DiffUtil. Item identity and content
 * equality are checked separately. Both checks first require the two models to have the same
 * runtime class, then choose a rule by model kind. Container models are compared child by child
 * through the same hooks, so nesting is handled recursively. areListsTheSame is a quick positional
 * check built on the identity rule. getChangePayload lets selected model kinds request a partial
 * rebind. Subclasses can change any rule by overriding the protected open methods.
 */
package com.amazon.mp3.catalog.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.EmptyStateModel
import com.amazon.music.views.library.models.HighlightableMessageModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.BaseViewModel

open class BaseViewsDiffUtil(
    protected val oldList: List<BaseViewModel>,
    protected val newList: List<BaseViewModel>
) : DiffUtil.Callback() {

    /**
     * Compares position i with position i only, so no moves are detected, and contents are never
     * checked. Example: [A, B] against [A', B], where A' is the same item with new content,
     * returns true. Two empty lists also return true.
     */
    fun areListsTheSame(): Boolean {
        if (oldList.size != newList.size) {
            return false
        }
        for (i in newList.indices) {
            if (!areItemsTheSame(i, i)) {
                return false
            }
        }
        return true
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * Unlike areItemsTheSame, this has no bounds check, so an out-of-range position throws.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldModel = oldList.get(oldItemPosition)
        val newModel = newList[newItemPosition]
        return areContentsTheSame(oldModel, newModel)
    }

    protected open fun areContentsTheSame(
        oldModel: BaseViewModel,
        newModel: BaseViewModel
    ): Boolean {
        // Checking the class first makes the container casts below sound. It also means models of
        // different subclasses are never equal.
        if (oldModel.javaClass != newModel.javaClass) {
            return false
        }
        return if (oldModel is BaseViewContainerModel<*>) {
            areContentsTheSame(
                (oldModel as BaseViewContainerModel<BaseViewModel>),
                (newModel as BaseViewContainerModel<BaseViewModel>)
            )
        } else if (oldModel is BaseViewContentModel) {
            oldModel == newModel
        } else if (oldModel is PageHeaderModel) {
            oldModel == newModel
        } else if (oldModel is EmptyStateModel) {
            oldModel == newModel
        } else if (oldModel is HighlightableMessageModel) {
            oldModel == newModel
        } else {
            // Any other model kind counts as having unchanged content, so it is never rebound for
            // a content change.
            true
        }
    }

    protected open fun areContentsTheSame(
        oldContainerModel: BaseViewContainerModel<BaseViewModel>,
        newContainerModel: BaseViewContainerModel<BaseViewModel>
    ): Boolean {
        // The comparison depends on order. The same children in a different order return false.
        val oldModels = oldContainerModel.models
        val newModels = newContainerModel.models
        if (oldModels.size != newModels.size) {
            return false
        }
        for (i in newModels.indices) {
            if (!areContentsTheSame(oldModels[i], newModels[i])) {
                return false
            }
        }
        return true
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This guard lets areListsTheSame and stray positions return false instead of throwing.
        if (oldItemPosition < 0 || oldItemPosition >= oldList.size || newItemPosition < 0 || newItemPosition >= newList.size) {
            return false
        }
        val oldModel = oldList[oldItemPosition]
        val newModel = newList[newItemPosition]
        return areItemsTheSame(oldModel, newModel)
    }

    protected open fun areItemsTheSame(
        oldModel: BaseViewModel,
        newModel: BaseViewModel
    ): Boolean {
        if (oldModel.javaClass != newModel.javaClass) {
            return false
        }
        return if (oldModel is BaseViewContainerModel<*>) {
            areItemsTheSame(
                (oldModel as BaseViewContainerModel<BaseViewModel>),
                (newModel as BaseViewContainerModel<BaseViewModel>)
            )
        } else if (oldModel is BaseViewContentModel) {
            // Each model kind decides its own identity through its areItemsTheSame.
            oldModel.areItemsTheSame(newModel)
        } else if (oldModel is PageHeaderModel) {
            oldModel.areItemsTheSame(newModel)
        } else if (oldModel is EmptyStateModel) {
            oldModel.areItemsTheSame(newModel)
        } else {
            // HighlightableMessageModel has no branch here, so any two of them count as the same
            // item. Their contents are then compared with equals.
            true
        }
    }

    protected open fun areItemsTheSame(
        oldContainerModel: BaseViewContainerModel<BaseViewModel>,
        newContainerModel: BaseViewContainerModel<BaseViewModel>
    ): Boolean {
        // Example: a container with 3 children against one with 4 is treated as a different item,
        // so DiffUtil removes and inserts it rather than changing it.
        val oldModels = oldContainerModel.models
        val newModels = newContainerModel.models
        if (oldModels.size != newModels.size) {
            return false
        }
        for (i in newModels.indices) {
            if (!areItemsTheSame(oldModels[i], newModels[i])) {
                return false
            }
        }
        return true
    }

    /**
     * DiffUtil calls this only for pairs that are the same item but whose contents differ.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newModel = newList[newItemPosition]
        val oldModel = oldList[oldItemPosition]
        if (newModel is HighlightableMessageModel) {
            // Fixed payload for highlightable message updates
            return 16
        }
        // The collection header builds its payload from the old header, or from null if the old
        // model is another type. Every other kind returns null, which means a full rebind.
        return if (newModel is CollectionDetailHeaderModel) {
            val oldCollectionDetailModel =
                if (oldModel is CollectionDetailHeaderModel) oldModel else null
            newModel.getPayloadForModelUpdate(oldCollectionDetailModel)
        } else null
    }
}
