package com.amazon.music.views.library.converter;

import com.amazon.music.views.library.models.base.BaseViewContainerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.List;

/**
 * Converts data into a container view model: first its children models, then the container that
 * holds them. The children are typed loosely, so converters may take and give lists of any kind
 * of view model.
 */
public interface BaseContainerModelConverter<T> extends BaseModelConverter<T> {

    List<? extends BaseViewModel> getChildrenModels(T data);

    BaseViewContainerModel<? extends BaseViewModel> convert(T data, List<? extends BaseViewModel> childrenModels);
}
