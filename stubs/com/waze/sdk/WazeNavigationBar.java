// Stand-in for the Waze SDK, which the registry doesn't serve.
package com.waze.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A banner offering to connect to Waze: a tap on the text asks the listener to start the SDK,
 * the close mark asks it to close the bar, which hides unless the listener returns true.
 */
public class WazeNavigationBar extends LinearLayout {

    private WazeNavigationBarListener mListener;
    private boolean mBluetoothDetection;

    public WazeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText("Waze");
        text.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onStartSdk();
            }
        });
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setOnClickListener(v -> {
            if (mListener == null || !mListener.onCloseNavigationBar()) {
                setVisibility(View.GONE);
            }
        });
        addView(close);
    }

    public void setListener(WazeNavigationBarListener listener) {
        mListener = listener;
    }

    /** Whether the bar may react to car Bluetooth; kept only, as there is no detection here. */
    public void enableBluetoothDetection(boolean enable) {
        mBluetoothDetection = enable;
    }

    public interface WazeNavigationBarListener {
        void onStartSdk();

        /** Returns true when the listener handled closing itself. */
        boolean onCloseNavigationBar();
    }
}
