/*
 * Turns a GetQueueViewInput into an Amplify GraphQL request for the GetQueueView query, following
 * the same path as GetNextEntityGraphQLRequest. initInput narrows and converts the input, places
 * it under the variable name input, and attaches the compacted query text from document. The reply
 * is read into GetQueueViewResponseData. Unlike GetNextEntity, the query selects one entities
 * field and a status, with no naturalNext or userNext wrapper, though each entity asks for the
 * same fields.
 */
package com.amazon.mp3.amplifyqueue.api

import android.content.Context
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.inputs.GetQueueViewInput
import com.amazon.mp3.amplifyqueue.converters.toAmplify
import com.amazon.mp3.amplifyqueue.model.GetQueueViewResponseData
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.SimpleGraphQLRequest

/**
 * Holds one immutable, compacted query string for the process. Its entity selection repeats the
 * field list that appears twice in GetNextEntityGraphQLRequest, so an entity field added there
 * reaches this query only if it is added here too. GetQueueViewResponseData receives nothing for
 * fields that this selection omits.
 */
object GetQueueViewGraphQLRequest {

    /**
     * Yields null when the argument is not a GetQueueViewInput, since as? gives null on a type
     * mismatch, and also when toAmplify gives null. For example, a GetNextEntityInput passed here
     * returns null instead of throwing. Otherwise it returns a request built from the text that
     * document returns for the given Context.
     */
    fun initInput(any: Any, context: Context): GraphQLRequest<Any>? {
        // The key input has to stay equal to the name in GetQueueView($input: GetQueueViewInput!).
        // Because the variable is declared non-null, a mismatch leaves it without a value and the
        // server rejects the query. The value is the converted object, so its Gson form is what
        // the server sees.
        return (any as? GetQueueViewInput)?.toAmplify()?.let {
            // The arguments are the query text, the variables, the class the returned data is
            // parsed into, and the Gson serializer that writes the variables as JSON of the form
            // {"input": {...}}. GetQueueViewResponseData is filled only from the fields the
            // template selects.
            SimpleGraphQLRequest(
                document(context),
                mapOf("input" to it),
                GetQueueViewResponseData::class.java,
                GsonVariablesSerializer()
            )
        }
    }

    //language=GraphQL
    private val documentTemplate = """
query GetQueueView(${'$'}input: GetQueueViewInput!) {
  getQueueView(input: ${'$'}input) {
    entities {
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
    status
  }
}
    """.removeTwoOrMoreWhitespaces()

    /**
     * Returns the template built at initialization, so compaction does not repeat on each call.
     * Trim drops the leading newline and the trailing spaces, and runs such as a newline plus two
     * spaces become one space. The template ends with a brace at column zero, and the lone newline
     * before that last brace survives because it is a single character.
     */
    @WorkerThread
    fun document(context: Context): String = documentTemplate
}
