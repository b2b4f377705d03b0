package com.amazon.music.platform.data.eligibility.factory

/**
 * One fact an eligibility factory reads (the entity's identifier, whether it is owned, free, ...);
 * an eligibility context holds at most one input of each class.
 */
interface EligibilityInput
