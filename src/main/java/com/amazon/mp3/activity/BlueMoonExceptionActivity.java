/*
 * Opens only to finish at once in onCreate. Its start intent adds FLAG_ACTIVITY_NEW_TASK so it can
 * be launched from a context that is not an activity, and its two request codes are drawn from
 * UniqueCodeUtil.
 */
package com.amazon.mp3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * Activity started for account and device exceptions; it closes right away.
 */
public class BlueMoonExceptionActivity extends BaseActivity {

    public static final int ACCOUNT_NOT_VERIFIED_EXCEPTION_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    public static final int DEVICE_AUTHORIZATION_EXCEPTION_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, BlueMoonExceptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finish activity.

        finish();
    }
}
