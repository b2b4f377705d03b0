package com.amazon.music.signin;

/**
 * One step run after the customer signs in, such as fetching the account or registering for push
 * messages. Steps run in order; the name of the last finished one is cached so an interrupted
 * flow resumes after it.
 */
public interface SignInTask {

    /**
     * Runs the step on a background thread.
     *
     * @throws Exception when the step fails; the flow stops and may be retried
     */
    void execute() throws Exception;

    /**
     * @return a name unique among the steps of the flow
     */
    String getName();
}
