/*
 * Shows profiles from an activity-scoped ProfileGroupViewModel as a two-column grid, built on the
 * views that the ProfileListFragment base creates. Each non-null profiles model builds a new
 * adapter and layout manager, swaps in fresh spacing, and hides the loading view. The back button
 * is swallowed while this fragment is active.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.view.adapter.ProfilePickerAdapter
import com.amazon.music.identity.profiles.viewmodel.ProfileGroupViewModel
import com.amazon.ui.foundations.views.CustomGridLayoutItemDecorator

class ProfilePickerFragment : ProfileListFragment() {

    /**
     * Scoped to the host activity, so fragments in that activity share one instance and its data.
     */
    private val viewModel: ProfileGroupViewModel by activityViewModels()

    /**
     * Kept so that each new model replaces the previous decoration instead of adding another one.
     */
    private var itemDecorator: CustomGridLayoutItemDecorator? = null

    companion object {
        val TAG: String = ProfilePickerFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // v is set before observing, because the observer reads v.context.
        v = super.onCreateView(inflater, container, savedInstanceState)

        // Tied to the view lifecycle, so no updates arrive after the view is destroyed. A null
        // model is ignored, and the loading view stays visible.
        viewModel.profilesDataModel.observe(viewLifecycleOwner, Observer { model ->
            model?.let {
                mProfileAdapter = ProfilePickerAdapter(
                    it, v.context, mStyleSheet,
                    R.dimen.profile_list_avatar_size
                )
                mRecyclerView.adapter = mProfileAdapter
                val layoutManager =
                    GridLayoutManager(v.context, resources.getInteger(R.integer.grid_columns_2))
                mRecyclerView.layoutManager = layoutManager

                val profileHorizontalOffset =
                    resources.getDimensionPixelSize(R.dimen.profile_list_horizontal_offset)

                val profileBottomOffset =
                    resources.getDimensionPixelSize(R.dimen.profile_list_bottom_offset)

                val customGridLayoutItemDecorator = CustomGridLayoutItemDecorator(
                    profileHorizontalOffset,
                    0,
                    profileHorizontalOffset,
                    profileBottomOffset
                )
                // Without this removal, every emission would stack another decoration, and the
                // item spacing would grow each time.
                itemDecorator?.let { old -> mRecyclerView.removeItemDecoration(old) }
                mRecyclerView.addItemDecoration(customGridLayoutItemDecorator)
                itemDecorator = customGridLayoutItemDecorator

                hideLoadingView()
            }
        })

        mTitle.setText(R.string.profile_picker_title)
        mSubText.setText(R.string.profile_picker_sub_text)

        //disable back
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            // The callback is enabled and tied to this fragment's lifecycle, so back presses do
            // nothing here.
            override fun handleOnBackPressed() {
                // Do nothing
            }
        })
        return v
    }
}
