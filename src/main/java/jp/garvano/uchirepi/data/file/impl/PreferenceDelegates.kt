/*
 * Property delegates that turn reads and writes of a Kotlin property into SharedPreferences
 * lookups and edits. Booleans and Ints use the typed getters, and any other type goes through
 * JsonPreference, which stores the text a kotlinx.serialization serializer produces. Each
 * assignment opens its own editor and ends with apply(), so one write is one edit.
 * booleanPreference and jsonPreference always key by the property name, while
 * ValuePreferenceDelegate and JsonPreference accept an explicit key.
 */
package jp.garvano.uchirepi.data.file.impl

import android.content.SharedPreferences
import java.time.ZonedDateTime
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import serializer.ZonedDateTimeSerializer

/*
 * Delegates over one SharedPreferences file. A null key stores the value under the property name.
 */

fun booleanPreference(preferences: SharedPreferences, default: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
    // getBoolean returns default while the key is absent, so nothing is stored until the first
    // assignment.
    override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getBoolean(property.name, default)

    // apply() updates the in-memory map at once and writes to disk in the background, so a read
    // right after a write sees the new value.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
        preferences.edit().putBoolean(property.name, value).apply()
}

/**
 * Int counterpart of booleanPreference that also accepts an explicit key in place of the property
 * name.
 */
class ValuePreferenceDelegate(
    private val preferences: SharedPreferences,
    private val key: String?,
    private val default: Int,
) : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = preferences.getInt(key ?: property.name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
        preferences.edit().putInt(key ?: property.name, value).apply()
}

/** Stores the value as JSON text; null removes the key. */
inline fun <reified T> SharedPreferences.jsonPreference(json: Json): ReadWriteProperty<Any?, T?> =
    JsonPreference(this, null, json, serializer<T?>())

/**
 * A nullable ZonedDateTime preference that delegates to JsonPreference with
 * ZonedDateTimeSerializer made nullable, so the stored text is whatever that serializer writes.
 */
class JsonStoreDelegate(preferences: SharedPreferences, key: String?, json: Json) :
    ReadWriteProperty<Any?, ZonedDateTime?> by JsonPreference(preferences, key, json, ZonedDateTimeSerializer.nullable)

/**
 * Generic JSON-backed delegate: the value is encoded with the given serializer on write and
 * decoded on read, and null is represented by the key being absent.
 */
class JsonPreference<T>(
    private val preferences: SharedPreferences,
    private val key: String?,
    private val json: Json,
    private val serializer: kotlinx.serialization.KSerializer<T?>,
) : ReadWriteProperty<Any?, T?> {
    // An absent key yields null without decoding; stored text that the serializer cannot parse
    // makes decodeFromString throw.
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        preferences.getString(key ?: property.name, null)?.let { json.decodeFromString(serializer, it) }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val editor = preferences.edit()
        // Null removes the key and any other value replaces it, so after a null write getValue
        // takes the absent-key path and returns null.
        if (value == null) editor.remove(key ?: property.name) else editor.putString(key ?: property.name, json.encodeToString(serializer, value))
        editor.apply()
    }
}
