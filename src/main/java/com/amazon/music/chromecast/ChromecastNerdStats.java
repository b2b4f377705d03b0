/*
 * Listens on the quality-stats Cast namespace and turns each receiver message into playback
 * attributes for the controller. initializeChannel first marks the channel inactive, then
 * registers a receiver; the first message whose current attributes parse marks it active. Each
 * message is parsed for current and best available attributes, a spatial toggle flag and an
 * optional alert. Whatever parsed before a failure is passed on, with defaults for the rest.
 */
package com.amazon.music.chromecast;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.chromecast.alert.ReceiverAlert;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromecastNerdStats {
	private static final Logger LOG = LoggerFactory.getLogger(ChromecastNerdStats.class);

	private final ChromecastController chromecastController;

	ChromecastNerdStats(ChromecastController controller) {
		chromecastController = controller;
	}

	void initializeChannel(final CastSession session) {
		// The flag is reset before registering, so listeners see the channel as inactive until a
		// message parses.
		chromecastController.setIsChromecastNerdStatsChannelActive(false);

		try {
			session.setMessageReceivedCallbacks("urn:x-cast:com.amazon.music.quality-stats", new MessageReceiver(chromecastController));
		} catch (IOException e) {
			LOG.error("Failed to initialize Chromecast channel urn:x-cast:com.amazon.music.quality-stats", e);
		}
	}

	private static ChromecastPlaybackAttributes playbackAttributes(String key, JSONObject json) throws JSONException, ReceiverException {
		// An "error" key at the top level throws on the first call, so both attribute sets stay
		// UNKNOWN and the channel is not marked active.
		if (json.has("error")) {
			throw new ReceiverException();
		}

		if (json.has(key)) {
			final JSONObject playbackAttributesJson = json.getJSONObject(key);
			// Upper-casing with the English locale keeps the result independent of the device
			// locale; "hd" becomes "HD".
			final String playerAudioQuality = playbackAttributesJson.getString("playerAudioQuality").toUpperCase(Locale.ENGLISH);

			final int bitrate = playbackAttributesJson.getInt("bitrate");
			// bitDepth is optional and defaults to -1, as in UNKNOWN; a missing bitrate,
			// sampleRate or playerAudioQuality throws JSONException.
			final int bitDepth = playbackAttributesJson.has("bitDepth") ? playbackAttributesJson.getInt("bitDepth") : -1;
			final int sampleRate = playbackAttributesJson.getInt("sampleRate");

			return new ChromecastPlaybackAttributes() {
				@Override
				public String playerAudioQuality() {
					return playerAudioQuality;
				}

				@Override
				public int bitrate() {
					return bitrate;
				}

				@Override
				public int bitDepth() {
					return bitDepth;
				}

				@Override
				public int sampleRate() {
					return sampleRate;
				}
			};
		}

		// A message without this key yields UNKNOWN instead of an error.
		return ChromecastPlaybackAttributes.UNKNOWN;
	}

	@VisibleForTesting
	static class MessageReceiver implements Cast.MessageReceivedCallback {
		private final ChromecastController chromecastController;
		MessageReceiver(final ChromecastController controller) {
			chromecastController = controller;
		}

		@Override
		public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
			ChromecastPlaybackAttributes currentPlaybackAttributes = ChromecastPlaybackAttributes.UNKNOWN;
			ChromecastPlaybackAttributes bestPlaybackAttributes = ChromecastPlaybackAttributes.UNKNOWN;
			boolean enableSpatialToggle = false;
			ReceiverAlert<?> receiverAlert = null;

			try {
				final JSONObject json = new JSONObject(message);

				currentPlaybackAttributes = playbackAttributes("current", json);

				// At least one message from the receiver has been parsed successfully, so let listeners know.
				chromecastController.setIsChromecastNerdStatsChannelActive(true);

				bestPlaybackAttributes = playbackAttributes("bestAvailable", json);

				enableSpatialToggle = getEnableSpatialToggle(json);

				receiverAlert = getReceiverAlert(json);
			} catch (JSONException | ReceiverException e) {
				// Only the raw message is logged, not the exception.
				LOG.error("Unable to read stats JSON message from Chromecast: {}", message);
			}

			// This runs for every message, including one that fails to parse, so a bad message
			// resets the fields it did not reach to UNKNOWN, false or null.
			chromecastController.updatePlaybackAttributes(currentPlaybackAttributes, bestPlaybackAttributes, enableSpatialToggle,
					receiverAlert);
		}
	}

	private static boolean getEnableSpatialToggle(JSONObject json) throws JSONException {
		if (json.has("enableSpatialToggle")) {
			// getBoolean also accepts the strings "true" and "false"; any other type throws
			// JSONException.
			return json.getBoolean("enableSpatialToggle");
		}
		return false;
	}

	private static ReceiverAlert<?> getReceiverAlert(JSONObject json) throws JSONException {
		if (json.has("alert")) {
			// An alert with an unknown id comes back as null; a value that is not an object throws
			// JSONException.
			return ChromecastAlert.receiverAlertFromJSON(json.getJSONObject("alert"));
		}
		return null;
	}

	private static class ReceiverException extends Exception {} // signals that receiver sent feedback that we interpreted as an error

	public interface ChromecastPlaybackAttributes {
		String playerAudioQuality();

		int bitrate();

		int bitDepth();

		int sampleRate();

		/**
		 * Reports "UNKNOWN" as the quality and -1 for every number, the same value a missing
		 * bitDepth gets.
		 */
		ChromecastPlaybackAttributes UNKNOWN = new ChromecastPlaybackAttributes() {
			@Override
			public String playerAudioQuality() {
				return "Unknown".toUpperCase(Locale.ENGLISH);
			}

			@Override
			public int bitrate() {
				return -1;
			}

			@Override
			public int bitDepth() {
				return -1;
			}

			@Override
			public int sampleRate() {
				return -1;
			}
		};
	}
}
