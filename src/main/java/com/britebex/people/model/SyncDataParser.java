/*
 * Applies server change records to local SQLite tables and upserts a single employee row fetched
 * by PIN. parseSyncData walks an array of SyncData rows inside one database transaction: the table
 * name selects a positional mapping from the generic col1…colN getters to named columns, and the
 * action chooses insert, update or delete, with col1 as the key. After the loop the transaction is
 * marked successful and ended even if a row threw, and the date format is reset if any
 * organization row was seen. App status rows re-initialise AppStatusManager one row at a time.
 * parsePinUserData runs separately, with update-then-insert on the employee table and no explicit
 * transaction.
 */
package com.britebex.people.model;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.managers.AppManager;
import com.britebex.people.managers.AppStatusManager;
import com.britebex.people.model.response.EmployeeByPinResponse;

/**
 * Holds the db handle as instance state: parseSyncData sets it on each call and its finally block
 * reads it to close the transaction, so one instance should not run two parses at once.
 */
public class SyncDataParser {

    /**
     * Actions are compared with equalsIgnoreCase, so "delete" or "DELETE" also match; for the
     * table branches an action that is none of these three builds a ContentValues but writes
     * nothing, e.g. action "Sync" on the answer table falls past both the insert and update
     * checks.
     */
    private static final String OP_DELETE = "Delete";
    private static final String OP_INSERT = "Insert";
    private static final String OP_UPDATE = "Update";
    /**
     * Assigned from the DatabaseManager at the start of each parseSyncData call; the transaction
     * is begun and ended on this handle.
     */
    private SQLiteDatabase db;

    /**
     * Precondition: arrSyncData and each row's table name and action are non-null; a null there
     * throws inside the try, the loop stops, later rows are skipped and rows already applied are
     * still committed. Table names that match no branch are skipped without notice, and the first
     * matching branch wins.
     */
    public void parseSyncData(SyncData[] arrSyncData) {
        // Set once an organization row is seen, so the date format gets reset afterwards
        boolean isOrganizationUpdated = false;
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        db = databaseManager.getsSqLiteDatabase();
        // Begun before the try, so if this call throws the finally block does not run and no
        // endTransaction is attempted; non-exclusive mode starts an IMMEDIATE transaction rather
        // than an EXCLUSIVE one.
        db.beginTransactionNonExclusive();
        try {
            for (SyncData syncData : arrSyncData) {
                if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_ANSWER)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        // col1 becomes the iId key and is reused as the where-argument for update
                        // and delete, so it must be the server's row id.
                        values.put("iId", syncData.getCol1());
                        values.put("answerName", syncData.getCol2());
                        values.put("answerValue", syncData.getCol3());
                        values.put("accessID", syncData.getCol4());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            // An update whose iId matches no row changes nothing; unlike
                            // parsePinUserData, nothing falls back to an insert.
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        // Delete rows need only col1; every other column in the record is ignored.
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_CATEGORY)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("categoryName", syncData.getCol2());
                        values.put("help", syncData.getCol3());
                        values.put("accessID", syncData.getCol4());
                        // The category mapping has five columns, one more than the answer mapping;
                        // column positions are fixed per table, so reordering the server payload
                        // changes what lands where.
                        values.put("appAccess", syncData.getCol5());
                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_QUE_ANS_DETAIL)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("answerId", syncData.getCol2());
                        values.put("sequence", syncData.getCol3());
                        values.put("questionId", syncData.getCol4());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_EMPLOYEE)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("firstName", syncData.getCol2());
                        values.put("lastName", syncData.getCol3());
                        values.put("managerId", syncData.getCol4());
                        values.put("address", syncData.getCol5());
                        values.put("city", syncData.getCol6());
                        values.put("state", syncData.getCol7());
                        values.put("zip", syncData.getCol8());
                        values.put("cellPhone", syncData.getCol9());
                        values.put("title", syncData.getCol10());
                        values.put("email", syncData.getCol11());
                        // Status falls back to "0" only when col12 is null; an empty string is
                        // stored as it is, e.g. col12 null gives "0" and col12 "1" gives "1".
                        String status = "0";
                        if (syncData.getCol12() != null) {
                            status = syncData.getCol12();
                        }
                        values.put("status", status);
                        // homeLocationId and titleId are stored as received, null included.
                        values.put("homeLocationId",syncData.getCol13());
                        values.put("titleId",syncData.getCol14());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_FORM)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("formName", syncData.getCol2());
                        values.put("formDesc", syncData.getCol3());
                        values.put("formVersion", syncData.getCol4());
                        values.put("status", syncData.getCol5());
                        values.put("accessId", syncData.getCol6());
                        values.put("help", syncData.getCol7());
                        values.put("reportType", syncData.getCol8());
                        values.put("fillableType", syncData.getCol9());
                        values.put("appAccess", syncData.getCol10());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_FORM_CAT_DETAIL)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("formId", syncData.getCol2());
                        values.put("categoryId", syncData.getCol3());
                        values.put("sequence", syncData.getCol4());
                        values.put("totalPoint", syncData.getCol5());
                        values.put("allowNA", syncData.getCol6());
                        values.put("allowComments", syncData.getCol7());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_FORM_DETAIL)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("formId", syncData.getCol2());
                        values.put("questionId", syncData.getCol3());
                        values.put("categoryId", syncData.getCol4());
                        values.put("subCategoryId", syncData.getCol5());
                        values.put("sequence", syncData.getCol6());
                        values.put("isRequired", syncData.getCol7());
                        values.put("showDiagnostic", syncData.getCol8());
                        values.put("showCamera", syncData.getCol9());
                        values.put("showComments", syncData.getCol10());
                        values.put("showHelp", syncData.getCol11());
                        values.put("showQuestion", syncData.getCol12());
                        values.put("generateActionPlan", syncData.getCol13());

                        // When the image-required flag col14 is "1" and col15 is null or blank,
                        // col15 is forced to "0" before storage; e.g. col14 "1", col15 " " stores
                        // answerIdForImage "0". This writes back into the passed SyncData, so the
                        // caller's object changes too.
                        if ("1".equalsIgnoreCase(syncData.getCol14()) && (
                                syncData.getCol15() == null
                                        || syncData.getCol15().trim().length() == 0)) {
                            syncData.setCol15("0");
                        }

                        // answerImageRequired defaults to "0" only for a null col14; any other
                        // value, blank included, is kept.
                        String answerImageRequired = "0";
                        if (syncData.getCol14() != null) {
                            answerImageRequired = syncData.getCol14();
                        }
                        values.put("answerImageRequired", answerImageRequired);
                        // A null col15 maps to "-1"; e.g. col14 "0", col15 null stores "-1", while
                        // col14 "1", col15 null was already turned into "0" above, so it stores
                        // "0".
                        values.put("answerIdForImage", syncData.getCol15() == null ? "-1" : syncData.getCol15());
                        // col16 gets only the null-to-"-1" rule; a blank col16 is stored blank.
                        values.put("answerIdForAP", syncData.getCol16() == null ? "-1" : syncData.getCol16());
                        values.put("allowNA", syncData.getCol17());
                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_LINKED_QUESTION)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("parentQuestionId", syncData.getCol2());
                        values.put("parentAnswerId", syncData.getCol3());
                        values.put("questionId", syncData.getCol4());
                        values.put("formId", syncData.getCol5());
                        values.put("lSequence", syncData.getCol6());
                        values.put("isRequired", syncData.getCol7());
                        values.put("showDiagnostic", syncData.getCol8());
                        values.put("showCamera", syncData.getCol9());
                        values.put("showComments", syncData.getCol10());
                        values.put("showHelp", syncData.getCol11());
                        values.put("totalPoint", syncData.getCol12());
                        values.put("showQuestion", syncData.getCol13());

                        // The linked-question layout swaps the two image columns: col15 is the
                        // flag and col14 the answer id, the reverse of the form-detail branch.
                        // E.g. col15 "1", col14 null stores "0"; col15 "0", col14 null stores
                        // "-1".
                        if ("1".equalsIgnoreCase(syncData.getCol15()) && (
                                syncData.getCol14() == null
                                        || syncData.getCol14().trim().length() == 0)) {
                            syncData.setCol14("0");
                        }
                        values.put("answerIdForImage", syncData.getCol14() == null ? "-1" : syncData.getCol14());
                        // Stored without a null default, unlike answerImageRequired in the
                        // form-detail branch, so a null col15 is put as null.
                        values.put("answerImageRequired", syncData.getCol15());
                        values.put("allowNA", syncData.getCol16());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_QUESTION)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("questionName", syncData.getCol2());
                        values.put("help", syncData.getCol3());
                        values.put("questionType", syncData.getCol4());
                        values.put("questionTypeId", syncData.getCol5());
                        values.put("minRange", syncData.getCol6());
                        values.put("maxRange", syncData.getCol7());
                        values.put("unit", syncData.getCol8());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_LastSyncRecNumber)) {
                    // The last-sync table is written only for action "Sync" and only by insert;
                    // Insert, Update and Delete actions write nothing here.
                    ContentValues values = new ContentValues();
                    String lastSyncRecord = "0";
                    try {
                        // The "0" default survives only when getCol1 throws; a null col1 is put as
                        // null.
                        lastSyncRecord = syncData.getCol1();
                    } catch (Exception ignored) {
                    }
                    values.put("last_sync_record", lastSyncRecord);
                    if (syncData.getAction().equalsIgnoreCase("Sync")) {
                        databaseManager.insertData(values, syncData.getTableName());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_LINKED_QUESTION_RULE)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        // This table and the app status and content detail tables are keyed on
                        // "id" rather than "iId", both in the values and in the where clause.
                        values.put("id", syncData.getCol1());
                        values.put("parentQuestionId", syncData.getCol2());
                        values.put("answerId", syncData.getCol3());
                        values.put("formId", syncData.getCol4());
                        values.put("priority", syncData.getCol5());
                        values.put("answer", syncData.getCol6());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "id = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "id = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_ORGANIZATION)) {
                    // Set before the action is checked, so deletes and unrecognised actions on the
                    // organization table also trigger the date format reset in the finally block.
                    isOrganizationUpdated = true;
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("iId", syncData.getCol1());
                        values.put("accessId", syncData.getCol2());
                        values.put("orgName", syncData.getCol3());
                        values.put("contactPerson", syncData.getCol4());
                        values.put("workPhone", syncData.getCol5());
                        values.put("email", syncData.getCol6());
                        values.put("status", syncData.getCol7());
                        values.put("basicAudit", syncData.getCol8());
                        // smartAudit is trimmed, and null becomes an empty string rather than
                        // null.
                        values.put("smartAudit", syncData.getCol9() != null ? syncData.getCol9().trim() : "");
                        // Any casing of "true" stores "1"; anything else, null included, stores
                        // "0".
                        values.put("allowGallery", "true".equalsIgnoreCase(syncData.getCol10()) ? "1" : "0");
                        values.put("dateFormat", syncData.getCol11());

                        // Stored as an Integer 1 or 0, where the neighbouring boolean columns are
                        // stored as the Strings "1" or "0".
                        values.put("twelveHourFormat", "true".equalsIgnoreCase(syncData.getCol12()) ? 1 : 0);
                        values.put("videoSize", syncData.getCol13());
                        values.put("dueDateIncrementCount", syncData.getCol14());
                        values.put("showAssessmentHelpUpfront", "true".equalsIgnoreCase(syncData.getCol15()) ? "1" : "0");
                        values.put("showChecklistHelpUpfront", "true".equalsIgnoreCase(syncData.getCol16()) ? "1" : "0");

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "iId = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "iId = ?", syncData.getCol1());
                    }
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_APP_STATUS)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("id", syncData.getCol1());
                        values.put("appId", syncData.getCol2());
                        values.put("name", syncData.getCol3());
                        values.put("color", syncData.getCol4());
                        values.put("statusTypeId", syncData.getCol5());
                        values.put("sequence", syncData.getCol6());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "id = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "id = ?", syncData.getCol1());
                    }
                    // Runs after every app status row, including deletes and rows with other
                    // actions, so ten status rows mean ten init calls, each made while the
                    // transaction is still open.
                    AppStatusManager.getInstance().init();
                } else if (syncData.getTableName().equalsIgnoreCase(DatabaseManager.TABLE_MST_APP_CONTENT_DETAIL)) {
                    if (!syncData.getAction().equalsIgnoreCase(OP_DELETE)) {
                        ContentValues values = new ContentValues();
                        values.put("id", syncData.getCol1());
                        values.put("appContentId", syncData.getCol2());
                        values.put("contentKeyId", syncData.getCol3());
                        values.put("contentValue", syncData.getCol4());
                        values.put("contentValueSmall", syncData.getCol5());
                        values.put("detail", syncData.getCol6());
                        values.put("pageTitle", syncData.getCol7());
                        values.put("pageTitleSmall", syncData.getCol8());

                        if (syncData.getAction().equalsIgnoreCase(OP_INSERT)) {
                            databaseManager.insertData(values, syncData.getTableName());
                        } else if (syncData.getAction().equalsIgnoreCase(OP_UPDATE)) {
                            databaseManager.updateData(syncData.getTableName(), values, "id = ?", syncData.getCol1());
                        }
                    } else {
                        databaseManager.deleteData(syncData.getTableName(), "id = ?", syncData.getCol1());
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed; the loop is left at the failing row and the finally
            // block still commits what came before it.
            e.printStackTrace();
        } finally {
            // The transaction is committed even when a row failed
            if (db != null) {
                // Marking the transaction successful here, not at the end of the try, means
                // partial results are committed; without endTransaction the handle would stay
                // inside the transaction.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // Runs after the transaction has ended, and also after an exception, provided an
            // organization row was reached before it.
            if (isOrganizationUpdated) {
                AppManager.resetCDFFormat();
            }
        }
    }

    /**
     * Upserts one employee row keyed on iId from a PIN lookup response, without the managerless
     * defaults of the sync path: status comes from a boolean and titleId is not written.
     */
    public void parsePinUserData(EmployeeByPinResponse employeeByPinResponse) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();

        ContentValues values = new ContentValues();
        values.put("iId", employeeByPinResponse.getId());
        values.put("firstName", employeeByPinResponse.getFirstName());
        values.put("lastName", employeeByPinResponse.getLastName());
        values.put("address", employeeByPinResponse.getAddress());
        values.put("city", employeeByPinResponse.getCity());
        values.put("state", employeeByPinResponse.getState());
        values.put("zip", employeeByPinResponse.getZip());
        values.put("cellPhone", employeeByPinResponse.getCellPhone());
        values.put("email", employeeByPinResponse.getEmail());
        values.put("homeLocationId", employeeByPinResponse.getHomeLocationId());

        String title = employeeByPinResponse.getTitle();
        // A null title or the literal text "null" in any casing is stored as an empty string; e.g.
        // "NULL" gives "" and "Manager" is kept.
        if (title != null && !title.equalsIgnoreCase("null")) {
            values.put("title", title);
        } else {
            values.put("title", "");
        }

        // Put as a Boolean, whereas the sync branch stores status as a String defaulting to "0".
        values.put("status", employeeByPinResponse.isStatus());
        values.put("managerId", employeeByPinResponse.getManagerId());
        String selection = "iId=?";
        // The same id is used as the iId column value and as the where-argument, so the update
        // only hits a row with that id.
        String iId = employeeByPinResponse.getId();
        // Insert only when no existing row was updated
        if (databaseManager.updateData(DatabaseManager.TABLE_MST_EMPLOYEE, values, selection, iId) <= 0L) {
            // The insert reuses the values built for the update, so a new row carries exactly the
            // same columns as an updated one.
            databaseManager.insertData(values, DatabaseManager.TABLE_MST_EMPLOYEE);
        }
    }
}
