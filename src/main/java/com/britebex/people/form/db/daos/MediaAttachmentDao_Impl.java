/*
 * Stores and reads rows of the SQLite MediaAttachment table through Room, each row holding an
 * audit id, question and action plan ids, a media URL, an image id, a media type and an integer
 * upload_id. Writes go through one insertion adapter and four reusable statements built in the
 * constructor on the shared RoomDatabase; each write binds its arguments, runs in a transaction
 * and hands its statement back afterwards. Reads bind into a pooled query, turn each cursor row
 * into a MediaAttachment by column name, then close the cursor and release the query. The
 * upload_id value splits rows into pending ones (0) and uploaded ones (nonzero), and
 * updateMediaRecord moves a row from the first group to the second by its image_id.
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

import com.britebex.people.form.db.entities.MediaAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaAttachmentDao_Impl implements MediaAttachmentDao {
  // Database shared by every statement and query below; all transactions in this class begin and
  // end on it.
  private final RoomDatabase __db;

  // Writes whole MediaAttachment rows; used by both the single and the list insert so the two keep
  // the same column order and conflict rule.
  private final EntityInsertionAdapter<MediaAttachment> __insertionAdapterOfMediaAttachment;

  // Each SharedSQLiteStatement compiles its SQL once and is reused across calls, so a caller must
  // acquire it before binding and release it after running, or the next caller cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAuditMedia;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionMedia;

  private final SharedSQLiteStatement __preparedStmtOfDeleteActionPlanMedia;

  // Builds all statements up front against the same database; none of them touch the database
  // until a method below acquires and runs one.
  public MediaAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaAttachment = new EntityInsertionAdapter<MediaAttachment>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique or primary key
        // deletes the old row and inserts this one, so saving the same attachment twice leaves one
        // row instead of failing.
        return "INSERT OR REPLACE INTO `MediaAttachment` (`question_id`,`trn_audit_id`,`media_url`,`image_id`,`upload_id`,`media_type`,`action_plan_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MediaAttachment value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getTrnAuditId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTrnAuditId());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaUrl());
        }
        if (value.getImageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageId());
        }
        // upload_id is always bound as a number, never NULL, so every row inserted here matches
        // exactly one of the upload_id = 0 and upload_id != 0 filters used by the queries below.
        stmt.bindLong(5, value.getUploadId());
        if (value.getMediaType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMediaType());
        }
        if (value.getActionPlanId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActionPlanId());
        }
      }
    };
    this.__preparedStmtOfUpdateMediaRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks the row as uploaded by storing a nonzero id; for example updateMediaRecord(57,
        // "img-1") makes a row with image_id "img-1" leave getPendingMediaAttachments and appear
        // in the uploaded queries for its action plan.
        final String _query = "UPDATE MediaAttachment SET upload_id = ? WHERE image_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAuditMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every attachment of one audit, whatever its question or action plan.
        final String _query = "DELETE FROM MediaAttachment WHERE trn_audit_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQuestionMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrower than the audit delete: only rows whose audit and question both match are
        // removed.
        final String _query = "DELETE FROM MediaAttachment WHERE trn_audit_id = ? AND question_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteActionPlanMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows on both audit and action plan, so rows of the same action plan under
        // another audit stay.
        final String _query = "DELETE FROM MediaAttachment WHERE trn_audit_id = ? AND action_plan_id = ?";
        return _query;
      }
    };
  }

  // Inserts one row inside its own transaction and returns the SQLite row id of the new row; if
  // the insert throws, the transaction is ended without being marked successful and nothing is
  // kept.
  @Override
  public long insertMediaRecord(final MediaAttachment mediaAttachment) {
    // Room check that this blocking call is not made from inside a suspending transaction, where
    // it could not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMediaAttachment.insertAndReturnId(mediaAttachment);
      // Must run after the insert and before endTransaction; without it endTransaction rolls the
      // work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always reached, so the transaction is closed even when the insert throws and the database
      // is not left holding it open.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either all rows are written or, on an exception,
  // none are; the returned ids follow the order of the input list, and an empty list returns an
  // empty id list.
  @Override
  public List<Long> insertMediaRecords(final List<MediaAttachment> mediaAttachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfMediaAttachment.insertAndReturnIdsList(mediaAttachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMediaRecord(final int upload_id, final String imageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaRecord.acquire();
    _stmt.bindLong(1, upload_id);
    // A null imageId binds NULL, and since image_id = NULL is never true in SQL, no row matches
    // and the call returns 0.
    if (imageId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, imageId);
    }
    // The statement is acquired and bound before the transaction starts; only the execution itself
    // is inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the finally block so the shared statement is handed back
      // on both success and failure.
      __preparedStmtOfUpdateMediaRecord.release(_stmt);
    }
  }

  @Override
  public int deleteAuditMedia(final String auditId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAuditMedia.acquire();
    if (auditId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, auditId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAuditMedia.release(_stmt);
    }
  }

  @Override
  public int deleteQuestionMedia(final String auditId, final String questionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionMedia.acquire();
    if (auditId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, auditId);
    }
    if (questionId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, questionId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionMedia.release(_stmt);
    }
  }

  @Override
  public int deleteActionPlanMedia(final String auditId, final String actionPlanId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActionPlanMedia.acquire();
    if (auditId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, auditId);
    }
    if (actionPlanId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, actionPlanId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteActionPlanMedia.release(_stmt);
    }
  }

  // Returns only the rows of this audit and action plan whose upload_id is nonzero, that is, ones
  // already given an upload id through updateMediaRecord or inserted with one.
  @Override
  public List<MediaAttachment> getActionPlanUploadedMedia(final String auditId,
      final String actionPlanId) {
    final String _sql = "SELECT * FROM MediaAttachment WHERE trn_audit_id = ? AND action_plan_id = ? AND upload_id != 0";
    // Takes a pooled query with two argument slots; it must be released in the finally block below
    // so the pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholders are bound by position in the order they appear in the SQL: audit first, then
    // action plan.
    int _argIndex = 1;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    _argIndex = 2;
    if (actionPlanId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionPlanId);
    }
    // The check runs after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal, so the call blocks until the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a column missing from the
      // result throws here instead of giving wrong values later.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfActionPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_plan_id");
      // Sized from the cursor row count; an empty result gives an empty list, never null.
      final List<MediaAttachment> _result = new ArrayList<MediaAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaAttachment _item;
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        // The constructor takes only five fields, so upload_id and action_plan_id are filled in by
        // setters afterwards; a new column added to the table has to be read and set here as well.
        _item = new MediaAttachment(_tmpQuestionId,_tmpTrnAuditId,_tmpMediaUrl,_tmpImageId,_tmpMediaType);
        final int _tmpUploadId;
        // upload_id is read as an int, so a value stored as a larger number through bindLong is
        // read back as an int.
        _tmpUploadId = _cursor.getInt(_cursorIndexOfUploadId);
        _item.setUploadId(_tmpUploadId);
        final String _tmpActionPlanId;
        if (_cursor.isNull(_cursorIndexOfActionPlanId)) {
          _tmpActionPlanId = null;
        } else {
          _tmpActionPlanId = _cursor.getString(_cursorIndexOfActionPlanId);
        }
        _item.setActionPlanId(_tmpActionPlanId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the cursor first; both run even when
      // building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of this audit and action plan whatever its upload_id, so it is the union of
  // the pending and uploaded rows for that pair.
  @Override
  public List<MediaAttachment> getActionPlanMedia(final String auditId, final String actionPlanId) {
    final String _sql = "SELECT * FROM MediaAttachment WHERE trn_audit_id = ? AND action_plan_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    _argIndex = 2;
    if (actionPlanId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionPlanId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfActionPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_plan_id");
      final List<MediaAttachment> _result = new ArrayList<MediaAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaAttachment _item;
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item = new MediaAttachment(_tmpQuestionId,_tmpTrnAuditId,_tmpMediaUrl,_tmpImageId,_tmpMediaType);
        final int _tmpUploadId;
        _tmpUploadId = _cursor.getInt(_cursorIndexOfUploadId);
        _item.setUploadId(_tmpUploadId);
        final String _tmpActionPlanId;
        if (_cursor.isNull(_cursorIndexOfActionPlanId)) {
          _tmpActionPlanId = null;
        } else {
          _tmpActionPlanId = _cursor.getString(_cursorIndexOfActionPlanId);
        }
        _item.setActionPlanId(_tmpActionPlanId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all rows for one audit and question whatever their upload state; a null in either
  // argument returns an empty list.
  @Override
  public List<MediaAttachment> getMediaAttachments(final String auditId, final String questionId) {
    final String _sql = "SELECT * from MediaAttachment WHERE trn_audit_id = ? AND question_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    _argIndex = 2;
    if (questionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, questionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfActionPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_plan_id");
      final List<MediaAttachment> _result = new ArrayList<MediaAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaAttachment _item;
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item = new MediaAttachment(_tmpQuestionId,_tmpTrnAuditId,_tmpMediaUrl,_tmpImageId,_tmpMediaType);
        final int _tmpUploadId;
        _tmpUploadId = _cursor.getInt(_cursorIndexOfUploadId);
        _item.setUploadId(_tmpUploadId);
        final String _tmpActionPlanId;
        if (_cursor.isNull(_cursorIndexOfActionPlanId)) {
          _tmpActionPlanId = null;
        } else {
          _tmpActionPlanId = _cursor.getString(_cursorIndexOfActionPlanId);
        }
        _item.setActionPlanId(_tmpActionPlanId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Selects the same rows as getActionPlanUploadedMedia with the WHERE terms in the other order;
  // results match for the same two ids.
  @Override
  public List<MediaAttachment> getUploadedApMediaAttachments(final String auditId,
      final String actionPlanId) {
    final String _sql = "SELECT * from MediaAttachment WHERE action_plan_id = ? AND trn_audit_id = ? AND upload_id != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Because action_plan_id comes first in this SQL, the action plan id is bound to slot 1 and
    // the audit id to slot 2, the reverse of the method's parameter order.
    int _argIndex = 1;
    if (actionPlanId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actionPlanId);
    }
    _argIndex = 2;
    if (auditId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, auditId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfActionPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_plan_id");
      final List<MediaAttachment> _result = new ArrayList<MediaAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaAttachment _item;
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item = new MediaAttachment(_tmpQuestionId,_tmpTrnAuditId,_tmpMediaUrl,_tmpImageId,_tmpMediaType);
        final int _tmpUploadId;
        _tmpUploadId = _cursor.getInt(_cursorIndexOfUploadId);
        _item.setUploadId(_tmpUploadId);
        final String _tmpActionPlanId;
        if (_cursor.isNull(_cursorIndexOfActionPlanId)) {
          _tmpActionPlanId = null;
        } else {
          _tmpActionPlanId = _cursor.getString(_cursorIndexOfActionPlanId);
        }
        _item.setActionPlanId(_tmpActionPlanId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows of one audit still waiting for an upload id, across all its questions and
  // action plans; after updateMediaRecord sets a nonzero id for an image, that row no longer
  // appears here.
  @Override
  public List<MediaAttachment> getPendingMediaAttachments(final String auditId) {
    // Equality with 0 leaves out every row with a nonzero upload_id; rows inserted through this
    // class always have a number here, so none are lost to a NULL.
    final String _sql = "SELECT * from MediaAttachment WHERE trn_audit_id = ? AND  upload_id = 0";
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
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfTrnAuditId = CursorUtil.getColumnIndexOrThrow(_cursor, "trn_audit_id");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
      final int _cursorIndexOfActionPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "action_plan_id");
      final List<MediaAttachment> _result = new ArrayList<MediaAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaAttachment _item;
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        final String _tmpTrnAuditId;
        if (_cursor.isNull(_cursorIndexOfTrnAuditId)) {
          _tmpTrnAuditId = null;
        } else {
          _tmpTrnAuditId = _cursor.getString(_cursorIndexOfTrnAuditId);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpImageId;
        if (_cursor.isNull(_cursorIndexOfImageId)) {
          _tmpImageId = null;
        } else {
          _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        }
        final String _tmpMediaType;
        if (_cursor.isNull(_cursorIndexOfMediaType)) {
          _tmpMediaType = null;
        } else {
          _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
        }
        _item = new MediaAttachment(_tmpQuestionId,_tmpTrnAuditId,_tmpMediaUrl,_tmpImageId,_tmpMediaType);
        final int _tmpUploadId;
        _tmpUploadId = _cursor.getInt(_cursorIndexOfUploadId);
        _item.setUploadId(_tmpUploadId);
        final String _tmpActionPlanId;
        if (_cursor.isNull(_cursorIndexOfActionPlanId)) {
          _tmpActionPlanId = null;
        } else {
          _tmpActionPlanId = _cursor.getString(_cursorIndexOfActionPlanId);
        }
        _item.setActionPlanId(_tmpActionPlanId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is read and written as a plain string or integer,
  // so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
