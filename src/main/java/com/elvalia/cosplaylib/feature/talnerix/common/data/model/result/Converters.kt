/*
 * Turns app model objects and lists into JSON text and back, using one Gson instance that is built
 * once with a Uri adapter. Each writer has a matching reader. Readers return null instead of
 * throwing for null input and for JSON they cannot parse. Some readers also return null for an
 * empty string, some log the parse error, and some catch any Exception rather than only
 * JsonSyntaxException. Writers hand null straight to Gson, except uriToJsonString.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

class Converters {

    private val gson: Gson

    /**
     * The Uri adapter must be registered on the builder before create(), because the built Gson
     * cannot take new adapters afterwards.
     */
    init {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(Uri::class.java, UriTypeAdapter())
        gson = builder.create()
    }

    /**
     * An empty string gives null, while the text [] gives an empty list. Malformed JSON is logged
     * and gives null.
     */
    fun stringItemJsonStringToList(value: String): List<String>? {
        if (value.isEmpty()) {
            return null
        }
        return try {
            gson.fromJson<Array<String>>(value, Array<String>::class.java)?.toList()
        } catch (ex: JsonSyntaxException) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * A null list becomes the text null, not an empty string.
     */
    fun stringListToJsonString(list: List<String>?): String {
        return gson.toJson(list)
    }

    fun peopleListJsonStringToList(value: String?): List<PeopleData>? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the full List<PeopleData?> type despite
            // erasure. Given only List, Gson would build generic maps instead of PeopleData
            // elements.
            val listType = object : com.google.common.reflect.TypeToken<List<PeopleData?>>() {}.type
            try {
                return gson.fromJson(value, listType)
            } catch (ex: JsonSyntaxException) {
                ex.printStackTrace()

                null
            }
        }
    }

    fun peopleListToJsonString(list: List<PeopleData>?): String {
        return gson.toJson(list)
    }

    /**
     * Returns null for null input or a JsonSyntaxException, without logging. All parsing is left
     * to the adapter registered for Uri.
     */
    fun uriJsonStringToList(value: String?): Uri? {
        if (value == null) {
            return null
        }
        return try {
            gson.fromJson(value, Uri::class.java)
        } catch (ex: JsonSyntaxException) {
            null
        }
    }


    fun selectedPictureJsonStringToList(value: String?): List<com.elvalia.cosplaylib.common.data.SelectedPicture>? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            val listType =
                object : com.google.common.reflect.TypeToken<List<com.elvalia.cosplaylib.common.data.SelectedPicture?>>() {}.type
            try {
                return gson.fromJson(value, listType)
            } catch (ex: JsonSyntaxException) {
                ex.printStackTrace()
                null
            }
        }
    }

    fun selectedPictureListToJsonString(list: List<com.elvalia.cosplaylib.common.data.SelectedPicture>?): String {
        return gson.toJson(list)
    }

    /**
     * Unlike the other writers, a null Uri gives a null string rather than the text null.
     */
    fun uriToJsonString(uri: Uri?): String? {
        return if (uri != null) gson.toJson(uri) else null
    }

    /**
     * A nested list type is needed here; for example [[{...}],[]] gives two inner lists, the
     * second one empty.
     */
    fun selectedPictureMultiJsonStringToList(value: String?): List<List<com.elvalia.cosplaylib.common.data.SelectedPicture>>? {
        return if (value == null || value.isEmpty()) {
            null
        } else {
            val listType =
                object : com.google.common.reflect.TypeToken<List<List<com.elvalia.cosplaylib.common.data.SelectedPicture>>>() {}.type
            try {
                return gson.fromJson(value, listType)
            } catch (ex: JsonSyntaxException) {
                ex.printStackTrace()
                null
            }
        }
    }

    fun selectedPictureMultiListToJsonString(list: List<List<com.elvalia.cosplaylib.common.data.SelectedPicture>>?): String {
        return gson.toJson(list)
    }

    /**
     * The empty-string check that the list readers make is absent here. Any Exception thrown while
     * parsing, not only syntax errors, is caught and gives null.
     */
    fun galbeRioPromotionJsonStringToList(value: String?): GalbeRioPromotion? {
        return if (value == null) {
            null
        } else {
            return try {
                gson.fromJson(value, GalbeRioPromotion::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun galbeRioPromotionToJsonString(promotion: GalbeRioPromotion?): String {
        return gson.toJson(promotion)
    }

    fun galbeRioCollectionJsonStringToList(value: String?): GalbeRioCollection? {
        return if (value == null) {
            null
        } else {
            return try {
                gson.fromJson(value, GalbeRioCollection::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun galbeRioCollectionToJsonString(collection: GalbeRioCollection?): String {
        return gson.toJson(collection)
    }

    /**
     * Parses into an array first, because an array class keeps its element type, and then converts
     * the array to a List.
     */
    fun galbeRioSelectionJsonStringToList(value: String?): List<GalbeRioSelectionLocal>? {
        return if (value == null) {
            null
        } else {
            return try {
                gson.fromJson<Array<GalbeRioSelectionLocal>>(value, Array<GalbeRioSelectionLocal>::class.java).toList()
            } catch (ex: Exception) {
                null
            }
        }
    }

    fun galbeRioSelectionListToJsonString(list: List<GalbeRioSelectionLocal>?): String {
        return gson.toJson(list)
    }

    /**
     * Reads a JSON array of promotions the same way as the selection reader. Any parsing exception
     * gives null instead of an empty list.
     */
    fun galbeRioSelectionPromotionJsonStringToList(value: String?): List<GalbeRioPromotion>? {
        return if (value == null) {
            null
        } else {
            return try {
                gson.fromJson<Array<GalbeRioPromotion>>(value, Array<GalbeRioPromotion>::class.java).toList()
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * Writes a null list as the text null, the same way the other list writers do.
     */
    fun galbeRioSelectionPromotionListToJsonString(list: List<GalbeRioPromotion>?): String {
        return gson.toJson(list)
    }
}
