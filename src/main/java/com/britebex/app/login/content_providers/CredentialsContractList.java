package com.britebex.app.login.content_providers;

import android.net.Uri;

public final class CredentialsContractList {

    public static final String AUTHORITYP1 = "com.britebex.app.login.credentials_provider_p1";
    public static final String AUTHORITYP2 = "com.britebex.app.login.credentials_provider_p2";
    public static final String AUTHORITYP3 = "com.britebex.app.login.credentials_provider_p3";
    public static final String AUTHORITYP4 = "com.britebex.app.login.credentials_provider_p4";
    public static final String AUTHORITYP5 = "com.britebex.app.login.credentials_provider_p5";
    public static final String AUTHORITYP6 = "com.britebex.app.login.credentials_provider_p6";
    public static final String AUTHORITYP7 = "com.britebex.app.login.credentials_provider_p7";
    public static final String AUTHORITYP8 = "com.britebex.app.login.credentials_provider_p8";
    public static final String AUTHORITYP9 = "com.britebex.app.login.credentials_provider_p9";
    public static final String AUTHORITYP10 = "com.britebex.app.login.credentials_provider_p10";
    public static final String AUTHORITYP11 = "com.britebex.app.login.credentials_provider_p11";
    public static final String AUTHORITYP12 = "com.britebex.app.login.credentials_provider_p12";
    public static final String AUTHORITYP13 = "com.britebex.app.login.credentials_provider_p13";
    public static final String AUTHORITYP14 = "com.britebex.app.login.credentials_provider_p14";
    public static final String AUTHORITYP15 = "com.britebex.app.login.credentials_provider_p15";
    public static final String AUTHORITYP16 = "com.britebex.app.login.credentials_provider_p16";
    public static final String AUTHORITYP17 = "com.britebex.app.login.credentials_provider_p17";
    public static final String AUTHORITYP18 = "com.britebex.app.login.credentials_provider_p18";
    public static final String AUTHORITYP19 = "com.britebex.app.login.credentials_provider_p19";
    public static final String AUTHORITYP20 = "com.britebex.app.login.credentials_provider_p20";

    public static final Uri CONTENT_URI_P1 = Uri.parse("content://" + AUTHORITYP1);
    public static final Uri CONTENT_URI_P2 = Uri.parse("content://" + AUTHORITYP2);
    public static final Uri CONTENT_URI_P3 = Uri.parse("content://" + AUTHORITYP3);
    public static final Uri CONTENT_URI_P4 = Uri.parse("content://" + AUTHORITYP4);
    public static final Uri CONTENT_URI_P5 = Uri.parse("content://" + AUTHORITYP5);
    public static final Uri CONTENT_URI_P6 = Uri.parse("content://" + AUTHORITYP6);
    public static final Uri CONTENT_URI_P7 = Uri.parse("content://" + AUTHORITYP7);
    public static final Uri CONTENT_URI_P8 = Uri.parse("content://" + AUTHORITYP8);
    public static final Uri CONTENT_URI_P9 = Uri.parse("content://" + AUTHORITYP9);
    public static final Uri CONTENT_URI_P10 = Uri.parse("content://" + AUTHORITYP10);
    public static final Uri CONTENT_URI_P11 = Uri.parse("content://" + AUTHORITYP11);
    public static final Uri CONTENT_URI_P12 = Uri.parse("content://" + AUTHORITYP12);
    public static final Uri CONTENT_URI_P13 = Uri.parse("content://" + AUTHORITYP13);
    public static final Uri CONTENT_URI_P14 = Uri.parse("content://" + AUTHORITYP14);
    public static final Uri CONTENT_URI_P15 = Uri.parse("content://" + AUTHORITYP15);
    public static final Uri CONTENT_URI_P16 = Uri.parse("content://" + AUTHORITYP16);
    public static final Uri CONTENT_URI_P17 = Uri.parse("content://" + AUTHORITYP17);
    public static final Uri CONTENT_URI_P18 = Uri.parse("content://" + AUTHORITYP18);
    public static final Uri CONTENT_URI_P19 = Uri.parse("content://" + AUTHORITYP19);
    public static final Uri CONTENT_URI_P20 = Uri.parse("content://" + AUTHORITYP20);

    public static final Uri CONTENT_URI_PATH_P1 = Uri.withAppendedPath(CONTENT_URI_P1, "credentials");
    public static final Uri CONTENT_URI_PATH_P2 = Uri.withAppendedPath(CONTENT_URI_P2, "credentials");
    public static final Uri CONTENT_URI_PATH_P3 = Uri.withAppendedPath(CONTENT_URI_P3, "credentials");
    public static final Uri CONTENT_URI_PATH_P4 = Uri.withAppendedPath(CONTENT_URI_P4, "credentials");
    public static final Uri CONTENT_URI_PATH_P5 = Uri.withAppendedPath(CONTENT_URI_P5, "credentials");
    public static final Uri CONTENT_URI_PATH_P6 = Uri.withAppendedPath(CONTENT_URI_P6, "credentials");
    public static final Uri CONTENT_URI_PATH_P7 = Uri.withAppendedPath(CONTENT_URI_P7, "credentials");
    public static final Uri CONTENT_URI_PATH_P8 = Uri.withAppendedPath(CONTENT_URI_P8, "credentials");
    public static final Uri CONTENT_URI_PATH_P9 = Uri.withAppendedPath(CONTENT_URI_P9, "credentials");
    public static final Uri CONTENT_URI_PATH_P10 = Uri.withAppendedPath(CONTENT_URI_P10, "credentials");
    public static final Uri CONTENT_URI_PATH_P11 = Uri.withAppendedPath(CONTENT_URI_P11, "credentials");
    public static final Uri CONTENT_URI_PATH_P12 = Uri.withAppendedPath(CONTENT_URI_P12, "credentials");
    public static final Uri CONTENT_URI_PATH_P13 = Uri.withAppendedPath(CONTENT_URI_P13, "credentials");
    public static final Uri CONTENT_URI_PATH_P14 = Uri.withAppendedPath(CONTENT_URI_P14, "credentials");
    public static final Uri CONTENT_URI_PATH_P15 = Uri.withAppendedPath(CONTENT_URI_P15, "credentials");
    public static final Uri CONTENT_URI_PATH_P16 = Uri.withAppendedPath(CONTENT_URI_P16, "credentials");
    public static final Uri CONTENT_URI_PATH_P17 = Uri.withAppendedPath(CONTENT_URI_P17, "credentials");
    public static final Uri CONTENT_URI_PATH_P18 = Uri.withAppendedPath(CONTENT_URI_P18, "credentials");
    public static final Uri CONTENT_URI_PATH_P19 = Uri.withAppendedPath(CONTENT_URI_P19, "credentials");
    public static final Uri CONTENT_URI_PATH_P20 = Uri.withAppendedPath(CONTENT_URI_P20, "credentials");

}
