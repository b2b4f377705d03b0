// Stand-in for the Sye client SDK (its native streaming library, loaded as libsyendk), which the registry doesn't serve:
// the view closed captions are drawn in.
package com.valvovik.sye.syeClient.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SyeClosedCaptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
