/*
 * Runs entity visit and refresh tracking as background work. Callers use processEntityVisit or
 * processEntityRefresh, which wrap an EntityVisitIntentInfo or EntityRefreshIntentInfo in an
 * Intent and enqueue it under one job ID; the Intent's action picks the handler. onHandleWork
 * dispatches on that action, and each handler reads its Parcelable extra. Valid data goes to
 * entityTrackingService with the current time, and the call is subscribed on the RxJava io
 * scheduler. Missing or mistyped extras and unknown actions are only logged.
 */
package com.amazon.music.find.intents

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import androidx.core.app.JobIntentService

import com.amazon.music.find.service.EntityTrackingService

import dagger.android.AndroidInjection

import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import org.slf4j.LoggerFactory

/**
 * JobIntentService for handling [EntityTrackingIntent]s.
 */
class EntityTrackingIntentService : JobIntentService() {

    /**
     * Set by AndroidInjection in onCreate; because it is lateinit, reading it before then throws.
     */
    @Inject
    lateinit var entityTrackingService: EntityTrackingService

    override fun onCreate() {
        // Injection must come before super.onCreate so the service field is ready before any
        // queued work reaches onHandleWork.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onHandleWork(intent: Intent) {
        // Any action that matches neither constant falls to the warning branch and does nothing
        // else.
        when (intent.action) {
            EntityTrackingIntent.HANDLE_ENTITY_VISIT -> handleEntityVisitIntent(intent)
            EntityTrackingIntent.HANDLE_ENTITY_REFRESH -> handleEntityRefreshIntent(intent)
            else -> logger.warn("SPL::Unknown intent action received: ${intent.action}")
        }
    }

    /**
     * Processes entity visit intent and stores it as a search suggestion.
     */
    private fun handleEntityVisitIntent(intent: Intent) {
        // When the intent has no extras bundle, the block is skipped and the intent is dropped
        // without a log line.
        intent.extras?.apply {
            // The safe cast yields null both when the extra is absent and when it holds another
            // Parcelable type.
            val entityVisitIntentInfo = getParcelable<Parcelable>(EntityTrackingIntent.EXTRA_ENTITY_VISIT_INFO) as? EntityVisitIntentInfo
            logger.debug("SPL::handling entity visit intent for title: ${entityVisitIntentInfo?.title}, entityId: ${entityVisitIntentInfo?.entityId}, entityTypeId: ${entityVisitIntentInfo?.entityIdType}, entityType: ${entityVisitIntentInfo?.entityType}")
            if (entityVisitIntentInfo == null) {
                logger.warn("SPL::Not processing invalid entity visit intent.")
            } else {
                // The timestamp is taken here, when the work runs, not when the intent was
                // enqueued.
                entityTrackingService.trackEntity(null, entityVisitIntentInfo, System.currentTimeMillis())
                        .subscribeOn(Schedulers.io()).subscribe({
                            logger.debug("SPL::put search suggestion in table for title: ${entityVisitIntentInfo.title}, entityId: ${entityVisitIntentInfo.entityId}, entityTypeId: ${entityVisitIntentInfo.entityIdType}, entityType: ${entityVisitIntentInfo.entityType}")
                        }, {
                            // Unlike the refresh path, this failure is logged at debug level and
                            // without the throwable.
                            logger.debug("SPL::put search suggestion in table for title failed: ${entityVisitIntentInfo.title}, entityId: ${entityVisitIntentInfo.entityId}, entityTypeId: ${entityVisitIntentInfo.entityIdType}, entityType: ${entityVisitIntentInfo.entityType}")
                        })
            }
        }
    }

    /**
     * Processes entity refresh intent. It updates the last access time
     *
     * @see EntityTrackingService.refreshEntityLastAccessTime
     */
    private fun handleEntityRefreshIntent(intent: Intent) {
        intent.extras?.apply {
            val entityRefreshIntentInfo = getParcelable<Parcelable>(EntityTrackingIntent.EXTRA_ENTITY_REFRESH_INFO) as? EntityRefreshIntentInfo
            logger.debug("SPL::handling entity refresh intent for $entityRefreshIntentInfo")
            if (entityRefreshIntentInfo == null) {
                logger.warn("SPL::Not processing invalid entity refresh intent.")
            } else {
                // Same flow as a visit, except the refresh info goes to
                // refreshEntityLastAccessTime.
                entityTrackingService.refreshEntityLastAccessTime(null, entityRefreshIntentInfo, System.currentTimeMillis())
                        .subscribeOn(Schedulers.io()).subscribe({
                            logger.debug("SPL::update last access time for $entityRefreshIntentInfo")
                        }, {
                            logger.error("SPL::update last access time failed for $entityRefreshIntentInfo", it)
                        })
            }
        }
    }

    companion object {
        /**
         * Derived from the class's simple name, so both enqueue methods share one stable ID, as
         * JobIntentService expects for each service class.
         */
        private val JOB_ID = EntityTrackingIntentService::class.java.simpleName.hashCode()
        private val logger = LoggerFactory.getLogger(EntityTrackingIntentService::class.java.name)

        private const val TAG = "SPL"

        @JvmStatic
        fun processEntityVisit(context: Context, entityVisitInfo: EntityVisitIntentInfo) {
            val intent = Intent(EntityTrackingIntent.HANDLE_ENTITY_VISIT)
            intent.putExtra(EntityTrackingIntent.EXTRA_ENTITY_VISIT_INFO, entityVisitInfo)
            // Enqueueing returns at once; onHandleWork later receives this intent on the service's
            // background thread.
            enqueueWork(context, EntityTrackingIntentService::class.java, JOB_ID, intent)
        }

        @JvmStatic
        fun processEntityRefresh(context: Context, entityRefreshInfo: EntityRefreshIntentInfo) {
            val intent = Intent(EntityTrackingIntent.HANDLE_ENTITY_REFRESH)
            intent.putExtra(EntityTrackingIntent.EXTRA_ENTITY_REFRESH_INFO, entityRefreshInfo)
            enqueueWork(context, EntityTrackingIntentService::class.java, JOB_ID, intent)
        }
    }
}
