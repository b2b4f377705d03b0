/*
 * Feeds a RecyclerView with the enrolled profiles plus an optional add-profile tile, and reports
 * taps through the nested OnClickListener. onBindViewHolder first resets and styles the recycled
 * row, then dispatches on the item's type. Button rows report onAddAction. Profile rows show the
 * first name and handle, and take one of three states: the active profile is highlighted and has
 * no click, an assumable profile reports onAssumeAction, and any other profile is dimmed and
 * reports onUnavailableAction. The list is fixed at construction.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileButton
import com.amazon.music.identity.profiles.datasource.model.ListEnrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.util.ViewUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProfilePickerOverflowAdapter (
        enrolledProfiles: ListEnrolledProfilesDataModel?,
        private val context: Context,
        private val mStyleSheet: StyleSheet?,
        private val activeProfile: ProfileDataModel?,
        private val onClickListener: OnClickListener
) : RecyclerView.Adapter<ViewHolder>() {

  companion object {
    private val TAG = ProfilePickerOverflowAdapter::class.java.simpleName
    private val logger: Logger = LoggerFactory.getLogger(TAG)
  }

  /**
   * Callbacks the caller implements for the three tap outcomes.
   */
  interface OnClickListener {
    fun onAssumeAction(profile: ProfileDataModel)
    fun onAddAction()
    fun onUnavailableAction(profile: ProfileDataModel)
  }

  /**
   * Stays null when the model or its profiles are null. getItemCount then returns 0 and nothing is
   * bound.
   */
  private var mList: ArrayList<ProfileBaseModel>? = null

  init {
    // ArrayList.clone gives a new list, so appending the add button does not change the caller's
    // profiles list.
    mList = enrolledProfiles?.profiles?.clone() as ArrayList<ProfileBaseModel>?
    if (enrolledProfiles?.canInvite == true) {
      // The tile is appended only when canInvite is true and remainingInviteCount is above 0. If
      // mList is null the add call is skipped.
      enrolledProfiles.remainingInviteCount?.let { remainingCount ->
        if (remainingCount.toInt() > 0) {
          // The third argument becomes the tile's avatarUrl, which onBind passes to
          // ViewUtil.setImageViewByResId rather than loading it as a remote image.
          mList?.add(ProfileButton(
                  context.resources.getString(R.string.add_profile_button_text),
                  "",
                  "drawable.add_button"
          ))
        }
      }

    }
  }

  override fun getItemCount(): Int {
    return if (mList != null) mList!!.size else 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Every row inflates the same layout, and viewType is ignored because onBind tells rows apart
    // by item type.
    val view = LayoutInflater.from(parent.context).inflate(R.layout.profile_avatar, parent, false)
    return ViewHolder(
        view,
        this.mStyleSheet
    )
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    // Holders are recycled, so the highlight and dimming left by a previous row must be cleared
    // before every bind.
    viewHolder.imageViewHighlight.visibility = View.GONE
    viewHolder.mainLayout.alpha = 1.0F

    viewHolder.imageContentLayout.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.profile_overflow_avatar_size)
    // New params are built on every bind. The header's parent must be a LinearLayout or the cast
    // throws.
    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    lp.topMargin = context.resources.getDimensionPixelSize(R.dimen.spacer_4)
    (viewHolder.header.parent as LinearLayout).layoutParams = lp

    // set the font style
    if (mStyleSheet != null) {
      // Each style is applied only if the sheet exists and defines that key, and otherwise the
      // layout's defaults remain.
      mStyleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
        FontUtil.applyFontStyle(viewHolder.header, fontStyle)
      }
    }

    if (mStyleSheet != null) {
      // The primary color set here is replaced by the accent color when the row is the active
      // profile.
      mStyleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let { colorInt ->
        viewHolder.header.setTextColor(colorInt)
      }
    }

    if (mStyleSheet != null) {
      mStyleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { fontStyle ->
        FontUtil.applyFontStyle(viewHolder.subheader, fontStyle)
      }
    }

    // Any item that is neither a ProfileButton nor a ProfileDataModel makes binding throw.
    val dataItem = mList?.get(position)
    when (dataItem) {
      is ProfileButton -> onBind(viewHolder, dataItem)
      is ProfileDataModel -> onBind(viewHolder, position, dataItem)
      else -> {
        throw UnsupportedOperationException("Unsupported data type")
      }
    }
  }

  fun onBind(viewHolder: ViewHolder, dataItem: ProfileButton) {
    // The subheader is blanked because a recycled holder may still show a profile's handle.
    viewHolder.subheader.text = ""
    viewHolder.header.text = dataItem.fullName

    dataItem.avatarUrl?.let {
      ViewUtil.setImageViewByResId(viewHolder.imageView, it)
    }

    viewHolder.actionableView.setOnClickListener {
      onClickListener?.onAddAction()
    }

  }

  fun onBind(viewHolder: ViewHolder, position: Int, dataItem: ProfileDataModel) {
    // The name is split on whitespace runs and trailing empty pieces are cut off. "Ann Lee " gives
    // ["Ann","Lee",""], and indexOfLast returns 1, so the result is ["Ann","Lee"]. An empty name
    // yields an empty array, and the header then shows nothing.
    var fullName: Array<String>? = if (dataItem.fullName != null) {
      val nameList = dataItem.fullName?.split("\\s+".toRegex(), 0)
        nameList?.subList(0, nameList.indexOfLast{ it.isNotEmpty() }
        +1)?.toTypedArray()
    } else {
      null
    }
    viewHolder.header.text = fullName?.firstOrNull() // Only display first name
    viewHolder.subheader.text = dataItem.handle

    // The view's own context is used for image loading instead of the adapter's context field.
    val context: Context = viewHolder.actionableView.context
    ViewUtil.setImageViewRound(context, viewHolder.imageView, dataItem.avatarUrl, dataItem.bitmap, mStyleSheet)

    // The active profile is matched by identityDirectedId. With a null activeProfile, only a
    // profile whose id is also null matches.
    if (dataItem.identityDirectedId.equals(activeProfile?.identityDirectedId)) {
      viewHolder.imageViewHighlight.visibility = View.VISIBLE
      // Clearing the listener makes the active tile inert and also drops a listener left on the
      // recycled view.
      viewHolder.actionableView.setOnClickListener(null)
      mStyleSheet?.getColor(ColorKey.COLOR_ACCENT)?.let { fillColor ->
        viewHolder.header.setTextColor(fillColor)
      }
    } else if (dataItem.isAssumable) {
      viewHolder.actionableView.setOnClickListener {
        onClickListener.onAssumeAction(dataItem)
      }
    } else {
      // Unassumable profiles are dimmed to 40% opacity but still clickable, so the caller can
      // explain why they are unavailable.
      viewHolder.mainLayout.alpha = 0.4F
      viewHolder.actionableView.setOnClickListener {
        onClickListener.onUnavailableAction(dataItem)
      }
    }
  }


}
