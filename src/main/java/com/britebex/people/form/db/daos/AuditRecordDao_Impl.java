/*
 * Implements AuditRecordDao against a Room database, keeping audit records in the AuditRecord
 * table. The constructor compiles the insert adapter and two reusable write statements once.
 * insert, updateUpdateTime and deleteAsmt borrow those statements and run each write in its own
 * transaction. getAsmt, getAuditInfo and getTrnAuditId build pooled queries and map only the first
 * matching row. Rows are found either by the pair audit_id and form_type_id or by trn_audit_id,
 * and getTrnAuditId turns the first key into the second, which deleteAsmt and getAuditInfo take.
 */
package com.britebex.people.form.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britebex.people.form.db.entities.AuditRecord;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditRecordDao_Impl implements AuditRecordDao {
  // Database that owns the compiled statements, the query pool and the transactions used by every
  // method below.
  private final RoomDatabase __db;

  // Binds an AuditRecord's thirteen fields to the INSERT OR IGNORE statement; it is compiled once
  // and reused by insert.
  private final EntityInsertionAdapter<AuditRecord> __insertionAdapterOfAuditRecord;

  // Reusable UPDATE that changes update_date_time for one audit_id and form_type_id pair; it is
  // acquired and released on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUpdateTime;

  // Reusable DELETE keyed on trn_audit_id, used by deleteAsmt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAsmt;

  public AuditRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuditRecord = new EntityInsertionAdapter<AuditRecord>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that clashes with an existing key or unique constraint is skipped,
        // not overwritten, so the stored record keeps its old values. The placeholder order here
        // must match the bind indexes below.
        return "INSERT OR IGNORE INTO `AuditRecord` (`audit_id`,`audit_name`,`form_id`,`form_name`,`location_id`,`location_abbr`,`update_date_time`,`start_date_time`,`form_type_id`,`submitted`,`emp_id`,`end_date_time`,`trn_audit_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuditRecord value) {
        // Each absent string is bound as SQL NULL rather than being passed to bindString, which
        // rejects null.
        if (value.getAuditId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAuditId());
        }
        if (value.getAuditName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuditName());
        }
        if (value.getFormId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormId());
        }
        if (value.getFormName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormName());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocationId());
        }
        if (value.getLocationAbbr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocationAbbr());
        }
        if (value.getUpdateDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpdateDateTime());
        }
        if (value.getStartDateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStartDateTime());
        }
        // The form type id is a primitive int, so it is always bound and is never NULL.
        stmt.bindLong(9, value.getFormTypeId());
        final int _tmp;
        // SQLite has no boolean type, so submitted is stored as 1 or 0; the read methods treat any
        // nonzero value as true.
        _tmp = value.isSubmitted() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getEmpId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmpId());
        }
        if (value.getEndDateTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEndDateTime());
        }
        if (value.getTrnAuditId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrnAuditId());
        }
      }
    };
    this.__preparedStmtOfUpdateUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AuditRecord SET update_date_time = ? WHERE audit_id = ? AND form_type_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAsmt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AuditRecord WHERE trn_audit_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AuditRecord roomAudit) {
    // Checks that the caller is not inside a suspending transaction before starting a blocking
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. When OR IGNORE skips the row, Android reports -1, so a caller can
      // tell that an existing record was kept.
      long _result = __insertionAdapterOfAuditRecord.insertAndReturnId(roomAudit);
      // Marking success before endTransaction lets the insert commit; an exception skips this
      // line, and endTransaction then rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets update_date_time to time on the rows that match auditId and form_type, and returns how
  // many rows changed; for example, it returns 0 when no audit matches.
  @Override
  public int updateUpdateTime(final String auditId, final int form_type, final String time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUpdateTime.acquire();
    int _argIndex = 1;
    // Placeholder 1 is time, 2 is auditId and 3 is form_type, following their order in the SQL
    // rather than the parameter order. A null auditId binds NULL, and because audit_id = NULL is
    // never true in SQL, nothing is updated.
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time);
    }
    _argIndex = 2;
    if (auditId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, auditId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, form_type);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which becomes the method's result
      // once the transaction commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement can be reused even when the update throws.
      __preparedStmtOfUpdateUpdateTime.release(_stmt);
    }
  }

  // Deletes every AuditRecord row with this trn_audit_id and returns the count; a null id binds
  // NULL and deletes nothing. Only this table is touched; CategoryRecordDao.deleteAuditCat and
  // MediaAttachmentDao.deleteAuditMedia delete rows with the same key in their own tables.
  @Override
  public int deleteAsmt(final String trn_audit_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsmt.acquire();
    int _argIndex = 1;
    if (trn_audit_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trn_audit_id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAsmt.release(_stmt);
    }
  }

  // Looks up the record for an audit_id and form type. It returns null when no row matches, and if
  // several rows match, only the first one the cursor yields is returned.
  @Override
  public AuditRecord getAsmt(final String auditId, final int form_type) {
    final String _sql = "SELECT * FROM AuditRecord WHERE audit_id = ? AND form_type_id=?";
    // Borrows a pooled query with room for two arguments; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, form_type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read, so a missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_id");
      final int _cursorIndexOfAuditName = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_name");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfFormName = CursorUtil.getColumnIndexOrThrow(_cursor, "form_name");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfLocationAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "location_abbr");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date_time");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
      final int _cursorIndexOfFormTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_type_id");
      final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "submitted");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_id");
      final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_time");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final AuditRecord _result;
      // moveToFirst is false on an empty result, and that case leads to the null return.
      if(_cursor.moveToFirst()) {
        final String _tmpAuditId;
        if (_cursor.isNull(_cursorIndexOfAuditId)) {
          _tmpAuditId = null;
        } else {
          _tmpAuditId = _cursor.getString(_cursorIndexOfAuditId);
        }
        final String _tmpAuditName;
        if (_cursor.isNull(_cursorIndexOfAuditName)) {
          _tmpAuditName = null;
        } else {
          _tmpAuditName = _cursor.getString(_cursorIndexOfAuditName);
        }
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        final String _tmpFormName;
        if (_cursor.isNull(_cursorIndexOfFormName)) {
          _tmpFormName = null;
        } else {
          _tmpFormName = _cursor.getString(_cursorIndexOfFormName);
        }
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        final String _tmpLocationAbbr;
        if (_cursor.isNull(_cursorIndexOfLocationAbbr)) {
          _tmpLocationAbbr = null;
        } else {
          _tmpLocationAbbr = _cursor.getString(_cursorIndexOfLocationAbbr);
        }
        final String _tmpUpdateDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateDateTime)) {
          _tmpUpdateDateTime = null;
        } else {
          _tmpUpdateDateTime = _cursor.getString(_cursorIndexOfUpdateDateTime);
        }
        final String _tmpStartDateTime;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmpStartDateTime = null;
        } else {
          _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        }
        final int _tmpFormTypeId;
        // form_type_id is read with getInt, matching the int it was bound from.
        _tmpFormTypeId = _cursor.getInt(_cursorIndexOfFormTypeId);
        final boolean _tmpSubmitted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubmitted);
        // Any nonzero stored value maps to true: for example, 1 gives true and 0 gives false.
        _tmpSubmitted = _tmp != 0;
        final String _tmpEmpId;
        if (_cursor.isNull(_cursorIndexOfEmpId)) {
          _tmpEmpId = null;
        } else {
          _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        }
        final String _tmpEndDateTime;
        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
          _tmpEndDateTime = null;
        } else {
          _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        // The constructor takes start_date_time before update_date_time and end_date_time, an
        // order that differs from the table's columns, so the arguments must follow the
        // constructor, not the SELECT.
        _result = new AuditRecord(_tmpAuditId,_tmpAuditName,_tmpFormId,_tmpFormName,_tmpLocationId,_tmpLocationAbbr,_tmpStartDateTime,_tmpUpdateDateTime,_tmpEndDateTime,_tmpFormTypeId,_tmpSubmitted,_tmpEmpId,_tmpTrnAuditId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getAsmt but keyed on trn_audit_id; it returns the first matching record, or
  // null when there is none.
  @Override
  public AuditRecord getAuditInfo(final String trn_audit_id) {
    final String _sql = "SELECT * FROM AuditRecord WHERE trn_audit_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trn_audit_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trn_audit_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_id");
      final int _cursorIndexOfAuditName = CursorUtil.getColumnIndexOrThrow(_cursor, "audit_name");
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_id");
      final int _cursorIndexOfFormName = CursorUtil.getColumnIndexOrThrow(_cursor, "form_name");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfLocationAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "location_abbr");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date_time");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_time");
      final int _cursorIndexOfFormTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "form_type_id");
      final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "submitted");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_id");
      final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_time");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final AuditRecord _result;
      if(_cursor.moveToFirst()) {
        final String _tmpAuditId;
        if (_cursor.isNull(_cursorIndexOfAuditId)) {
          _tmpAuditId = null;
        } else {
          _tmpAuditId = _cursor.getString(_cursorIndexOfAuditId);
        }
        final String _tmpAuditName;
        if (_cursor.isNull(_cursorIndexOfAuditName)) {
          _tmpAuditName = null;
        } else {
          _tmpAuditName = _cursor.getString(_cursorIndexOfAuditName);
        }
        final String _tmpFormId;
        if (_cursor.isNull(_cursorIndexOfFormId)) {
          _tmpFormId = null;
        } else {
          _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
        }
        final String _tmpFormName;
        if (_cursor.isNull(_cursorIndexOfFormName)) {
          _tmpFormName = null;
        } else {
          _tmpFormName = _cursor.getString(_cursorIndexOfFormName);
        }
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        final String _tmpLocationAbbr;
        if (_cursor.isNull(_cursorIndexOfLocationAbbr)) {
          _tmpLocationAbbr = null;
        } else {
          _tmpLocationAbbr = _cursor.getString(_cursorIndexOfLocationAbbr);
        }
        final String _tmpUpdateDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateDateTime)) {
          _tmpUpdateDateTime = null;
        } else {
          _tmpUpdateDateTime = _cursor.getString(_cursorIndexOfUpdateDateTime);
        }
        final String _tmpStartDateTime;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmpStartDateTime = null;
        } else {
          _tmpStartDateTime = _cursor.getString(_cursorIndexOfStartDateTime);
        }
        final int _tmpFormTypeId;
        _tmpFormTypeId = _cursor.getInt(_cursorIndexOfFormTypeId);
        final boolean _tmpSubmitted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubmitted);
        _tmpSubmitted = _tmp != 0;
        final String _tmpEmpId;
        if (_cursor.isNull(_cursorIndexOfEmpId)) {
          _tmpEmpId = null;
        } else {
          _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        }
        final String _tmpEndDateTime;
        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
          _tmpEndDateTime = null;
        } else {
          _tmpEndDateTime = _cursor.getString(_cursorIndexOfEndDateTime);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        _result = new AuditRecord(_tmpAuditId,_tmpAuditName,_tmpFormId,_tmpFormName,_tmpLocationId,_tmpLocationAbbr,_tmpStartDateTime,_tmpUpdateDateTime,_tmpEndDateTime,_tmpFormTypeId,_tmpSubmitted,_tmpEmpId,_tmpTrnAuditId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the trn_audit_id of the record for an audit_id and form type, for use with the
  // methods keyed on it. A null result means either that no row matched or that the stored value
  // is NULL; the caller cannot tell which.
  @Override
  public String getTrnAuditId(final String auditId, final int form_type) {
    final String _sql = "SELECT trn_audit_id FROM AuditRecord WHERE audit_id = ? AND form_type_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, form_type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the single selected column, so no name lookup is needed.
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

  // No type converters are needed because every field maps to a string, an integer or a 0/1
  // column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
