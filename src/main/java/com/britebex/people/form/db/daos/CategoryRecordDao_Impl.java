/*
 * Carries out CategoryRecordDao's category-comment storage on a Room database. The constructor
 * builds an INSERT OR REPLACE adapter and a reusable DELETE once. insert and deleteAuditCat each
 * wrap their write in a transaction that commits only if the statement succeeds, while getCategory
 * reads every row for a trn_audit_id into a list. All three methods key their work on
 * trn_audit_id, the same value that AuditRecord rows carry.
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

import com.britebex.people.form.db.entities.CategoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryRecordDao_Impl implements CategoryRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryRecord> __insertionAdapterOfCategoryRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAuditCat;

  public CategoryRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryRecord = new EntityInsertionAdapter<CategoryRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a key and writes this one in its place, so the
        // latest comments win.
        return "INSERT OR REPLACE INTO `CategoryRecord` (`trn_audit_id`,`cat_id`,`comments`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryRecord value) {
        // Absent fields are bound as SQL NULL, because bindString rejects null.
        if (value.getTrnAuditId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrnAuditId());
        }
        if (value.getCatId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatId());
        }
        if (value.getComments() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComments());
        }
      }
    };
    this.__preparedStmtOfDeleteAuditCat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CategoryRecord WHERE trn_audit_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final CategoryRecord categoryRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives a primitive long, which is boxed into the Long return; it is the
      // row id of the written row.
      long _result = __insertionAdapterOfCategoryRecord.insertAndReturnId(categoryRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAuditCat(final String trn_audit_id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE; the release in finally returns it even if execution
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAuditCat.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since NULL never equals anything in SQL, no rows are deleted.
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
      __preparedStmtOfDeleteAuditCat.release(_stmt);
    }
  }

  @Override
  public List<CategoryRecord> getCategory(final String trn_audit_id) {
    final String _sql = "SELECT * from CategoryRecord WHERE trn_audit_id = ?";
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
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfCatId = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      // The list is presized to the row count; an empty result returns an empty list, never null.
      final List<CategoryRecord> _result = new ArrayList<CategoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryRecord _item;
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpCatId;
        if (_cursor.isNull(_cursorIndexOfCatId)) {
          _tmpCatId = null;
        } else {
          _tmpCatId = _cursor.getString(_cursorIndexOfCatId);
        }
        // The constructor takes only trn_audit_id and cat_id; comments is set afterwards through
        // its setter.
        _item = new CategoryRecord(_tmpTrnAuditId,_tmpCatId);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is a plain string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
