/*
 * Storage contract that a Sync drives for one owner: state reads and writes, metadata writes, and
 * an operations record that Sync fills, reports and deletes.
 */
package com.amazon.podcast.appsync;

import SOAAppSyncInterface.v1_0.ConditionElement;
import SOAAppSyncInterface.v1_0.WriteElement;

import ZalleDor.v1_0.Method;

import androidx.lifecycle.LiveData;

import com.amazon.podcast.ClientStates;

import java.util.List;
import java.util.Set;

public abstract class SyncData<T extends WriteElement,
                               M extends WriteElement,
                               D,
                               Q extends QueryParameters> {

    public abstract D read(String id);

    public abstract LiveData<D> readState(String id);

    public abstract LiveData<List<D>> readStates();

    public abstract LiveData<List<D>> readStates(Set<String> ids);

    /**
     * Query-parameter reads are optional. A subclass that does not override them makes the
     * matching Sync readAll and readAllLiveData calls throw UnsupportedOperationException.
     */
    public LiveData<List<D>> readStatesLiveData(Q queryParameters) {
        throw new UnsupportedOperationException();
    }

    public List<D> readStates(Q queryParameters) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returning false stops Sync from recording an operation for the write.
     */
    public abstract boolean writeState(T writeElement, ConditionElement condition, long updatedTime);

    public abstract void writeMetadata(M writeElement);

    public abstract void writeToOperations(T writeElement, long updatedTime);

    public abstract void deleteOperations(List<String> opIds);

    /**
     * The result is passed unchanged to MethodsDispatcher.dispatch while the Sync holds its
     * operation lock.
     */
    public abstract List<Method> reportOperationMethods();

    public abstract ClientStates.Entry getClientState(String operationId);
}
