/*
 * Declares storage operations for AuditRecord rows: insert, lookup by transaction and form id or
 * by audit id, delete, and a status-and-time update.
 */
package com.britebex.people.form.db.daos;

import com.britebex.people.form.db.entities.AuditRecord;

public interface AuditRecordDao {

    long insert(AuditRecord auditRecord);

    AuditRecord getAsmt(String trnId, int formId);

    AuditRecord getAuditInfo(String trnAuditId);

    int deleteAsmt(String trnId);

    String getTrnAuditId(String trnId, int formId);

    int updateUpdateTime(String trnId, int status, String updateTimeFull);
}
