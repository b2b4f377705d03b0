package com.amazon.mp3.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;

import java.util.List;

/**
 * A vertical card with header, subheader and footer inflated from new_card. Item views built by
 * the adapter go into a container owned by the LayoutManager.
 */
@SuppressWarnings("rawtypes")
public class Card<T, A extends CardAdapter<T>> extends LinearLayout {
    private static final String TAG = Card.class.getSimpleName();

    /**
     * The header text.
     */
    private TextView mHeader;

    /**
     * The subheader text.
     */
    private TextView mSubHeader;

    /**
     * The card footer.
     */
    private View mFooter;

    /**
     * The adapter for this Card.
     */
    private A mAdapter;

    /**
     * The listener for handling interactions on contained Views.
     */
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * The LayoutManager currently used.
     */
    private LayoutManager mLayoutManager;

    /**
     * Whether the adapter was detached when this card left the window.
     */
    private boolean mAdapterDetached;

    /**
     * Interface definition for a callback to be invoked when a View in a Card has been clicked.
     */
    public interface OnItemClickListener<T> {
        /**
         * Callback method to be invoked when an item in this Card has
         * been clicked.
         *
         * @param item The item shown was clicked.
         */
        void onItemClick (T item);

        /**
         * Callback method to be invoked when a long click on an item in this Card has
         * been clicked.
         *
         * @param v The View was long clicked.
         * @param item The item shown was clicked.
         */
        void onLongItemClick(View v, T item);
    }

    public Card(Context context, CardConfiguration configuration) {
        super(context);
        init(context, configuration);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, getDefaultConfiguration(context, attrs));
    }

    private CardConfiguration getDefaultConfiguration(Context context, AttributeSet attrs) {
        // Attributes are read by index: 4 header text resource, 1 layout type (default 0), 0 grid
        // columns (default 1), 3 cell spacing (default 0). The indices must match the NewCard
        // styleable's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.amazon.mp3.R.styleable.NewCard);

        try {
            int headerTextRes = typedArray.getResourceId(com.amazon.mp3.R.styleable.NewCard_cardHeaderText, -1);
            String headerText = headerTextRes != -1 ? context.getString(headerTextRes) : null;
            // The subheader cannot be set from XML.
            String subHeaderText = null;

            CardLayoutType layoutType = CardLayoutType.fromValue(
                typedArray.getInteger(com.amazon.mp3.R.styleable.NewCard_cardLayoutType, 0));

            CardLayout layout;
            if (layoutType == CardLayoutType.GRID) {
                int columns = typedArray.getInteger(com.amazon.mp3.R.styleable.NewCard_cardColumns, 1);
                float cellSpace = typedArray.getDimension(com.amazon.mp3.R.styleable.NewCard_cardCellSpacing, 0);
                layout = new GridCardLayout(columns, cellSpace);
            } else {
                layout = new CardLayout(layoutType);
            }

            return new CardConfiguration(headerText, subHeaderText, layout);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.new_card, this);

        // configure the header views
        mHeader = (TextView)findViewById(com.amazon.music.find.R.id.header);
        mSubHeader = (TextView)findViewById(R.id.subheader);

        // configure the footer
        mFooter = findViewById(R.id.see_more);
    }

    /**
     * setAdapter needs a layout manager; a null configuration or a null layout leaves none.
     */
    private void init(Context context, CardConfiguration configuration) {
        init(context);

        if (configuration != null) {
            if (configuration.getHeaderText() != null) {
                mHeader.setText(configuration.getHeaderText());
            }

            if (configuration.getSubHeaderText() != null) {
                mSubHeader.setText(configuration.getSubHeaderText());
            }

            CardLayout layout = configuration.getLayout();
            if (layout != null) {
                // Every manager inserts its container at child index 2 of this card.
                switch (configuration.getLayout().getType()) {
                    case GRID:
                        // A GRID type must come with a GridCardLayout, or this cast fails.
                        GridCardLayout gridCardLayout = (GridCardLayout)layout;
                        mLayoutManager = new GridLayoutManager(
                            this, 2, gridCardLayout.getCardColumns(), gridCardLayout.getCellSpace());
                        break;
                    case PHOTOS:
                        mLayoutManager = new PhotosLayoutManager(this, 2);
                        break;
                    default:
                        mLayoutManager = new LinearLayoutManager(this, 2);
                }
            }

            CardStyle style = configuration.getStyle();
            if (style != null) {
                // A style replaces this view's layout params with full width, wrap content and the
                // style's bottom margin. Top and bottom padding become 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = style.getMarginBottom();
                setLayoutParams(params);

                setPadding(style.getPaddingLeft(), 0, style.getPaddingRight(), 0);
            }
        }
    }

    public void setHeaderText(CharSequence header) {
        mHeader.setText(header);
    }

    public void setHeaderFontStyle(FontStyle fontStyle) {
        if(null != fontStyle) {
            FontUtil.INSTANCE.applyFontStyle(mHeader, fontStyle);
        }
    }

    public CharSequence getHeaderText() {
        return mHeader.getText();
    }

    public void setSubHeaderText(final CharSequence subHeader) {
        mSubHeader.setText(subHeader);
    }

    public CharSequence getSubeaderText() {
        return mSubHeader.getText();
    }

    public A getAdapter() {
        return mAdapter;
    }

    /**
     * Set the card's adapter and associate it with the Card.
     *
     * @param adapter The adapter to set.
     */
    public void setAdapter(final A adapter) {
        // Item views from any previous adapter are removed before the new one is bound.
        mLayoutManager.clearAll();

        // create the views and add them all into this vertical layout
        mAdapter = adapter;
        adapter.onAttachedToWindow();

        int position = 0;
        // Each item gets a fresh view. Position is its 0-based index in getData.
        for (T item : adapter.getData()) {
            View itemView = adapter.createView();
            setListeners(itemView, item);
            adapter.bindView(position, item, itemView);

            mLayoutManager.addView(itemView);
            position++;
        }
    }

    /**
     * The listeners read mOnItemClickListener at click time, so a listener set after setAdapter
     * still applies.
     */
    private void setListeners(View itemView, final T item) {
        // Set the card item's on click listener
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // A long click is consumed only when a listener exists. Otherwise it returns false
                // and the system handles it.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongItemClick(v, item);
                    return true;
                }

                return false;
            }
        });

        // Set the contextual menu on click listener
        int overflowMenuButtonResId = mAdapter.getOverflowMenuButtonResId();
        // The overflow button reuses onLongItemClick, passing the button as the view. The id must
        // exist in the item layout.
        if (overflowMenuButtonResId != -1) {
            View overflowMenuButton = itemView.findViewById(overflowMenuButtonResId);
            overflowMenuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onLongItemClick(v, item);
                    }
                }
            });
        }
    }

    public void setFooterVisibility(boolean visible) {
        mFooter.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Set the listener to be called when a item contained inside this Card has been clicked.
     *
     * @param onItemClickListener The listener to be invoked.
     */
    public void setOnItemClickListener(final OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Set the listener to be called when the footer is clicked.
     *
     * @param clickListener The listener that will handle a click on the footer.
     */
    public void setFooterClickListener(final View.OnClickListener clickListener) {
        mFooter.setOnClickListener(clickListener);
    }

    /**
     * Helper method to populate this card and set the footer visibility.
     *
     * @param adapter The adapter to display.
     * @param hasFooter Whether the Card contains a footer.
     */
    public void populate(final A adapter, final boolean hasFooter) {
        // Empty data hides the whole card, footer included.
        List<T> list = adapter.getData();
        setAdapter(adapter);

        // Hide the card if there is nothing to show
        setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        setFooterVisibility(hasFooter);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Fires only for direct children of this card, such as the layout manager's container, not
        // for item views inside it. mAdapter is still null while the constructor adds views.
        if (mAdapter == null) {
            return;
        }

        mAdapter.onAttachedToWindow();
    }

    @Override
    public void onViewRemoved(final View child) {
        super.onViewRemoved(child);

        if (mAdapter == null) {
            return;
        }

        mAdapter.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restores the adapter's play-state listener when the card returns to the window.
        if (mAdapter != null && mAdapterDetached) {
            mAdapter.onAttachedToWindow();
        }
        mAdapterDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the adapter's play-state listener when the card leaves the window.
        if (mAdapter != null) {
            mAdapter.onDetachedFromWindow();
            mAdapterDetached = true;
        }
    }
}
