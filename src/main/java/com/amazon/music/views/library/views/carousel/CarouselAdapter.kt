/*
 * Keeps a list of models and presents it as an endless carousel: when accessibility is off and
 * there are at least two items, the adapter reports Int.MAX_VALUE positions. onBindViewHolder
 * folds each position back into an item index, using mPositionOffset so that the middle position
 * shows the first item. Subclasses supply createView and bindView. List changes are posted to a
 * main-looper Handler, so they run in call order on the UI thread.
 */
package com.amazon.music.views.library.views.carousel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.views.FeatureBarkerView

abstract class CarouselAdapter(context: Context) :
    RecyclerView.Adapter<CarouselViewHolder<FeatureBarkerView>>() {
    private val items: MutableList<FeatureBarkerModel> = ArrayList()
    private val handler = Handler(Looper.getMainLooper())
    private var mPositionOffset = 0
    private var DEFAULT_MIDDLE_POSITION = 0
    private var mContext: Context

    init {
        this.mContext = context
    }

    fun addItems(items: List<FeatureBarkerModel?>?) {
        if (items != null && items.size > 0) {
            // The list is copied before posting, so later changes to the caller's list do not
            // affect what gets added.
            val added = ArrayList(items as Collection<FeatureBarkerModel>)
            // Posted to the main looper, so addItems may be called off the UI thread.
            handler.post {
                this.items.addAll(added)
                // The offset depends on items.size, so it has to be recomputed after the add.
                setPositionOffset()
                this.notifyDataSetChanged()
            }
        }
    }

    fun clear() {
        handler.post {
            this.items.clear()
            this.notifyDataSetChanged()
        }
    }

    abstract fun bindView(
        view: FeatureBarkerView?,
        featureBarkerModel: FeatureBarkerModel?,
        position: Int
    )

    abstract fun createView(): FeatureBarkerView

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): CarouselViewHolder<FeatureBarkerView> {
        val view: FeatureBarkerView = this.createView()
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: CarouselViewHolder<FeatureBarkerView>, position: Int) {
        // Example: with 4 items and accessibility off, the offset is 3. The middle position
        // 1073741823 maps to (1073741823 - 3) % 4 = 0, the first item. Position 2 lies below the
        // offset and maps directly to 2 % 4 = 2.
        var finalCount: Int = position - mPositionOffset
        if (finalCount < 0) {
            finalCount = position % items.size
        } else {
            finalCount = (position - mPositionOffset) % items.size
        }
        // The wrapped item index is passed to bindView, not the adapter position.
        bindView(viewHolder.itemView as FeatureBarkerView, items[finalCount], finalCount)
    }

    override fun getItemCount(): Int {
        val count = items.size
        return if (!isAccessibilityModeOn() && count > 1) {
            // With a single item, or with accessibility on, the real count is returned, so there
            // is no wrapping.
            Int.MAX_VALUE
        } else {
            count
        }
    }

    /**
     * In accessibility mode the infinite carousel is disabled, so the middle position
     * is a fixed position among the items instead of the middle of the item count.
     */
    internal val middle: Int
        get() = if (!isAccessibilityModeOn()) {
            // With 4 items, itemCount / 2 = 2147483647 / 2 = 1073741823. This leaves roughly a
            // billion positions in each direction.
            itemCount / 2
        } else {
            // DEFAULT_MIDDLE_POSITION starts at 0 and is never reassigned here, so the list opens
            // at the first item.
            DEFAULT_MIDDLE_POSITION
        }

    private fun isAccessibilityModeOn(): Boolean {
        try {
            // This reads the global ACCESSIBILITY_ENABLED flag on every getItemCount and middle
            // call. A missing setting counts as off.
            return Settings.Secure.getInt(
                mContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            ) == 1
        } catch (e: Settings.SettingNotFoundException) {
        }
        return false
    }

    private fun setPositionOffset() {
        if (!isAccessibilityModeOn()) {
            // Taking middle % size makes (middle - offset) a multiple of the item count, so the
            // middle position binds item 0.
            mPositionOffset = middle % items.size
        }
    }
}
