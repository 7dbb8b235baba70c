package com.britebex.people.model.response;

import com.britebex.people.model.SyncData;

/**
 * Body of api/people/v2/sync and api/people/formSync: {"syncData":[{tableName, action, col1 …
 * col17}, …]}. A missing key leaves the array null.
 */
public class SyncApiResponse {

    private SyncData[] syncData;

    public SyncData[] getSyncData() {
        return syncData;
    }
}
