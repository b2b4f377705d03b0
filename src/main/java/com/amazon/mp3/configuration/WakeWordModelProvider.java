/*
 * Loads the wake-word model for a music territory as raw bytes from the app's assets. The
 * territory is first mapped to a model file name, falling back to the en-US model for territories
 * not in the table. The name is then prefixed with an asset directory chosen from the device's
 * most preferred CPU ABI. The whole asset is read into memory, and null is returned if opening or
 * reading it fails with an IOException.
 */
package com.amazon.mp3.configuration;

import android.content.Context;
import android.os.Build;

import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WakeWordModelProvider {
    private static final String TAG = WakeWordModelProvider.class.getSimpleName();

    /**
     * Keys are MusicTerritory values. Several territories share one model file, so the values are
     * not unique.
     */
    private static final Map<String, String> TERRITORY_MODEL_MAP = new HashMap<>();

    static {
        // If a territory is not supported, US model can be used as default
        TERRITORY_MODEL_MAP.put(MusicTerritory.US.value, "U_250k.en-US.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.UK.value, "U_250k.en-GB.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.GERMANY.value, "U_250k.de-DE.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.CANADA.value, "U_250k.en-US.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.JAPAN.value, "U_250k.ja-JP.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.AUSTRALIA.value, "U_250k.en-AU.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.NEW_ZEALAND.value, "U_250k.en-US.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.INDIA.value, "U_250k.en-IN.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.FRANCE.value, "U_250k.fr-FR.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.ITALY.value, "U_250k.it-IT.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.SPAIN.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.BRAZIL.value, "W_250k.pt-BR.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.IRELAND.value, "U_250k.en-GB.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.MEXICO.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.NETHERLANDS.value, "U_250k.en-GB.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.COLUMBIA.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.PERU.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.CHILE.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.ARGENTINA.value, "U_250k.es-ES.alexa.bin");
        TERRITORY_MODEL_MAP.put(MusicTerritory.COSTA_RICA.value, "U_250k.es-ES.alexa.bin");
    }

    /**
     * Callers must handle a null result, which comes back when the asset cannot be opened or read.
     */
    public static byte[] getModelFromTerritory(final Context context, final String territory) {
        final String fileName = getModelNameForTerritory(territory);
        return getModel(context, fileName);
    }

    static String getModelNameForTerritory(final String territory) {
        // An unknown territory, or null since no null key is stored, falls through to the en-US
        // default.
        if (TERRITORY_MODEL_MAP.containsKey(territory)) {
            return TERRITORY_MODEL_MAP.get(territory);
        }
        return "U_250k.en-US.alexa.bin";
    }

    /**
     * Creates and returns a byte array from model bin file
     * @return byte[] Wakeword model bin
     */
    private static byte[] getModel(final Context context, final String fileName) {
        byte[] modelBytes = null;
        try {
            // For example, GERMANY on an arm device gives "arm/U_250k.de-DE.alexa.bin".
            String filePath = getVoiceModelDir() + fileName;
            InputStream modelInputStream = context.getAssets().open(filePath);
            modelBytes = convertStreamToByteArray(modelInputStream);
            Log.debug(TAG, "The model file is: " + filePath);
            modelInputStream.close();
        } catch (IOException e) {
            // If the exception is thrown while opening or reading, modelBytes is still null when
            // it is returned.
            Log.error(TAG,"Received an IOException when trying to open model. " + e);
        }
        return modelBytes;
    }

    private static byte[] convertStreamToByteArray(final InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in 10240-byte chunks until read returns -1 at end of stream, for example 10240,
        // 10240 and 4520 for a 25000-byte asset, though a read may return fewer bytes.
        final int bufferSize = 10240;

        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer, 0, bufferSize)) > 0) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static String getVoiceModelDir() {
        // Any ABI containing "x86" (both x86 and x86_64) maps to x86/, and every other ABI, such
        // as the arm variants, maps to arm/.
        if (getPreferredABI().contains("x86")) {
            return "x86/";
        } else {
            return "arm/";
        }
    }

    private static String getPreferredABI() {
        // Build.SUPPORTED_ABIS is ordered by preference, so index 0 is the ABI the device prefers
        // most.
        return Build.SUPPORTED_ABIS[0];
    }
}
