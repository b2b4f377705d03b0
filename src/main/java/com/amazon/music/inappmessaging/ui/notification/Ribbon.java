/*
 * Custom view that inflates a ribbon layout holding a header text, a separator and two action
 * icons. Its look comes from XML attributes read once in the constructor, falling back to the
 * defaults below, and is applied when the layout is inflated at the end of construction. Callers
 * then attach click handlers with the chained setters, which also reveal the matching icons, while
 * RibbonAnimator shows and hides the view over time.
 */
package com.amazon.music.inappmessaging.ui.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.music.inappmessaging.R;

public class Ribbon extends RelativeLayout
{
    /**
     * Default returned for unset action resource attributes; isActionAttrValid counts any id above
     * it as set.
     */
    private static final int INVALID_ACTION = -1;
    /**
     * Raw pixels, applied with COMPLEX_UNIT_PX so it is not scaled again by density or font size.
     */
    private static final int DEFAULT_HEADER_SIZE_PX = 20;
    private static final int DEFAULT_HEADER_COLOR = Color.parseColor("#FFFFFF");
    private static final int DEFAULT_SEPARATOR_COLOR = Color.parseColor("#BDBDBD");

    private TextView headerText;
    private ImageView separator;
    private ImageView action1;
    private ImageView action2;

    private String headerTextAttr;
    private int headerSizePxAttr = DEFAULT_HEADER_SIZE_PX;
    private int headerColorAttr = DEFAULT_HEADER_COLOR;
    private int separatorColorAttr = DEFAULT_SEPARATOR_COLOR;
    private int action1Attr;
    private int action2Attr;

    public Ribbon(final Context context)
    {
        // Programmatic creation passes no attributes, so attribute parsing is skipped and the
        // fields keep their initial values.
        this(context, null);
    }

    public Ribbon(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        if (attrs != null)
        {
            // Attributes left out fall back to the defaults, and getDimensionPixelSize converts
            // for example a 16sp size to pixels for the current density; the array is recycled
            // once every value is read.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.Ribbon);
            headerTextAttr = array.getString(R.styleable.Ribbon_ribbonHeaderText);
            headerSizePxAttr = array.getDimensionPixelSize(R.styleable.Ribbon_ribbonHeaderSize, DEFAULT_HEADER_SIZE_PX);
            headerColorAttr = array.getColor(R.styleable.Ribbon_ribbonHeaderColor, DEFAULT_HEADER_COLOR);
            separatorColorAttr = array.getColor(R.styleable.Ribbon_ribbonSeparatorColor, DEFAULT_SEPARATOR_COLOR);
            action1Attr = array.getResourceId(R.styleable.Ribbon_ribbonAction1, INVALID_ACTION);
            action2Attr = array.getResourceId(R.styleable.Ribbon_ribbonAction2, INVALID_ACTION);
            array.recycle();
        }

        // Must run after the attributes are read, because binding applies them to the inflated
        // views.
        bindView();
    }

    public Ribbon setAction1(final OnClickListener clickListener)
    {
        // The header text and the first icon share one listener, so tapping either runs the same
        // action.
        headerText.setOnClickListener(clickListener);
        action1.setVisibility(View.VISIBLE);
        action1.setOnClickListener(clickListener);
        return this;
    }

    public Ribbon setAction2(final OnClickListener clickListener)
    {
        action2.setOnClickListener(clickListener);
        action2.setVisibility(View.VISIBLE);
        // The separator is only revealed together with the second action.
        separator.setVisibility(View.VISIBLE);
        return this;
    }

    public Ribbon setHeaderText(final String header)
    {
        // Stored as well as displayed, keeping the field in step with the view.
        this.headerTextAttr = header;
        headerText.setText(header);
        return this;
    }

    private void bindView()
    {
        // Attaches the inflated layout to this RelativeLayout, so the returned view is the ribbon
        // itself and the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.notification_ribbon, this, true);
        bindHeader(view);
        bindSeparator(view);
        bindAction(view);
    }

    private void bindHeader(final View view)
    {
        headerText = (TextView) view.findViewById(R.id.ribbon_header);
        headerText.setText(headerTextAttr);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerSizePxAttr);
        headerText.setTextColor(headerColorAttr);
    }

    private void bindSeparator(final View view)
    {
        separator = (ImageView) view.findViewById(R.id.ribbon_separator);
        separator.setBackgroundColor(separatorColorAttr);
    }

    private void bindAction(final View view)
    {
        action1 = (ImageView) view.findViewById(R.id.ribbon_action_1);
        action2 = (ImageView) view.findViewById(R.id.ribbon_action_2);
        bindAction1();
        bindAction2();
    }

    private void bindAction1()
    {
        if (isActionAttrValid(action1Attr))
        {
            // The first action's resource is set as image content, while bindAction2 sets its
            // resource as the background.
            action1.setImageResource(action1Attr);
        }
    }

    private void bindAction2()
    {
        if (isActionAttrValid(action2Attr))
        {
            action2.setBackgroundResource(action2Attr);
        }
    }

    private boolean isActionAttrValid(final int action)
    {
        return action > INVALID_ACTION;
    }

    /**
     * Display times in seconds, read by RibbonAnimator; INDEFINITE's -1 means no automatic
     * dismissal.
     */
    public enum Duration
    {
        SHORT(5),
        LONG(10),
        INDEFINITE(-1);

        int time;

        Duration(final int time)
        {
            this.time = time;
        }
    }
}
