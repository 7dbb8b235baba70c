package com.britebex.app.login.content_providers;

import android.provider.BaseColumns;

public final class CredentialsContractUtil {

    public interface CommonColumns extends BaseColumns {
        String USER_ID = "userId";
        String PASSWORD = "password";
        String ACCESS_ID = "accessId";
        String FIRST_NAME = "firstName";
        String LAST_NAME = "lastName";
    }

    public static final class Credential implements CommonColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.britebex.app.login.credentials_items";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/*/vnd.com.britebex.app.login.credentials_items";

        public static final String SORT_ORDER_DEFAULT = CredentialsContractUtil.Credential.USER_ID + " ASC";

        public static final String[] PROJECTION_ALL = new String[]{
                CredentialsContractUtil.Credential.USER_ID,
                CredentialsContractUtil.Credential.PASSWORD,
                CredentialsContractUtil.Credential.ACCESS_ID,
                CredentialsContractUtil.Credential.FIRST_NAME,
                CredentialsContractUtil.Credential.LAST_NAME,
        };

    }
}
