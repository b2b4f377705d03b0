package com.amazon.music.views.library.utils

import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

object BaseViewContainerModelUtil {

    /**
     * finds a container inside of a nested container model based on child or self tag.
     * @param containerModel the model to search in
     * @param tag the tag to search for. the container tag must equal the given tag string
     * @return a matched BaseViewContainerModel
     */
    fun findContainerByTag(containerModel: BaseViewContainerModel<*>, tag: String): BaseViewContainerModel<*>? {
        // Null tags count as no match. The container is checked before its children, so the
        // outermost, first-found match wins.
        if (containerModel.tags?.contains(tag) == true) {
            return containerModel
        }

        // Only nested containers are searched. Leaf models are never matched by tag.
        containerModel.models.forEach {
            if (it is BaseViewContainerModel<*>) {
                val foundContainerModel = findContainerByTag(it, tag)
                if (foundContainerModel != null) {
                    return foundContainerModel
                }
            }
        }

        return null
    }

    /**
     * finds a child inside of a nested container model based on the class type of the child. if the container itself
     * is of the given class type, the container will be returned.
     * @param containerModel the model to search in
     * @param clazz the class type to search for
     * @return a matched child or the container itself
     */
    fun <T : BaseViewModel> findChildByType(containerModel: BaseViewContainerModel<*>, clazz: Class<T>): T? {
        // This is exact class equality, so subclasses of clazz do not match. That same equality
        // makes the unchecked casts below hold.
        if (containerModel.javaClass == clazz) {
            return containerModel as T
        }

        containerModel.models.forEach {
            // A nested container is searched in full, itself first, before later siblings are
            // checked.
            if (it is BaseViewContainerModel<*>) {
                val foundContainerModel = findChildByType(it, clazz)
                if (foundContainerModel != null) {
                    return foundContainerModel
                }
            } else if (it.javaClass == clazz) {
                return it as T
            }
        }

        return null
    }
}
