package com.amazon.mp3.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BluetoothServiceListener.
 * <p>
 * This is the main Bluetooth handling component. This monitors bluetooth connection
 * and playing state, keeps track of the connected devices and emits metrics
 * on connection changes.
 */
public class BluetoothServiceListener {
    private static final String TAG = "BluetoothServiceListener";

    /**
     * Devices still connecting are counted as connected, alongside fully connected ones.
     */
    private static final int[] sConnectionStates = new int[]{BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED};
    private static final IntentFilter sReceiverFilter = new IntentFilter();
    static {
        sReceiverFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        sReceiverFilter.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        sReceiverFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        sReceiverFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
    }
    /**
     * Keyed by device address, so a device reported by both A2DP and Headset is stored once.
     * Static, so every instance shares and clears the same map.
     */
    private static Map<String, BluetoothDevice> sConnectedBluetoothDevices = new HashMap<>();

    private final BroadcastReceiver mBluetoothBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(final Context context, final Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    /**
     * One listener serves both the A2DP and Headset proxies, so these callbacks run once per
     * profile.
     */
    private final BluetoothProfile.ServiceListener mBluetoothServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(final int profile, final BluetoothProfile bluetoothProfile) {
            Log.info(TAG, "Connected Bluetooth profile: " + profile + " ThreadId: " + getCurrentThreadId());
            // Also pick up the devices already connected, in case no state change follows
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                List<BluetoothDevice> connectedDevices = bluetoothProfile.getDevicesMatchingConnectionStates
                        (sConnectionStates);
                addDevices(connectedDevices);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                List<BluetoothDevice> connectedDevices = bluetoothProfile.getDevicesMatchingConnectionStates
                        (sConnectionStates);
                addDevices(connectedDevices);
            }
        }

        @Override
        public void onServiceDisconnected(final int profile) {
            Log.info(TAG, "Disconnected Bluetooth profile: " + profile + " ThreadId: " + getCurrentThreadId());
            // Clears every tracked device, including those reported by the other, still-connected
            // profile.
            resetDevices();
        }
    };

    private final BluetoothConnectionCallback mBluetoothConnectionCallback;

    private boolean mListening;
    private Context mContext;

    /**
     * Static method returning the list of connected Bluetooth Devices.
     */

    public static List<BluetoothDevice> getConnectedDevices() {
        return new ArrayList<>(sConnectedBluetoothDevices.values());
    }

    /**
     * BluetoothServiceListener constructor
     * @param bluetoothConnectionCallback BluetoothConnectionCallback
     */
    public BluetoothServiceListener(final BluetoothConnectionCallback bluetoothConnectionCallback) {
        mBluetoothConnectionCallback = bluetoothConnectionCallback;
    }

    /**
     * Prepare the BluetoothServiceListener.
     */
    public void init(final Context context) {
        // Stored before the adapter check, so startListening still works on a device with no
        // adapter.
        mContext = context;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Log.error(TAG, "BluetoothAdapter is null. This device likely does not support bluetooth.");
            return;
        }
        // The proxy arrives later through onServiceConnected. A false result is only logged, and
        // init carries on with the next profile.
        if (!bluetoothAdapter.getProfileProxy(mContext, mBluetoothServiceListener, BluetoothProfile.A2DP)) {
            Log.error(TAG, "Unable to getProfileProxy for A2DP Profile");
        }
        if (!bluetoothAdapter.getProfileProxy(mContext, mBluetoothServiceListener, BluetoothProfile.HEADSET)) {
            Log.error(TAG, "Unable to getProfileProxy for Headset Profile");
        }
    }

    /**
     * Cause the BluetoothServiceListener to register its receiver and begin actively listening
     * for Broadcast events.
     */
    public void startListening() {
        // Repeated calls register the receiver only once. init must have run first.
        if (!mListening) {
            if (mContext == null) {
                Log.error(TAG, "startListening called before init!");
                return;
            }
            mListening = true;
            mContext.registerReceiver(mBluetoothBroadcastReceiver, sReceiverFilter);
        }
    }

    /**
     * Cause the BluetoothServiceListener to unregister its receiver and stop listening
     * for Broadcast events.
     */
    public void stopListening() {
        // Does nothing unless listening, so a receiver that was never registered is not
        // unregistered; that call would throw IllegalArgumentException.
        if (mListening) {
            mListening = false;
            mContext.unregisterReceiver(mBluetoothBroadcastReceiver);
        }
    }

    /**
     * Handles Broadcast Events.
     * @param intent intent
     */
    private void onBroadcastReceived(final Intent intent) {
        final String action = intent.getAction();

        // The filter admits only the four handled actions, so the default branch logs anything
        // else. A null action would throw here.
        switch (action) {
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                handleConnectionStateChanged(BluetoothProfile.HEADSET, intent);
                break;
            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                handleConnectionStateChanged(BluetoothProfile.A2DP, intent);
                break;
            case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
            case BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED:
                handlePlayStateChanged(intent);
                break;
            default:
                Log.warning(TAG, "Unknown action type received: " + action);
                break;
        }
    }

    /**
     * Handle BLUETOOTH_[A2DP/HEADSET]_CONNECTION_STATE_CHANGED intents.
     * @param bluetoothProfile bluetoothProfile
     * @param intent intent
     */
    private void handleConnectionStateChanged(final int bluetoothProfile, final Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String deviceName = getDeviceName(device);

        // A missing extra reads as 0.
        int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, 0);
        int newState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);

        // A change into disconnected (0) or connected (2) counts, whether direct or through the
        // matching intermediate state. Any other pair is ignored.
        if (newState == 0 && (prevState == 2 || prevState == 3)) {
            Log.info(TAG, "Bluetooth device has disconnected: %s - %d", deviceName, bluetoothProfile);
            // onDisconnect fires only for A2DP, but onConnect fires for either profile. A device
            // using both profiles therefore gives two connects and one disconnect.
            if (bluetoothProfile == BluetoothProfile.A2DP && mBluetoothConnectionCallback != null) {
                mBluetoothConnectionCallback.onDisconnect();
            }
            handleDisconnect(bluetoothProfile, Collections.singletonList(device));
        } else if (newState == 2 && (prevState == 0 || prevState == 1)) {
            Log.info(TAG, "Bluetooth device has connected: %s - %d", deviceName, bluetoothProfile);
            if (mBluetoothConnectionCallback != null) {
                mBluetoothConnectionCallback.onConnect();
            }
            handleConnect(bluetoothProfile, Collections.singletonList(device));
        }
    }

    /**
     * Handle BLUETOOTH_A2DP_PLAYING_STATE_CHANGED/BLUETOOTH_HEADSET_AUDIO_STATE_CHANGED intents.
     * @param intent the Intent associated with the event.
     */
    private void handlePlayStateChanged(final Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String deviceName = getDeviceName(device);
        // Both profiles' states come from the same two extras, just with different defaults. The
        // action is not checked, so both pairs of tests run on every play-state broadcast. This
        // only logs; no state is kept.
        int prevStateA2dp = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothA2dp.STATE_NOT_PLAYING);
        int newStateA2dp = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothA2dp.STATE_NOT_PLAYING);

        int prevStateHeadset = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
        int newStateHeadset = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);

        if (newStateA2dp == BluetoothA2dp.STATE_NOT_PLAYING && prevStateA2dp == BluetoothA2dp.STATE_PLAYING) {
            Log.info(TAG, "Bluetooth A2DP device has stopped playing: " + deviceName);
        }
        if (newStateA2dp == BluetoothA2dp.STATE_PLAYING && prevStateA2dp == BluetoothA2dp.STATE_NOT_PLAYING) {
            Log.info(TAG, "Bluetooth A2DP device has started playing: " + deviceName);
        }

        if (newStateHeadset == BluetoothHeadset.STATE_AUDIO_DISCONNECTED &&
                prevStateHeadset == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
            Log.info(TAG, "Bluetooth Headset device audio disconnected: " + deviceName);
        }

        if (newStateHeadset == BluetoothHeadset.STATE_AUDIO_CONNECTED &&
                prevStateHeadset == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
            Log.info(TAG, "Bluetooth Headset device has audio connected: " + deviceName);
        }
    }

    /**
     * Processes a bluetooth connected event and emits the metrics for it.
     * @param bluetoothProfile the BluetoothProfile type
     * @param connectedDevices the list of BluetoothDevice that was connected.
     */
    private void handleConnect(final int bluetoothProfile, final List<BluetoothDevice> connectedDevices) {
        addDevices(connectedDevices);
        // Connect metrics carry the device names, while disconnect metrics send an empty string.
        emitBluetoothMetrics(getProfileEventName(bluetoothProfile), "connected", getDeviceNameList(connectedDevices));
    }

    /**
     * Processes a bluetooth disconnected event and emits the metrics for it.
     * @param bluetoothProfile the BluetoothProfile type
     * @param disconnectedDevices the list of BluetoothDevice that was disconnected.
     */
    private void handleDisconnect(final int bluetoothProfile, final List<BluetoothDevice> disconnectedDevices) {
        removeDevices(disconnectedDevices);
        emitBluetoothMetrics(getProfileEventName(bluetoothProfile), "disconnected", "");
    }

    /**
     * Adds all the newly connected BluetoothDevices to the connected devices tracker.
     *
     * @param connectedDevices the newly connected BluetoothDevices
     */
    private void addDevices(final List<BluetoothDevice> connectedDevices) {
        // A null list is ignored. A device already tracked keeps its first stored object.
        if (connectedDevices == null) {
            return;
        }
        for (BluetoothDevice device : connectedDevices) {
            if (!sConnectedBluetoothDevices.containsKey(device.getAddress())) {
                sConnectedBluetoothDevices.put(device.getAddress(), device);
            }
        }
    }

    /**
     * Removes all the newly disconnected BluetoothDevices from the connected devices tracker.
     *
     * @param disconnectedDevices the newly disconnected BluetoothDevices
     */
    private void removeDevices(final List<BluetoothDevice> disconnectedDevices) {
        // A null list is ignored, and addresses not being tracked are skipped.
        if (disconnectedDevices == null) {
            return;
        }
        for (BluetoothDevice device : disconnectedDevices) {
            if(sConnectedBluetoothDevices.containsKey(device.getAddress())){
                sConnectedBluetoothDevices.remove(device.getAddress());
            }
        }
    }

    private void resetDevices() {
       sConnectedBluetoothDevices.clear();
    }

    /**
     * Utility method for emitting bluetooth metrics.
     * @param profileName  name of the bluetooth profile that was updated
     * @param eventName    name of the event that occurred
     * @param deviceName   the getName() of the bluetooth device
     */
    private void emitBluetoothMetrics(final String profileName, final String eventName, final String deviceName) {
        // The profile name is the event name, flex string 1 is "connected" or "disconnected", and
        // flex string 2 holds the device names.
        FlexEvent event = FlexEvent.builder(profileName)
                .withFlexStr1(eventName)
                .withFlexStr2(deviceName)
                .build();
        MetricsHolder.getManager().handleEvent(event);
    }


    /**
     * Utility method for safely getting the name of a BluetoothDevice if it exists.
     * @param device a BluetoothDevice
     * @return the getName() return or UnknownDevice if the object didn't exist
     */
    private String getDeviceName(final BluetoothDevice device) {
        return device != null ? device.getName() : "UnknownDevice";
    }

    /**
     * getDeviceNameList
     *
     * @param connectedDevices BluetoothDevice list
     * @return the names of the given devices, each followed by " - "
     */
    public static String getDeviceNameList(List<BluetoothDevice> connectedDevices) {
        // Every name gets a trailing separator: devices "A" and "B" give "A - B - ". An empty list
        // gives "", and a null name appears as "null - ".
        String retList = "";
        for (BluetoothDevice currDev : connectedDevices) {
            retList += currDev.getName() + " - ";
        }
        return retList;
    }


    /**
     * Get current thread ID.
     * @return Id of current thread, or 0 if there is no current thread
     */
    private long getCurrentThreadId(){
        return (null == Thread.currentThread()) ? 0 : Thread.currentThread().getId();
    }

    /**
     * Utility method for mapping a Bluetooth profile number to its metrics event name.
     * @param profileNum Bluetooth Profile Number
     * @return Profile Name String.
     */
    private String getProfileEventName(final int profileNum) {
        // Any profile other than A2DP or Headset is reported as "bluetoothUnknown".
        return (profileNum == BluetoothProfile.A2DP) ? "bluetoothA2dp" :
               ((profileNum == BluetoothProfile.HEADSET) ? "bluetoothHeadset" : "bluetoothUnknown");
    }
}
