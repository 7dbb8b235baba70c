/*
 * Defines the concrete Room database over seven SQLite tables: Assessment, AuditRecord, QueRecord,
 * MediaAttachment, CategoryRecord, ApRecord and Summary. When the database is first opened,
 * createOpenHelper's delegate creates the tables, records an identity hash and checks the on-disk
 * schema column by column against the expected shape. After that, onOpen stores the open database
 * and starts the invalidation tracker, which watches the same seven tables. Each DAO getter builds
 * its implementation lazily and then caches it in a volatile field, guarded by a lock on this
 * object. clearAllTables deletes every row in one transaction and then compacts the file.
 */
package com.britebex.people.form.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.britebex.people.asmt_list.scheduled.db.daos.AssessmentDao;
import com.britebex.people.asmt_list.scheduled.db.daos.AssessmentDao_Impl;
import com.britebex.people.form.db.daos.ApRecordDao;
import com.britebex.people.form.db.daos.ApRecordDao_Impl;
import com.britebex.people.form.db.daos.AuditRecordDao;
import com.britebex.people.form.db.daos.AuditRecordDao_Impl;
import com.britebex.people.form.db.daos.CategoryRecordDao;
import com.britebex.people.form.db.daos.CategoryRecordDao_Impl;
import com.britebex.people.form.db.daos.MediaAttachmentDao;
import com.britebex.people.form.db.daos.MediaAttachmentDao_Impl;
import com.britebex.people.form.db.daos.QueRecordDao;
import com.britebex.people.form.db.daos.QueRecordDao_Impl;
import com.britebex.people.form.db.daos.SummaryDao;
import com.britebex.people.form.db.daos.SummaryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AsmtRoomDatabase_Impl extends AsmtRoomDatabase {
  // Each of the seven volatile DAO fields stays null until its getter first runs, and from then on
  // it holds the only instance. Declaring them volatile lets a thread that reads the field outside
  // the lock see a DAO that is fully built.
  private volatile AuditRecordDao _auditRecordDao;

  private volatile QueRecordDao _queRecordDao;

  private volatile CategoryRecordDao _categoryRecordDao;

  private volatile SummaryDao _summaryDao;

  private volatile MediaAttachmentDao _mediaAttachmentDao;

  private volatile ApRecordDao _apRecordDao;

  private volatile AssessmentDao _assessmentDao;

  // Wraps the schema delegate below in a RoomOpenHelper callback and hands it to the open-helper
  // factory from the configuration. The returned helper has not opened anything yet; the delegate
  // methods run only when a database is first obtained through it.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 9 is the schema version the helper compares with the file's stored version when deciding
    // whether migrations run. The first hash after the delegate is the same value that
    // createAllTables writes into room_master_table. Opening an existing file therefore checks the
    // stored hash against it, and the second string is the fallback hash that Room also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Assessment has a single text key, id. Its INTEGER NOT NULL columns (selfAssessment,
        // assessmentTypeId, showReviewers, submenuType) must always get a value on insert, while
        // every TEXT column other than id may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Assessment` (`id` TEXT NOT NULL, `formId` TEXT, `formName` TEXT, `locationId` TEXT, `locationAbbr` TEXT, `selfAssessment` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `assessmentTypeId` INTEGER NOT NULL, `assessmentStageId` TEXT, `submittedOn` TEXT, `assessmentReportId` TEXT, `evaluationReportId` TEXT, `frequency` TEXT, `showReviewers` INTEGER NOT NULL, `submenuType` INTEGER NOT NULL, `stage` TEXT, `actions` TEXT, `assessmentEmployee` TEXT, `evaluationEmployee` TEXT, `activity` TEXT, PRIMARY KEY(`id`))");
        // Composite key: the same audit_id may appear in one row per form_type_id, for example
        // ('A1', 1) and ('A1', 2). trn_audit_id is required but is not part of the key, so two
        // rows could share it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AuditRecord` (`audit_id` TEXT NOT NULL, `audit_name` TEXT, `form_id` TEXT, `form_name` TEXT, `location_id` TEXT, `location_abbr` TEXT, `update_date_time` TEXT, `start_date_time` TEXT, `form_type_id` INTEGER NOT NULL, `submitted` INTEGER NOT NULL, `emp_id` TEXT, `end_date_time` TEXT, `trn_audit_id` TEXT NOT NULL, PRIMARY KEY(`audit_id`, `form_type_id`))");
        // One row per (question_id, trn_audit_id) pair. Writing the same pair again conflicts with
        // the primary key instead of adding a second answer row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QueRecord` (`trn_audit_id` TEXT NOT NULL, `question_id` TEXT NOT NULL, `answer_id` TEXT, `answer` TEXT, `update_date_time` TEXT, `comments` TEXT, `mark_as_na` INTEGER NOT NULL, `media` INTEGER NOT NULL, PRIMARY KEY(`question_id`, `trn_audit_id`))");
        // Rows are keyed by image_id alone. question_id, trn_audit_id and action_plan_id may all
        // be null, so an attachment can be linked to a question or to an action plan.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaAttachment` (`question_id` TEXT, `trn_audit_id` TEXT, `media_url` TEXT NOT NULL, `image_id` TEXT NOT NULL, `upload_id` INTEGER NOT NULL, `media_type` TEXT NOT NULL, `action_plan_id` TEXT, PRIMARY KEY(`image_id`))");
        // One comment row per category within each trn_audit_id, keyed by (cat_id, trn_audit_id).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryRecord` (`trn_audit_id` TEXT NOT NULL, `cat_id` TEXT NOT NULL, `comments` TEXT, PRIMARY KEY(`cat_id`, `trn_audit_id`))");
        // Keyed by (trn_id, trn_audit_id). The column named id is nullable and not part of the
        // key, so several rows may have a null id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ApRecord` (`id` TEXT, `trn_id` TEXT NOT NULL, `location_id` TEXT, `trn_audit_id` TEXT NOT NULL, `emp_id` TEXT, `action_item` TEXT, `res_user_id` TEXT, `created_date_time` TEXT, `due_date` TEXT, `last_modify_time` TEXT, `complete_date` TEXT, `complete_by` TEXT, `status` INTEGER NOT NULL, `desc` TEXT, `cat_id` TEXT, `res_user_name` TEXT, `res_user_title` TEXT, `location_abbr` TEXT, `cat_name` TEXT, `created_by_Name` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`trn_id`, `trn_audit_id`))");
        // At most one summary per audit_id. summary_json is NOT NULL, so every insert must supply
        // text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Summary` (`audit_id` TEXT NOT NULL, `summary_json` TEXT NOT NULL, PRIMARY KEY(`audit_id`))");
        // This bookkeeping table is not listed in dropAllTables, clearAllTables or the
        // invalidation tracker, so the stored identity survives a destructive migration and a
        // clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one identity row, overwriting any earlier hash stored
        // under the same id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '682a4657018173a137fb9f62b0296c7f')");
      }

      // Runs when the helper falls back to rebuilding the schema from scratch. The drop order does
      // not matter because none of the tables declares foreign keys.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Assessment`");
        _db.execSQL("DROP TABLE IF EXISTS `AuditRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `QueRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `MediaAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ApRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `Summary`");
        // Callbacks run only after all seven tables are gone, so a callback that writes data here
        // sees an empty schema. A null callback list simply skips notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // By the time this runs, the helper has already created the tables, so callbacks registered
      // for onCreate can insert seed rows.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Sets mDatabase before initializing the tracker, because the tracker's setup uses this
      // database. Callbacks are then invoked last, so they see a database whose change tracking is
      // already running.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking on the open connection, which the InvalidationTracker from
        // createInvalidationTracker needs before it can report table changes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step, dropping FTS sync triggers so that migrations which alter
      // tables are not blocked by them.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // For each table, builds the expected TableInfo and compares it with the schema read from
      // the file. It returns at the first mismatch, so only that table is reported and later
      // tables are not checked. Tables are checked in this order: Assessment, AuditRecord,
      // QueRecord, MediaAttachment, CategoryRecord, ApRecord, Summary.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type affinity, a not-null flag, a 1-based position in the
        // primary key (0 when the column is not in the key), a default value (null here), and a
        // marker saying the column comes from an entity definition. For example, ("id", "TEXT",
        // true, 1, …) describes the single-key id column.
        final HashMap<String, TableInfo.Column> _columnsAssessment = new HashMap<String, TableInfo.Column>(21);
        _columnsAssessment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("formId", new TableInfo.Column("formId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("formName", new TableInfo.Column("formName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("locationAbbr", new TableInfo.Column("locationAbbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("selfAssessment", new TableInfo.Column("selfAssessment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("assessmentTypeId", new TableInfo.Column("assessmentTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("assessmentStageId", new TableInfo.Column("assessmentStageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("submittedOn", new TableInfo.Column("submittedOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("assessmentReportId", new TableInfo.Column("assessmentReportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("evaluationReportId", new TableInfo.Column("evaluationReportId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("frequency", new TableInfo.Column("frequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("showReviewers", new TableInfo.Column("showReviewers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("submenuType", new TableInfo.Column("submenuType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("stage", new TableInfo.Column("stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("actions", new TableInfo.Column("actions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("assessmentEmployee", new TableInfo.Column("assessmentEmployee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("evaluationEmployee", new TableInfo.Column("evaluationEmployee", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAssessment.put("activity", new TableInfo.Column("activity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected sets of foreign keys and indices are empty, so an existing table that has
        // gained one will not equal the expected description.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssessment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssessment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssessment = new TableInfo("Assessment", _columnsAssessment, _foreignKeysAssessment, _indicesAssessment);
        // Reads the live column, key and index definitions of the named table from the opened
        // file; a missing table yields an info with no columns, which then fails the equality
        // check.
        final TableInfo _existingAssessment = TableInfo.read(_db, "Assessment");
        if (!_infoAssessment.equals(_existingAssessment)) {
          // The failure text names the entity class and prints both descriptions, so a mismatch
          // can be diagnosed from the error alone.
          return new RoomOpenHelper.ValidationResult(false, "Assessment(com.britebex.people.asmt_list.scheduled.db.entities.Assessment).\n"
                  + " Expected:\n" + _infoAssessment + "\n"
                  + " Found:\n" + _existingAssessment);
        }
        // Primary key positions here mirror the PRIMARY KEY(`audit_id`, `form_type_id`) clause in
        // createAllTables: audit_id is 1 and form_type_id is 2.
        final HashMap<String, TableInfo.Column> _columnsAuditRecord = new HashMap<String, TableInfo.Column>(13);
        _columnsAuditRecord.put("audit_id", new TableInfo.Column("audit_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("audit_name", new TableInfo.Column("audit_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("form_id", new TableInfo.Column("form_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("form_name", new TableInfo.Column("form_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("location_abbr", new TableInfo.Column("location_abbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("update_date_time", new TableInfo.Column("update_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("start_date_time", new TableInfo.Column("start_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("form_type_id", new TableInfo.Column("form_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("submitted", new TableInfo.Column("submitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("emp_id", new TableInfo.Column("emp_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuditRecord.put("end_date_time", new TableInfo.Column("end_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trn_audit_id is marked not-null with key position 0, matching its NOT NULL, non-key
        // definition in the CREATE statement.
        _columnsAuditRecord.put("trn_audit_id", new TableInfo.Column("trn_audit_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuditRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuditRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuditRecord = new TableInfo("AuditRecord", _columnsAuditRecord, _foreignKeysAuditRecord, _indicesAuditRecord);
        final TableInfo _existingAuditRecord = TableInfo.read(_db, "AuditRecord");
        if (!_infoAuditRecord.equals(_existingAuditRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "AuditRecord(com.britebex.people.form.db.entities.AuditRecord).\n"
                  + " Expected:\n" + _infoAuditRecord + "\n"
                  + " Found:\n" + _existingAuditRecord);
        }
        // Key positions follow the PRIMARY KEY clause, not column order. trn_audit_id is declared
        // first but gets position 2, and question_id gets 1, because the clause reads
        // (`question_id`, `trn_audit_id`). Swapping them would fail validation.
        final HashMap<String, TableInfo.Column> _columnsQueRecord = new HashMap<String, TableInfo.Column>(8);
        _columnsQueRecord.put("trn_audit_id", new TableInfo.Column("trn_audit_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("answer_id", new TableInfo.Column("answer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("update_date_time", new TableInfo.Column("update_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("mark_as_na", new TableInfo.Column("mark_as_na", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQueRecord.put("media", new TableInfo.Column("media", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueRecord = new TableInfo("QueRecord", _columnsQueRecord, _foreignKeysQueRecord, _indicesQueRecord);
        final TableInfo _existingQueRecord = TableInfo.read(_db, "QueRecord");
        if (!_infoQueRecord.equals(_existingQueRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "QueRecord(com.britebex.people.form.db.entities.QueRecord).\n"
                  + " Expected:\n" + _infoQueRecord + "\n"
                  + " Found:\n" + _existingQueRecord);
        }
        // Only image_id has a key position. media_url, upload_id and media_type are required,
        // matching their NOT NULL definitions.
        final HashMap<String, TableInfo.Column> _columnsMediaAttachment = new HashMap<String, TableInfo.Column>(7);
        _columnsMediaAttachment.put("question_id", new TableInfo.Column("question_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("trn_audit_id", new TableInfo.Column("trn_audit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("media_url", new TableInfo.Column("media_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("image_id", new TableInfo.Column("image_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("upload_id", new TableInfo.Column("upload_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaAttachment.put("action_plan_id", new TableInfo.Column("action_plan_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaAttachment = new TableInfo("MediaAttachment", _columnsMediaAttachment, _foreignKeysMediaAttachment, _indicesMediaAttachment);
        final TableInfo _existingMediaAttachment = TableInfo.read(_db, "MediaAttachment");
        if (!_infoMediaAttachment.equals(_existingMediaAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaAttachment(com.britebex.people.form.db.entities.MediaAttachment).\n"
                  + " Expected:\n" + _infoMediaAttachment + "\n"
                  + " Found:\n" + _existingMediaAttachment);
        }
        // As in QueRecord, cat_id is key position 1 and trn_audit_id is position 2, even though
        // trn_audit_id comes first in the column list.
        final HashMap<String, TableInfo.Column> _columnsCategoryRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryRecord.put("trn_audit_id", new TableInfo.Column("trn_audit_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryRecord.put("cat_id", new TableInfo.Column("cat_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryRecord.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryRecord = new TableInfo("CategoryRecord", _columnsCategoryRecord, _foreignKeysCategoryRecord, _indicesCategoryRecord);
        final TableInfo _existingCategoryRecord = TableInfo.read(_db, "CategoryRecord");
        if (!_infoCategoryRecord.equals(_existingCategoryRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryRecord(com.britebex.people.form.db.entities.CategoryRecord).\n"
                  + " Expected:\n" + _infoCategoryRecord + "\n"
                  + " Found:\n" + _existingCategoryRecord);
        }
        // ApRecord holds 21 columns; trn_id is key position 1 and trn_audit_id is position 2,
        // while id has position 0.
        final HashMap<String, TableInfo.Column> _columnsApRecord = new HashMap<String, TableInfo.Column>(21);
        _columnsApRecord.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("trn_id", new TableInfo.Column("trn_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("location_id", new TableInfo.Column("location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("trn_audit_id", new TableInfo.Column("trn_audit_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("emp_id", new TableInfo.Column("emp_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("action_item", new TableInfo.Column("action_item", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("res_user_id", new TableInfo.Column("res_user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("created_date_time", new TableInfo.Column("created_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("due_date", new TableInfo.Column("due_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("last_modify_time", new TableInfo.Column("last_modify_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("complete_date", new TableInfo.Column("complete_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("complete_by", new TableInfo.Column("complete_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("cat_id", new TableInfo.Column("cat_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("res_user_name", new TableInfo.Column("res_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("res_user_title", new TableInfo.Column("res_user_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("location_abbr", new TableInfo.Column("location_abbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("cat_name", new TableInfo.Column("cat_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApRecord.put("created_by_Name", new TableInfo.Column("created_by_Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // updated and status are the two required INTEGER columns, so rows written without them
        // would not match this description.
        _columnsApRecord.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApRecord = new TableInfo("ApRecord", _columnsApRecord, _foreignKeysApRecord, _indicesApRecord);
        final TableInfo _existingApRecord = TableInfo.read(_db, "ApRecord");
        if (!_infoApRecord.equals(_existingApRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "ApRecord(com.britebex.people.form.db.entities.ApRecord).\n"
                  + " Expected:\n" + _infoApRecord + "\n"
                  + " Found:\n" + _existingApRecord);
        }
        // Summary expects both of its columns to be non-null, with audit_id as the sole key.
        final HashMap<String, TableInfo.Column> _columnsSummary = new HashMap<String, TableInfo.Column>(2);
        _columnsSummary.put("audit_id", new TableInfo.Column("audit_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummary.put("summary_json", new TableInfo.Column("summary_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSummary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummary = new TableInfo("Summary", _columnsSummary, _foreignKeysSummary, _indicesSummary);
        final TableInfo _existingSummary = TableInfo.read(_db, "Summary");
        if (!_infoSummary.equals(_existingSummary)) {
          return new RoomOpenHelper.ValidationResult(false, "Summary(com.britebex.people.form.db.entities.Summary).\n"
                  + " Expected:\n" + _infoSummary + "\n"
                  + " Found:\n" + _existingSummary);
        }
        // Reached only when all seven tables match; the null message signals a successful
        // validation.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "682a4657018173a137fb9f62b0296c7f", "c78a32242239a83ad62e8c671b543373");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which concrete SQLite helper backs the
    // database; this method only describes the file name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Registers all seven tables as observable, so writes to any of them can notify observers of
  // queries that read them. Empty maps mean there are no FTS shadow tables and no views to map
  // back to base tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Assessment","AuditRecord","QueRecord","MediaAttachment","CategoryRecord","ApRecord","Summary");
  }

  // Removes every row from all seven tables but keeps the schema and the identity row.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the deletes in one transaction means they either all commit or, if any throws,
      // all roll back in endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Assessment`");
      _db.execSQL("DELETE FROM `AuditRecord`");
      _db.execSQL("DELETE FROM `QueRecord`");
      _db.execSQL("DELETE FROM `MediaAttachment`");
      _db.execSQL("DELETE FROM `CategoryRecord`");
      _db.execSQL("DELETE FROM `ApRecord`");
      _db.execSQL("DELETE FROM `Summary`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block even when a delete failed. A full checkpoint moves logged
      // changes back into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction on this
      // connection is still open. In that case the space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation declares it needs.
  // Room checks this map against the converters supplied to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AuditRecordDao.class, AuditRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QueRecordDao.class, QueRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryRecordDao.class, CategoryRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SummaryDao.class, SummaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MediaAttachmentDao.class, MediaAttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApRecordDao.class, ApRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AssessmentDao.class, AssessmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Uses double-checked locking: the unsynchronized read returns the cached DAO on the common
  // path, and the check inside the lock stops two threads that both saw null from creating two
  // instances.
  @Override
  public AuditRecordDao asmtDao() {
    if (_auditRecordDao != null) {
      return _auditRecordDao;
    } else {
      // All seven getters lock on this same database object, so the first creation of one DAO
      // briefly blocks the first creation of any other.
      synchronized(this) {
        if(_auditRecordDao == null) {
          _auditRecordDao = new AuditRecordDao_Impl(this);
        }
        return _auditRecordDao;
      }
    }
  }

  // Same lazy, locked creation as asmtDao; the instance is cached in _queRecordDao and returned on
  // every later call.
  @Override
  public QueRecordDao queRecordDao() {
    if (_queRecordDao != null) {
      return _queRecordDao;
    } else {
      synchronized(this) {
        if(_queRecordDao == null) {
          _queRecordDao = new QueRecordDao_Impl(this);
        }
        return _queRecordDao;
      }
    }
  }

  // Lazily creates the CategoryRecord DAO once, bound to this database, and reuses it afterwards.
  @Override
  public CategoryRecordDao categoryRecordDao() {
    if (_categoryRecordDao != null) {
      return _categoryRecordDao;
    } else {
      synchronized(this) {
        if(_categoryRecordDao == null) {
          _categoryRecordDao = new CategoryRecordDao_Impl(this);
        }
        return _categoryRecordDao;
      }
    }
  }

  // Lazily creates the Summary DAO once under the shared lock; later calls return the cached
  // instance without locking.
  @Override
  public SummaryDao summaryDao() {
    if (_summaryDao != null) {
      return _summaryDao;
    } else {
      synchronized(this) {
        if(_summaryDao == null) {
          _summaryDao = new SummaryDao_Impl(this);
        }
        return _summaryDao;
      }
    }
  }

  // Lazily creates the MediaAttachment DAO once under the shared lock and caches it for later
  // calls.
  @Override
  public MediaAttachmentDao mediaAttachmentDao() {
    if (_mediaAttachmentDao != null) {
      return _mediaAttachmentDao;
    } else {
      synchronized(this) {
        if(_mediaAttachmentDao == null) {
          _mediaAttachmentDao = new MediaAttachmentDao_Impl(this);
        }
        return _mediaAttachmentDao;
      }
    }
  }

  // Lazily creates the ApRecord DAO once under the shared lock and caches it for later calls.
  @Override
  public ApRecordDao apRecordDao() {
    if (_apRecordDao != null) {
      return _apRecordDao;
    } else {
      synchronized(this) {
        if(_apRecordDao == null) {
          _apRecordDao = new ApRecordDao_Impl(this);
        }
        return _apRecordDao;
      }
    }
  }

  // Lazily creates the Assessment DAO, whose interface lives in a different package from the other
  // DAOs. It still shares this database's connection and invalidation tracker.
  @Override
  public AssessmentDao assessmentDao() {
    if (_assessmentDao != null) {
      return _assessmentDao;
    } else {
      synchronized(this) {
        if(_assessmentDao == null) {
          _assessmentDao = new AssessmentDao_Impl(this);
        }
        return _assessmentDao;
      }
    }
  }
}
