package com.britebex.people.form.db.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.britebex.people.form.db.entities.Summary;

/**
 * Data Access Object (DAO) for managing the Summary entity in the database.
 * This interface provides methods to interact with the Summary table, allowing
 * for the insertion, retrieval, and counting of summary records associated with
 * specific audits.
 */
@Dao
public interface SummaryDao {
    /**
     * A Summary that conflicts with a stored row replaces it instead of failing. Returns the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(Summary summary);

    /**
     * Retrieves the summary JSON string associated with a specific audit ID.
     *
     * @param auditId The ID of the audit for which the summary is requested.
     * @return A String representing the summary JSON, or null if no summary exists.
     */
    @Query("SELECT summary_json from Summary WHERE audit_id = :auditId")
    String getSummary(String auditId);

    /**
     * Retrieves the count of summary records associated with a specific audit ID.
     *
     * @param auditId The ID of the audit for which the count is requested.
     * @return An integer representing the number of summaries for the specified audit ID.
     */
    @Query("SELECT COUNT(*) from Summary WHERE audit_id = :auditId")
    int getCount(String auditId);


}
