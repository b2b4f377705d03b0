/*
 * Owns the playback-update Cast channel. initializeChannel registers a receiver that only logs
 * incoming messages and remembers the session, sendUpdate sends an update as JSON text, and
 * closeChannel unregisters. The remembered session also serves as the initialized flag, so sends
 * before initialization or after closing are logged and dropped. Send results arrive
 * asynchronously, and only failures are logged.
 */
package com.amazon.music.chromecast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromecastUpdate {

	private static final Logger LOG = LoggerFactory.getLogger(ChromecastUpdate.class);

	private CastSession castSession;

	void initializeChannel(final CastSession session) {
		try {
			session.setMessageReceivedCallbacks("urn:x-cast:com.amazon.music.playback-update", new LoggingReceiver());
			// The session is stored only after registration succeeds, so a failed registration
			// leaves the channel uninitialized.
			castSession = session;
		} catch (IOException e) {
			LOG.error("Failed to initialize Chromecast channel urn:x-cast:com.amazon.music.playback-update", e);
		}
	}

	void closeChannel() {
		try {
			if (castSession != null) {
				CastSession session = castSession;
				// The field is cleared before the callbacks are removed, so the channel counts as
				// closed even if removal throws.
				castSession = null;
				session.removeMessageReceivedCallbacks("urn:x-cast:com.amazon.music.playback-update");
			}
		} catch (IOException e) {
			LOG.error("Failed to close Chromecast channel urn:x-cast:com.amazon.music.playback-update", e);
		}
	}

	boolean isInitialized() {
		return castSession != null;
	}

	void sendUpdate(@NonNull final CustomData.Update update) {
		if (castSession == null) {
			LOG.info("Cannot send message on uninitialized Chromecast channel urn:x-cast:com.amazon.music.playback-update");
			return;
		}

		try {
			// A JSONException while building the message is logged, and nothing is sent.
			castSession.sendMessage("urn:x-cast:com.amazon.music.playback-update", update.toJSONObject().toString())
					.setResultCallback(loggingCallback);
		} catch (JSONException e) {
			LOG.error("Failed to send message on Chromecast channel urn:x-cast:com.amazon.music.playback-update", e);
		}
	}

	private static final ResultCallback<Status> loggingCallback = new ResultCallback<Status>() {
		@Override
		public void onResult(@NonNull Status result) {
			if (!result.isSuccess()) {
				LOG.error("Failed to send message on Chromecast channel urn:x-cast:com.amazon.music.playback-update: [" + result.getStatusCode() +
					"] " + result.getStatusMessage());
			}
		}
	};

	@VisibleForTesting( otherwise = VisibleForTesting.PRIVATE)
	static class LoggingReceiver implements Cast.MessageReceivedCallback {
		@Override
		public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
			LOG.warn("Unexpected message received on Chromecast channel " + namespace + ": " + message);
		}
	}
}
