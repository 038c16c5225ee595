/*
 * Converts Kotlin lists and maps to org.json arrays and objects and back, recursing into nested
 * values in both directions. A null list or map converts to null.
 */
package app.json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

fun List<*>?.toJsonArray(): JSONArray? = this?.let { list ->
    JSONArray().also {
        list.forEach { element ->
            it.put(element.unwrapElement())
        }
    }
}

fun Map<*, *>?.toJsonObject(): JSONObject? = this?.let { map ->
    JSONObject().also {
        map.forEach { entry ->
            val key = entry.key as? String ?: return@forEach
            it.put(key, entry.value.unwrapElement())
        }
    }
}

fun JSONArray.toList(): List<Any?> = mutableListOf<Any?>().also {
    for (i in 0 until this.length()) {
        it.add(this[i].unwrapValue())
    }
}

fun JSONObject.toMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
    for (key in this.keys()) {
        it[key] = this[key].unwrapValue()
    }
}

fun JSONObject.toNestedMap(): Map<String, Map<String, Any?>> = mutableMapOf<String, Map<String, Any?>>().also {
    for (key in this.keys()) {
        // Each top-level value that is not an object becomes an empty map: {"a":{"x":1},"b":5}
        // gives a={x=1}, b={}.
        it[key] = (this[key] as? JSONObject)?.toMap() ?: mapOf<String, Any?>()
    }
}

private fun Any?.unwrapValue(): Any? =
        when (this) {
            is JSONObject -> this.toMap()
            is JSONArray -> this.toList()
            is BigDecimal -> this.toDouble()
            // JSONObject.NULL is matched by equality and becomes Kotlin null. BigDecimal values
            // above are read as Double, which can lose precision.
            JSONObject.NULL -> null
            else -> this
        }

private fun Any?.unwrapElement(): Any? =
        when (this) {
            is Map<*, *> -> this.toJsonObject()
            is List<*> -> this.toJsonArray()
            else -> this
        }
