/*
 * Holds one static access id shared across the app; RetrofitManager reads it on each call.
 */
package com.britebex.app.login.network;

public class ApiConfig {
    public static String accessId;
}
