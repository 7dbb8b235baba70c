/*
 * Stores ApRecord entities in the SQLite table ApRecord and reads them back through Room. On the
 * way in, each entity becomes 21 bound columns; on the way out, each row becomes a new ApRecord.
 * The constructor prepares one insert adapter and two reusable delete statements. The write
 * methods borrow these statements and return them around a transaction each. The read methods take
 * a pooled query, bind the audit id and sometimes the transaction id, and walk the cursor; they
 * close the cursor and release the query in finally blocks. The query methods run synchronously on
 * the calling thread and share only the database handle and these prepared statements.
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

import com.britebex.people.form.db.entities.ApRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the prepared insert and delete statements for its whole life and shares them across calls
 * instead of compiling the SQL each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApRecordDao_Impl implements ApRecordDao {
  // Database handle passed in by the caller; every query, transaction and prepared statement in
  // this class goes through it.
  private final RoomDatabase __db;

  // Binds an ApRecord into the INSERT OR REPLACE statement; only insert uses it.
  private final EntityInsertionAdapter<ApRecord> __insertionAdapterOfApRecord;

  // Reusable DELETE that matches on both audit id and transaction id; the two-argument
  // deleteActionPlan borrows it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteActionPlan;

  // Reusable DELETE that matches on audit id alone; the one-argument deleteActionPlan borrows it,
  // and the _1 suffix only tells it apart from the field above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteActionPlan_1;

  public ApRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApRecord = new EntityInsertionAdapter<ApRecord>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that clashes with an existing row's primary key or a
        // unique column replaces that row instead of failing. The 21 column names are in the same
        // order as the placeholder indices bound below, so adding or moving a column means
        // changing this list and bind together.
        return "INSERT OR REPLACE INTO `ApRecord` (`id`,`trn_id`,`location_id`,`trn_audit_id`,`emp_id`,`action_item`,`res_user_id`,`created_date_time`,`due_date`,`last_modify_time`,`complete_date`,`complete_by`,`status`,`desc`,`cat_id`,`res_user_name`,`res_user_title`,`location_abbr`,`cat_name`,`created_by_Name`,`updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 21 from the entity's getters, and tests each string getter first
      // so a missing value is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, ApRecord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTrnId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrnId());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocationId());
        }
        if (value.getTrnAuditId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTrnAuditId());
        }
        if (value.getEmpId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmpId());
        }
        if (value.getActionItem() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getActionItem());
        }
        if (value.getResUserID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResUserID());
        }
        if (value.getCreatedDateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedDateTime());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDueDate());
        }
        if (value.getLastModified() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastModified());
        }
        if (value.getCompletedDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCompletedDate());
        }
        if (value.getCompletedBy() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCompletedBy());
        }
        // Status is bound straight as an integer with no null branch, unlike the string columns
        // around it.
        stmt.bindLong(13, value.getStatus());
        if (value.getDesc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDesc());
        }
        if (value.getCatID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCatID());
        }
        if (value.getResUserName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getResUserName());
        }
        if (value.getResUserTitle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getResUserTitle());
        }
        if (value.getLocationAbbr() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLocationAbbr());
        }
        if (value.getCatName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCatName());
        }
        if (value.getCreatedByName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCreatedByName());
        }
        // SQLite has no boolean type, so updated is stored as 1 for true and 0 for false; both
        // readers turn any nonzero value back into true.
        final int _tmp = value.isUpdated() ? 1 : 0;
        stmt.bindLong(21, _tmp);
      }
    };
    // Placeholder 1 is the audit id and placeholder 2 is the transaction id, which is the binding
    // order deleteActionPlan uses.
    this.__preparedStmtOfDeleteActionPlan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ApRecord WHERE trn_audit_id = ? AND trn_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteActionPlan_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ApRecord WHERE trn_audit_id = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one row inside its own transaction and returns the row id SQLite reports
  // for the written row.
  @Override
  public Long insert(final ApRecord apRecord) {
    // Room guard that throws if this blocking call is made inside a suspending transaction it does
    // not belong to.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the bind method above on the entity, executes the insert and
      // returns the resulting row id as a Long.
      final Long _result = __insertionAdapterOfApRecord.insertAndReturnId(apRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, so the transaction is always closed; it commits only if
      // setTransactionSuccessful was reached, and otherwise the insert is rolled back.
      __db.endTransaction();
    }
  }

  // Deletes the rows whose audit id and transaction id both equal the arguments and returns how
  // many were removed. A null argument is bound as NULL, and because NULL = NULL is not true in
  // SQL, a null for either key deletes nothing and returns 0.
  @Override
  public int deleteActionPlan(final String trnAuditId, final String trnID) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be handed back with release, which the
    // finally block does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActionPlan.acquire();
    int _argIndex = 1;
    if (trnAuditId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trnAuditId);
    }
    // Index 2 is the transaction id, matching the order of the placeholders in the DELETE.
    _argIndex = 2;
    if (trnID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trnID);
    }
    // The delete gets its own transaction; if executing throws, success is never marked and
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, e.g. 3 when three rows share this
      // audit id and transaction id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction and even when the delete throws, so the next caller can
      // reuse the statement.
      __preparedStmtOfDeleteActionPlan.release(_stmt);
    }
  }

  // Deletes every row for one audit id, whatever its transaction id, and returns the count; a null
  // audit id matches no row and gives 0. It follows the same acquire, bind, transaction and
  // release order as the two-key overload.
  @Override
  public int deleteActionPlan(final String trnAuditId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActionPlan_1.acquire();
    int _argIndex = 1;
    if (trnAuditId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trnAuditId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteActionPlan_1.release(_stmt);
    }
  }

  // Returns all rows for one audit id as new ApRecord objects, in whatever order SQLite yields
  // them, since the query has no ORDER BY. No match, including a null audit id, gives an empty
  // list and never null.
  @Override
  public List<ApRecord> getActionPlanList(final String trnAuditId) {
    // SELECT * fetches every column; the mapping below picks each column by name.
    final String _sql = "SELECT * from ApRecord WHERE trn_audit_id = ?";
    // Takes a query object from Room's shared pool, sized for one argument; the finally block
    // returns it with release after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trnAuditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnAuditId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query outside a transaction. The false flag means the cursor is read directly
    // rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw here instead
      // of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrnId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_id");
      final int _cursorIndexOfActionItem = CursorUtil.getColumnIndexOrThrow(_cursor, "action_item");
      final int _cursorIndexOfResUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_id");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_time");
      final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_date");
      final int _cursorIndexOfCompletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_by");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfCatID = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfResUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_name");
      final int _cursorIndexOfResUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_title");
      final int _cursorIndexOfLocationAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "location_abbr");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
      final int _cursorIndexOfCreatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_Name");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      // Sized to the cursor's row count so the list does not have to grow while it is filled.
      final List<ApRecord> _result = new ArrayList<ApRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApRecord _item;
        _item = new ApRecord();
        final String _tmpId;
        // Each string column is tested for SQL NULL first, so an absent value comes back as a null
        // field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTrnId;
        if (_cursor.isNull(_cursorIndexOfTrnId)) {
          _tmpTrnId = null;
        } else {
          _tmpTrnId = _cursor.getString(_cursorIndexOfTrnId);
        }
        _item.setTrnId(_tmpTrnId);
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        _item.setLocationId(_tmpLocationId);
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        _item.setTrnAuditId(_tmpTrnAuditId);
        final String _tmpEmpId;
        if (_cursor.isNull(_cursorIndexOfEmpId)) {
          _tmpEmpId = null;
        } else {
          _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        }
        _item.setEmpId(_tmpEmpId);
        final String _tmpActionItem;
        if (_cursor.isNull(_cursorIndexOfActionItem)) {
          _tmpActionItem = null;
        } else {
          _tmpActionItem = _cursor.getString(_cursorIndexOfActionItem);
        }
        _item.setActionItem(_tmpActionItem);
        final String _tmpResUserID;
        if (_cursor.isNull(_cursorIndexOfResUserID)) {
          _tmpResUserID = null;
        } else {
          _tmpResUserID = _cursor.getString(_cursorIndexOfResUserID);
        }
        _item.setResUserID(_tmpResUserID);
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        _item.setCreatedDateTime(_tmpCreatedDateTime);
        final String _tmpDueDate;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpDueDate = null;
        } else {
          _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
        }
        _item.setDueDate(_tmpDueDate);
        final String _tmpLastModified;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmpLastModified = null;
        } else {
          _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        }
        _item.setLastModified(_tmpLastModified);
        final String _tmpCompletedDate;
        if (_cursor.isNull(_cursorIndexOfCompletedDate)) {
          _tmpCompletedDate = null;
        } else {
          _tmpCompletedDate = _cursor.getString(_cursorIndexOfCompletedDate);
        }
        _item.setCompletedDate(_tmpCompletedDate);
        final String _tmpCompletedBy;
        if (_cursor.isNull(_cursorIndexOfCompletedBy)) {
          _tmpCompletedBy = null;
        } else {
          _tmpCompletedBy = _cursor.getString(_cursorIndexOfCompletedBy);
        }
        _item.setCompletedBy(_tmpCompletedBy);
        // Status is read as an int with no null test, mirroring how insert binds it.
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final String _tmpCatID;
        if (_cursor.isNull(_cursorIndexOfCatID)) {
          _tmpCatID = null;
        } else {
          _tmpCatID = _cursor.getString(_cursorIndexOfCatID);
        }
        _item.setCatID(_tmpCatID);
        final String _tmpResUserName;
        if (_cursor.isNull(_cursorIndexOfResUserName)) {
          _tmpResUserName = null;
        } else {
          _tmpResUserName = _cursor.getString(_cursorIndexOfResUserName);
        }
        _item.setResUserName(_tmpResUserName);
        final String _tmpResUserTitle;
        if (_cursor.isNull(_cursorIndexOfResUserTitle)) {
          _tmpResUserTitle = null;
        } else {
          _tmpResUserTitle = _cursor.getString(_cursorIndexOfResUserTitle);
        }
        _item.setResUserTitle(_tmpResUserTitle);
        final String _tmpLocationAbbr;
        if (_cursor.isNull(_cursorIndexOfLocationAbbr)) {
          _tmpLocationAbbr = null;
        } else {
          _tmpLocationAbbr = _cursor.getString(_cursorIndexOfLocationAbbr);
        }
        _item.setLocationAbbr(_tmpLocationAbbr);
        final String _tmpCatName;
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _tmpCatName = null;
        } else {
          _tmpCatName = _cursor.getString(_cursorIndexOfCatName);
        }
        _item.setCatName(_tmpCatName);
        final String _tmpCreatedByName;
        if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
          _tmpCreatedByName = null;
        } else {
          _tmpCreatedByName = _cursor.getString(_cursorIndexOfCreatedByName);
        }
        _item.setCreatedByName(_tmpCreatedByName);
        final int _tmpUpdated;
        _tmpUpdated = _cursor.getInt(_cursorIndexOfUpdated);
        // Any nonzero stored value counts as true: 1 gives true and 0 gives false.
        _item.setUpdated(_tmpUpdated != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the SQLite resources even when mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches the row matching both transaction id and audit id, or null if none matches. The
  // arguments come in the order trnID, trnAuditId, the reverse of the two-argument
  // deleteActionPlan, and the placeholders follow that order. If several rows match, only the
  // first one the cursor returns is mapped.
  @Override
  public ApRecord getActionPlan(final String trnID, final String trnAuditId) {
    final String _sql = "SELECT * from ApRecord WHERE trn_id = ? AND trn_audit_id = ?";
    // Pooled query sized for two arguments, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (trnID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnID);
    }
    _argIndex = 2;
    if (trnAuditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnAuditId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrnId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_id");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "emp_id");
      final int _cursorIndexOfActionItem = CursorUtil.getColumnIndexOrThrow(_cursor, "action_item");
      final int _cursorIndexOfResUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_id");
      final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date_time");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modify_time");
      final int _cursorIndexOfCompletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_date");
      final int _cursorIndexOfCompletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_by");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfCatID = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_id");
      final int _cursorIndexOfResUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_name");
      final int _cursorIndexOfResUserTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "res_user_title");
      final int _cursorIndexOfLocationAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "location_abbr");
      final int _cursorIndexOfCatName = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_name");
      final int _cursorIndexOfCreatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by_Name");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final ApRecord _result;
      // moveToFirst returns false when no row matched, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        _result = new ApRecord();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpTrnId;
        if (_cursor.isNull(_cursorIndexOfTrnId)) {
          _tmpTrnId = null;
        } else {
          _tmpTrnId = _cursor.getString(_cursorIndexOfTrnId);
        }
        _result.setTrnId(_tmpTrnId);
        final String _tmpLocationId;
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _tmpLocationId = null;
        } else {
          _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        _result.setLocationId(_tmpLocationId);
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        _result.setTrnAuditId(_tmpTrnAuditId);
        final String _tmpEmpId;
        if (_cursor.isNull(_cursorIndexOfEmpId)) {
          _tmpEmpId = null;
        } else {
          _tmpEmpId = _cursor.getString(_cursorIndexOfEmpId);
        }
        _result.setEmpId(_tmpEmpId);
        final String _tmpActionItem;
        if (_cursor.isNull(_cursorIndexOfActionItem)) {
          _tmpActionItem = null;
        } else {
          _tmpActionItem = _cursor.getString(_cursorIndexOfActionItem);
        }
        _result.setActionItem(_tmpActionItem);
        final String _tmpResUserID;
        if (_cursor.isNull(_cursorIndexOfResUserID)) {
          _tmpResUserID = null;
        } else {
          _tmpResUserID = _cursor.getString(_cursorIndexOfResUserID);
        }
        _result.setResUserID(_tmpResUserID);
        final String _tmpCreatedDateTime;
        if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
          _tmpCreatedDateTime = null;
        } else {
          _tmpCreatedDateTime = _cursor.getString(_cursorIndexOfCreatedDateTime);
        }
        _result.setCreatedDateTime(_tmpCreatedDateTime);
        final String _tmpDueDate;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpDueDate = null;
        } else {
          _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
        }
        _result.setDueDate(_tmpDueDate);
        final String _tmpLastModified;
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmpLastModified = null;
        } else {
          _tmpLastModified = _cursor.getString(_cursorIndexOfLastModified);
        }
        _result.setLastModified(_tmpLastModified);
        final String _tmpCompletedDate;
        if (_cursor.isNull(_cursorIndexOfCompletedDate)) {
          _tmpCompletedDate = null;
        } else {
          _tmpCompletedDate = _cursor.getString(_cursorIndexOfCompletedDate);
        }
        _result.setCompletedDate(_tmpCompletedDate);
        final String _tmpCompletedBy;
        if (_cursor.isNull(_cursorIndexOfCompletedBy)) {
          _tmpCompletedBy = null;
        } else {
          _tmpCompletedBy = _cursor.getString(_cursorIndexOfCompletedBy);
        }
        _result.setCompletedBy(_tmpCompletedBy);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _result.setDesc(_tmpDesc);
        final String _tmpCatID;
        if (_cursor.isNull(_cursorIndexOfCatID)) {
          _tmpCatID = null;
        } else {
          _tmpCatID = _cursor.getString(_cursorIndexOfCatID);
        }
        _result.setCatID(_tmpCatID);
        final String _tmpResUserName;
        if (_cursor.isNull(_cursorIndexOfResUserName)) {
          _tmpResUserName = null;
        } else {
          _tmpResUserName = _cursor.getString(_cursorIndexOfResUserName);
        }
        _result.setResUserName(_tmpResUserName);
        final String _tmpResUserTitle;
        if (_cursor.isNull(_cursorIndexOfResUserTitle)) {
          _tmpResUserTitle = null;
        } else {
          _tmpResUserTitle = _cursor.getString(_cursorIndexOfResUserTitle);
        }
        _result.setResUserTitle(_tmpResUserTitle);
        final String _tmpLocationAbbr;
        if (_cursor.isNull(_cursorIndexOfLocationAbbr)) {
          _tmpLocationAbbr = null;
        } else {
          _tmpLocationAbbr = _cursor.getString(_cursorIndexOfLocationAbbr);
        }
        _result.setLocationAbbr(_tmpLocationAbbr);
        final String _tmpCatName;
        if (_cursor.isNull(_cursorIndexOfCatName)) {
          _tmpCatName = null;
        } else {
          _tmpCatName = _cursor.getString(_cursorIndexOfCatName);
        }
        _result.setCatName(_tmpCatName);
        final String _tmpCreatedByName;
        if (_cursor.isNull(_cursorIndexOfCreatedByName)) {
          _tmpCreatedByName = null;
        } else {
          _tmpCreatedByName = _cursor.getString(_cursorIndexOfCreatedByName);
        }
        _result.setCreatedByName(_tmpCreatedByName);
        final int _tmpUpdated;
        _tmpUpdated = _cursor.getInt(_cursorIndexOfUpdated);
        // Same nonzero test as in getActionPlanList.
        _result.setUpdated(_tmpUpdated != 0);
      } else {
        // No match, including a null for either argument, gives null rather than an empty entity,
        // so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows for the audit id have a non-null trn_id, because COUNT(trn_id) skips
  // NULLs: with three rows for the audit id, one of them lacking a trn_id, the result is 2. A null
  // audit id matches nothing and gives 0.
  @Override
  public int actionPlanCount(final String trnAuditId) {
    final String _sql = "SELECT COUNT(trn_id) from ApRecord WHERE trn_audit_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trnAuditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnAuditId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate COUNT always yields one row, so the else branch that returns 0 is only a
      // fallback.
      if (_cursor.moveToFirst()) {
        // Column 0 holds the single COUNT value.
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

  // Tells Room this DAO needs no type converters, since every column maps to a string, an int or a
  // boolean stored as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
