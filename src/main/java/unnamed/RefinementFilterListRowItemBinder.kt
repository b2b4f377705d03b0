/*
 * Binds refinement filter list rows: it builds the row view with the shared style sheet, lets the
 * base binder fill it from the model, and forwards taps on the row to the click provider with the
 * model's content.
 */
package unnamed

import android.content.Context
import com.amazon.music.views.library.binders.RefinementRowItemBinder
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.RefinementFilterListRowItemModel
import com.amazon.music.views.library.providers.SimpleClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.RefinementFilterListRowItemView
import kotlin.reflect.KClass

class RefinementFilterListRowItemBinder(
    private val styleSheet: StyleSheet,
    private val clickListenerProvider: SimpleClickListenerProvider?
) : RefinementRowItemBinder<FilterCollectionModel,
        RefinementFilterListRowItemView,
        RefinementFilterListRowItemModel>() {
    override fun createView(context: Context): RefinementFilterListRowItemView {
        return RefinementFilterListRowItemView(context, styleSheet)
    }

    override fun bind(view: RefinementFilterListRowItemView, model: RefinementFilterListRowItemModel) {
        super.bind(view, model)
        // Set on every bind, replacing the previous listener, so a reused view reports the content
        // of the model bound last; a null provider makes taps do nothing.
        view.setOnClickListener {
            clickListenerProvider?.onClick(model.content)
        }
    }

    /**
     * Returns the concrete model class, the same type as the base binder's third type argument.
     */
    override fun getModelClass(): KClass<RefinementFilterListRowItemModel> {
        return RefinementFilterListRowItemModel::class
    }
}
