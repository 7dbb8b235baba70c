package com.britebex.app.login.utils;

import android.util.Log;

/**
 * Util class to get short name by passing full name.
 *
 */

public class AbbrUtil {
    /**
     * Tag is the fully qualified class name, used only for the debug log in the catch below.
     */
    static String TAG = AbbrUtil.class.getName();

    /**
     * @param name        The name , Should be formatted as FirstName LastName
     *                    Eg: "First Last" , "First Middle Last"
     * @return returns the short name, Eg, For "First Last" returns FL,
     * for a single word returns its first two letters, "NA" if it can't be built
     */
    public static String getShortName(String name) {
        String shortName = "NA";
        if (name != null) {
            try {
                name = name.trim();
                // Collapses runs of whitespace to single spaces, so the split never yields empty
                // tokens between words; trimming first prevents a leading empty token.
                name = name.replaceAll("\\s+", " ");
                String[] spaceSplits = name.split(" ");
                if (spaceSplits.length == 1 && !spaceSplits[0].isEmpty()) {
                    // A one-letter name gives that letter; "ab" gives "AB". An empty name leaves
                    // "NA".
                    shortName = spaceSplits[0].trim().substring(0, Math.min(2, spaceSplits[0].trim().length()));
                } else if (spaceSplits.length > 1) {
                    // Only the first two words count: "First Middle Last" gives "FM".
                    shortName = spaceSplits[0].trim().substring(0, 1)
                            + spaceSplits[1].trim().substring(0, 1);
                }
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return shortName.toUpperCase();
    }

}
