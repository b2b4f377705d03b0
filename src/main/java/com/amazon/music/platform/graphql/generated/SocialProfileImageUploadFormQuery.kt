/*
 * Describes a GraphQL query with no variables that fetches the form for uploading a profile image:
 * a target url, a list of key/value form fields and the name of the file field. Because there are
 * no arguments, every instance is interchangeable and serializeVariables writes nothing. The
 * runtime parses the reply with the adapter from adapter() into Data, ProfileImageUploadForm and
 * FormField, and every one of their fields may be null.
 */
package com.amazon.music.platform.graphql.generated

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.amazon.music.platform.graphql.generated.adapter.SocialProfileImageUploadFormQuery_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public class SocialProfileImageUploadFormQuery : Query<SocialProfileImageUploadFormQuery.Data> {
  override fun id(): String = "1750a83b5c731caa304dd17fce9a84fe2dddfdaa42a17f4272ef054ef7daf0c5"

  override fun name(): String = "SocialProfileImageUploadForm"

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = ObjectType.Builder(name = "Query").build()
  ).build()

  override fun document(): String =
      "query SocialProfileImageUploadForm { profileImageUploadForm { url formFields { key value } fileFieldName } }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This operation has no variables
  }

  override fun adapter(): Adapter<Data> = SocialProfileImageUploadFormQuery_ResponseAdapter.Data.obj()

  /**
   * Any two instances are equal, and hashCode is taken from the class so that equal instances hash
   * alike.
   */
  override fun equals(other: Any?): Boolean = other != null && other is SocialProfileImageUploadFormQuery

  override fun hashCode(): Int = this::class.hashCode()

  public data class Data(
    public val profileImageUploadForm: ProfileImageUploadForm?,
  ) : Query.Data

  public data class ProfileImageUploadForm(
    public val url: String?,
    public val formFields: List<FormField>?,
    public val fileFieldName: String?,
  )

  public data class FormField(
    public val key: String?,
    public val `value`: String?,
  )

  public companion object
}
