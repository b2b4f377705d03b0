/*
 * Loads recently played data through the BaseDataProvider job mechanism: getRecentlyPlayed queues
 * a job and returns its id, onCreateLoader supplies a RecentlyPlayedLoader built from the
 * receiver's context, and onFinished hands the loaded RecentlyPlayedRequestInfo to the receiver.
 */
package com.amazon.mp3.recentlyplayed.provider;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.amazon.mp3.api.data.BaseDataProvider;
import com.amazon.mp3.api.data.DataReceiver;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedRequestInfo;
import com.amazon.mp3.recentlyplayed.loader.RecentlyPlayedLoader;

public class RecentlyPlayedProvider extends BaseDataProvider<RecentlyPlayedProvider.Receiver,
        RecentlyPlayedRequestInfo>
{

    public RecentlyPlayedProvider(Receiver receiver)
    {
        super(receiver);
    }

    @Override
    protected Loader<RecentlyPlayedRequestInfo> onCreateLoader(int id, int jobId, Bundle args)
    {
        return new RecentlyPlayedLoader(getReceiver().getContext());
    }

    @Override
    protected void onFinished(int id, int jobId, RecentlyPlayedRequestInfo data)
    {
        // The receiver may be gone by the time loading finishes, and the result is then discarded.
        if (getReceiver() == null)
        {
            return;
        }
        getReceiver().onRecentlyPlayedLoaded(data);
    }

    public int getRecentlyPlayed()
    {
        return addJob(0, null, 1, 0);
    }

    public interface Receiver extends DataReceiver
    {
        void onRecentlyPlayedLoaded(RecentlyPlayedRequestInfo data);
    }
}
