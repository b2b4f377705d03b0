/*
 * Models a filter node that holds child filter elements and a selection mode. It copies itself by
 * copying each child in turn, so the copy gets its own new children list.
 */
package com.amazon.music.find.model.filter

/**
 * Filter container is metadata to build root elements if multiple elements render filter
 */
data class FilterContainer(
    override val id: String,
    override val title: String,
    override val isEnabled: Boolean = true,
    val children: List<AbstractFilterElement>,
    val selectionMode: SelectionMode
): AbstractFilterElement(id, title, isEnabled) {
    override fun deepCopy(): FilterContainer {
        return deepCopy(this)
    }

    private fun deepCopy(container: FilterContainer): FilterContainer {
        return FilterContainer(
            container.id,
            container.title,
            container.isEnabled,
            container.children.map {
                // Each child runs its own deepCopy, so nested containers are copied level by
                // level, and map keeps the children's order.
                it.deepCopy()
            },
            container.selectionMode
        )
    }
}
