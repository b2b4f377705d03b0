/*
 * Turns the service's JSON lyrics payload into a Lyrics object. The String entry builds a
 * JSONObject and the JSONObject entry creates a fresh Lyrics; both end in the method that fills a
 * supplied instance. Any JSONException from a missing required key or a wrong type becomes a
 * LyricsParseExeption without the original cause.
 */
package com.amazon.mp3.lyrics;

import com.amazon.mp3.lyrics.exception.LyricsParseExeption;
import com.amazon.mp3.lyrics.item.ExplicitStatus;
import com.amazon.mp3.lyrics.item.ExplicitWord;
import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;
import com.amazon.mp3.lyrics.item.LyricsSharingConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LyricsParser {
    public Lyrics parse(String rawLyrics) throws LyricsParseExeption {
        Lyrics lyrics = null;
        try {
            JSONObject json = new JSONObject(rawLyrics);
            lyrics = parse(json);
        } catch (JSONException e) {
            throw new LyricsParseExeption("Could not read lyrics");
        }
        return lyrics;
    }

    public Lyrics parse(JSONObject json) throws LyricsParseExeption {
        Lyrics lyrics = new Lyrics();
        parse(json, lyrics);
        return lyrics;
    }

    /**
     * Required keys are trackAsinAndMarketplace.asin, lyrics.lines and each line's text. The other
     * fields use opt lookups and fall back to empty values instead of failing.
     */
    public void parse(JSONObject json, Lyrics lyrics) throws LyricsParseExeption {
        try {
            lyrics.setSource(json.optString("lyricsSource"));
            lyrics.setExternalId(json.optString("externalTrackId"));
            JSONObject asinJson = json.getJSONObject("trackAsinAndMarketplace");
            lyrics.setAsin(asinJson.getString("asin"));
            lyrics.setMarketplace(asinJson.optString("marketplaceId"));

            // The sharing block is optional, but once present its isLyricsSharable flag is
            // required.
            if (json.has("lyricsSharingConfig")) {
                JSONObject sharingJson = json.getJSONObject("lyricsSharingConfig");
                Boolean isSharable = sharingJson.getBoolean("isLyricsSharable");
                lyrics.setLyricsSharingConfig(new LyricsSharingConfig(isSharable));
            }

            JSONObject lyricsJson = json.getJSONObject("lyrics");
            JSONArray linesJson = lyricsJson.getJSONArray("lines");
            parseLines(lyrics, linesJson);
            lyrics.setCopyrights(convertToStringArray(lyricsJson.optJSONArray("copyrightNotices")));
            lyrics.setWriter(convertToStringArray(lyricsJson.optJSONArray("writers")));
            lyrics.setExplicitStatus(ExplicitStatus.fromString(lyricsJson.optString("explicitLyricsStatus")));
        } catch (JSONException e) {
            throw new LyricsParseExeption("Parse error");
        }
    }

    /**
     * Returns a zero-length array, never null, for a missing or empty array, so setters always get
     * something to iterate.
     */
    private String[] convertToStringArray(JSONArray json) throws JSONException {
        if ((json != null) && (json.length() != 0)) {
            String[] output = new String[json.length()];
            for (int i = 0; i < json.length(); i++) {
                output[i] = json.getString(i);
            }
            return output;
        }
        return new String[0];
    }

    /**
     * Appends to the list already held by the Lyrics, so parsing into an instance that already has
     * lines keeps them ahead of the new ones.
     */
    private void parseLines(Lyrics lyrics, JSONArray linesJson) throws JSONException {
        List<LyricsLine> lines = lyrics.getLines();
        for (int i = 0; i < linesJson.length(); i++) {
            JSONObject object = linesJson.getJSONObject(i);
            lines.add(parseLine(object));
        }
        lyrics.setLines(lines);
    }

    private LyricsLine parseLine(JSONObject line) throws JSONException {
        LyricsLine lyricsLine = new LyricsLine();
        lyricsLine.setLine(line.getString("text"));
        // A missing time becomes -1, so untimed lyrics still parse.
        lyricsLine.setStartTime(line.optLong("startTime", -1L));
        lyricsLine.setEndTime(line.optLong("endTime", -1L));
        JSONArray explicitArray = line.optJSONArray("explicitWordMarkerList");
        if (explicitArray != null) {
            for (int i = 0; i < explicitArray.length(); i++) {
                JSONObject explicitJson = explicitArray.getJSONObject(i);
                // Both indexes are required for each marker; a missing one fails the whole parse.
                lyricsLine.addExplicitWord(new ExplicitWord(explicitJson.getInt("startIndex"), explicitJson.getInt("endIndex")));
            }
        }
        return lyricsLine;
    }
}
