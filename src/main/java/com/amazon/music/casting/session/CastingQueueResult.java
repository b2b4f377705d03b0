package com.amazon.music.casting.session;

public enum CastingQueueResult {
    /**
     * Each wire name is spelled the same as its constant.
     */
    SUCCESS("SUCCESS"), DEVICE_OFFLINE("DEVICE_OFFLINE"), UNKNOWN_FAILURE("UNKNOWN_FAILURE");

    private String name;
    private String queueId;
    private boolean isCreateQueueResult = false;

    private CastingQueueResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matching is case-sensitive. A null or unknown name maps to UNKNOWN_FAILURE; for example,
     * "success" gives UNKNOWN_FAILURE. The constants are shared, so the returned one has the queue
     * id and create flag of an earlier result cleared.
     */
    public static CastingQueueResult fromString(String name) {
        CastingQueueResult result = UNKNOWN_FAILURE;
        for (CastingQueueResult c : CastingQueueResult.values()) {
            if (c.name.equals(name)) {
                result = c;
            }
        }
        result.queueId = null;
        result.isCreateQueueResult = false;
        return result;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public String getQueueId() {
        return queueId;
    }

    public void setIsCreateQueueResult(boolean isCreateQueueResult) {
        this.isCreateQueueResult = isCreateQueueResult;
    }

    public boolean getIsCreateQueueResult() {
        return isCreateQueueResult;
    }
}
