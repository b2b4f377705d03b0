package com.amazon.avod.content.urlvending;

/**
 * Posted on a content session's bus when the player of its content closes.
 */
public class ClosePlayerEvent {
}
