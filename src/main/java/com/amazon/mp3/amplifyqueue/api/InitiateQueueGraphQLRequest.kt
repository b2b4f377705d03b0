/*
 * Builds the Amplify GraphQL request that runs the InitiateQueue mutation and decodes its reply
 * into InitiateQueueResponseData. A caller hands initInput an object and a Context, and initInput
 * converts an InitiateQueueInput with toAmplify. It then pairs that value under the "input"
 * variable with the mutation text from document. The mutation text is a single string held by this
 * singleton, built once when the object is first used and shared by every request afterwards.
 * Nothing is changed after that point, so calls can come in any order. The selection set asks for
 * queue metadata, the first queue entity, a playback instruction, experienceState and
 * responseContext.
 */
package com.amazon.mp3.amplifyqueue.api

import android.content.Context

import androidx.annotation.WorkerThread

import com.amazon.digitalmusicxp.inputs.InitiateQueueInput
import com.amazon.mp3.amplifyqueue.converters.toAmplify
import com.amazon.mp3.amplifyqueue.model.InitiateQueueResponseData
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.SimpleGraphQLRequest

/**
 * GraphQL request to initiate a queue.
 */
object InitiateQueueGraphQLRequest {
    // Document with a leading and trailing newline, whitespace runs collapsed once at init
    private val documentTemplate = ("\n" + """
            mutation InitiateQueue(${'$'}input: InitiateQueueInput!) {
              initiateQueue(input: ${'$'}input) {
                queueMetadata {
                  customerId
                  queueId
                  createdAt
                  serviceTierEnumValue
                  title
                  images {
                    size
                    url
                  }
                  queueSeeds {
                    playModeEnumValue
                    queueSeedTypeEnumValue
                    queueIdTransfer {
                      queueId
                      sourceDevice {
                        deviceId
                        deviceType
                      }
                      shouldManagePlayback
                    }
                    queueIdHistoricalPlayback {
                      queueId
                    }
                    playableEntity {
                      idType
                      id
                    }
                    trackList {
                      tracks {
                        id
                        idType
                      }
                    }
                    libraryAlbum {
                      albumName
                      artistName
                      useSortFields
                    }
                    libraryArtist {
                      artistName
                    }
                    opaqueTrackSearch {
                      opaqueTrackSearch
                    }
                    station {
                      seedType
                      seedId
                    }
                    search {
                      searchType
                      searchTerm
                      pageToken
                    }
                    account {
                      contentType
                      sortOrder
                    }
                    smartLibraryPlaylist {
                      id
                    }
                    videoChannel {
                      channelId
                      activeShow {
                        sourceType
                        sourceId
                        showId
                      }
                      shows {
                        sourceType
                        sourceId
                        showId
                      }
                    }
                    sourceDeviceTransfer {
                      sourceDevice {
                        deviceId
                        deviceType
                      }
                    }
                  }
                  capabilities {
                    hideUpcomingEntities {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    blockQueueMutations {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    shuffle {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    loopAll {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                  }
                  thingShadowName
                  identityContext {
                    serializedMusicRequestIdentityContext
                    musicRequestIdentityContextToken
                    recognizedSpeakerId
                    recognizedSpeakerLinkedId
                  }
                }
                genericQueueEntity {
                  entityReferenceId
                  identifier
                  identifierTypeEnumValue
                  queueEntitySubtypeEnumValue
                  durationInMs
                  title
                  subTitle
                  imageMetadata {
                    clickUrl
                    fixedSizeImage {
                      fileFormat
                      heightInPixels
                      widthInPixels
                      imageUrl
                    }
                    imageManifest {
                      urls {
                        imageSize
                        url
                      }
                    }
                    adChoiceClickUrl
                  }
                  rating
                  album {
                    artistName
                    artists {
                      asin
                      contributorAsin
                      name
                      roles {
                        type
                        sequenceNumber
                      }
                    }
                    asin
                    name
                  }
                  concatenatedArtistName
                  artists {
                    asin
                    contributorAsin
                    name
                    roles {
                      type
                      sequenceNumber
                    }
                  }
                  hasLyrics
                  cuePoints {
                    startOffsetInMs
                    endOffsetInMs
                  }
                  capabilities {
                    next {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    previous {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    scrubForward {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    scrubBackward {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    rate {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    displayable {
                      strategyType
                      singleActionStrategy {
                        actionType
                        upsellAction {
                          upsellTypeEnumValue
                        }
                        booleanAction
                      }
                      compositeActionStrategy {
                        actionType
                        skipLimitIOTAction {
                          noSkipsRemainingAction {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                          skipsRemainingActionStrategy {
                            actionType
                            upsellAction {
                              upsellTypeEnumValue
                            }
                            booleanAction
                          }
                        }
                      }
                    }
                    loopOne {
                      actionType
                      upsellAction {
                        upsellTypeEnumValue
                      }
                      booleanAction
                    }
                  }
                  playbackAssetSource {
                    typeEnumValue
                    value
                    expiresTimeSeconds
                  }
                  metricsContext {
                    key
                    value
                  }
                  clientMetricsInfo {
                    contentBlockRef
                  }
                  metricsSpec
                  availableContentEncodings
                  playableAsin
                  libraryObjectIds
                  isPurchased
                  isInstantImport
                  isUploaded
                  parentalControls {
                    hasExplicitLanguage
                  }
                  backgroundArtistImages {
                    fileFormat
                    heightInPixels
                    widthInPixels
                    imageUrl
                  }
                }
                playbackInstruction {
                  startOffsetInstruction {
                    startOffsetMs
                  }
                }
                experienceState
                responseContext
              }
            }
        """.trimIndent() + "\n").removeTwoOrMoreWhitespaces()

    /**
     * Returns null instead of throwing when the argument is not an InitiateQueueInput. For
     * example, passing a String yields null, so callers must check the result before sending it.
     * The Context is only forwarded to document and is not read here.
     */
    fun initInput(any: Any, context: Context): GraphQLRequest<Any>? {
        // The safe cast gives null for any other type, and the following ?. then skips toAmplify
        // entirely. For a matching argument, toAmplify turns the digitalmusicxp input model into
        // the value Amplify serializes as the mutation's input argument.
        val input = (any as? InitiateQueueInput)?.toAmplify()

        // The branch on input picks between building a request and returning null. No partial
        // request is ever built from an unconverted object.
        return when {
            // SimpleGraphQLRequest takes the document, the variables map, the response class and
            // the variables serializer, in that order. The map key "input" must match the $input
            // variable declared in the mutation. If only one side is renamed, the required
            // InitiateQueueInput! argument is left unbound and the server rejects the call.
            // GsonVariablesSerializer writes the map as JSON with Gson. The request is typed
            // GraphQLRequest<Any> although its response class is InitiateQueueResponseData, so
            // callers cast the returned data themselves.
            input != null -> SimpleGraphQLRequest<Any>(
                document(context),
                mapOf("input" to input),
                InitiateQueueResponseData::class.java,
                GsonVariablesSerializer())
            else -> null
        }
    }

    /**
     * The annotation lets Android lint flag calls made from the UI thread. initInput calls this
     * method, so building a request carries the same worker-thread expectation. The context
     * parameter is not used by the body.
     */
    @WorkerThread
    fun document(context: Context): String {
        // Every call returns the same precomputed string, so the cost of building it is paid only
        // once. trimIndent drops a blank first and last line, which is why the explicit newlines
        // are added around the raw string before it is trimmed. Inside the raw string, ${'$'}input
        // yields the literal $input, because raw strings have no backslash escapes. Any field
        // added to InitiateQueueResponseData must also be added to this selection set. GraphQL
        // returns only the fields that are selected, and Gson leaves unselected fields at their
        // defaults, null for objects. Each capability repeats the same strategyType,
        // singleActionStrategy and compositeActionStrategy shape, except loopOne, which selects
        // the action fields directly.
        return documentTemplate
    }
}
