package com.amazon.podcast.views.refinements;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

/**
 * This is the adapter for the CheckBox refinement options layout
 */
final class CheckBoxRefinementOptionsAdapter extends RecyclerView.Adapter<CheckBoxRefinementOptionViewHolder> {

    private final OnOptionSelectedListener listener;
    private final Resources resources;

    /**
     * Null until bind() is called; item count and selection lookup read refinementOptionElement,
     * so bind() must come before the list is shown.
     */
    private MethodsDispatcher methodsDispatcher;
    private CheckBoxRefinementOptionElement refinementOptionElement;
    private String ownerId;
    private String selectedOption;
    private boolean isPopUp;

    /**
     * Constructor
     *
     * @param resources the resources
     * @param listener  the listener to notify
     */
    public CheckBoxRefinementOptionsAdapter(final Resources resources, final OnOptionSelectedListener listener) {
        this.resources = resources;
        this.listener = listener;
    }

    /**
     * Binds all the required data to work: the CheckBox refinement logic module, the method dispatcher,
     * the owner id, the selected option, and the type of adapter -- for example pop up.
     *
     * @param refinementOptionViewElement refinement option data element
     * @param methodsDispatcher the method dispatcher
     * @param id                the owner id
     * @param selected          the currently selected option, if any
     * @param usePopUp          whether the adapter is generating pop ups or not
     */
    public void bind(final CheckBoxRefinementOptionElement refinementOptionViewElement, final MethodsDispatcher methodsDispatcher,
                     final String id, final String selected, final boolean usePopUp) {
        this.refinementOptionElement = refinementOptionViewElement;
        this.methodsDispatcher = methodsDispatcher;
        this.ownerId = id;
        this.selectedOption = selected;
        this.isPopUp = usePopUp;
        notifyDataSetChanged();
    }

    /**
     * @return the current selected refinement option item
     */
    public CheckBoxRefinementOptionItemElement getSelectedItem() {
        // Returns null when nothing is selected or the selected id matches no option.
        for (final CheckBoxRefinementOptionItemElement item : refinementOptionElement.getOptions()) {
            if (item.getId().equals(selectedOption)) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public CheckBoxRefinementOptionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_refinement_option, parent, false);
        return new CheckBoxRefinementOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CheckBoxRefinementOptionViewHolder holder, final int position) {
        // Bind this option item to the view holder interface
        final CheckBoxRefinementOptionItemElement item = refinementOptionElement.getOptions().get(position);
        // An option is the default when its id equals the element's default state, whether or not
        // it is selected.
        final boolean isDefaultItem = item.getId().equals(refinementOptionElement.getDefaultState());
        final boolean isCurrentSelectedOption = item.getId().equals(selectedOption);
        holder.bind(item.getText(), isPopUp, isDefaultItem, isCurrentSelectedOption);

        // Set the current view holder click listener
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Set the current selected option to be the current id item
                selectedOption = item.getId();

                // Dispatch CheckBoxRefinementOptionItemElement methods when item is selected
                methodsDispatcher.dispatch(ownerId, item.getOnItemSelected());

                // Notify the CheckBox refinement logic module that this option has been selected
                listener.onOptionSelected(item);

                // Refresh the entire CheckBox refinement adapter
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return refinementOptionElement.getOptions().size();
    }

    /**
     * Interface for the notifying an {@link CheckBoxRefinementOptionsView} that this specific item has been
     * selected
     */
    public interface OnOptionSelectedListener {

        /**
         * Callback called when an CheckBoxRefinementOption option item has been selected
         *
         * @param item the {@link CheckBoxRefinementOptionItemElement} that was selected
         */
        void onOptionSelected(final CheckBoxRefinementOptionItemElement item);

    }
}
