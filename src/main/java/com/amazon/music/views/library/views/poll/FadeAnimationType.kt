/*
 * Direction of a fade: FadeIn targets alpha 1, FadeOut targets alpha 0.
 */
package com.amazon.music.views.library.views.poll

enum class FadeAnimationType {
  FadeIn,
  FadeOut
}
