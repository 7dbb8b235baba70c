/*
 * Declares the storage operations for ApRecord rows: insert, delete by audit id alone or with a
 * transaction id, list, fetch one, and count.
 */
package com.britebex.people.form.db.daos;

import com.britebex.people.form.db.entities.ApRecord;

import java.util.List;

public interface ApRecordDao {

    Long insert(ApRecord apRecord);

    int deleteActionPlan(String trnAuditId, String trnID);

    int deleteActionPlan(String trnAuditId);

    List<ApRecord> getActionPlanList(String trnAuditId);

    ApRecord getActionPlan(String trnID, String trnAuditId);

    int actionPlanCount(String trnAuditId);
}
