package com.britebex.app.login.content_providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.britebex.app.login.database.DatabaseManager;
import com.britebex.app.login.database.entities.EmployeeCredentialsEntity;

public class CredentialContentProvider extends ContentProvider {

    private static final int CREDENTIALS_LIST = 1;
    private static final int CREDENTIAL_BY_ID = 2;

    private static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP1, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP2, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP3, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP4, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP5, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP6, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP7, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP8, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP9, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP10, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP11, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP12, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP13, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP14, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP15, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP16, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP17, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP18, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP19, "credentials", CREDENTIALS_LIST);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP20, "credentials", CREDENTIALS_LIST);

        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP1, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP2, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP3, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP4, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP5, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP6, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP7, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP8, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP9, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP10, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP11, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP12, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP13, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP14, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP15, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP16, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP17, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP18, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP19, "credentials/#", CREDENTIAL_BY_ID);
        URI_MATCHER.addURI(CredentialsContractList.AUTHORITYP20, "credentials/#", CREDENTIAL_BY_ID);
    }

    private final String LOG_TAG = CredentialContentProvider.class.getCanonicalName();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case CREDENTIALS_LIST:
                return DatabaseManager.getInstance(getContext())
                        .getEmployeeCredentialDao()
                        .selectAll(sortOrder);
            case CREDENTIAL_BY_ID:
                return DatabaseManager.getInstance(getContext())
                        .getEmployeeCredentialDao()
                        .getEmployeeByUserId(selection);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CREDENTIALS_LIST:
                return CredentialsContractUtil.Credential.CONTENT_TYPE;
            case CREDENTIAL_BY_ID:
                return CredentialsContractUtil.Credential.CONTENT_ITEM_TYPE;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        switch (URI_MATCHER.match(uri)) {
            case CREDENTIALS_LIST:
                EmployeeCredentialsEntity record = new EmployeeCredentialsEntity();
                record.setUserId(values.getAsString(CredentialsContractUtil.Credential.USER_ID));
                record.setPassword(values.getAsString(CredentialsContractUtil.Credential.PASSWORD));
                record.setAccessId(values.getAsString(CredentialsContractUtil.Credential.ACCESS_ID));
                record.setFirstName(values.getAsString(CredentialsContractUtil.Credential.FIRST_NAME));
                record.setLastName(values.getAsString(CredentialsContractUtil.Credential.LAST_NAME));
                long id = DatabaseManager.getInstance(getContext())
                        .getEmployeeCredentialDao()
                        .insert(record);
                Log.d(LOG_TAG, "insert: " + id);
                break;
            case CREDENTIAL_BY_ID:
                throw new IllegalArgumentException("Invalid URI: " + uri);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        switch (URI_MATCHER.match(uri)) {
            case CREDENTIALS_LIST:
                throw new IllegalArgumentException("Invalid URI, cannot delete credential without userId " + uri);
            case CREDENTIAL_BY_ID:
                return DatabaseManager.getInstance(getContext())
                        .getEmployeeCredentialDao()
                        .deleteUser(selectionArgs[0], selectionArgs[1]);
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

}
