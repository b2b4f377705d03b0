package com.amazon.mp3.view;

/**
 * Contains the {@link DownloadProgressBadgeView} visibility logic.
 */
public class DownloadProgressViewUtil {

    private DownloadProgressViewUtil() {

    }

    /**
     * Check if the progress should be shown based on the download state.
     *
     * @param downloadState The download state
     * @return True if download progress should be visible, false otherwise
     */
    public static boolean shouldShowProgress(final int downloadState) {
        boolean showProgress = true;

        // Only -1 and 5 hide progress. Every other value, including unknown ones, shows it.
        switch (downloadState) {
            case -1:
            case 5:
                showProgress = false;
                break;
            default:
                break;
        }

        return showProgress;
    }

}
