/*
 * Declares no methods, so implementing it adds no obligations at all.
 */
package com.amazon.music.voice.ui.scrim;

public interface ScrimContract$Mediator {
}
