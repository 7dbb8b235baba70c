/*
 * Holds one shared string value, kept in the url field, behind a process-wide instance. The value
 * is null until setValue is called, and setInstance can swap the instance.
 */
package com.britebex.people.handlers;

public class ProfilePicUtil {

    private static ProfilePicUtil instance = new ProfilePicUtil();

    public static ProfilePicUtil getInstance() {
        return instance;
    }

    public static void setInstance(ProfilePicUtil instance) {
        ProfilePicUtil.instance = instance;
    }

    private String url;

    private ProfilePicUtil() {
    }

    public String getValue() {
        return url;
    }

    public void setValue(String url) {
        this.url = url;
    }
}
