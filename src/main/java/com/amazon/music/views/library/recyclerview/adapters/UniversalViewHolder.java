package com.amazon.music.views.library.recyclerview.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.views.library.models.base.BaseViewModel;

/**
 * Holds one view made by a binder of the {@link UniversalAdapter}, and the model last bound to it.
 */
public class UniversalViewHolder extends RecyclerView.ViewHolder {
    private BaseViewModel boundModel;

    public UniversalViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    BaseViewModel getBoundModel() {
        return boundModel;
    }

    void setBoundModel(final BaseViewModel model) {
        boundModel = model;
    }
}
