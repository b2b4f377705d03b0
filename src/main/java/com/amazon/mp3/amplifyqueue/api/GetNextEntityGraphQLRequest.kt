/*
 * Turns a GetNextEntityInput into an Amplify GraphQL request for the GetNextEntity query and
 * supplies that query's text. initInput narrows the untyped argument and converts it with
 * toAmplify. It then pairs the converted value, under the variable name input, with the string
 * that document returns. Gson serializes that variable map, and Amplify reads the reply into
 * GetNextEntityResponseData. The query text is a raw template, built once when the object is first
 * used and compacted by removeTwoOrMoreWhitespaces; it asks for naturalNext and userNext, each
 * holding an entity with a long selection of fields and a status.
 */
package com.amazon.mp3.amplifyqueue.api

import android.content.Context
import androidx.annotation.WorkerThread
import com.amazon.digitalmusicxp.inputs.GetNextEntityInput
import com.amazon.mp3.amplifyqueue.converters.toAmplify
import com.amazon.mp3.amplifyqueue.model.GetNextEntityResponseData
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.SimpleGraphQLRequest

/**
 * As a Kotlin object it keeps a single immutable query string for the whole process, so every
 * request built here carries identical text and no per-call state exists. The selections under
 * naturalNext and under userNext are written out twice, field for field, and
 * GetQueueViewGraphQLRequest holds another copy of the same entity fields. A field added to one
 * block reaches no other, so a change meant for every entity has to be made in each copy. Fields
 * left out of a selection are absent from the reply JSON, so the matching response property gets
 * no value from it.
 */
object GetNextEntityGraphQLRequest {

    /**
     * Returns null, not an exception, when the argument is not a GetNextEntityInput, because as?
     * yields null on a type mismatch. For example, passing a GetQueueViewInput here gives null,
     * and the caller has to treat that as no request. A null result from toAmplify ends the chain
     * the same way, since the safe call skips let. A request is built only when both steps produce
     * a value. The Context is passed on to document unchanged. The return type is
     * GraphQLRequest<Any>, as in the other request objects here, whatever response class the
     * request carries.
     */
    fun initInput(any: Any, context: Context): GraphQLRequest<Any>? {
        // The map key input has to match the variable declared in the query, GetNextEntity($input:
        // GetNextEntityInput!). The exclamation mark makes that variable required, so if the key
        // or the declared name were renamed without the other, the server would get no value for a
        // non-null variable and reject the request under standard GraphQL rules. In the template,
        // ${'$'} emits a literal dollar sign, because a bare $input inside a Kotlin raw string
        // would be read as a string template. The value under the key is the converted object from
        // toAmplify, so its serialized shape is what meets the server's input type.
        return (any as? GetNextEntityInput)?.toAmplify()?.let {
            // The four arguments are the query text, the variable map, the class the reply's data
            // is deserialized into, and the serializer for the variables. GsonVariablesSerializer
            // writes the map as a JSON object, giving a variables payload of the form {"input":
            // {...}}, where the inner object holds the converted input's fields as Gson renders
            // them. GetNextEntityResponseData is filled from the data the server returns, and that
            // data contains only the fields documentTemplate selects. A property added to the
            // response class therefore stays empty unless the matching field is also added to the
            // selection, under both naturalNext and userNext where it applies.
            SimpleGraphQLRequest(
                document(context),
                mapOf("input" to it),
                GetNextEntityResponseData::class.java,
                GsonVariablesSerializer()
            )
        }
    }

    //language=GraphQL
    private val documentTemplate = """
query GetNextEntity(${'$'}input: GetNextEntityInput!) {
  getNextEntity(input: ${'$'}input) {
    naturalNext {
      entity {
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
    userNext {
      entity {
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
}
    """.removeTwoOrMoreWhitespaces()

    @WorkerThread
    fun document(context: Context): String = documentTemplate
}
