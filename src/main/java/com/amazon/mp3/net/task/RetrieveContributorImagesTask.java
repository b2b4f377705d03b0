/*
 * Background task that passes a list of contributor records to the ContributorManagerImpl
 * singleton's update method when the task runs.
 */
package com.amazon.mp3.net.task;

import com.amazon.mp3.library.data.ContributorManager;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.task.Task;

import java.util.List;

public class RetrieveContributorImagesTask extends Task {
    private ContributorManager mContributorService;
    private List<ContributorAccessObject.ContributorData> mContributorDataList;

    public RetrieveContributorImagesTask(List<ContributorAccessObject.ContributorData> contributorDataList) {
        // The manager is always the singleton, and no other manager can be passed in.
        mContributorService = ContributorManagerImpl.INSTANCE;
        // The list is stored as given, so changes the caller makes before execute runs are seen by
        // update.
        mContributorDataList = contributorDataList;
    }

    @Override
    public void execute() throws Throwable {
        mContributorService.update(mContributorDataList);
    }
}
