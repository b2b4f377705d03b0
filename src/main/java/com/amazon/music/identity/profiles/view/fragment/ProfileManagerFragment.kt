/*
 * Shows the profile group as an editable grid driven by the activity-scoped ProfileGroupViewModel.
 * onCreateView lets the base classes inflate and style the layout, sets the title, hides the
 * subtext and wires the Done button. It then reacts to each non-null profilesDataModel emission by
 * building a fresh ProfileManagerAdapter, swapping in a grid layout manager and decoration, and
 * hiding the loading view. Tapping a profile passes it to editProfile before navigating to
 * EditProfileFragment; Done navigates back.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.adapter.ProfileManagerAdapter
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.viewmodel.ProfileGroupViewModel
import com.amazon.ui.foundations.views.CustomGridLayoutItemDecorator
import com.google.android.material.button.MaterialButton

class ProfileManagerFragment : ProfileListFragment() {
    /**
     * Activity-scoped, so fragments of the same activity that use activityViewModels share this
     * instance.
     */
    internal val viewModel: ProfileGroupViewModel by activityViewModels()
    /**
     * Kept so each emission can remove the previous decoration before adding its own.
     */
    private var gridDecoration: CustomGridLayoutItemDecorator? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        v = super.onCreateView(inflater, container, savedInstanceState)
        // Tied to viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
        viewModel.profilesDataModel.observe(
            viewLifecycleOwner,
        ) { profileGroupModel ->
            if (profileGroupModel != null) {
                // A null emission leaves the loading view showing and the list unchanged.
                mProfileAdapter = ProfileManagerAdapter(
                    profileGroupModel,
                    v.context,
                    mStyleSheet,
                    R.dimen.profile_list_avatar_size,
                    object : ProfileManagerAdapter.OnClickListener {
                        override fun onClick(profile: ProfileDataModel) {
                            viewModel.editProfile(profile)
                            val act = requireActivity()
                            NavigationHelper(act).navigateToByTag(
                                R.id.profile_fragment_container,
                                EditProfileFragment.TAG,
                            )
                        }
                    },
                )
                mRecyclerView.setAdapter(mProfileAdapter)

                // Replaces the non-scrolling linear manager set in ProfileListFragment.
                mRecyclerView.setLayoutManager(
                    GridLayoutManager(
                        v.context,
                        resources.getInteger(R.integer.grid_columns_2),
                    ),
                )
                val offset = resources.getDimensionPixelSize(
                    R.dimen.profile_list_horizontal_offset,
                )
                val bottomOffset = resources.getDimensionPixelSize(
                    R.dimen.profile_list_bottom_offset,
                )
                // Without this removal, every emission would stack another decoration and add its
                // offsets again.
                gridDecoration?.let { mRecyclerView.removeItemDecoration(it) }
                gridDecoration = CustomGridLayoutItemDecorator(offset, 0, offset, bottomOffset)
                    .also { mRecyclerView.addItemDecoration(it) }
                // The list is revealed only after the first non-null data arrives.
                hideLoadingView()
            }
        }
        mTitle.setText(R.string.profile_manager_title)
        mSubText.visibility = View.GONE

        setupDoneButton(v)
        return v
    }

    private fun setupDoneButton(v: View) {
        val doneButton: MaterialButton =
            v.findViewById(R.id.done_button)
        doneButton.visibility = View.VISIBLE
        doneButton.setOnClickListener {
            // A click after detachment finds activity null and does nothing.
            val activity: FragmentActivity? = this@ProfileManagerFragment.activity
            if (activity != null) {
                NavigationHelper(activity).navigateBackTo()
            }
        }
    }

    companion object {
        val TAG: String = ProfileManagerFragment::class.java.simpleName
    }
}
