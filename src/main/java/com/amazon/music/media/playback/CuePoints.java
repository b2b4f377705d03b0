/*
 * Carries optional start and end offsets in milliseconds and appends them to an ASIN as query
 * parameters.
 */
package com.amazon.music.media.playback;

public class CuePoints {
    private Integer startOffSetInMills;
    private Integer endOffSetInMills;

    public CuePoints(Integer startOffSetInMills, Integer endOffSetInMills) {
        this.startOffSetInMills = startOffSetInMills;
        this.endOffSetInMills = endOffSetInMills;
    }

    public Integer getStartOffSetInMills() { return startOffSetInMills; }

    public Integer getEndOffSetInMills() { return endOffSetInMills; }

    /**
     * For example "B01" with 1000 and 5000 gives "B01?startOffsetMS=1000&endOffsetMS=5000"; a null
     * offset prints as "null".
     */
    public static String createOffsetAsin(String asin, CuePoints cuePoints) {
        String startOffsetMS = "startOffsetMS=" + cuePoints.getStartOffSetInMills();
        String endOffsetMS = "endOffsetMS=" + cuePoints.getEndOffSetInMills();
        return asin + "?" + startOffsetMS + "&" + endOffsetMS;
    }
}
