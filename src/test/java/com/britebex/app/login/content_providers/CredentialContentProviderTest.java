package com.britebex.app.login.content_providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.britebex.app.login.LoginTestSupport;

import org.junit.Test;

public class CredentialContentProviderTest extends LoginTestSupport {

    private void insert(ContentResolver resolver, String userId, String accessId) {
        ContentValues values = new ContentValues();
        values.put(CredentialsContractUtil.Credential.USER_ID, userId);
        values.put(CredentialsContractUtil.Credential.PASSWORD, "pw-" + userId);
        values.put(CredentialsContractUtil.Credential.ACCESS_ID, accessId);
        values.put(CredentialsContractUtil.Credential.FIRST_NAME, "First");
        values.put(CredentialsContractUtil.Credential.LAST_NAME, "Last");
        resolver.insert(CredentialsContractList.CONTENT_URI_PATH_P1, values);
    }

    @Test
    public void insertsQueriesSortedAndDeletesOneUserOfOneAccess() {
        ContentResolver resolver = mApp.getContentResolver();
        insert(resolver, "ben.o", "4100");
        insert(resolver, "anna.k", "4100");
        insert(resolver, "anna.k", "4200");
        insert(resolver, "anna.k", "4200");

        try (Cursor all = resolver.query(CredentialsContractList.CONTENT_URI_PATH_P1, null, null, null,
                CredentialsContractUtil.Credential.USER_ID + " DESC")) {
            assertEquals(3, all.getCount());
            all.moveToFirst();
            assertEquals("ben.o", all.getString(all.getColumnIndexOrThrow(CredentialsContractUtil.Credential.USER_ID)));
        }
        try (Cursor one = resolver.query(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P1, 0),
                null, "ben.o", null, null)) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("pw-ben.o", one.getString(one.getColumnIndexOrThrow(CredentialsContractUtil.Credential.PASSWORD)));
        }

        assertEquals(1, resolver.delete(ContentUris.withAppendedId(CredentialsContractList.CONTENT_URI_PATH_P1, 0),
                "anna.k", new String[]{"anna.k", "4200"}));
        try (Cursor rest = resolver.query(CredentialsContractList.CONTENT_URI_PATH_P1, null, null, null, null)) {
            assertEquals(2, rest.getCount());
        }
    }

    @Test
    public void refusesToDeleteTheWholeList() {
        assertThrows(IllegalArgumentException.class, () -> mApp.getContentResolver()
                .delete(CredentialsContractList.CONTENT_URI_PATH_P1, null, null));
    }
}
