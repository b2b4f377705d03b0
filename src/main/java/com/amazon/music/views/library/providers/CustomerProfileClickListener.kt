/*
 * Receives actions taken on a customer profile view, each with the profile model. The edit and
 * setup actions also get an ImageBinder, and the follow action gets the clicked View.
 */
package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.models.CustomerProfileModel

interface CustomerProfileClickListener {
    fun onOverflowClick(model: CustomerProfileModel)

    fun onEditClick(model: CustomerProfileModel, imageBinder: ImageBinder)

    fun onSetupClick(model: CustomerProfileModel, imageBinder: ImageBinder)

    fun onFollowClick(view: View, model: CustomerProfileModel)

    fun onFollowersClick(model: CustomerProfileModel)

    fun onFollowingClick(model: CustomerProfileModel)
}
