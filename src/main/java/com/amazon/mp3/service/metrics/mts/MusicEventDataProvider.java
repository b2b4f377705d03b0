/*
 * Adds music-specific values to the Android MTS event data: the territory of residence, and which
 * secondary output device is playing and how it is reached. Casting takes priority over Bluetooth,
 * and getSubDeviceStreamMedium also falls back to USB when the auto media browser has loaded
 * metadata. Every Bluetooth query goes through a permission gate: on Android 12 (API 31) and later
 * it runs only if BLUETOOTH_CONNECT is granted, and otherwise it reports no sub-device.
 */
package com.amazon.mp3.service.metrics.mts;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.auto.carmode.detection.CarBluetoothDetector;
import com.amazon.mp3.bluetooth.BluetoothServiceListener;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.auto.AutoMusicMediaBrowserService;
import com.amazon.music.metrics.mts.MTSEventDataProvider;
import com.amazon.music.metrics.mts.android.AndroidMTSEventDataProvider;

import java.util.List;

public class MusicEventDataProvider extends AndroidMTSEventDataProvider {
    /** Logging tag */
    private static final String TAG = "MusicEventDataProvider";

    private final Context mContext;

    public MusicEventDataProvider(Context context, String platformName) {
        super(context, platformName);
        mContext = context.getApplicationContext();
    }

    @Override
    public String getMusicTerritory() {
        return AccountDetailUtil.getMusicTerritoryOfResidence();
    }

    /**
     * Returns the cast device type, then the connected Bluetooth device names, and otherwise
     * NO_SUB_DEVICE. There is no USB case here, unlike getSubDeviceStreamMedium.
     */
    @Override
    public String getSubDeviceId() {
        if (CastingUtil.isCasting()) {
            return CastingUtil.getCastingDeviceTypeId();
        } else if (isBluetoothDeviceConnectedWithPermissions()) {
            return getBluetoothDeviceNameWithPermissions();
        }
        return MTSEventDataProvider.NO_SUB_DEVICE;
    }

    /**
     * Uses the same order as getSubDeviceId. The USB answer comes only when neither casting nor
     * Bluetooth applies.
     */
    @Override
    public String getSubDeviceStreamMedium() {
        if (CastingUtil.isCasting()) {
            return "WIFI";
        } else if (isBluetoothDeviceConnectedWithPermissions()) {
            return "BLUETOOTH";
        } else if (AutoMusicMediaBrowserService.Companion.getMetadataLoaded()) {
            return "USB";
        } else {
            return MTSEventDataProvider.NO_SUB_DEVICE;
        }
    }

    /**
     * On API 31 and later, BLUETOOTH_CONNECT must be granted. Below API 31 no runtime check
     * applies, so the query always runs. Without the permission on a newer device, the result is
     * false and the adapter is never touched.
     */
    private boolean isBluetoothDeviceConnectedWithPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isBluetoothDeviceConnected();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return isBluetoothDeviceConnected();
        }
        return false;
    }

    /**
     * A null or disabled adapter gives false. Otherwise any one connected profile (A2DP, HEADSET,
     * SAP or GATT) or a detected car connection counts as connected. The car detector is consulted
     * only when the adapter is enabled.
     */
    private boolean isBluetoothDeviceConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            int connectedA2DP =  bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int connectedHeadset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            int connectedSap = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.SAP);
            int connectedGatt =  bluetoothAdapter.getProfileConnectionState(BluetoothProfile.GATT);

            return (connectedA2DP == BluetoothProfile.STATE_CONNECTED ||
                    connectedHeadset == BluetoothProfile.STATE_CONNECTED ||
                    connectedSap == BluetoothProfile.STATE_CONNECTED ||
                    connectedGatt == BluetoothProfile.STATE_CONNECTED ||
                    CarBluetoothDetector.Companion.isCarBluetoothConnected());
        }
        return false;
    }

    /**
     * Applies the same permission gate as isBluetoothDeviceConnectedWithPermissions, returning
     * NO_SUB_DEVICE when access is denied.
     */
    private String getBluetoothDeviceNameWithPermissions() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return getBluetoothDeviceName();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return getBluetoothDeviceName();
        }
        return MTSEventDataProvider.NO_SUB_DEVICE;
    }

    /**
     * Falls back to NO_SUB_DEVICE when there is no adapter, when the listener returns null (which
     * is logged) or when the list is empty. Otherwise it returns the combined name string built by
     * BluetoothServiceListener.
     */
    private String getBluetoothDeviceName() {
        String bluetoothDeviceName = MTSEventDataProvider.NO_SUB_DEVICE;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null) {
            List<BluetoothDevice> bluetoothDevices = BluetoothServiceListener.getConnectedDevices();

            if (bluetoothDevices == null) {
                Log.error(TAG, "ServiceListener returned null, error obtaining available set of bluetooth devices");
                return bluetoothDeviceName;
            }

            if (bluetoothDevices.size() > 0) {
                bluetoothDeviceName = BluetoothServiceListener.getDeviceNameList(bluetoothDevices);
            }
        }
        return bluetoothDeviceName;
    }
}
