package com.amazon.music.views.library.models

/**
 * What a feature keeps with a [PageGridViewModel] about the request that produced the page (for
 * example search's execution context); each feature implements it with its own data.
 */
interface PageGridViewModelContext
