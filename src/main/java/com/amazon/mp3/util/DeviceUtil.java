/*
 * Reads battery state from the sticky battery-changed broadcast and holds a list of device
 * identifier strings. Both battery methods return a default, false or 0, when the context is null.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Arrays;
import java.util.List;

public class DeviceUtil {
	
	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException, while set can still replace entries.
	 */
	public static List<String> deviceLabDevices = Arrays.asList(
			"0A271FDD4007YS",
			"HT6CK0202377",
			"RF8M43B9P4F",
			"R5CT62VW80Z",
			"RFCRA0WZ0XX",
			"RF8N704Z2LP",
			"0A021JEC202200",
			"R52NC06N4KJ",
			"ZY22BFQZCD",
			"R5CT80R25PB",
			"LMQ710f3834e6",
			"4137345856303098",
			"9A281FFAZ0090W",
			"ZY22F6Z52C",
			"LMX52LFT4MFHEGYSG8",
			"R52NA0ESXJV", 
	        "6bee32c9",
	        "35434f4a31303098",
	        "444b574b33573398",
	        "R58N62W60ED",
	        "0B171FDD4001R2",
	        "5730444744573398",
	        "00008030-000C50E93C91402E",
	        "00008030-000D55991150802E",
	        "00008101-00191D510CA1001E",
	        "0C071FDD4002FC",
	        "R38M30CKKSH",
	        "14121FDD4000YA",
			"M2010J19SI81B6916F2E124558AF697D7EB4D7D36D"
	);
	
    public static boolean isCharging(Context context) {
  		boolean result = false;
        if (context != null) {
    		// Passing a null receiver registers nothing and just returns the last sticky battery
    		// intent.
    		Intent batteryStatus = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		    int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			// True while charging, or when the battery reports full and is plugged into AC, USB or
			// wireless. A missing status or plug extra reads as -1 and so counts as not charging.
			result = status == 2 // BatteryManager.BATTERY_STATUS_CHARGING
					|| (status == 5 // BatteryManager.BATTERY_STATUS_FULL
						&&
						(
							chargePlug == 2 // BatteryManager.BATTERY_PLUGGED_AC
						 || chargePlug == 1 // BatteryManager.BATTERY_PLUGGED_USB
						 || chargePlug == 4 // BatteryManager.BATTERY_PLUGGED_WIRELESS
						));
		}
		return result;
    }

	public static int getBatteryPercentage(Context context) {
		int result = 0;
		if (context != null) {
			Intent batteryStatus = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// Float division keeps the fraction before rounding; for example, level 37 on a scale
			// of 50 gives 0.74 * 100 = 74.
			result = Math.round(level / (float)scale * 100);
		}
		return result;
	}
}
