/*
 * Contract for a collapsible row's group download button: attaching a download listener to the
 * row's model and handling clicks on it.
 */
package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.CollapsibleRowItemModel

interface CollapsibleRowDownloadButtonProvider {
    fun attachGroupDownloadListener(model: CollapsibleRowItemModel)
    fun onDownloadButtonClicked(model: CollapsibleRowItemModel)
}
