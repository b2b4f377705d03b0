/*
 * Joins the metadata context menu provider and handler into one type.
 */
package com.amazon.mp3.providers

import com.amazon.mp3.card.prime.ContextMenuHandler
import com.amazon.music.views.library.providers.MetadataContextMenuProvider

interface MetadataContextMenuHandler : MetadataContextMenuProvider, ContextMenuHandler
