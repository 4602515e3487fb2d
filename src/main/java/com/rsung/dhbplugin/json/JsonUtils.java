package com.rsung.dhbplugin.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.Map;

// Java, so Kotlin callers get a platform-typed map (indexed set, then !!)
public class JsonUtils {
    /** A flat JSON object as a map of texts; null when the text is not one. */
    public static Map<String, String> jsonToMap(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
