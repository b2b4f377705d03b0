/*
 * Holds the shared default StateRunner, a BackgroundStateRunner instance.
 */
package co.touchlab.stately.isolate

val defaultStateRunner: StateRunner = BackgroundStateRunner()
