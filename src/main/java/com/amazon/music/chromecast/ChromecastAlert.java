/*
 * Turns an alert JSON object from the receiver into a ReceiverAlert based on its "id" field; only
 * "update-firmware" is recognised.
 */
package com.amazon.music.chromecast;

import androidx.annotation.Nullable;

import com.amazon.music.chromecast.alert.ReceiverAlert;
import com.amazon.music.chromecast.alert.UpdateFirmwareAlert;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Produces alerts from JSON received from the receiver.
 */
public class ChromecastAlert {

	private static final Logger LOG = LoggerFactory.getLogger(ChromecastAlert.class);

	@Nullable
	public static ReceiverAlert<?> receiverAlertFromJSON(JSONObject alertJSON) {
		try {
			String id = alertJSON.getString("id");
			// An unknown id, a missing id or a failing alert constructor each log an error and
			// return null instead of throwing.
			switch (id) {
				case "update-firmware":
					return new UpdateFirmwareAlert(alertJSON);
				default:
					LOG.error("Alert id is unknown: " + id);
					return null;
			}
		} catch (JSONException | InstantiationException e) {
			LOG.error("Alert cannot be instantiated from JSON", e);
			return null;
		}
	}
}
