/*
 * Holds the single drawable resource identifier this package refers to, an edit icon.
 */
package com.amazon.music.identity.profiles;

public final class R$drawable {
    public static final int ic_action_edit = 2131231293;

    private R$drawable() {
    }
}
