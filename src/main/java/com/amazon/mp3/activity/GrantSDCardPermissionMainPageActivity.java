/*
 * Explains the SD card permission and leads the user to the step page, then returns the tracks URI
 * it was started with. On Fire OS it shows an alert dialog; elsewhere it shows a layout with
 * cancel and confirm buttons. Both confirm paths start the step page for a result. Cancel, back,
 * dialog cancellation and any result from the step page all end in finishActivity.
 */
package com.amazon.mp3.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

import java.util.Objects;

public class GrantSDCardPermissionMainPageActivity extends AppCompatActivity {
    /**
     * Both codes come from UniqueCodeUtil and are assigned when the class loads.
     */
    private static final int SDCARD_PERMISSION_STEP_PAGE_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    public static final int SDCARD_PERMISSION_MAIN_PAGE_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    private Uri tracksUri;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; without them, requireNonNull throws, and the
        // tracks URI string is expected under this key.
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());
        tracksUri = Uri.parse(bundle.getString("com.amazon.mp3.tracksuri"));
        if(!PlatformUtil.isFireOS()) {
            setContentView(R.layout.activity_grant_sdcard_permission_main_page);
            Button cancelButton = (Button) findViewById(R.id.cancel_button);
            Button confirmButton = (Button) findViewById(R.id.confirm_button);
            cancelButton.setOnClickListener(v -> finishActivity());
            confirmButton.setOnClickListener(v -> startActivityForResult(new Intent(this, GrantSDCardPermissionStepPageActivity.class), SDCARD_PERMISSION_STEP_PAGE_REQUEST_CODE));
        } else {
            showGrantSDCardPermissionDialog();
        }
    }

    private void showGrantSDCardPermissionDialog() {
        AlertDialog.Builder mMessageDialog = new AlertDialog.Builder(this);
        mMessageDialog.setCancelable(true);
        mMessageDialog.setOnCancelListener(dialog -> finishActivity());
        mMessageDialog.setTitle(R.string.sdcard_storage_permission_activity_hint_main_page_title);
        mMessageDialog.setMessage(R.string.sdcard_storage_permission_activity_hint_main_page_content);
        mMessageDialog.setNegativeButton(R.string.sdcard_storage_permission_activity_cancel, (dialog, which) -> finishActivity());
        mMessageDialog.setPositiveButton(R.string.sdcard_storage_permission_activity_confirm, (dialog, which) -> startActivityForResult(new Intent(this, GrantSDCardPermissionStepPageActivity.class), SDCARD_PERMISSION_STEP_PAGE_REQUEST_CODE));
        mMessageDialog.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // The step page's result and code are not inspected; any return simply ends this page.
        finishActivity();
    }

    private void finishActivity() {
        Intent result = new Intent();
        result.putExtra("com.amazon.mp3.tracksuri", tracksUri.toString());
        // Callers receive this constant as the resultCode instead of RESULT_OK or RESULT_CANCELED,
        // whatever the user chose.
        setResult(SDCARD_PERMISSION_MAIN_PAGE_REQUEST_CODE, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }
}
