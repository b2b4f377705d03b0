package com.amazon.music.views.library.converter

/**
 * Turns data of type [T] into the view models the universal adapter shows; either one model
 * ([SingleBaseModelConverter]) or a container with its children ([BaseContainerModelConverter]).
 */
interface BaseModelConverter<T>
