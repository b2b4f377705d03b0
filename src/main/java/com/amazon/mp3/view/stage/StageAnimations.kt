package com.amazon.mp3.view.stage

import android.content.Context

/**
 * The stage's view animations, made for the stage's context. The presenter creates it with the
 * stage and runs none of its own through it yet.
 */
class StageAnimations(val context: Context)
