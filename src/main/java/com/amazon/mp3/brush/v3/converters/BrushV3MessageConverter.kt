/*
 * Maps an Entity's message, when present, to a MessageViewModel holding that message's blockRef
 * and text.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.Entity
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.MessageViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converter class to create MessageViewModel from an Entity.
 */
class BrushV3MessageConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        val message = data.message
        // An entity without a message yields null, so no view model is produced.
        return message?.let { MessageViewModel(it.blockRef, it.text) }
    }
}
