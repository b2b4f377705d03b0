/*
 * A stateless singleton rule, callable as a function, that always returns false.
 */
package com.amazon.mp3.featuregate

/**
 * [InAppSurvey] configuration
 */
internal object InAppSurveyRule : () -> Boolean {
    override fun invoke(): Boolean = false
}
