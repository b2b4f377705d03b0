package com.amazon.mp3.catalog.fragment.adapter

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Makes the diff callback that compares a page's old and new view models. Pages whose models need
 * their own comparison return a subclass of BaseViewsDiffUtil.
 */
interface BaseViewsDiffUtilFactory {
    fun getBaseViewsDiffUtil(
        oldBaseViewModelList: List<BaseViewModel>,
        newBaseViewModelList: List<BaseViewModel>
    ): BaseViewsDiffUtil = BaseViewsDiffUtil(oldBaseViewModelList, newBaseViewModelList)
}
