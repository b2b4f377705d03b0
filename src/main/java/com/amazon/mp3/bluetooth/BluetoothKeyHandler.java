/*
 * Translates hardware key codes into player command strings or a search address through a static
 * table. It also decides whether a key event should take that route. The table is filled once when
 * the class loads and is only read afterward. The two static methods share no other state.
 */
package com.amazon.mp3.bluetooth;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * BluetoothKeyHandler.
 *
 * Centralized location for bluetooth keyEvent handling.
 */
public class BluetoothKeyHandler {
    /**
     * Keyed by KeyEvent code, and several codes share one value. For example, SPACE, F8 and
     * MEDIA_PLAY_PAUSE all give the toggle-pause command.
     */
    private static SparseArray<String> sKeycodeMap = new SparseArray<String>();

    static {
        sKeycodeMap.put(KeyEvent.KEYCODE_SPACE, "com.amazon.mp3.playerservicecommand.togglepause");
        sKeycodeMap.put(KeyEvent.KEYCODE_DEL, "com.amazon.mp3.playerservicecommand.previous");
        sKeycodeMap.put(KeyEvent.KEYCODE_F7, "com.amazon.mp3.playerservicecommand.previous");
        sKeycodeMap.put(KeyEvent.KEYCODE_F8, "com.amazon.mp3.playerservicecommand.togglepause");
        sKeycodeMap.put(KeyEvent.KEYCODE_F9, "com.amazon.mp3.playerservicecommand.next");
        sKeycodeMap.put(KeyEvent.KEYCODE_F10, "com.amazon.mp3.playerservicecommand.mute");
        sKeycodeMap.put(KeyEvent.KEYCODE_F11, "com.amazon.mp3.playerservicecommand.volumedown");
        sKeycodeMap.put(KeyEvent.KEYCODE_F12, "com.amazon.mp3.playerservicecommand.volumeup");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, "com.amazon.mp3.playerservicecommand.togglepause");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_PLAY, "com.amazon.mp3.playerservicecommand.play");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_PAUSE, "com.amazon.mp3.playerservicecommand.pause");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_STOP, "com.amazon.mp3.playerservicecommand.stop");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_NEXT, "com.amazon.mp3.playerservicecommand.next");
        sKeycodeMap.put(KeyEvent.KEYCODE_MEDIA_PREVIOUS, "com.amazon.mp3.playerservicecommand.previous");
        // Unlike the other entries, the search key maps to a web address rather than a player
        // command string.
        sKeycodeMap.put(KeyEvent.KEYCODE_SEARCH, "https://music.amazon.com/search?source=keyCodeSearch");
    }

    /**
     * Returns null for any code without an entry, such as KEYCODE_ENTER.
     */
    public static String getAction(int keyCode) {
        return sKeycodeMap.get(keyCode);
    }

    /**
     * A soft-keyboard key gives false. A hardware key while an EditText has focus gives false. A
     * hardware key with no focused view gives true.
     */
    public static boolean shouldHandleBluetoothKeyEvent(final KeyEvent event, final View currentFocus) {
        // Keys from the soft keyboard fall through and are handled as usual. Only handling keys that do not carry this flag.
        boolean isSoftKeyboardKey = (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) != 0;
        if (!isSoftKeyboardKey) {
            // Keys typed into a focused text field are left to that field.
            if (currentFocus == null || !(currentFocus instanceof EditText)) {
                return true;
            }
        }
        return false;
    }
}
