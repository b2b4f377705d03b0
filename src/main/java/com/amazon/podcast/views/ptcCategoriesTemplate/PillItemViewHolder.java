package com.amazon.podcast.views.ptcCategoriesTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * View holder for the {@link PillItemElement}.
 */
final class PillItemViewHolder extends RecyclerView.ViewHolder
{
    /** The bound element. */
    private PillItemElement element;

    /** The underlying view. */
    private final EmberTextView text;

    /** The adapter that keeps the selected state of the pills. */
    private final PillItemAdapter adapter;

    /** The {@link Resources}. */
    private final Resources resources;

    /** The {@link MethodsDispatcher} for the pill click actions. */
    private final MethodsDispatcher methodsDispatcher;

    /** The ID for the owner of the click actions. */
    private final String ownerId;

    /**
     * Initializes the fields.
     *
     * @param view         the view to bind
     * @param ownerId      the ID of the owner of the dispatched click methods
     * @param methodsDispatcher the dispatcher used to dispatch on click methods
     * @param adapter      the {@link PillItemAdapter} that keeps the pill states
     */
    public PillItemViewHolder(final View view,
                              final String ownerId,
                              final MethodsDispatcher methodsDispatcher,
                              final PillItemAdapter adapter)
    {
        super(view);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        text = view.findViewById(R.id.pill_item);
        this.adapter = adapter;
        resources = view.getResources();
    }

    /**
     * Updates the value of the TextView with the raw
     * {@link PillItemElement} text.
     *
     * @param element the {@link PillItemElement} bound to this holder
     * @param isSelected the initial state of the pill item
     */
    public final void bind(final PillItemElement element,
                           final boolean isSelected)
    {
        this.element = element;
        restoreState(isSelected);

        text.setBackgroundResource(Podcast.getRuntimeStyleSheet()
                                           .getPillItemBorderDrawableId());
        text.setText(element.getText());
        // Replaced on every bind. The handler reads the state from the adapter at click time, not
        // from the bind argument.
        text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // The listener is notified inside deselectItem or selectItem before the element's
                // methods are dispatched.
                if (adapter.isSelected(element))
                {
                    deselectItem();
                    methodsDispatcher.dispatch(ownerId,
                                               element.getOnItemDeselected());
                }
                else
                {
                    selectItem();
                    methodsDispatcher.dispatch(ownerId,
                                               element.getOnItemSelected());
                }
            }
        });
    }

    /**
     * Shows the pill as selected and notifies the listener.
     */
    private void selectItem()
    {
        text.setSelected(true);
        text.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());

        // This runs during restoreState as well, so the owning view learns each pill's initial
        // state; the adapter notifies the listener only when the state changes.
        adapter.setSelected(element, true);
    }

    /**
     * Shows the pill as deselected and notifies the listener.
     */
    private void deselectItem()
    {
        text.setSelected(false);
        text.setTextColor(resources.getColor(R.color.primary));

        adapter.setSelected(element, false);
    }

    /**
     * Shows the pill state given by the adapter.
     *
     * @param isSelected whether the pill item should be displayed selected
     */
    private void restoreState(final boolean isSelected)
    {
        // Do not want to dispatch another methodsDispatcher upon initial setup
        if (isSelected)
        {
            // Calling selectItem or deselectItem directly instead of going through the click
            // handler still notifies the listener, but it dispatches none of the element's
            // methods.
            selectItem();
        }
        else
        {
            deselectItem();
        }
    }
}
