/*
 * An activity that, once the base onCreate has run, shows the activity_test_util layout and does
 * nothing else.
 */
package com.amazon.mp3.activity.util.testUtil;

import android.app.Activity;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;

/**
 * This class in Test Util class
 */

public class TestUtilActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_test_util);
    }
}
