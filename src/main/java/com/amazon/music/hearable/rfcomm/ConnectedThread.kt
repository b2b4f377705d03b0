/*
 * Reads bytes from a connected RFCOMM socket on its own thread, parses each read into a command
 * and passes it to a HearableCommandHandler built for the remote device and session id. The input
 * stream is taken once in the constructor; run loops until cancel clears readyToRead or a read
 * fails. On failure or end of stream it closes the stream and stops the service, so context must
 * be a BluetoothRFCOMMService.
 */
package com.amazon.music.hearable.rfcomm

import android.bluetooth.BluetoothSocket
import android.content.Context
import android.util.Log

import com.amazon.music.hearable.HearableCommandHandler
import com.amazon.music.platform.hearable.CommandMessageParser

import java.io.IOException
import java.io.InputStream
import java.util.UUID

class ConnectedThread (
    private val mmSocket: BluetoothSocket,
    private val context: Context,
    sessionId: UUID
) : Thread() {
    private var mmInStream: InputStream? = null
    /**
     * Volatile because cancel runs on another thread and the loop must see the change.
     */
    @Volatile
    private var readyToRead = true
    private val commandHandler = HearableCommandHandler(mmSocket.remoteDevice, sessionId)
    private val commandParser = CommandMessageParser()

    init {
        try {
            mmInStream = mmSocket.inputStream
            Log.i(TAG, "Bluetooth socket ready for input")
        } catch (e: IOException) {
            Log.e(TAG, "Eroor getting inputStream for bluetooth socket")
        }
    }
    override fun run() {
        // Each read fills at most 1024 bytes, and each read is parsed on its own.
        val buffer = ByteArray(1024) // buffer store for the stream
        // Keep listening to the InputStream until an exception occurs
        while (readyToRead) {
            try {
                val tmpInputStream = mmInStream ?: continue

                // Read from the InputStream.
                val bytes = tmpInputStream.read(buffer)
                // read returns -1 at end of stream; throwing sends it through the same cleanup as
                // a read error.
                if (bytes < 0) throw IOException("End of stream")
                // Zeroes everything after the bytes just read: a 10-byte read after a 50-byte one
                // leaves bytes 10 to 49 as zeros, not old data.
                buffer.fill(0, bytes)
                val message = commandParser.parse(buffer);

                commandHandler.handle(message)
            } catch (e: IOException) {
                mmInStream!!.close()
                mmInStream = null
                Log.e(TAG, "Error reading input stream: ${e.message}")
                (context as BluetoothRFCOMMService).stopSelf()
                break
            }
        }
    }
    fun cancel() {
        try {
            readyToRead = false
            mmInStream?.close()
            mmSocket.close()
        } catch (e: IOException) {
            Log.e(TAG, "Error Closing Bluetooth Socket")
        }
    }

    /**
     * True only while the socket is connected and the stream has not been cleared by a read
     * failure.
     */
    fun isConnected(): Boolean {
        return mmSocket.isConnected && mmInStream != null
    }

    companion object {
        private val TAG = ConnectedThread::class.java.simpleName
    }
}
