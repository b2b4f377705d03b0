/*
 * Records visits to search entities and refreshes their last access time in the local search
 * entity table. Each method returns a cold Observable that does the DAO work only when subscribed.
 * trackEntity copies the visit info, plus the current profile id from the features provider, into
 * one SearchEntityData row and passes it to the DAO's update. refreshEntityLastAccessTime picks
 * its lookup key by identifier type. On success both emit a single Unit and complete; on any
 * exception they log a warning and signal an EntityTrackingServiceException.
 */
package com.amazon.music.find.service

import android.database.sqlite.SQLiteException

import com.amazon.music.find.data.database.SearchEntityDao
import com.amazon.music.find.data.database.entities.SearchEntityData
import com.amazon.music.find.intents.EntityIdentifierType
import com.amazon.music.find.intents.EntityRefreshIntentInfo
import com.amazon.music.find.intents.EntityVisitIntentInfo
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.common.EntityIdType

import io.reactivex.rxjava3.core.Observable

import org.slf4j.LoggerFactory

class EntityTrackingServiceDefault (
    private val searchEntityDao: SearchEntityDao,
    private val uiConfigurationService: UIConfigurationService,
    private val searchFeaturesProvider: SearchFeaturesProvider,
): EntityTrackingService {

    companion object {
        private val logger = LoggerFactory.getLogger(EntityTrackingServiceDefault::class.java.name)
    }

    /**
     * Contains logic on how to track entity information into search entity table.
     */
    override fun trackEntity(
        executionContext: ExecutionContext?,
        entityVisitIntentInfo: EntityVisitIntentInfo,
        timestamp: Long
    ): Observable<Unit> {
        // Observable.create runs this lambda once per subscriber, on the subscriber's scheduler,
        // so nothing is written until something subscribes.
        return Observable.create { emitter ->
            try {
                // The profile id is read when the lambda runs, so the row belongs to the profile
                // active at subscription time rather than at the call to trackEntity.
                searchEntityDao.update(SearchEntityData(
                    title = entityVisitIntentInfo.title,
                    entityId = entityVisitIntentInfo.entityId,
                    entityIdType = entityVisitIntentInfo.entityIdType,
                    entityType = entityVisitIntentInfo.entityType,
                    imageUrl = entityVisitIntentInfo.imageUrl,
                    entityProperties = entityVisitIntentInfo.entityProperties,
                    timestamp = timestamp,
                    didNavigateFromSearch = entityVisitIntentInfo.didNavigateFromSearch,
                    contentUrl = entityVisitIntentInfo.contentUrl,
                    pid = searchFeaturesProvider.currentProfileMusicDirectedId,
                ))
                // Success is one Unit followed by completion, so subscribers can treat the first
                // onNext as "row written".
                emitter.onNext(Unit)
                emitter.onComplete()
            }
            catch (exception: SQLiteException) {
                val message = "SQLite error occurred when inserting/updating search entity in database: ${exception.message}"
                logger.warn(message)
                // Only the message text is passed on; the original exception is not attached as a
                // cause.
                emitter.onError(EntityTrackingServiceException(message))
            }
            catch (exception: Exception) {
                val message = "Failed to insert/update search entity in database: ${exception.message}"
                logger.warn(message)
                emitter.onError(EntityTrackingServiceException(message))
            }
        }
    }

    override fun refreshEntityLastAccessTime(
        executionContext: ExecutionContext?,
        entityRefreshIntentInfo: EntityRefreshIntentInfo,
        timestamp: Long
    ): Observable<Unit> {
        return Observable.create { emitter ->
            try {
                // If the fields needed by the chosen type are null, no DAO call is made, yet the
                // code still falls through to emit Unit and complete, so subscribers see the same
                // result as a real refresh.
                when(entityRefreshIntentInfo.entityIdentifierType) {
                    EntityIdentifierType.ENTITY_ID_AND_TYPE -> {
                        val entityId = entityRefreshIntentInfo.entityId
                        val entityIdType = entityRefreshIntentInfo.entityIdType

                        if (entityId != null && entityIdType != null) {
                            // This overload matches the row by profile id, entity id and id type,
                            // and sets its last access time to timestamp.
                            searchEntityDao.updateSearchEntityLastAccessTime(
                                searchFeaturesProvider.currentProfileMusicDirectedId,
                                entityId, entityIdType, timestamp
                            )
                        }
                    }
                    EntityIdentifierType.CONTENT_URL -> {
                        val contentUrl = entityRefreshIntentInfo.contentUrl
                        if (contentUrl != null) {
                            // This overload matches the row by profile id and content URL instead
                            // of by id and type.
                            searchEntityDao.updateSearchEntityLastAccessTime(
                                searchFeaturesProvider.currentProfileMusicDirectedId,
                                contentUrl, timestamp
                            )
                        }
                    }
                }
                emitter.onNext(Unit)
                emitter.onComplete()
            }
            catch (exception: SQLiteException) {
                val message = "SQLite error occurred when updating last access time for search entity in database: ${exception.message}"
                logger.warn(message)
                emitter.onError(EntityTrackingServiceException((message)))
            }
            catch (exception: Exception) {
                val message = "Failed to update last access time for search entity in database: ${exception.message}"
                logger.warn(message)
                emitter.onError(EntityTrackingServiceException((message)))
            }
        }
    }
}
