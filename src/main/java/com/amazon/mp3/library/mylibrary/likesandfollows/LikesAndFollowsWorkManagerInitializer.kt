package com.amazon.mp3.library.mylibrary.likesandfollows

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.amazon.mp3.AmazonApplication

/**
 * Observes the app's process lifecycle: each time the app comes to the foreground, the liked
 * albums and the followed artists are synced with FireFly by [LikesAndFollowsSyncWorker].
 * The first sync of the process is a full sync, later ones are delta syncs.
 */
class LikesAndFollowsWorkManagerInitializer : DefaultLifecycleObserver {

    private var hasSynced = false

    override fun onStart(owner: LifecycleOwner) {
        val workManager = WorkManager.getInstance(AmazonApplication.getContext())
        for (callType in LikesAndFollowsSyncWorker.CallType.values()) {
            val request = OneTimeWorkRequest.Builder(LikesAndFollowsSyncWorker::class.java)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setInputData(
                    Data.Builder()
                        .putString(LikesAndFollowsSyncWorker.CallType.CALL_TYPE_DATA, callType.name)
                        .putBoolean(LikesAndFollowsSyncWorker.CallType.IS_DELTA_SYNC_DATA, hasSynced)
                        .build()
                )
                .build()
            workManager.enqueueUniqueWork(callType.name, ExistingWorkPolicy.KEEP, request)
        }
        hasSynced = true
    }
}
