package com.britebex.app.login.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.britebex.app.login.database.entities.EmployeeCredentialsEntity;

import java.util.Collections;
import java.util.List;

/**
 * DAO over the employee_credentials table. Writes run in their own transaction. Cursors are
 * handed to the caller, who closes them, so their queries are not released here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EmployeeCredentialsDao_Impl implements EmployeeCredentialsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmployeeCredentialsEntity> __insertionAdapterOfEmployeeCredentialsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  public EmployeeCredentialsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployeeCredentialsEntity = new EntityInsertionAdapter<EmployeeCredentialsEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: the same user id and access id replaces the stored row.
        return "INSERT OR REPLACE INTO `employee_credentials` (`userId`,`password`,`accessId`,`firstName`,`lastName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeCredentialsEntity value) {
        // A null key column is bound as NULL and fails the NOT NULL constraint.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPassword());
        }
        if (value.getAccessId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccessId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastName());
        }
      }
    };
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employee_credentials WHERE userId = ? AND accessId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EmployeeCredentialsEntity employeeCredentialsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEmployeeCredentialsEntity.insertAndReturnId(employeeCredentialsEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUser(final String userId, final String accessId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
    int _argIndex = 1;
    // A NULL bind never matches "= ?", so a null argument deletes nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (accessId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accessId);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUser.release(_stmt);
    }
  }

  @Override
  public Cursor query(final SupportSQLiteQuery query) {
    final SupportSQLiteQuery _internalQuery = query;
    __db.assertNotSuspendingTransaction();
    final Cursor _tmpResult = __db.query(_internalQuery);
    return _tmpResult;
  }

  @Override
  public Cursor getEmployeeByUserId(final String userId) {
    final String _sql = "SELECT * FROM employee_credentials WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
