/*
 * Shows a two-column grid of recommended profiles with a close button and an invite-link box,
 * reusing the layout that ProfileListFragment inflates. onCreate gets the view model and starts
 * its fetch before any view exists. onCreateView then watches liveDataModel, and each non-null
 * emission looks up the views, builds the adapter and grid, and hides the loading view. The close
 * button pops the back stack through NavigationHelper. The invite box hands a formatted message to
 * the host ProfileIdentityMainActivity.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.amazon.music.identity.profiles.IdentityMetricsProvider
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.model.ListUnenrolledProfilesDataModel
import com.amazon.music.identity.profiles.metrics.ActionType
import com.amazon.music.identity.profiles.view.adapter.ProfileRecommendationAdapter
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.viewmodel.RecommendedProfilesViewModel
import com.amazon.ui.foundations.views.CustomGridLayoutItemDecorator

class ProfileRecommendationFragment : ProfileListFragment() {
    private lateinit var recommendedProfilesViewModel: RecommendedProfilesViewModel
    private lateinit var mCloseButton: ImageView
    private lateinit var mInviteLinkBox: RelativeLayout

    companion object {
        val TAG = ProfileRecommendationFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // re-creation; fetchData is still called on every onCreate.
        recommendedProfilesViewModel = ViewModelProvider(this)[RecommendedProfilesViewModel::class.java]
        recommendedProfilesViewModel.fetchData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! turns a null view from the parent into a NullPointerException, so the parent must
        // always inflate a view here.
        val view : View = super<ProfileListFragment>.onCreateView(inflater,container,savedInstanceState)!!

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; a null
        // emission returns early, so the loading view stays up until real data arrives.
        recommendedProfilesViewModel.liveDataModel.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                return@Observer
            }
            mCloseButton =  view.findViewById(R.id.profile_picker_close_button)
            setCloseButton()

            mTitle = view.findViewById(R.id.profile_picker_title)
            mTitle.setText(R.string.profile_recommender_title)

            mSubText = view.findViewById(R.id.profile_picker_sub_text)
            mSubText.setText(R.string.profile_recommender_sub_text)

            mRecyclerView = view.findViewById(R.id.profile_picker_gridview)
            // The cast throws ClassCastException if the live data ever carries a model of another
            // type.
            val recommendedProfilesDataModel : ListUnenrolledProfilesDataModel = it as ListUnenrolledProfilesDataModel

            val inviteLink = recommendedProfilesDataModel.invitationUrl

            mInviteLinkBox = view.findViewById<RelativeLayout>(R.id.profile_picker_invite_link_view)
            mInviteLinkBox.setVisibility(View.VISIBLE);
            // The listener captures this emission's link; if the link is null, a tap only logs an
            // error.
            mInviteLinkBox.setOnClickListener(setSentInviteLink(inviteLink));
            mProfileAdapter = ProfileRecommendationAdapter(
                    recommendedProfilesDataModel,
                    view.context,
                    mStyleSheet,
                    R.dimen.spacing_120)
            mRecyclerView.adapter = mProfileAdapter

            var gridLayoutManager = GridLayoutManager(
                    view.context,
                    resources.getInteger(R.integer.grid_columns_2))
            mRecyclerView.layoutManager = gridLayoutManager

            // Both gaps are pixel sizes resolved from dimension resources, so they scale with
            // screen density.
            val spaceX = resources.getDimensionPixelSize(R.dimen.spacing_26)
            val spaceXRight = resources.getDimensionPixelSize(R.dimen.spacing_38)
            val itemDecorator = CustomGridLayoutItemDecorator(spaceX, 0, spaceX, spaceXRight)
            mRecyclerView.addItemDecoration(itemDecorator)
            // Runs after the adapter and layout manager are set, so the grid is ready when the
            // loading view goes.
            hideLoadingView()
        })
        return view
    }

    private fun setCloseButton() {
        // The activity check skips navigation when the fragment is no longer attached at click
        // time.
        mCloseButton.setOnClickListener {
           activity?.let {
              // With no tag, navigateBackTo pops only the top back-stack entry.
              NavigationHelper(it).navigateBackTo()
           }
        }
        mCloseButton.setVisibility(View.VISIBLE);
    }

    private fun setSentInviteLink(textLink: String?) : View.OnClickListener{
        return View.OnClickListener {
            if(textLink == null) {
                //Error : Link not available to share
                Log.e(getString(R.string.share_link_error), "Share Link is NULL");
                return@OnClickListener
            }
            // The metric is emitted before the host check below, so it is counted even when the
            // host cannot share.
            IdentityMetricsProvider.emitUiClickMetric(ActionType.INVITE_ACCOUNT);
            val message = String.format(getString(R.string.pre_mesg_share_link), textLink);

            // A host other than ProfileIdentityMainActivity gives null, and nothing is shared.
            val act = activity as? ProfileIdentityMainActivity
            act?.shareLink(message)
        }
    }
}
