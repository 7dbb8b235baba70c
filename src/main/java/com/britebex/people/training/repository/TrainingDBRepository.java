/*
 * Passes app-permission reads straight to the DatabaseManager singleton, with no caching of its
 * own.
 */
package com.britebex.people.training.repository;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.model.AppPermissions;

public class TrainingDBRepository {

    public AppPermissions getAppPermissions() {
        return DatabaseManager.getInstance().getAppPermissions();
    }



}
