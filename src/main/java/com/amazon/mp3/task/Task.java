package com.amazon.mp3.task;

import com.amazon.mp3.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for tasks run through an {@link ExecutionController}. It provides
 * the run method, keeps run counts and submits dependent tasks after a
 * successful run.
 */
public abstract class Task implements Runnable
{
    private boolean mIsPreemptive;
    private ExecutionController mExecutionController;
    private AtomicInteger mRunCount = new AtomicInteger(0);
    private AtomicInteger mSuccessfulRunCount = new AtomicInteger(0);
    private Object mResponseObject;
    private Object mConnection;
    private List<DependentTask> mDependentTasks;
    protected String mTAG = this.getClass().getSimpleName();
    
    /**
     * The execution controller needs to be set.
     *
     * @param aExecutionController the controller that runs this task
     */
    void setExecutionController(ExecutionController aExecutionController)
    {
        mExecutionController = aExecutionController;
    }

    public abstract void execute() throws Throwable;

    /**
     *
     * @return Returns the number of times this was executed
     */
    public int getRunCount()
    {
        return mRunCount.get();
    }

    /**
     *
     * @return Returns the number of times this task completed successfully
     */
    public int getSuccessfulRunCount()
    {
        return mSuccessfulRunCount.get();
    }

    /**
     * This class provides a structure for keeping track of additional
     * task that need to be executed if the parent is completed successfully
     */
    private static class DependentTask
    {
        Task mTask;
        ExecutionController mExecutionController;
    }

    /**
     * This method handles submitting the dependant task
     * @param aTask the dependent task to submit
     */
    private void submitDependentTask(DependentTask aTask)
    {
        final Task task = aTask.mTask;
        final ExecutionController controller = aTask.mExecutionController;
        // A dependent that expects input data is submitted only if it accepts this task's response
        // object. Any other dependent is always submitted.
        final boolean result = ((task instanceof InputDataExpected) &&
                                   !((InputDataExpected)task).canHandleData(mResponseObject)) ? false : true;
        if (result)
        {
            // A dependent without its own controller runs on this task's controller.
            if (controller == null)
            {
                mExecutionController.submitTask(task);
            }
            else
            {
                controller.submitTask(task);
            }
        }
    }

    /**
     * This method loops through the tasks that depend on this completing successfully
     * and tells the system to execute them
     */
    private void submitDependentTasks()
    {
        if ((mDependentTasks != null) && (!mDependentTasks.isEmpty()))
        {
            for (int i = 0; i < mDependentTasks.size(); i++)
            {
                DependentTask task = mDependentTasks.get(i);
                if ((task != null) && task.mTask != null)
                {
                    submitDependentTask(mDependentTasks.get(i));
                }
            }
        }
    }

    /**
     *
     * @return true if this task is preemptive, false otherwise
     */
    public boolean isPreemptive()
    {
        return mIsPreemptive;
    }
    
    @Override
    public void run()
    {
        // Counts attempts since the last success. It is reset after success and kept on failure,
        // so after three failures the next run makes it 4.
        mRunCount.incrementAndGet();
        mConnection = mExecutionController.getConnection();
        try
        {
            Log.verbose(mTAG, "Executing...");
            execute();
            //Here we can assume that execute completed successfully
            submitDependentTasks();
            mSuccessfulRunCount.incrementAndGet();
            mExecutionController.handleCompletion(this);
            //We are resetting the run count to zero
            mRunCount.set(0);
        }
        catch (Throwable ex)
        {
            // The run count is not reset here, so it keeps growing across consecutive failures.
            mExecutionController.handleException(this, ex);
        }
    }
}
