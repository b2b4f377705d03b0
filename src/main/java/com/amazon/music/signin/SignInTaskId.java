/*
 * Defines a fixed set of named sign-in steps, each a constant pairing a readable name with an
 * integer value from 1 to 9. The class does not override equals, so two instances match only when
 * they are the same object.
 */
package com.amazon.music.signin;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * This class groups numerous integer variables together into a readable set, so that a variable's value will be explicit yet easy to follow.
 */
public class SignInTaskId {

    /**
     * Values 1 through 9 and the names are each distinct among these constants. Nothing in the
     * constructor checks uniqueness, so any new constant must pick an unused value and name.
     */
    public static final SignInTaskId SSO_SIGN_IN_START = new SignInTaskId("sso", 1);
    public static final SignInTaskId SIGN_IN_WITH_DIALOG_COMPLETE = new SignInTaskId("dialog complete", 2);
    public static final SignInTaskId ACCOUNT_DATA_SAVED = new SignInTaskId("account data saved", 3);
    public static final SignInTaskId SIGN_IN_TASKS_WITHOUT_DIALOG_START = new SignInTaskId("sign in flow tasks only", 4);
    public static final SignInTaskId SIGN_IN_WITH_RECOVER_ACCOUNT_START = new SignInTaskId("recover account start", 5);
    public static final SignInTaskId SIGN_IN_WITH_RECOVER_ACCOUNT_COMPLETE = new SignInTaskId("recover account complete", 6);
    public static final SignInTaskId SIGN_IN_WITH_NATIVE_SCREEN_COMPLETE = new SignInTaskId("native screen sign in complete", 7);
    public static final SignInTaskId SIGN_IN_CODE_INVALID = new SignInTaskId("please request a new code", 8);
    public static final SignInTaskId SIGN_IN_WITH_LINK_CODE_COMPLETE = new SignInTaskId("link code sign in complete", 9);

    private final String taskName;
    private int taskValue;

    /**
     * Protected, so only this package and subclasses can create further IDs beyond the constants
     * above.
     */
    protected SignInTaskId(@NonNull String taskName, int taskValue) {
        Validate.notNull(taskName, "taskName cannot be null");
        Validate.notNull(taskName, "taskValue cannot be null");

        this.taskName = taskName;
        this.taskValue = taskValue;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskValue() {
        return taskValue;
    }
}
