package com.britebex.app.login.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.britebex.app.login.database.daos.EmployeeCredentialsDao;
import com.britebex.app.login.database.daos.EmployeeCredentialsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for the one credentials table. The DAO is created lazily at most
 * once per instance, and the schema is checked against the entity whenever the database is
 * created or migrated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseManager_Impl extends DatabaseManager {
  private volatile EmployeeCredentialsDao _employeeCredentialsDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 1. A change to the table below needs a higher number; without a migration
    // the builder's destructive fallback recreates the table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // The composite key makes one row per user id and access id; an insert of the same pair
        // replaces it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employee_credentials` (`userId` TEXT NOT NULL, `password` TEXT, `accessId` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`userId`, `accessId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it must equal the first hash passed to RoomOpenHelper
        // below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '714032e14aa84496676115be08f06d3e')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `employee_credentials`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Column arguments are name, affinity, NOT NULL, primary key position and default.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsEmployeeCredentials = new HashMap<String, TableInfo.Column>(5);
        _columnsEmployeeCredentials.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeCredentials.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeCredentials.put("accessId", new TableInfo.Column("accessId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeCredentials.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployeeCredentials.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeCredentials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeeCredentials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeeCredentials = new TableInfo("employee_credentials", _columnsEmployeeCredentials, _foreignKeysEmployeeCredentials, _indicesEmployeeCredentials);
        final TableInfo _existingEmployeeCredentials = TableInfo.read(_db, "employee_credentials");
        if (!_infoEmployeeCredentials.equals(_existingEmployeeCredentials)) {
          return new RoomOpenHelper.ValidationResult(false, "employee_credentials(com.britebex.app.login.database.entities.EmployeeCredentialsEntity).\n"
                  + " Expected:\n" + _infoEmployeeCredentials + "\n"
                  + " Found:\n" + _existingEmployeeCredentials);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "714032e14aa84496676115be08f06d3e", "54e6239fa0c5dc932a92e6fc86e3beb2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "employee_credentials");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `employee_credentials`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EmployeeCredentialsDao.class, EmployeeCredentialsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: the volatile read skips the lock once the DAO exists.
  @Override
  public EmployeeCredentialsDao getEmployeeCredentialDao() {
    if (_employeeCredentialsDao != null) {
      return _employeeCredentialsDao;
    } else {
      synchronized(this) {
        if(_employeeCredentialsDao == null) {
          _employeeCredentialsDao = new EmployeeCredentialsDao_Impl(this);
        }
        return _employeeCredentialsDao;
      }
    }
  }
}
