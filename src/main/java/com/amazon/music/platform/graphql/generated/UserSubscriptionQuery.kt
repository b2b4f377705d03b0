/*
 * Describes the userSubscription query, which asks only for the user's plan and tier and takes no
 * variables. The Apollo runtime reads its text, id and name, and parses responses with
 * UserSubscriptionQuery_ResponseAdapter.Data through adapter(). Data.user is null when the
 * response gives no user, and plan and tier may each be null on their own.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.UserSubscriptionQuery_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public class UserSubscriptionQuery : Query<UserSubscriptionQuery.Data> {
  public override fun equals(other: Any?): Boolean =
      other != null && other::class == UserSubscriptionQuery::class

  /**
   * Hashes by class alone so it stays consistent with equals, which treats all instances as one.
   */
  public override fun hashCode(): Int = UserSubscriptionQuery::class.hashCode()

  public override fun id(): String =
      "e3a8bc6ddd981f7eb95df559d421a77efd32ec9dc82907d689080adb5a7d4c25"

  public override fun document(): String = "query userSubscription { user { plan tier } }"

  public override fun name(): String = "userSubscription"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation doesn't have variables
  }

  public override fun adapter(): Adapter<Data> = UserSubscriptionQuery_ResponseAdapter.Data.obj()

  public data class Data(
    public val user: User?,
  ) : Query.Data

  public data class User(
    public val plan: String?,
    public val tier: String?,
  )

  public companion object
}
