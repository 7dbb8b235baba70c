/*
 * Implements AssessmentDao on a RoomDatabase by mapping each Assessment to and from the 21 columns
 * of the Assessment table. The constructor builds two reusable pieces: an insertion adapter that
 * binds an object's fields to an INSERT OR REPLACE statement, and a shared DELETE statement
 * filtered by submenuType. Nested values (stage, actions, the two employees, activity) pass
 * through one DataConverter instance as strings in both directions, so the write mapping in bind
 * and the read mapping in getAssessmentsWithChild must stay in step. Each public method first
 * checks that it is not inside a suspending transaction, then runs in its own transaction and
 * commits only if its work finishes without throwing.
 */
package com.britebex.people.asmt_list.scheduled.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;
import com.britebex.people.form.db.DataConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDao_Impl implements AssessmentDao {
  // Database that every statement and transaction in this class runs against, supplied at
  // construction.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and binds one Assessment per row; only insert uses it.
  private final EntityInsertionAdapter<Assessment> __insertionAdapterOfAssessment;

  // Turns the nested fields into strings on write and back into objects on read; bind and
  // getAssessmentsWithChild share this one instance.
  private final DataConverter __dataConverter = new DataConverter();

  // Pooled DELETE statement: each acquire must be paired with a release so the statement can be
  // reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAssessments;

  // Only wires the adapter and the delete statement to the given database; their SQL runs when the
  // DAO methods call them.
  public AssessmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssessment = new EntityInsertionAdapter<Assessment>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 21 in bind, so adding or moving a
        // column means renumbering every bind call below it.
        return "INSERT OR REPLACE INTO `Assessment` (`id`,`formId`,`formName`,`locationId`,`locationAbbr`,`selfAssessment`,`startDate`,`endDate`,`assessmentTypeId`,`assessmentStageId`,`submittedOn`,`assessmentReportId`,`evaluationReportId`,`frequency`,`showReviewers`,`submenuType`,`stage`,`actions`,`assessmentEmployee`,`evaluationEmployee`,`activity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assessment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFormId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFormId());
        }
        if (value.getFormName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFormName());
        }
        if (value.getLocationId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLocationId());
        }
        if (value.getLocationAbbr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocationAbbr());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, which the != 0 test on
        // read turns back into the same value.
        final int _tmp;
        _tmp = value.isSelfAssessment() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDate());
        }
        // Bound with no null check, like submenuType at index 16; both are read back with getInt.
        stmt.bindLong(9, value.getAssessmentTypeId());
        if (value.getAssessmentStageId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAssessmentStageId());
        }
        if (value.getSubmittedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubmittedOn());
        }
        if (value.getAssessmentReportId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAssessmentReportId());
        }
        if (value.getEvaluationReportId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEvaluationReportId());
        }
        if (value.getFrequency() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFrequency());
        }
        final int _tmp_1;
        _tmp_1 = value.isShowReviewers() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // This is the column that deleteAssessments and getAssessmentsWithChild filter on.
        stmt.bindLong(16, value.getSubmenuType());
        // Nested values are stored as converter strings; if the converter returns null, the column
        // gets SQL NULL.
        final String _tmp_2 = __dataConverter.stageToString(value.getStage());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        final String _tmp_3 = __dataConverter.asmtActionListToString(value.getActions());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4 = __dataConverter.AsmtEmployeeToString(value.getAssessmentEmployee());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final String _tmp_5 = __dataConverter.evalEmployeeToString(value.getEvaluationEmployee());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        final String _tmp_6 = __dataConverter.activityToString(value.getActivity());
        if (_tmp_6 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_6);
        }
      }
    };
    // One placeholder, filled with the submenu value on each call; SQLite matches the table name
    // regardless of case.
    this.__preparedStmtOfDeleteAssessments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ASSESSMENT WHERE  submenuType = ?";
        return _query;
      }
    };
  }

  // All rows go in within one transaction, so an exception on any row rolls back the whole list;
  // the result holds one row id per input element, in input order, and an empty list gives an
  // empty array.
  @Override
  public long[] insert(final ArrayList<Assessment> assessments) {
    // Fails fast when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfAssessment.insertAndReturnIdsArray(assessments);
      // Marking success before endTransaction makes it commit; if the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, which is 0 when no row has that submenuType.
  @Override
  public int deleteAssessments(final int submenu) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and the finally block
    // releases it even when the delete throws, so it is not left checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssessments.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, submenu);
    __db.beginTransaction();
    try {
      // For example, with three rows of submenuType 2, deleteAssessments(2) returns 3 and leaves
      // rows with other submenu values in place.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssessments.release(_stmt);
    }
  }

  // Returns every row with the given submenuType as new Assessment objects; when none match, the
  // list is empty, and it is never null.
  @Override
  public List<Assessment> getAssessmentsWithChild(final int submenu) {
    final String _sql = "SELECT * FROM Assessment WHERE submenuType = ?";
    // Acquires a pooled query with one argument slot; the inner finally releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, submenu);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction even though nothing is written, so the commit below
    // changes no data.
    __db.beginTransaction();
    try {
      // Passing false uses the cursor directly instead of a copy, and null means no cancellation
      // signal.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up once by name, so SELECT * need not return columns in insert
        // order; a missing column throws IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
        final int _cursorIndexOfFormName = CursorUtil.getColumnIndexOrThrow(_cursor, "formName");
        final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
        final int _cursorIndexOfLocationAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "locationAbbr");
        final int _cursorIndexOfSelfAssessment = CursorUtil.getColumnIndexOrThrow(_cursor, "selfAssessment");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfAssessmentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentTypeId");
        final int _cursorIndexOfAssessmentStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentStageId");
        final int _cursorIndexOfSubmittedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "submittedOn");
        final int _cursorIndexOfAssessmentReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentReportId");
        final int _cursorIndexOfEvaluationReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluationReportId");
        final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
        final int _cursorIndexOfShowReviewers = CursorUtil.getColumnIndexOrThrow(_cursor, "showReviewers");
        final int _cursorIndexOfSubmenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "submenuType");
        final int _cursorIndexOfStage = CursorUtil.getColumnIndexOrThrow(_cursor, "stage");
        final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
        final int _cursorIndexOfAssessmentEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "assessmentEmployee");
        final int _cursorIndexOfEvaluationEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluationEmployee");
        final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
        // Sized to the row count up front, so the list does not grow while it fills.
        final List<Assessment> _result = new ArrayList<Assessment>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Assessment _item;
          // Each row gets a fresh object filled through setters, one column at a time.
          _item = new Assessment();
          final String _tmpId;
          // These null checks mirror bind, so SQL NULL comes back as a null string instead of
          // going through getString.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          _item.setId(_tmpId);
          final String _tmpFormId;
          if (_cursor.isNull(_cursorIndexOfFormId)) {
            _tmpFormId = null;
          } else {
            _tmpFormId = _cursor.getString(_cursorIndexOfFormId);
          }
          _item.setFormId(_tmpFormId);
          final String _tmpFormName;
          if (_cursor.isNull(_cursorIndexOfFormName)) {
            _tmpFormName = null;
          } else {
            _tmpFormName = _cursor.getString(_cursorIndexOfFormName);
          }
          _item.setFormName(_tmpFormName);
          final String _tmpLocationId;
          if (_cursor.isNull(_cursorIndexOfLocationId)) {
            _tmpLocationId = null;
          } else {
            _tmpLocationId = _cursor.getString(_cursorIndexOfLocationId);
          }
          _item.setLocationId(_tmpLocationId);
          final String _tmpLocationAbbr;
          if (_cursor.isNull(_cursorIndexOfLocationAbbr)) {
            _tmpLocationAbbr = null;
          } else {
            _tmpLocationAbbr = _cursor.getString(_cursorIndexOfLocationAbbr);
          }
          _item.setLocationAbbr(_tmpLocationAbbr);
          final boolean _tmpSelfAssessment;
          final int _tmp;
          // Any nonzero integer reads as true, so the 1 or 0 stored by bind comes back as the same
          // boolean.
          _tmp = _cursor.getInt(_cursorIndexOfSelfAssessment);
          _tmpSelfAssessment = _tmp != 0;
          _item.setSelfAssessment(_tmpSelfAssessment);
          final String _tmpStartDate;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          }
          _item.setStartDate(_tmpStartDate);
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          _item.setEndDate(_tmpEndDate);
          final int _tmpAssessmentTypeId;
          // Read with getInt and no null check, matching the unconditional bindLong on write.
          _tmpAssessmentTypeId = _cursor.getInt(_cursorIndexOfAssessmentTypeId);
          _item.setAssessmentTypeId(_tmpAssessmentTypeId);
          final String _tmpAssessmentStageId;
          if (_cursor.isNull(_cursorIndexOfAssessmentStageId)) {
            _tmpAssessmentStageId = null;
          } else {
            _tmpAssessmentStageId = _cursor.getString(_cursorIndexOfAssessmentStageId);
          }
          _item.setAssessmentStageId(_tmpAssessmentStageId);
          final String _tmpSubmittedOn;
          if (_cursor.isNull(_cursorIndexOfSubmittedOn)) {
            _tmpSubmittedOn = null;
          } else {
            _tmpSubmittedOn = _cursor.getString(_cursorIndexOfSubmittedOn);
          }
          _item.setSubmittedOn(_tmpSubmittedOn);
          final String _tmpAssessmentReportId;
          if (_cursor.isNull(_cursorIndexOfAssessmentReportId)) {
            _tmpAssessmentReportId = null;
          } else {
            _tmpAssessmentReportId = _cursor.getString(_cursorIndexOfAssessmentReportId);
          }
          _item.setAssessmentReportId(_tmpAssessmentReportId);
          final String _tmpEvaluationReportId;
          if (_cursor.isNull(_cursorIndexOfEvaluationReportId)) {
            _tmpEvaluationReportId = null;
          } else {
            _tmpEvaluationReportId = _cursor.getString(_cursorIndexOfEvaluationReportId);
          }
          _item.setEvaluationReportId(_tmpEvaluationReportId);
          final String _tmpFrequency;
          if (_cursor.isNull(_cursorIndexOfFrequency)) {
            _tmpFrequency = null;
          } else {
            _tmpFrequency = _cursor.getString(_cursorIndexOfFrequency);
          }
          _item.setFrequency(_tmpFrequency);
          final boolean _tmpShowReviewers;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfShowReviewers);
          _tmpShowReviewers = _tmp_1 != 0;
          _item.setShowReviewers(_tmpShowReviewers);
          final int _tmpSubmenuType;
          _tmpSubmenuType = _cursor.getInt(_cursorIndexOfSubmenuType);
          _item.setSubmenuType(_tmpSubmenuType);
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfStage)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStage);
          }
          // The stored string goes to the matching DataConverter reader, including when it is
          // null.
          _item.setStage(__dataConverter.stringToStage(_tmp_2));
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfActions)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfActions);
          }
          _item.setActions(__dataConverter.stringToAsmtActionList(_tmp_3));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfAssessmentEmployee)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfAssessmentEmployee);
          }
          _item.setAssessmentEmployee(__dataConverter.stringToAsmtEmployee(_tmp_4));
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfEvaluationEmployee)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfEvaluationEmployee);
          }
          _item.setEvaluationEmployee(__dataConverter.stringToEvalEmployee(_tmp_5));
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfActivity)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfActivity);
          }
          _item.setActivity(__dataConverter.stringToActivity(_tmp_6));
          _result.add(_item);
        }
        // Commits only after every row has been mapped; an exception while mapping skips this line
        // and endTransaction rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and pooled query are freed before the transaction ends, on success and on
        // failure alike.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converters to be supplied from outside; the DataConverter used here is created
  // directly in its field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
