/*
 * Converts Merch and its two wrapper types between JSON and Kotlin objects through Apollo's
 * Adapter interface. The Merch adapter reads its eight keys into local variables and then builds
 * the data class. Nested images and eligibility objects go through the Image and Eligibility
 * adapters below. Those two read __typename, rewind to the start of the same object and hand the
 * whole object to the matching fragment adapter. For that reason they are reached through
 * obj(true), which buffers the object.
 */
package com.amazon.music.platform.graphql.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MerchImpl_ResponseAdapter {
  /**
   * Reads and writes only the fields inside a Merch object. The opening and closing braces are
   * consumed and written by whatever wraps this adapter, such as obj().
   */
  object Merch : Adapter<com.amazon.music.platform.graphql.generated.fragment.Merch> {
    /**
     * @return an instance of [com.amazon.music.platform.graphql.generated.fragment.Merch] built from [reader]
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Merch {
        // Every field starts as null, so a key missing from the JSON leaves that property null in
        // the result instead of failing.
        var id: String? = null
        var name: String? = null
        var images: List<com.amazon.music.platform.graphql.generated.fragment.Merch.Image?>? = null
        var price: String? = null
        var format: String? = null
        var assetType: String? = null
        var relatedAssetTypes: List<String?>? = null
        var eligibility: com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility? = null

        // Keys may arrive in any order because each is dispatched by its index, and a key seen
        // twice keeps the last value read. The loop ends when selectName returns anything outside
        // 0 to 7.
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // Reads an optional array whose entries may each be null. For example, [null, {...}]
            // yields a two-element list whose first entry is null. Each non-null entry is buffered
            // by obj(true) so that Image.fromJson can rewind it.
            2 -> images = Image.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
            3 -> price = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            4 -> format = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            5 -> assetType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // A nullable list of nullable strings, so a JSON null for the whole array and null
            // entries inside it are both kept.
            6 -> relatedAssetTypes = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
            // Buffered for the same reason as images, because Eligibility.fromJson rewinds the
            // object.
            7 -> eligibility = Eligibility.obj(true).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return com.amazon.music.platform.graphql.generated.fragment.Merch(
            id = id,
            name = name,
            images = images,
            price = price,
            format = format,
            assetType = assetType,
            relatedAssetTypes = relatedAssetTypes,
            eligibility = eligibility
        )

    }

    /**
     * Writes the fields of [value] to [writer] using [customScalarAdapters] for adapters
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Merch)  {
            // Every key is written in the same order as RESPONSE_NAMES, including keys whose value
            // is null. No braces are written here.
            writer.name("id")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("images")
            // Uses the same adapter chain as fromJson, so the written shape can be read back.
            Image.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
            writer.name("price")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.price)
            writer.name("format")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.format)
            writer.name("assetType")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.assetType)
            writer.name("relatedAssetTypes")
            NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.relatedAssetTypes)
            writer.name("eligibility")
            Eligibility.obj(true).nullable().toJson(writer, customScalarAdapters, value.eligibility)
    }

    /**
     * The position of each name is the index that the when branches in fromJson match on.
     * Reordering or inserting names means the branches must be renumbered to match.
     */
    private val RESPONSE_NAMES = listOf("id", "name", "images", "price", "format", "assetType", "relatedAssetTypes", "eligibility")
  }

  /**
   * Reads a Merch image in two passes over one buffered object. The first pass reads only
   * __typename, and the second reads the whole object again for the Image fragment adapter.
   */
  object Image : Adapter<com.amazon.music.platform.graphql.generated.fragment.Merch.Image> {
    /**
     * @return an instance of [com.amazon.music.platform.graphql.generated.fragment.Merch.Image] built from [reader]
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Merch.Image {
        // Left null if the object has no __typename key, which makes the !! below throw a
        // NullPointerException.
        var __typename: String? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Moves the reader back to the start of this object so that the fragment adapter sees
        // every key, including any already passed. This depends on the reader produced by
        // obj(true) buffering.
        reader.rewind()
        val image = ImageImpl_ResponseAdapter.Image.fromJson(reader,customScalarAdapters)

        return com.amazon.music.platform.graphql.generated.fragment.Merch.Image(
            __typename = __typename!!,
            image = image
        )

    }

    /**
     * Writes the fields of [value] to [writer] using [customScalarAdapters] for adapters
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Merch.Image)  {
            // Writes __typename and then the fragment's fields into the same open object, so the
            // output is one flat JSON object rather than a nested one.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            ImageImpl_ResponseAdapter.Image.toJson(writer,customScalarAdapters,value.image)
        
    }

    /**
     * Only __typename is matched here. Every other key of the object is left to the fragment
     * adapter after the rewind.
     */
    private val RESPONSE_NAMES = listOf("__typename")
  }

  /**
   * Follows the same two-pass pattern as Image: __typename is read first, then the object is
   * rewound and read in full by the Eligibility fragment adapter.
   */
  object Eligibility : Adapter<com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility> {
    /**
     * @return an instance of [com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility] built from [reader]
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility {
        var __typename: String? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Without this rewind, the fragment adapter would start after the keys already consumed
        // above.
        reader.rewind()
        val eligibility = EligibilityImpl_ResponseAdapter.Eligibility.fromJson(reader,customScalarAdapters)

        return com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility(
            __typename = __typename!!,
            eligibility = eligibility
        )

    }

    /**
     * Writes the fields of [value] to [writer] using [customScalarAdapters] for adapters
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: com.amazon.music.platform.graphql.generated.fragment.Merch.Eligibility)  {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // Adds the fragment's fields to the object this writer already has open, next to
            // __typename.
            EligibilityImpl_ResponseAdapter.Eligibility.toJson(writer,customScalarAdapters,value.eligibility)
        
    }

    private val RESPONSE_NAMES = listOf("__typename")
  }
}
