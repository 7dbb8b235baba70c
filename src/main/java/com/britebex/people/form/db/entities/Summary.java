package com.britebex.people.form.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Cached copy of the first user's submitted form (the GetAsmtDetailResponse JSON), keyed by the
 * report id, so an evaluation can show the employee's answers while offline.
 */
@Entity(tableName = "Summary")
public class Summary {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "audit_id")
    private String auditId;

    @NonNull
    @ColumnInfo(name = "summary_json")
    private String summaryJson;

    public Summary(@NonNull String auditId, @NonNull String summaryJson) {
        this.auditId = auditId;
        this.summaryJson = summaryJson;
    }

    @NonNull
    public String getAuditId() {
        return auditId;
    }

    @NonNull
    public String getSummaryJson() {
        return summaryJson;
    }
}
