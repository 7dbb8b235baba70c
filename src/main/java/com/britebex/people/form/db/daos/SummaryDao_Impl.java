/*
 * Writes and reads the single JSON summary kept for each audit in the Summary table. insert
 * replaces any row that clashes on a uniqueness constraint. getSummary and getCount each bind the
 * audit id into a query, read at most the first row, and release the cursor and query in a finally
 * block. getSummary returns null both when no row exists and when summary_json is NULL, so
 * getCount is the way to tell these two cases apart.
 */
package com.britebex.people.form.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britebex.people.form.db.entities.Summary;

import java.util.Collections;
import java.util.List;

/**
 * This class provides an implementation of the SummaryDao interface for managing
 * the Summary entity in the database. It handles the insertion of summaries and
 * retrieval of summary data based on specific queries.
 */
@SuppressWarnings("unchecked")
public final class SummaryDao_Impl implements SummaryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Summary> __insertionAdapterOfSummary;

    public SummaryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSummary = new EntityInsertionAdapter<Summary>(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is audit_id and parameter 2 is summary_json. With OR REPLACE, a
                // second insert that conflicts on a uniqueness constraint overwrites the earlier
                // row instead of failing.
                return "INSERT OR REPLACE INTO `Summary` (`audit_id`,`summary_json`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Summary value) {
                // Nulls are bound as SQL NULL because bindString does not accept null.
                if (value.getAuditId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAuditId());
                }
                if (value.getSummaryJson() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSummaryJson());
                }
            }
        };
    }

    @Override
    public Long insert(final Summary summary) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite gives the row; the write commits only if no exception
            // occurs before setTransactionSuccessful.
            final Long _result = __insertionAdapterOfSummary.insertAndReturnId(summary);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public String getSummary(final String auditId) {
        final String _sql = "SELECT summary_json from Summary WHERE audit_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (auditId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, auditId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read; if several rows share the audit id, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                // Index 0 is summary_json, the only selected column.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount(final String auditId) {
        // A null auditId binds NULL, and audit_id = NULL matches no row, so the count is 0.
        final String _sql = "SELECT COUNT(*) from Summary WHERE audit_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (auditId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, auditId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the 0 branch is only a fallback for when
            // moveToFirst fails.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed because both columns are plain strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
