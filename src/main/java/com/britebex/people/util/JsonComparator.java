package com.britebex.people.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Compares objects by their Gson JSON form.
 */
public class JsonComparator {

    private static final Gson GSON = new Gson();

    /**
     * @return true when both objects serialise to equal JSON trees (field order does not matter;
     * two nulls are equal)
     */
    public static boolean compare(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        JsonElement firstJson = GSON.toJsonTree(first);
        JsonElement secondJson = GSON.toJsonTree(second);
        return firstJson.equals(secondJson);
    }
}
