// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.ClientBase;

/** The result of a call; each operation's response type implements it. */
public interface ClientOutput {
}
