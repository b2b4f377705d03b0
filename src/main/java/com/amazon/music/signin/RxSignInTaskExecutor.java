package com.amazon.music.signin;

import androidx.annotation.NonNull;

import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;

/**
 * Class to run all sign in tasks in order.
 * Provides an Rx function that runs all sign in tasks.
 */
class RxSignInTaskExecutor {

    private static final Logger LOG = LoggerFactory.getLogger(RxSignInTaskExecutor.class.getSimpleName());

    private final List<SignInTask> signInTasks;

    private final RxSignInTaskIdStream rxSignInTaskIdStream;

    private final SignInTaskCache signInTaskCache;

    protected RxSignInTaskExecutor(@NonNull final List<SignInTask> signInTasks,
                            @NonNull final RxSignInTaskIdStream rxSignInTaskIdStream,
                            @Nonnull final SignInTaskCache signInTaskCache) {
        Validate.notNull(signInTasks, "SignInTasks cannot be null");
        Validate.notNull(rxSignInTaskIdStream, "RxSignInTaskIdStream cannot be null");

        this.signInTasks = signInTasks;
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        this.signInTaskCache = signInTaskCache;
    }

    /**
     * @return how many sign in tasks haven't yet run. In the vast majority of flows, this should be 0.
     */
    int getCountOfRemainingTasksToExecute() {
        int nextTaskPosition = getNextTaskPosition();
        // Example: five tasks with the third recorded as last executed gives position 3 and 2
        // remaining.
        return signInTasks.size() - nextTaskPosition;
    }

    /**
     * Find out the position of the next sign in task that needs to be processed in signInTaskList.
     * @return The next position to process in the list. Returns 0 if signinTaskCache doesn't have a record, otherwise returns the actual position.
     */
    private int getNextTaskPosition() {
        int nextTaskPosition = 0;
        // If the recorded name matches no task, the position stays 0 and every task runs again.
        // The first matching name wins, so task names should differ.
        if (signInTaskCache.atLeastOneTaskExecuted()) {
            for (int i=0; i < signInTasks.size(); i++) {
                final SignInTask signInTask = signInTasks.get(i);
                if (signInTaskCache.isLastExecutedTask(signInTask.getName())) {
                    nextTaskPosition = i + 1;
                    break;
                }
            }
        }
        return nextTaskPosition;
    }

    /**
     * Rx safe collection of sign in tasks.
     *
     * NOTE: Must subscribe to a newThread scheduler
     */
    protected Func1<Void, Void> executeTasks() {
        return executeTasks;
    }

    /**
     * Executes sign in tasks in order.
     */
    private Func1<Void, Void> executeTasks =  new Func1<Void, Void>() {
        @Override
        public Void call(Void aVoid) {
            try {
                // Starts after the last task recorded by the cache, so a rerun skips tasks that
                // already finished.
                for (int i = getNextTaskPosition(); i < signInTasks.size(); i++) {
                    final SignInTask signInTask = signInTasks.get(i);
                    signInTask.execute();
                    // Recorded only after execute returns, so a task that throws runs again next
                    // time; the exception stops the loop and later tasks do not run.
                    signInTaskCache.cacheLastExecutedTask(signInTask.getName());

                    // Send out the task Id that was executed
                    final SignInTaskId signInTaskId = new SignInTaskId(signInTask.getName(), i);
                    // The task value is the task's position in the whole list, not a count for
                    // this run.
                    LOG.info("DMMSignIn executing task with ID {} {}", signInTaskId.getTaskValue(), signInTaskId.getTaskName());
                    rxSignInTaskIdStream.sendTaskId(signInTaskId);
                }
            } catch (Exception exception) {
                rxSignInTaskIdStream.onError(exception);
            }
            return null;
        }
    };
}
