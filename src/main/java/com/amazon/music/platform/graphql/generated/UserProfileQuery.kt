/*
 * Describes the UserProfile query for the Apollo runtime. It supplies the query text, which
 * carries its image and user fragments, along with a fixed id, the name and an empty variable set.
 * Parsing is handed to UserProfileQuery_ResponseAdapter.Data through adapter(). The parsed result
 * is Data, whose nullable user holds the __typename and the User fragment data. Instances carry no
 * state, so any two instances stand for the same request.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UserProfileQuery_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public class UserProfileQuery : Query<UserProfileQuery.Data> {
  /**
   * Equal only to another object whose runtime class is exactly UserProfileQuery; with no fields
   * there is nothing else to compare, and hashCode follows the same class-only rule.
   */
  public override fun equals(other: Any?): Boolean =
      other != null && other::class == UserProfileQuery::class

  public override fun hashCode(): Int = UserProfileQuery::class.hashCode()

  public override fun id(): String =
      "6b640ed7796b2f4330573226f0791b56c0a71befc399f41b9abf24c1501dba66"

  public override fun document(): String =
      "query UserProfile { user { __typename ...user } }  fragment image on Image { width height aspectRatio url externalUrl imageType description }  fragment user on User { id name visibility playbackVisibility tier images { __typename ...image } url }"

  public override fun name(): String = "UserProfile"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  /**
   * obj() wraps the Data adapter so the top-level JSON object is opened and closed around its
   * field reads; this outer level is not buffered, since Data does not rewind.
   */
  public override fun adapter(): Adapter<Data> = UserProfileQuery_ResponseAdapter.Data.obj()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val __typename: String,
    public val user: com.amazon.music.platform.graphql.generated.fragment.User,
  )

  public companion object
}
