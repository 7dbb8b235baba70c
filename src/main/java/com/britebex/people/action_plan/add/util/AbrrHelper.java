/*
 * Builds an upper-case abbreviation of at most two letters from a user name: the first two
 * characters of a one-word name, or the initials of the first two words. Null input gives an empty
 * string.
 */
package com.britebex.people.action_plan.add.util;

import android.util.Log;

public class AbrrHelper {
    static String TAG=new AbrrHelper().getClass().getName();
    public static String getShortName(String userName){
        String abbr="";
        try{
            if(userName!=null){

                // Runs of whitespace are collapsed before splitting, so "ann   lee" becomes two
                // words and gives "AL", while "bo" alone gives "BO" and "x" gives "X".
                String[] spaces=userName.trim().replaceAll("\\s+", " ").split(" ");
                if(spaces.length==1){
                    abbr=spaces[0].trim().substring(0,Math.min(2,spaces[0].trim().length()));
                }else if(spaces.length>1){
                    abbr=(spaces[0].trim().substring(0,1))+(spaces[1].trim().substring(0,1));
                }

            }
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }
        return abbr.toUpperCase();
    }


}
