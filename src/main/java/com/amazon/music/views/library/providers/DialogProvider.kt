package com.amazon.music.views.library.providers

/**
 * Supplies the host that the views' dialogs are shown in (the app binds it to an activity).
 */
interface DialogProvider
