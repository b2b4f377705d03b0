/*
 * Runs as a foreground service that opens an RFCOMM connection to a Bluetooth device handed to it
 * in the start intent, then passes the connected socket to a ConnectedThread for reading.
 * onStartCommand checks the permission and posts a notification. On a background thread it then
 * calls connect, which opens the socket and hands it to connected to start the reader and emit a
 * connected metric. connect, connected and stop are synchronized on the service, and each cancels
 * any existing reader first, so the field holds at most one ConnectedThread.
 * currentBluetoothDevice and connectedDeviceSessionId are shared by the metrics and the
 * notification.
 */
package com.amazon.music.hearable.rfcomm

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.amazon.music.hearable.HearableServiceManager
import com.amazon.music.hearable.R
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.subDevice.SubDeviceConnectedEvent
import com.amazon.music.metrics.mts.event.definition.subDevice.SubDeviceDisconnectedEvent
import com.amazon.music.metrics.mts.event.types.CustomSessionType

import java.util.UUID

class BluetoothRFCOMMService : Service() {
    private val mAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var mConnectedThread: ConnectedThread? = null
    private var currentBluetoothDevice: BluetoothDevice? = null
    /**
     * Regenerated in connected for each new socket, so the connected and disconnected metrics for
     * one link, and its reader thread, all share the same id.
     */
    private var connectedDeviceSessionId: UUID = UUID.randomUUID()
    companion object {
        private val TAG = BluetoothRFCOMMService::class.java.simpleName
        // Derived from the class name's hash, so it is the same for every startForeground call,
        // and a later post replaces the notification instead of adding one.
        private val NOTIFICATION_ID = TAG.hashCode()
        private const val NOTIFICATION_CHANNEL = "amazon_music_hearable_rfcomm_notification"
    }

    @Synchronized
    fun connect(device: BluetoothDevice, uuid: UUID) {
        // Cancels any earlier reader so its socket is closed before a new one is opened.
        clearThread()
        var socket: BluetoothSocket? = null
        try {
            socket = device.createRfcommSocketToServiceRecord(uuid)
            Log.i(TAG,"Bluetooth socket created for $uuid")
            if(socket.isConnected) {
                socket.close()
            }
            Log.i(TAG, "Staring connection with Bluetooth Socket")
            // Blocks until the link is up or throws, which is why onStartCommand calls connect off
            // the main thread; on failure currentBluetoothDevice is left unchanged.
            socket!!.connect()
            currentBluetoothDevice = device
            Log.i(TAG, "Connected to bluetooth socket")
            // connected is synchronized too, but the monitor is reentrant, so this nested call
            // does not block.
            connected(socket)
        } catch (e: Exception) {
            Log.e(TAG, "Error establishing RFCOMM: ${device.name}, $uuid, ${e.message}")
            // Closes the half-opened socket; a close error is ignored so the original failure is
            // the one logged.
            try { socket?.close() } catch (ignored: Exception) { }
        }
    }

    /**
     * If socket is null no reader is created, but the connected metric is still emitted when a
     * device is remembered.
     */
    @Synchronized
    fun connected(socket: BluetoothSocket?) {
        clearThread()
        connectedDeviceSessionId = UUID.randomUUID()
        mConnectedThread = socket?.let {
            ConnectedThread(
                it, context = this, sessionId = connectedDeviceSessionId
            )
        }
        mConnectedThread?.start()
        // Emitted after the reader starts, so the metric carries the same session id the thread
        // was given.
        emitSubDeviceConnectedMetric()
    }

    /**
     * Emits the disconnected metric while the device is still remembered, then cancels the reader;
     * below Android 13 it only removes the foreground notification, otherwise it stops the
     * service.
     */
    @Synchronized
    fun stop() {
        Log.i(TAG, "Stopping bluetooth socket connection")
        emitSubDeviceDisconnectedMetric()
        clearThread()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopSelf()
        }
    }

    /**
     * cancel closes the stream and socket, which makes a read in progress in the thread fail with
     * an IOException.
     */
    private fun clearThread() {
        mConnectedThread?.let {
            it.cancel()
            mConnectedThread = null
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Returns early only on Android 12 and later when BLUETOOTH_CONNECT is missing; older
        // versions skip the check.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PERMISSION_GRANTED
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) {
            Log.e(TAG, "BLUETOOTH_CONNECTED permission not granted")
            return START_NOT_STICKY
        }

        // Without the "BLUETOOTH_DEVICE" extra the service stops at once; the delete intent from
        // createDeleteIntent takes this path.
        val device = intent.getParcelableExtra<BluetoothDevice?>("BLUETOOTH_DEVICE")
        if (device == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // A start while a reader is connected skips both the notification and the reconnect.
        if(mConnectedThread == null || !mConnectedThread!!.isConnected()) {
            // Posted before connecting; if no device has connected yet, the notification gets only
            // its icon, and it is posted again with the device name once connected.
            val notification = createNotification(context = this)
            startForeground(NOTIFICATION_ID, notification)

            // Connects only when the device's cached service UUIDs include TARGET_UUID; otherwise
            // the service stays in the foreground unconnected.
            if(!device.uuids.isNullOrEmpty()) {
                if(device.uuids!!.contains(HearableServiceManager.TARGET_UUID)) {
                    val uuid = HearableServiceManager.TARGET_UUID.uuid
                    // Runs off the main thread because the socket connect blocks; the second post
                    // under the same id adds the device name once connected.
                    Thread {
                        connect(device, uuid)
                        if (currentBluetoothDevice != null) {
                            startForeground(NOTIFICATION_ID, createNotification(context = this))
                        }
                    }.start()
                }
            }
        }

        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // stop runs before the device is cleared, so the disconnected metric still has its name.
        stop()
        currentBluetoothDevice = null
        super.onDestroy()
    }

    private fun emitSubDeviceConnectedMetric() {
        // Copied into a local val so Kotlin can smart-cast it; the var field could change between
        // the check and the use.
        val currentBluetoothDevice = currentBluetoothDevice
        if(currentBluetoothDevice != null) {
            val listenerId = Playback.getInstance().playbackConfig.playbackInstanceId.toString()
            MetricsHolder.getManager().handleEvent(
                SubDeviceConnectedEvent.builder("HEARABLE_DEVICE", listenerId)
                .withSubDeviceName(currentBluetoothDevice.name)
                .withCustomSessionId(connectedDeviceSessionId.toString())
                .withCustomSessionType(CustomSessionType.HEARABLE)
                .build())
        }
    }

    /**
     * Carries the same name, session id and type as the connected event, so the two can be paired.
     */
    private fun emitSubDeviceDisconnectedMetric() {
        val listenerId = Playback.getInstance().playbackConfig.playbackInstanceId.toString()
        val currentBluetoothDevice = currentBluetoothDevice
        if(currentBluetoothDevice != null) {
            MetricsHolder.getManager().handleEvent(
                SubDeviceDisconnectedEvent.builder("HEARABLE_DEVICE", listenerId)
                    .withSubDeviceName(currentBluetoothDevice.name)
                    .withCustomSessionId(connectedDeviceSessionId.toString())
                    .withCustomSessionType(CustomSessionType.HEARABLE)
                    .build())
        }
    }

    @SuppressLint("MissingPermission")
    private fun createNotification(context: Context): Notification {
        // Channels exist only on Android 8 and later; creating one with an existing id again does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context)
        }

        val builder = NotificationCompat.Builder(
            context,
            NOTIFICATION_CHANNEL
        ).setSmallIcon(R.drawable.ic_amazon_music)

        // Before a device is connected, the notification has only its channel and icon; after, it
        // gets the title, the device name and the delete intent.
        currentBluetoothDevice?.let {
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setColor(-0xff0001)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .setDeleteIntent(
                    PendingIntent.getService(
                        this,
                        0,
                        createDeleteIntent(),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .setContentTitle(context.getString(R.string.hearable_notification_title))
                .setContentText(context.getString(R.string.casting_connected_to_text, it.name))
        }

        return builder.build()
    }

    /**
     * Dismissing the notification sends this intent to the service; it has no device extra, so
     * onStartCommand stops the service.
     */
    private fun createDeleteIntent(): Intent {
        val intent = Intent()
        intent.setClass(this, BluetoothRFCOMMService::class.java)
        return intent
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL,
            "Device Connections",
            NotificationManager.IMPORTANCE_NONE
        )

        channel.setShowBadge(false)

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.createNotificationChannel(channel)
    }
}
