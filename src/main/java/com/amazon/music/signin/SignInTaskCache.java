package com.amazon.music.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.Validate;

/**
 * Thread-safe class for caching and retrieving the sign-in state of this device and the name of the last
 * executed sign-in task.
 */
public class SignInTaskCache {

    /**
     * All values live in one private preferences file. Renaming a key makes previously stored
     * state read back as its default.
     */
    private static final String PREF_FILE = "SignInTaskCache";
    private static final String PREF_KEY_LAST_SIGNIN_TASK_EXECUTED = "lastSignInTaskExecuted";
    private static final String PREF_KEY_SIGNED_IN_EVENT_EXECUTED = "signedIn";
    private static final String PREF_KEY_SHOWN_TOU = "hasSeenMusicTOU";
    private static final String PREF_KEY_IS_USER_SSO = "isUserSSO";
    private final ReadWriteLock readWriteLock;
    private final Lock writeLock;
    private final Lock readLock;
    private final Context context;

    /**
     * Creates a new {@link SignInTaskCache} with the given {@link Context}
     *
     * @param context used to open local storage for retrieving and reading {@link SignInTaskCache}'s values. Cannot be null.
     */
    public SignInTaskCache(@Nonnull Context context) {
        // Validate.notNull throws NullPointerException on null and otherwise returns the context.
        this.context = Validate.notNull(context);
        // Locks are created per instance, so two SignInTaskCache objects on the same file do not
        // exclude each other.
        this.readWriteLock = new ReentrantReadWriteLock();
        this.writeLock = readWriteLock.writeLock();
        this.readLock = readWriteLock.readLock();
    }

    /**
     * Save this device as having the sign-in event executed.
     */
    public synchronized void saveSignInEvent() {

        // Every method is synchronized and also takes the read or write lock, so calls on one
        // instance run one at a time. The monitor is reentrant, which lets atLeastOneTaskExecuted
        // and isLastExecutedTask call getLastExecutedTaskName.
        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PREF_KEY_SIGNED_IN_EVENT_EXECUTED, true);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. A following read in this process therefore sees the new value.
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * @return true if a sign-in event for a user previously executed on this device.
     */
    public synchronized boolean isSignedIn() {
        try {
            readLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            // False when never saved, or after saveSignOutEvent has removed the key.
            return sharedPreferences.getBoolean(PREF_KEY_SIGNED_IN_EVENT_EXECUTED, false);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Save this device as having seen the Music TOU by storing a true value under the key {@link SignInTaskCache#PREF_KEY_SHOWN_TOU}
     */
    public synchronized void saveHasSeenMusicTOUEvent() {
        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PREF_KEY_SHOWN_TOU, true);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * @return true if the Music TOU screen was previously seen by the user on this device.
     */
    public synchronized boolean hasSeenMusicTOU() {
        try {
            readLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            // False until saveHasSeenMusicTOUEvent has run; sign-out does not reset it.
            return sharedPreferences.getBoolean(PREF_KEY_SHOWN_TOU, false);
        } finally {
            readLock.unlock();
        }
    }


    /**
     * Save whether the user is an SSO user under the key {@link SignInTaskCache#PREF_KEY_IS_USER_SSO}
     */
    public synchronized void saveIsUserSSO(boolean isSSO) {
        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PREF_KEY_IS_USER_SSO, isSSO);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * @return true if the user is an SSO user
     */
    public synchronized boolean isUserSSO() {
        try {
            readLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(PREF_KEY_IS_USER_SSO, false);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Resets the sign-in state for the current application of the cache so the application no longer thinks a user is
     * signed in (e.g. after sign-out). This operation is idempotent.
     */
    public synchronized void saveSignOutEvent() {
        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removes only the signed-in flag; the TOU flag, SSO flag and last task name survive
            // sign-out.
            editor.remove(PREF_KEY_SIGNED_IN_EVENT_EXECUTED);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Saves the name of the sign-in task that was executed last.
     *
     * @param signInTask the name of the task executed last.
     */
    synchronized void cacheLastExecutedTask(@Nonnull String signInTask) {

        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(PREF_KEY_LAST_SIGNIN_TASK_EXECUTED, signInTask);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * @return true if the name of an executed task has been cached.
     */
    synchronized boolean atLeastOneTaskExecuted() {
        // False on a fresh install and after clear().
        return getLastExecutedTaskName() != null;
    }

    public synchronized boolean isLastExecutedTask(@Nonnull String taskIDToCompare) {
        // equals is called on the argument, so a missing stored name gives false instead of
        // throwing. A null argument throws NullPointerException.
        return taskIDToCompare.equals(getLastExecutedTaskName());
    }

    public synchronized String getLastExecutedTaskName() {
        try {
            readLock.lock();
            return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                    .getString(PREF_KEY_LAST_SIGNIN_TASK_EXECUTED, null);
        } finally {
            readLock.unlock();
        }
    }

    public synchronized void clear() {
        try {
            writeLock.lock();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Clears only the last task name; the signed-in, TOU and SSO flags are kept.
            editor.remove(PREF_KEY_LAST_SIGNIN_TASK_EXECUTED);
            editor.apply();
        } finally {
            writeLock.unlock();
        }
    }
}
