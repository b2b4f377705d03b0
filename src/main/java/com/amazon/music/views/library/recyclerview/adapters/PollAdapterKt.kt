@file:JvmName("PollAdapterKt")

package com.amazon.music.views.library.recyclerview.adapters

import com.amazon.music.views.library.R

// These are resource IDs assigned to each poll choice
internal val resourceIdsMap = mapOf(
    0 to R.id.poll_choice_0,
    1 to R.id.poll_choice_1,
    2 to R.id.poll_choice_2,
    3 to R.id.poll_choice_3,
    4 to R.id.poll_choice_4,
    5 to R.id.poll_choice_5,
    6 to R.id.poll_choice_6,
    7 to R.id.poll_choice_7,
    8 to R.id.poll_choice_8,
    9 to R.id.poll_choice_9
)
