package com.britebex.app.login.database.daos;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.britebex.app.login.database.entities.EmployeeCredentialsEntity;

import java.util.Locale;

/**
 * Saved sign-ins, read as cursors for the credential provider. Every cursor has the columns
 * userId, password, accessId, firstName and lastName.
 */
@Dao
public interface EmployeeCredentialsDao {

    String[] SORTABLE_COLUMNS = {"userId", "password", "accessId", "firstName", "lastName"};

    /**
     * A row with the same user id and access id is replaced. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EmployeeCredentialsEntity employeeCredentialsEntity);

    /**
     * All rows in the given order. sortOrder comes from the provider's caller, so only a known
     * column name, optionally followed by ASC or DESC, is taken; anything else sorts by user id.
     */
    default Cursor selectAll(String sortOrder) {
        String orderBy = "userId ASC";
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            if (parts.length <= 2) {
                String direction = parts.length == 2 ? parts[1].toUpperCase(Locale.ROOT) : "ASC";
                for (String column : SORTABLE_COLUMNS) {
                    if (column.equalsIgnoreCase(parts[0]) && (direction.equals("ASC") || direction.equals("DESC"))) {
                        orderBy = column + " " + direction;
                        break;
                    }
                }
            }
        }
        return query(new SimpleSQLiteQuery("SELECT * FROM " + EmployeeCredentialsEntity.TABLE_NAME + " ORDER BY " + orderBy));
    }

    @RawQuery(observedEntities = EmployeeCredentialsEntity.class)
    Cursor query(SupportSQLiteQuery query);

    /**
     * The provider passes its selection as the user id to look up.
     */
    @Query("SELECT * FROM " + EmployeeCredentialsEntity.TABLE_NAME + " WHERE userId = :userId")
    Cursor getEmployeeByUserId(String userId);

    /**
     * Returns the number of rows deleted, 0 or 1.
     */
    @Query("DELETE FROM " + EmployeeCredentialsEntity.TABLE_NAME + " WHERE userId = :userId AND accessId = :accessId")
    int deleteUser(String userId, String accessId);
}
