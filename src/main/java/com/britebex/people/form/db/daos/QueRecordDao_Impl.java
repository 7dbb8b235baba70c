/*
 * Stores and reads the per-question answer rows of the QueRecord table, selected by trn_audit_id
 * and, for updates, also by question_id. The constructor builds one insertion adapter and two
 * reusable statements on the shared RoomDatabase. Each write method binds its arguments and runs
 * inside a database transaction that commits only when setTransactionSuccessful is reached, so an
 * exception rolls the write back. getAuditAnswers reads every row of an audit back into QueRecord
 * objects and turns the integer flag columns into booleans. No state is kept between calls except
 * the reusable statements.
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

import com.britebex.people.form.db.entities.QueRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QueRecordDao_Impl implements QueRecordDao {
  /**
   * The database every method runs on; its transactions wrap all the writes below.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binding from QueRecord fields to its eight
   * parameters.
   */
  private final EntityInsertionAdapter<QueRecord> __insertionAdapterOfQueRecord;

  /**
   * Reusable UPDATE statement. Every acquire must be followed by a release, which updateAnswer
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAnswer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAuditQuestions;

  public QueRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueRecord = new EntityInsertionAdapter<QueRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a primary key or uniqueness constraint is deleted
        // and the new one inserted, so inserting the same record twice leaves one row. The column
        // order here fixes the parameter indexes 1 to 8 used in bind.
        return "INSERT OR REPLACE INTO `QueRecord` (`trn_audit_id`,`question_id`,`answer_id`,`answer`,`update_date_time`,`comments`,`mark_as_na`,`media`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueRecord value) {
        // Null strings are bound with bindNull because bindString does not accept a null value;
        // the same pattern repeats for each nullable column.
        if (value.getTrnAuditId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTrnAuditId());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestionId());
        }
        if (value.getAnswerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswerId());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        if (value.getUpdateDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpdateDateTime());
        }
        if (value.getComments() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComments());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; getAuditAnswers turns any
        // nonzero value back into true.
        _tmp = value.isMarkAsNa() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        // The media-attached flag is stored in the column named media.
        _tmp_1 = value.isMediaAttached() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only answer_id, answer, mark_as_na and update_date_time change; comments and media keep
        // their stored values. A row must match both question_id and trn_audit_id. A null for
        // either binds NULL, which never equals anything in SQL, so no row changes and 0 is
        // returned.
        final String _query = "UPDATE QueRecord SET answer_id = ?, answer = ?,mark_as_na = ?, update_date_time = ? WHERE question_id = ? AND trn_audit_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAuditQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every answer row of the given audit in one statement.
        final String _query = "DELETE FROM QueRecord WHERE trn_audit_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Long insert(final QueRecord queRecord) {
    // Returns the row id SQLite gives the new row; the write commits only if no exception is
    // thrown before setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfQueRecord.insertAndReturnId(queRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final ArrayList<QueRecord> queRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records are written in one transaction, so one failing row rolls back the whole batch;
      // the returned ids follow the list order.
      final List<Long> _result = __insertionAdapterOfQueRecord.insertAndReturnIdsList(queRecords);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAnswer(final String answerId, final String answer, final boolean markAsNa,
      final String updateDateTime, final String questionId, final String trnAuditId) {
    __db.assertNotSuspendingTransaction();
    // Every parameter is bound again on each call, so no value from a previous call carries over.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnswer.acquire();
    int _argIndex = 1;
    if (answerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answerId);
    }
    _argIndex = 2;
    if (answer == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answer);
    }
    _argIndex = 3;
    final int _tmp;
    // mark_as_na is written as 1 or 0, the same encoding the insert uses.
    _tmp = markAsNa ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (updateDateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateDateTime);
    }
    _argIndex = 5;
    if (questionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, questionId);
    }
    _argIndex = 6;
    if (trnAuditId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trnAuditId);
    }
    __db.beginTransaction();
    try {
      // The result is the number of rows changed: for example 1 when that question row exists for
      // the audit, and 0 when it does not.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, and this runs even when
      // the update throws.
      __preparedStmtOfUpdateAnswer.release(_stmt);
    }
  }

  @Override
  public int deleteAuditQuestions(final String trnAuditId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release cycle as updateAnswer, with the audit id
    // as the only parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAuditQuestions.acquire();
    int _argIndex = 1;
    if (trnAuditId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, trnAuditId);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed: 0 when the audit has no answers or trnAuditId is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAuditQuestions.release(_stmt);
    }
  }

  @Override
  public List<QueRecord> getAuditAnswers(final String trnAuditId) {
    final String _sql = "SELECT * from QueRecord WHERE trn_audit_id = ?";
    // The query object is sized for one argument and is handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (trnAuditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, trnAuditId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally, also when a column lookup below throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and getColumnIndexOrThrow
      // fails at once if any of the eight columns is missing.
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date_time");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfMarkAsNa = CursorUtil.getColumnIndexOrThrow(_cursor, "mark_as_na");
      final int _cursorIndexOfMediaAttached = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
      // An audit with no rows gives an empty list, never null.
      final List<QueRecord> _result = new ArrayList<QueRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        // The constructor takes questionId first and trnAuditId second, the reverse of the column
        // order; the other fields are filled through setters.
        final QueRecord _item = new QueRecord(_tmpQuestionId,_tmpTrnAuditId);
        final String _tmpAnswerId;
        if (_cursor.isNull(_cursorIndexOfAnswerId)) {
          _tmpAnswerId = null;
        } else {
          _tmpAnswerId = _cursor.getString(_cursorIndexOfAnswerId);
        }
        _item.setAnswerId(_tmpAnswerId);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpUpdateDateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateDateTime)) {
          _tmpUpdateDateTime = null;
        } else {
          _tmpUpdateDateTime = _cursor.getString(_cursorIndexOfUpdateDateTime);
        }
        _item.setUpdateDateTime(_tmpUpdateDateTime);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        final boolean _tmpMarkAsNa;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMarkAsNa);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _tmpMarkAsNa = _tmp != 0;
        _item.setMarkAsNa(_tmpMarkAsNa);
        final boolean _tmpMediaAttached;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMediaAttached);
        _tmpMediaAttached = _tmp_1 != 0;
        _item.setMediaAttached(_tmpMediaAttached);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a string or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
