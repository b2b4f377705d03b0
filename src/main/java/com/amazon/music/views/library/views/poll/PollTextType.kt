/*
 * Poll text roles that getFontStyle maps, together with screen size, to a font style.
 */
package com.amazon.music.views.library.views.poll

enum class PollTextType {
  Question,
  SocialProof,
  Cta,
  Label,
  FooterExpiry,
  FooterViewResults
}
