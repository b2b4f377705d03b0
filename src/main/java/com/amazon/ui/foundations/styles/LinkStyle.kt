package com.amazon.ui.foundations.styles

/**
 * A plain class, so two instances are only equal when identical.
 */
class LinkStyle(val statefulStyle: StatefulStyle, val showUnderlineWhenClick: Boolean? = false)
