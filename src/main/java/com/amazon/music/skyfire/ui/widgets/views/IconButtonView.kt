/*
 * Stacks a square icon image over a label that stays hidden until setLabel gives it text. bind
 * fills the icon, its description and its enabled state from an IconButtonElement and makes a tap
 * dispatch its methods. Click listeners set on the whole view are passed to the inner image, so
 * taps on the label do not fire them.
 */
package com.amazon.music.skyfire.ui.widgets.views

import CoreInterface.v1_0.Method
import Touch.WidgetsInterface.v1_0.IconButtonElement
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.music.skyfire.platform.MethodsDispatcher
import com.squareup.picasso.Picasso

/**
 * A round icon button with an optional label under it. Its icon is loaded from a url.
 */
class IconButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    iconSize: Int = LayoutParams.WRAP_CONTENT
) : LinearLayout(context, attrs) {

    /**
     * Lets code give an icon size without passing attributes.
     */
    constructor(context: Context, iconSize: Int) : this(context, null, iconSize)

    val button: ImageView = ImageView(context)
    val label: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // iconSize sets both width and height. The default, WRAP_CONTENT, lets the image size
        // itself to its picture.
        addView(button, LayoutParams(iconSize, iconSize))
        label.gravity = Gravity.CENTER_HORIZONTAL
        // Hidden at first, so an unlabelled button is only as tall as its icon.
        label.visibility = GONE
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the element's icon and description; a tap dispatches its onItemSelected methods.
     */
    fun bind(element: IconButtonElement, ownerId: String, methodsDispatcher: MethodsDispatcher<Method>) {
        setImage(element.icon())
        setButtonContentDescription(element.iconDescription())
        // disabled() may be null, and only an explicit true disables the view; null and false both
        // enable it.
        isEnabled = element.disabled() != true
        // Disabling the layout does not disable its children, so the image is set too; a disabled
        // clickable view does not fire its click listener on touch.
        button.isEnabled = isEnabled
        // Calling the overridden setOnClickListener would do the same, since it also goes to the
        // image.
        button.setOnClickListener {
            methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected())
        }
    }

    fun setImage(url: String?) {
        // A null or empty URL clears the image, so a reused view does not show an earlier icon.
        if (url.isNullOrEmpty()) {
            button.setImageDrawable(null)
        } else {
            Picasso.get().load(url).into(button)
        }
    }

    fun setButtonContentDescription(description: String?) {
        button.contentDescription = description
    }

    fun setLabel(text: CharSequence?) {
        label.text = text
        // The label's visibility follows its text, so an empty label frees its space.
        label.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Sends listeners to the icon instead of the whole layout.
        button.setOnClickListener(listener)
    }
}
