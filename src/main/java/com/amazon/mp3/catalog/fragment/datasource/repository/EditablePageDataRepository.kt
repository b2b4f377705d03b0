package com.amazon.mp3.catalog.fragment.datasource.repository

import com.amazon.mp3.catalog.fragment.datasource.dao.EditablePageViewModelDao

/**
 * PageDataRepository for editable models
 */
open class EditablePageDataRepository(modelDao: EditablePageViewModelDao) : PageDataRepository(
    modelDao
) {

        /**
         * Reorder item in modelDao from old position (from) to new position (to)
         *
         * @param from old position in the list
         * @param to new position in the list
         */
        fun reorderModel(from: Int, to: Int) {
            (modelDao as EditablePageViewModelDao).reorderItem(from, to)
        }

        /**
         * Delete item from modelDao at index
         * @param index position in the list
         */
        fun deleteModel(index: Int) {
            (modelDao as EditablePageViewModelDao).deleteItem(index)
        }

        /**
         * Empties the DAO. The casts in this class cannot fail because the constructor accepts
         * only an EditablePageViewModelDao, and modelDao has a private setter, so it is never
         * replaced.
         */
        fun clearModels() {
            (modelDao as EditablePageViewModelDao).clearItems()
        }
}
