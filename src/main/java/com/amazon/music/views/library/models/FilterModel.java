package com.amazon.music.views.library.models;

import android.os.Parcelable;

/**
 * One entry of a refinement: either a single filter ({@link FilterItemModel}) or a group of them
 * ({@link FilterCollectionModel}).
 */
public interface FilterModel extends Parcelable {

    boolean isCollection();

    boolean isSelected();

    FilterCollectionModel getCollectionModel();

    FilterItemModel getItemModel();
}
