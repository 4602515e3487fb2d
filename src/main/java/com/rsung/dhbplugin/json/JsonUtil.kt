package com.rsung.dhbplugin.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.rsung.dhbplugin.log.LogUtil

object JsonUtil {
    private val gson = Gson()

    /** A copy made by a Gson round trip through the object's own class. */
    @JvmStatic
    fun deepCopy(obj: Any?): Any? = obj?.let { gson.fromJson(gson.toJson(it), it.javaClass) }

    @JvmStatic
    fun logJson(s: String?) {
        LogUtil.i(s.toString())
    }

    /** The value at path: a primitive as its text, anything else as JSON; null when missing. */
    @JvmStatic
    fun getValue(json: String?, vararg path: String): String? {
        var e: JsonElement? = runCatching { JsonParser.parseString(json) }.getOrNull()
        for (p in path) e = if (e != null && e.isJsonObject) e.asJsonObject.get(p) else null
        return if (e == null || e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()
    }

    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? = runCatching { gson.fromJson(json, cls) }.getOrNull()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
