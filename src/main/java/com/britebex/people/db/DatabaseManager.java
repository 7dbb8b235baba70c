/*
 * Keeps one SQLite database file open through a process-wide singleton helper and reads the synced
 * tables from it into model objects: organization settings, employees, permissions, app content
 * text, and forms with their categories, questions and answers. getInstance must run before the
 * other methods, because it creates the helper and opens the shared writable handle that most
 * query methods use directly. Each read builds its SQL, walks a Cursor into objects, logs and
 * swallows any exception, closes the cursor in finally, and returns a default when nothing
 * matched. getMstQueAnswers loads question, linked-question and answer lists separately and joins
 * them to the category rows in memory. Assessment, action-plan and media work is passed to DAOs of
 * a Room database obtained through getRoomDbInstance.
 */
package com.britebex.people.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;
import com.britebex.people.form.db.AsmtRoomDatabase;
import com.britebex.people.form.db.daos.MediaAttachmentDao;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.managers.AppManager;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.Answer;
import com.britebex.people.model.AppPermissions;
import com.britebex.people.model.AppTabContent;
import com.britebex.people.model.CDFormat;
import com.britebex.people.model.Category;
import com.britebex.people.model.Employee;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.model.MstAppStatus;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.util.DateService;
import com.britebex.people.util.FolderUtil;
import com.britebex.people.util.StringUtils;
import com.britebex.people.util.UnitType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {

    private final String TAG = DatabaseManager.class.getCanonicalName();
    /**
     * File name given to SQLiteOpenHelper, which opens this file in the app's database directory
     * or creates it if it is absent.
     */
    public static final String DATABASE_NAME = "britebex_people.sqlite";

    /**
     * Table names are read each time a method builds its SQL string, so every query and delete
     * below follows whatever value these static fields hold at call time.
     */
    public static String TABLE_MST_ORGANIZATION = "MstOrganization";
    public static String TABLE_MST_EMPLOYEE = "MstEmployee";
    public static String TABLE_APP_PERMISSIONS = "AppPermissions";
    public static String TABLE_LastSyncRecNumber = "LastSyncRecNumber";

    public static String TABLE_MST_ANSWER = "MstAnswer";
    public static String TABLE_MST_QUE_ANS_DETAIL = "MstQueAnsDetail";
    public static String TABLE_MST_QUESTION = "MstQuestion";
    public static String TABLE_MST_FORM = "MstForm";
    public static String TABLE_MST_FORM_DETAIL = "MstFormDetail";
    public static String TABLE_MST_CATEGORY = "MstCategory";
    public static String TABLE_MST_LINKED_QUESTION = "MstLinkedQuestion";
    /**
     * Singleton helper, created lazily by getInstance and cleared by resetInstance so that the
     * next getInstance builds a new one.
     */
    private static DatabaseManager sInstance;
    /**
     * Shared writable handle. Most methods below call it without a null check, so getInstance or
     * getsSqLiteDatabase must have opened it first; createDataBase and resetInstance set it back
     * to null.
     */
    private static SQLiteDatabase sSqLiteDatabase;
    public static String TABLE_MST_APP_STATUS = "MstAppStatus";
    public static String TABLE_MST_APP_CONTENT_DETAIL = "MstAppContentDetail";
    public static String TABLE_MST_LINKED_QUESTION_RULE = "MstLinkedQuestionRule";
    public static String TABLE_MST_FORM_CAT_DETAIL = "MstFormCatDetail";
    /**
     * Stored in the database file by SQLiteOpenHelper. Raising it makes the next open call
     * onUpgrade, and a file with a higher stored version than this reaches onDowngrade.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * The context comes from AppManager.getInstance(), so that must already return a usable
     * context when getInstance first runs.
     */
    private DatabaseManager() {
        super(AppManager.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once cannot both create a helper. It also opens
     * the shared handle if it is null, so a call made after createDataBase reopens the database.
     */
    public synchronized static DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        if (sSqLiteDatabase == null) {
            sSqLiteDatabase = sInstance.getWritableDatabase();
        }
        return sInstance;
    }

    /**
     * Closes the helper and the shared handle and nulls both, so the next getInstance starts from
     * a new helper and a newly opened database. Nothing happens when no helper exists.
     */
    public synchronized static void resetInstance() {
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
            sSqLiteDatabase.close();
            sSqLiteDatabase = null;
        }
    }

    /**
     * Reopens the shared handle through the singleton helper when it is null, for example after
     * createDataBase, and otherwise returns the open handle unchanged.
     */
    public SQLiteDatabase getsSqLiteDatabase() {
        if (sSqLiteDatabase == null) {
            sSqLiteDatabase = sInstance.getWritableDatabase();
        }
        return sSqLiteDatabase;
    }

    /**
     * Closes the shared handle, then opens the database once, which makes SQLiteOpenHelper create
     * the file and run onCreate or onUpgrade if needed, and closes it again. The shared handle is
     * left null afterwards, so getInstance or getsSqLiteDatabase must run before the query methods
     * are used. Failures are only logged.
     */
    public void createDataBase() {
        sSqLiteDatabase.close();
        sSqLiteDatabase = null;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "Unable to create database " + e.getMessage());
        }
    }

    /**
     * Creates no tables, so every table queried in this class has to exist in the file already;
     * otherwise each read throws inside its try and returns its default value.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate..");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.d(TAG, "onOpen..");
    }

    /**
     * Only logs. The stored version is still moved to DATABASE_VERSION, but no table is changed
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade - Old Version : " + oldVersion + ", New Version : " + newVersion);
    }

    /**
     * The SQLiteOpenHelper base implementation throws SQLiteException, so opening a file whose
     * stored version is higher than DATABASE_VERSION fails at this call.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        Log.d(TAG, "onDowngrade - Old Version : " + oldVersion + ", New Version : " + newVersion);
    }

    /**
     * Clear all rows of the master tables
     **/
    public void deletePrimaryDBTables() {
        // One try covers every delete, so an exception on one table stops the rest and those
        // tables keep their rows. Unlike deleteTemplateTables, this also clears the organization,
        // employee, status, content, rule and last-sync tables, but never AppPermissions.
        try {
            sSqLiteDatabase.delete(TABLE_MST_ANSWER, null, null);
            sSqLiteDatabase.delete(TABLE_MST_CATEGORY, null, null);
            sSqLiteDatabase.delete(TABLE_MST_EMPLOYEE, null, null);
            sSqLiteDatabase.delete(TABLE_MST_FORM, null, null);
            sSqLiteDatabase.delete(TABLE_MST_FORM_CAT_DETAIL, null, null);
            sSqLiteDatabase.delete(TABLE_MST_FORM_DETAIL, null, null);
            sSqLiteDatabase.delete(TABLE_MST_LINKED_QUESTION, null, null);
            sSqLiteDatabase.delete(TABLE_MST_QUE_ANS_DETAIL, null, null);
            sSqLiteDatabase.delete(TABLE_MST_QUESTION, null, null);
            sSqLiteDatabase.delete(TABLE_MST_ORGANIZATION, null, null);
            sSqLiteDatabase.delete(TABLE_MST_LINKED_QUESTION_RULE, null, null);
            sSqLiteDatabase.delete(TABLE_MST_APP_STATUS, null, null);
            sSqLiteDatabase.delete(TABLE_MST_APP_CONTENT_DETAIL, null, null);
            sSqLiteDatabase.delete(TABLE_LastSyncRecNumber, null, null);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Clear all rows of the form template tables
     **/
    public void deleteTemplateTables() {

        // No try here: an exception from any delete reaches the caller and the tables after it
        // keep their rows. The linked-question rule table is not cleared by this method.
        sSqLiteDatabase.delete(TABLE_MST_CATEGORY, null, null);
        sSqLiteDatabase.delete(TABLE_MST_ANSWER, null, null);
        sSqLiteDatabase.delete(TABLE_MST_QUESTION, null, null);
        sSqLiteDatabase.delete(TABLE_MST_QUE_ANS_DETAIL, null, null);
        sSqLiteDatabase.delete(TABLE_MST_FORM, null, null);
        sSqLiteDatabase.delete(TABLE_MST_FORM_CAT_DETAIL, null, null);
        sSqLiteDatabase.delete(TABLE_MST_FORM_DETAIL, null, null);
        sSqLiteDatabase.delete(TABLE_MST_LINKED_QUESTION, null, null);
        Log.i(TAG, "Deleted all forms master data ");

    }

    /**
     * Returns the row id of the new row, or -1 when SQLiteDatabase.insert reports an error.
     */
    public Long insertData(ContentValues mInitialValues, String table_name) {
        return sSqLiteDatabase.insert(table_name, null, mInitialValues);
    }

    /**
     * The where clause must hold exactly one ? placeholder, bound to whereByValue. The "" + prefix
     * turns a null value into the string "null", so a null id matches rows whose column holds that
     * text, not NULL ones. Returns the number of updated rows.
     */
    public Long updateData(String table_name, ContentValues mInitialValues, String where_cluse, String whereByValue) {
        return (long) sSqLiteDatabase.update(table_name, mInitialValues, where_cluse, new String[]{"" + whereByValue});
    }

    /**
     * Same binding rule as updateData: one placeholder, with null bound as the text "null".
     * Returns the number of deleted rows widened to Long.
     */
    public Long deleteData(String table_name, String where_cluse, String whereByValue) {
        return (long) sSqLiteDatabase.delete(table_name, where_cluse, new String[]{"" + whereByValue});
    }

    /**
     * A null where clause deletes every row of the table; the return value is the number of rows
     * removed.
     */
    public int deleteData(String table_name) {
        return sSqLiteDatabase.delete(table_name, null, null);
    }

    /**
     * Insert / Update Permission in Table
     *
     * @param mAppPermissions
     */

    public void insertOrUpdatePermissions(AppPermissions mAppPermissions) {
        // All rows are deleted before the single insert, so the table holds at most one row, which
        // getAppPermissions reads back. Each flag is stored as 1 or 0.
        try {
            deleteData(TABLE_APP_PERMISSIONS);
            ContentValues args = new ContentValues();
            args.put("selfAsmt", (mAppPermissions.isSelfAssessment() ? 1 : 0));
            args.put("adhocAsmt", (mAppPermissions.isAdhocAsmt() ? 1 : 0));
            args.put("teamAsmt", (mAppPermissions.isTeamAssessment() ? 1 : 0));
            args.put("evaluation", (mAppPermissions.isEvaluation() ? 1 : 0));
            args.put("review", (mAppPermissions.isReview() ? 1 : 0));
            args.put("devPlan", (mAppPermissions.isDevelopmentPlan() ? 1 : 0));
            args.put("devStep", (mAppPermissions.isDevelopmentStep() ? 1 : 0));
            args.put("reports", (mAppPermissions.isReports() ? 1 : 0));
            args.put("manageUsers", (mAppPermissions.isManageUsers() ? 1 : 0));
            args.put("geoFencePermission", (mAppPermissions.isGeoFencePermission() ? 1 : 0));
            args.put("ioTPermission", (mAppPermissions.isIoTPermission() ? 1 : 0));
            args.put("addAdhocDevPlan", (mAppPermissions.isAddAdhocDevPlan() ? 1 : 0));
            args.put("trainingPermission", (mAppPermissions.isTrainingPermission() ? 1 : 0));
            args.put("trainingLearnerPermission", (mAppPermissions.isTrainingLearnerPermission() ? 1 : 0));
            args.put("trainingObserverPermission", (mAppPermissions.isTrainingObserverPermission() ? 1 : 0));
            insertData(args, TABLE_APP_PERMISSIONS);
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    /**
     * Every row is visited and each overwrites the result, so with several rows the last one
     * returned wins. Returns 0 when the table is empty or the query fails.
     */
    public int getLastSyncRowNumber() {
        int lastSyncRowNum = 0;
        String sqlQuery = "SELECT * FROM " + TABLE_LastSyncRecNumber;
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    lastSyncRowNum = cursor.getInt(cursor.getColumnIndex("last_sync_record"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return lastSyncRowNum;
    }


    /**
     * Copies every row of the content table, all columns read as strings, into an unordered list;
     * an empty list is returned on no rows or on error.
     */
    public List<AppTabContent> getTabAndTitles() {
        List<AppTabContent> mList = new ArrayList<>();
        String sqlQuery = "SELECT * FROM " + TABLE_MST_APP_CONTENT_DETAIL;
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);

            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    AppTabContent mTabContent = new AppTabContent();
                    mTabContent.setId(cursor.getString(cursor.getColumnIndex("id")));
                    mTabContent.setAppContentId(cursor.getString(cursor.getColumnIndex("appContentId")));
                    mTabContent.setContentKeyId(cursor.getString(cursor.getColumnIndex("contentKeyId")));
                    mTabContent.setContentValue(cursor.getString(cursor.getColumnIndex("contentValue")));
                    mTabContent.setContentValueSmall(cursor.getString(cursor.getColumnIndex("contentValueSmall")));
                    mTabContent.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
                    mTabContent.setPageTitle(cursor.getString(cursor.getColumnIndex("pageTitle")));
                    mTabContent.setPageTitleSmall(cursor.getString(cursor.getColumnIndex("pageTitleSmall")));
                    mList.add(mTabContent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return mList;
    }

    /**
     * Get the tablet content value for the given content id
     *
     * @param id
     * @return
     */
    public String getContentValueTablet(int id) {
        String contentValue = null;
        // The int id is written straight into the SQL text instead of being bound. Returns null,
        // not an empty string, when no row has this id.
        String sqlQuery = "SELECT contentValue FROM " + TABLE_MST_APP_CONTENT_DETAIL + " WHERE id = " + id;
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                contentValue = cursor.getString(cursor.getColumnIndex("contentValue"));
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return contentValue;
    }

    /**
     * Same lookup as getContentValueTablet but reads the contentValueSmall column; null when the
     * id has no row.
     */
    public String getContentValueMobile(int id) {
        String contentValue = null;
        String sqlQuery = "SELECT contentValueSmall FROM " + TABLE_MST_APP_CONTENT_DETAIL + " WHERE id = " + id;
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                contentValue = cursor.getString(cursor.getColumnIndex("contentValueSmall"));
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return contentValue;

    }

    /**
     * Returns an empty string, not null, when the form id has no row or the query fails.
     */
    public String getFormName(String formId) {
        String formName = "";
        /**Prepare the query**/
        String sqlQuery = "SELECT formName FROM " + TABLE_MST_FORM + " WHERE iId = ?";
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                formName = cursor.getString(cursor.getColumnIndex("formName"));
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return formName;
    }

    /**
     * Null-tolerant because each caller's cursor stays null when rawQuery itself throws.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Highest-priority linked answer for the parent question and the given answer ids
     *
     * @param formId
     * @param parentId
     * @return AnswerDto
     */
    public AnswerDto getDerivedAnswer(String formId, String parentId, String answerIds) {
        AnswerDto mAnswerDto = null;
        Cursor cursor = null;
        // A null list means no answer was chosen, so no rule can match and the query is skipped.
        if (answerIds == null) {
            return null;
        }
        // Builds one bound placeholder per answer id. For answerIds "12, 15" the split gives "12"
        // and " 15", trimmed to "12" and "15", so args becomes [parentId, formId, "12", "15"] and
        // placeholders becomes "?,?".
        String[] ids = answerIds.split(",");
        String[] args = new String[ids.length + 2];
        args[0] = parentId;
        args[1] = formId;
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args[i + 2] = ids[i].trim();
        }
        // With a bare MIN aggregate, SQLite fills the other selected columns from the row holding
        // the smallest priority, so answerId and answer below come from the highest-priority
        // matching rule.
        String sqlQuery = "SELECT *,MIN(priority) FROM " + TABLE_MST_LINKED_QUESTION_RULE +
                " WHERE parentQuestionId  = ? AND formId =? AND answerId IN(" + placeholders + ")";
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, args);
            // Because the aggregate row exists even with no match, the count here is 1 in that
            // case, so a NULL answerId marks that no rule matched and null is returned.
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                String answerId = cursor.getString(cursor.getColumnIndex("answerId"));
                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                if (answerId != null) {
                    mAnswerDto = new AnswerDto(answerId, answer);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return mAnswerDto;
    }

    /**
     * Empty string when the id has no row, when the stored name is NULL, or when the query fails.
     */
    public String getAnswerName(String answerId) {
        String answerName = "";
        /**Prepare the query**/
        String sqlQuery = "SELECT answerName FROM " + TABLE_MST_ANSWER;
        sqlQuery += " WHERE iId = ?";
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{answerId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex("answerName"));
                if (name != null) {
                    answerName = name;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return answerName;
    }

    /**
     * Categories of the form with their questions, answers and linked child questions
     */
    public ArrayList<Category> getMstQueAnswers(String auditId, String formId) {
        // All three lists are loaded once for the whole form and then matched to each category in
        // memory, instead of querying per category.
        ArrayList<QuestionEntity> mainQuestionEntities = getMstQuestionList(formId, auditId);
        ArrayList<QuestionEntity> childQuestionEntities = getMstLinkedQuestionList(formId, auditId);
        ArrayList<Answer> answers = getMstAnswerList(formId);

        ArrayList<Category> categories = new ArrayList<>();
        // The WHERE condition on t2.formId drops categories with no detail row for this form, so
        // the left join acts as an inner join and only the form's categories come back.
        String sqlQuery = "SELECT t1.categoryName,t1.help,t2.allowNA,t2.formId,t2.sequence,t2.categoryId,t2.totalPoint,t2.allowComments" +
                " FROM " + TABLE_MST_CATEGORY + " t1 LEFT OUTER JOIN " + TABLE_MST_FORM_CAT_DETAIL + " t2 ON t1.iId  = t2.categoryId " +
                "WHERE t2.formId = ?";
        Cursor cursor = null;

        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    String formID = cursor.getString(cursor.getColumnIndex("formId"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    String categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
                    String totalPoint = cursor.getString(cursor.getColumnIndex("totalPoint"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
                    String help = cursor.getString(cursor.getColumnIndex("help"));
                    category.setName(categoryName);
                    category.setCategoryId(categoryId);
                    category.setFormId(formID);
                    category.setTotalPoint(totalPoint);
                    category.setHelp(help);
                    category.setSequence(sequence);
                    // Integer flags become booleans: any value above 0 is true, 0 or NULL (read as
                    // 0) is false.
                    category.setAllowNA((cursor.getInt(cursor.getColumnIndex("allowNA")) > 0) ? true : false);
                    category.setAllowComments((cursor.getInt(cursor.getColumnIndex("allowComments")) > 0) ? true : false);
                    // Each category gets a CategoryRecord keyed by the audit id and category id,
                    // the same kind of record insertCatRecord stores through Room.
                    category.setCategoryRecord(new CategoryRecord(auditId, categoryId));
                    LinkedList<QuestionEntity> mQuestionEntities = new LinkedList<>();
                    // A main question belongs to this category when the category ids match
                    // ignoring case; it receives only the answers whose question id matches its
                    // own, also ignoring case.
                    for (QuestionEntity entity : mainQuestionEntities) {
                        if (categoryId.equalsIgnoreCase(entity.getCategoryId())) {
                            ArrayList<Answer> answerList = new ArrayList<>();
                            for (Answer answer : answers) {
                                if (entity.getQuestionId().equalsIgnoreCase(answer.getQuestionId())) {
                                    answerList.add(answer);
                                }
                            }
                            // Subtraction comparator, ascending by sequence: answers with
                            // sequences 3, 1, 2 end up in the order 1, 2, 3.
                            Collections.sort(answerList, (lhs, rhs) -> lhs.getSequence() - rhs.getSequence());
                            entity.setMstAnswers(answerList);

                            // A new list is built for each question, so the shared answer and
                            // question lists are never handed to the entities directly.
                            ArrayList<QuestionEntity> allChildQuestions = new ArrayList<>();
                            for (QuestionEntity childQuestion : childQuestionEntities) {
                                // Child questions are matched to their parent through
                                // StringUtils.compare on the parent's question id, not through the
                                // case-insensitive equality used above.
                                if (StringUtils.compare(entity.getQuestionId(), childQuestion.getParentQuestionId())) {
                                    allChildQuestions.add(childQuestion);
                                }
                            }
                            Collections.sort(allChildQuestions);
                            entity.setAllChildQuestions(allChildQuestions);

                            mQuestionEntities.add(entity);
                        }
                    }
                    Collections.sort(mQuestionEntities);
                    category.setQuestionEntities(mQuestionEntities);
                    // A category with no shown question in this form is left out of the result.
                    if (mQuestionEntities.size() > 0) {
                        categories.add(category);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        // The entities keep their own answer and child lists, so clearing these local source lists
        // does not empty the returned categories.
        answers.clear();
        mainQuestionEntities.clear();
        Collections.sort(categories);
        return categories;
    }

    /**
     * When several rows share the id the last one read wins; an empty string is returned if none
     * match.
     */
    public String getCategoryName(String catId) {
        String categoryName = "";
        String sqlQuery = "SELECT categoryName FROM " + TABLE_MST_CATEGORY + " WHERE iId = ?";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{catId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return categoryName;
    }

    /**
     * Returns null when the category is not linked to the form. Only the name, category id,
     * sequence and N/A flag are filled; the id comes from the form link row, and with several
     * matching rows the last one read wins.
     */
    public Category getCategoryInfo(String catId, String formId) {
        Category category = null;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_CATEGORY + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_FORM_CAT_DETAIL + " t2 " +
                "ON t1.iId = t2.categoryId " +
                "WHERE t1.iId = ? AND t2.formId = ?";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{catId, formId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    category = new Category();
                    category.setName(cursor.getString(cursor.getColumnIndex("categoryName")));
                    category.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
                    category.setSequence(cursor.getInt(cursor.getColumnIndex("sequence")));
                    category.setAllowNA((cursor.getInt(cursor.getColumnIndex("allowNA")) > 0) ? true : false);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return category;
    }

    public ArrayList<Category> getFormCategoryList(String formId) {
        ArrayList<Category> mList = new ArrayList<>();

        // Same join as getMstQueAnswers, but the questions are only counted, not loaded.
        String sqlQuery = "SELECT * FROM " + TABLE_MST_CATEGORY + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_FORM_CAT_DETAIL + " t2 " +
                "ON t1.iId  = t2.categoryId " +
                "WHERE t2.formId = ?";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    String formID = cursor.getString(cursor.getColumnIndex("formId"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    String categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
                    String totalPoint = cursor.getString(cursor.getColumnIndex("totalPoint"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
                    category.setName(categoryName);
                    category.setCategoryId(categoryId);
                    category.setFormId(formID);
                    category.setTotalPoint(totalPoint);
                    category.setSequence(sequence);
                    category.setAllowNA((cursor.getInt(cursor.getColumnIndex("allowNA")) > 0) ? true : false);
                    // Runs one extra count query per category row, so a category is kept only if
                    // the form shows at least one question in it.
                    int count = getQuestionCount(formID, categoryId);
                    if (count > 0) {
                        mList.add(category);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        Collections.sort(mList);
        return mList;
    }

    /**
     * Get the count of shown questions of a category in a form
     *
     * @param formId
     * @return int
     */
    public int getQuestionCount(String formId, String categoryId) {

        /**
         * Query should be like this
         * SELECT * FROM TABLE_MST_FORM_DETAIL WHERE formId=1 AND categoryId=1 AND showQuestion>0
         */

        int count = 0;
        // The count is taken from the cursor's row count, so no row is moved to or read.
        String sqlQuery = "SELECT * FROM " + TABLE_MST_FORM_DETAIL + " WHERE formId = ? AND categoryId = ? AND showQuestion >0";
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId, categoryId});
            count = cursor.getCount();
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return count;
    }


    /**
     * True as soon as the form has at least one question joined to it in the form detail table,
     * whether shown or not.
     */
    public boolean isMstFormExist(String formId) {
        boolean isTemplateExist = false;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_QUESTION + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_FORM_DETAIL + " t2 " +
                "ON t1.iId  = t2.questionId " +
                "WHERE t2.formId = ?";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId});
            if ((cursor.getCount() != 0)) {
                isTemplateExist = true;
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return isTemplateExist;
    }

    public ArrayList<QuestionEntity> getMstQuestionList(String formID, String auditId) {
        ArrayList<QuestionEntity> questionList = new ArrayList<>();
        /**Prepare the query**/
        String sqlQuery = "SELECT t1.questionName,t1.questionTypeId,t1.help" +
                ",t1.minRange,t1.maxRange,t1.unit, t2.* FROM " + TABLE_MST_QUESTION + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_FORM_DETAIL + " t2 " +
                "ON t1.iId  = t2.questionId " +
                "WHERE t2.formId = ? AND t2.showQuestion >0";

        Cursor cursor = null;

        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formID});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    QuestionEntity questionEntity = new QuestionEntity();
                    String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                    String question = cursor.getString(cursor.getColumnIndex("questionName"));
                    int questionTypeId = cursor.getInt(cursor.getColumnIndex("questionTypeId"));
                    String help = cursor.getString(cursor.getColumnIndex("help"));

                    String categoryId = cursor.getString(cursor.getColumnIndex("categoryId"));
                    String formId = cursor.getString(cursor.getColumnIndex("formId"));

                    int minRange = cursor.getInt(cursor.getColumnIndex("minRange"));
                    int maxRange = cursor.getInt(cursor.getColumnIndex("maxRange"));

                    int showComments = cursor.getInt(cursor.getColumnIndex("showComments"));
                    int showQuestion = cursor.getInt(cursor.getColumnIndex("showQuestion"));
                    int generateActionPlan = cursor.getInt(cursor.getColumnIndex("generateActionPlan"));
                    int showHelp = cursor.getInt(cursor.getColumnIndex("showHelp"));
                    int showCamera = cursor.getInt(cursor.getColumnIndex("showCamera"));
                    int showDiagnostic = cursor.getInt(cursor.getColumnIndex("showDiagnostic"));
                    int isRequired = cursor.getInt(cursor.getColumnIndex("isRequired"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    int answerImageRequired = cursor.getInt(cursor.getColumnIndex("answerImageRequired"));
                    int allowNA = cursor.getInt(cursor.getColumnIndex("allowNA"));
                    String answerIdForImage = cursor.getString(cursor.getColumnIndex("answerIdForImage"));
                    String answerIdForAP = cursor.getString(cursor.getColumnIndex("answerIdForAP"));

                    // Each question gets a QueRecord keyed by its question id and the audit id,
                    // the kind of record insertQueRecord stores through Room.
                    questionEntity.setQueRecord(new QueRecord(questionId, auditId));
                    questionEntity.setQuestionTypeId(questionTypeId);
                    questionEntity.setHelp(help);
                    questionEntity.setQuestionId(questionId);
                    questionEntity.setFormId(formId);

                    questionEntity.setMinRange(minRange);
                    questionEntity.setMaxRange(maxRange);

                    // The unit text is mapped to a UnitType by UnitType.getUnitType.
                    questionEntity.setUnitType(UnitType.getUnitType(cursor.getString(cursor.getColumnIndex("unit"))));
                    questionEntity.setShowComments((showComments > 0) ? true : false);
                    questionEntity.setShowQuestion((showQuestion > 0) ? true : false);
                    questionEntity.setGenerateActionPlan((generateActionPlan > 0) ? true : false);
                    questionEntity.setShowHelp((showHelp > 0) ? true : false);
                    questionEntity.setShowDiagnostic((showDiagnostic > 0) ? true : false);
                    questionEntity.setShowCamera((showCamera > 0) ? true : false);
                    questionEntity.setSequence(sequence);
                    questionEntity.setRequired((isRequired > 0) ? true : false);
                    questionEntity.setQuestionName(question);
                    questionEntity.setCategoryId(categoryId);
                    questionEntity.setImageRequired((answerImageRequired > 0) ? true : false);
                    questionEntity.setAllowNA((allowNA > 0) ? true : false);
                    questionEntity.setAnswerIdForImage(answerIdForImage);
                    questionEntity.setAnswerIdForAP(answerIdForAP);
                    questionList.add(questionEntity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return questionList;
    }

    /**
     * Linked Questions
     *
     * @return
     */
    public ArrayList<QuestionEntity> getMstLinkedQuestionList(String formID, String auditId) {

        // Reads the linked (child) questions of the form that are marked as shown;
        // getMstQueAnswers later attaches them to their parent questions.
        ArrayList<QuestionEntity> linkedQuestions = new ArrayList<>();

        /**Prepare the query**/
        String sqlQuery = "SELECT * FROM " + TABLE_MST_QUESTION + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_LINKED_QUESTION + " t2 " +
                "ON t1.iId  = t2.questionId " +
                "WHERE t2.formId = ? AND t2.showQuestion >0 ";
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formID});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    QuestionEntity questionEntity = new QuestionEntity();
                    String questionName = cursor.getString(cursor.getColumnIndex("questionName"));
                    int questionTypeId = cursor.getInt(cursor.getColumnIndex("questionTypeId"));
                    String help = cursor.getString(cursor.getColumnIndex("help"));
                    String formId = cursor.getString(cursor.getColumnIndex("formId"));
                    String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                    String parentQuestionId = cursor.getString(cursor.getColumnIndex("parentQuestionId"));
                    String parentAnswerId = cursor.getString(cursor.getColumnIndex("parentAnswerId"));

                    int minRange = cursor.getInt(cursor.getColumnIndex("minRange"));
                    int maxRange = cursor.getInt(cursor.getColumnIndex("maxRange"));

                    questionEntity.setUnitType(UnitType.getUnitType(cursor.getString(cursor.getColumnIndex("unit"))));
                    questionEntity.setHelp(help);
                    questionEntity.setQuestionId(questionId);
                    questionEntity.setFormId(formId);
                    questionEntity.setQuestionName(questionName);
                    questionEntity.setQuestionTypeId(questionTypeId);
                    // Runs one answer query per child question, unlike main questions, whose
                    // answers come from the single getMstAnswerList query.
                    questionEntity.setMstAnswers(getAnswers(questionId));
                    questionEntity.setParentAnswerId(parentAnswerId);
                    questionEntity.setParentQuestionId(parentQuestionId);

                    int showComments = cursor.getInt(cursor.getColumnIndex("showComments"));
                    int showQuestion = cursor.getInt(cursor.getColumnIndex("showQuestion"));
                    int showHelp = cursor.getInt(cursor.getColumnIndex("showHelp"));
                    int showDiagnostic = cursor.getInt(cursor.getColumnIndex("showDiagnostic"));
                    int showCamera = cursor.getInt(cursor.getColumnIndex("showCamera"));
                    // Child questions take their order from the lSequence column of the link
                    // table, not from a sequence column.
                    int lSequence = cursor.getInt(cursor.getColumnIndex("lSequence"));
                    int isRequired = cursor.getInt(cursor.getColumnIndex("isRequired"));
                    int allowNA = cursor.getInt(cursor.getColumnIndex("allowNA"));

                    questionEntity.setQueRecord(new QueRecord(questionId, auditId));

                    questionEntity.setMinRange(minRange);
                    questionEntity.setMaxRange(maxRange);

                    questionEntity.setShowComments((showComments > 0) ? true : false);
                    questionEntity.setShowQuestion((showQuestion > 0) ? true : false);
                    questionEntity.setShowHelp((showHelp > 0) ? true : false);
                    questionEntity.setShowDiagnostic((showDiagnostic > 0) ? true : false);
                    questionEntity.setShowCamera((showCamera > 0) ? true : false);
                    questionEntity.setSequence(lSequence);
                    questionEntity.setRequired((isRequired > 0) ? true : false);
                    questionEntity.setAllowNA((allowNA > 0) ? true : false);
                    // Marks the entity as a child so that it can be told apart from the main
                    // questions built by getMstQuestionList.
                    questionEntity.setChildQuestion(true);
                    questionEntity.setAnswerIdForImage(cursor.getString(cursor.getColumnIndex("answerIdForImage")));
                    questionEntity.setImageRequired((cursor.getInt(cursor.getColumnIndex("answerImageRequired")) > 0) ? true : false);
                    linkedQuestions.add(questionEntity);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        Collections.sort(linkedQuestions);
        return linkedQuestions;

    }

    /**
     * Answers of a single question, joined through the question-answer table. No question id is
     * set on the answers, since the caller already knows it.
     */
    public ArrayList<Answer> getAnswers(String qId) {
        ArrayList<Answer> answerList = new ArrayList<>();
        /**Prepare the query**/
        String sqlQuery = "SELECT * FROM " + TABLE_MST_ANSWER + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_QUE_ANS_DETAIL + " t2 " +
                "ON t1.iId   = t2.answerId" +
                " WHERE t2.questionId = ?";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{qId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    Answer answer = new Answer();
                    // Both iId and answerId are filled from the join's answerId column, and NULL
                    // name, value and access id are stored as empty strings.
                    String answerId = cursor.getString(cursor.getColumnIndex("answerId"));
                    String answerName = cursor.getString(cursor.getColumnIndex("answerName"));
                    String answerValue = cursor.getString(cursor.getColumnIndex("answerValue"));
                    String accessId = cursor.getString(cursor.getColumnIndex("accessID"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    answer.setiId(answerId);
                    answer.setAnswerId(answerId);
                    answer.setAnswerName((answerName == null) ? "" : answerName);
                    answer.setAnswerValue((answerValue == null) ? "" : answerValue);
                    answer.setAccessID((accessId == null) ? "" : accessId);
                    answer.setSequence(sequence);
                    answerList.add(answer);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        // Ascending by sequence through subtraction, the same ordering getMstQueAnswers applies to
        // its answer lists.
        Collections.sort(answerList, (lhs, rhs) -> lhs.getSequence() - rhs.getSequence());
        return answerList;
    }

    public ArrayList<Answer> getMstAnswerList(String formId) {
        // Loads the answers of every shown question of the form in one query; each answer keeps
        // its questionId so getMstQueAnswers can group them by question.
        ArrayList<Answer> answerList = new ArrayList<>();
        /**Prepare the query**/

        String sqlQuery = "SELECT * FROM " + TABLE_MST_ANSWER + " t1 " +
                "LEFT OUTER JOIN " + TABLE_MST_QUE_ANS_DETAIL + " t2 " +
                "ON t1.iId = t2.answerId" +
                " WHERE t2.questionId in(SELECT t3.questionId" +
                " FROM " + TABLE_MST_FORM_DETAIL + " t3 WHERE t3.formId" +
                " = ? AND t3.showQuestion >0)";
        Cursor cursor = null;

        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{formId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {
                    Answer answer = new Answer();
                    String answerId = cursor.getString(cursor.getColumnIndex("answerId"));
                    String questionId = cursor.getString(cursor.getColumnIndex("questionId"));
                    String answerName = cursor.getString(cursor.getColumnIndex("answerName"));
                    String answerValue = cursor.getString(cursor.getColumnIndex("answerValue"));
                    String accessId = cursor.getString(cursor.getColumnIndex("accessID"));
                    int sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    answer.setiId(answerId);
                    answer.setAnswerId(answerId);
                    answer.setAnswerName((answerName == null) ? "" : answerName);
                    answer.setAnswerValue((answerValue == null) ? "" : answerValue);
                    answer.setAccessID((accessId == null) ? "" : accessId);
                    answer.setSequence(sequence);
                    answer.setQuestionId(questionId);
                    answerList.add(answer);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
            // Sorting happens in finally, so even a list cut short by an exception is ordered,
            // using the comparison that Answer itself provides.
            Collections.sort(answerList, new Answer());
        }
        return answerList;
    }


    /**
     * Master app status data
     *
     * @return
     */
    public List<MstAppStatus> getMstAppStatusList() {
        // Both status lookups run in MstAppStatusHelper on the shared handle passed in.
        return MstAppStatusHelper.getMstAppStatusList(sSqLiteDatabase);
    }

    public List<MstAppStatus> getMstAppStatusByTypeId(int typeId) {
        return MstAppStatusHelper.getMstAppStatusByTypeId(sSqLiteDatabase, typeId);
    }

    public AppPermissions getAppPermissions() {
        String sqlQuery = "SELECT * FROM " + TABLE_APP_PERMISSIONS;
        // A default AppPermissions is returned when the table is empty or the query fails.
        // insertOrUpdatePermissions keeps at most one row, but if several exist the last one read
        // wins.
        AppPermissions mAppPermissions = new AppPermissions();
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {

                    boolean selfAsmt = cursor.getInt(cursor.getColumnIndex("selfAsmt")) > 0;
                    boolean adhocAsmt = cursor.getInt(cursor.getColumnIndex("adhocAsmt")) > 0;
                    boolean teamAsmt = cursor.getInt(cursor.getColumnIndex("teamAsmt")) > 0;
                    boolean evaluation = cursor.getInt(cursor.getColumnIndex("evaluation")) > 0;
                    boolean review = cursor.getInt(cursor.getColumnIndex("review")) > 0;
                    boolean devPlan = cursor.getInt(cursor.getColumnIndex("devPlan")) > 0;
                    boolean devStep = cursor.getInt(cursor.getColumnIndex("devStep")) > 0;
                    boolean reports = cursor.getInt(cursor.getColumnIndex("reports")) > 0;
                    boolean manageUsers = cursor.getInt(cursor.getColumnIndex("manageUsers")) > 0;
                    boolean geoFencePermission = cursor.getInt(cursor.getColumnIndex("geoFencePermission")) > 0;
                    boolean ioTPermission = cursor.getInt(cursor.getColumnIndex("ioTPermission")) > 0;
                    boolean addAdhocDevPlan = cursor.getInt(cursor.getColumnIndex("addAdhocDevPlan")) > 0;

                    // As with the flags above, any stored value greater than 0 counts as granted.
                    boolean trainingPermission = (cursor.getInt(cursor.getColumnIndex("trainingPermission")) > 0) ? true : false;
                    boolean trainingLearnerPermission = (cursor.getInt(cursor.getColumnIndex("trainingLearnerPermission")) > 0) ? true : false;
                    boolean trainingObserverPermission = (cursor.getInt(cursor.getColumnIndex("trainingObserverPermission")) > 0) ? true : false;

                    mAppPermissions = new AppPermissions(selfAsmt, adhocAsmt, teamAsmt, evaluation,
                            review, devPlan, devStep, reports, manageUsers, geoFencePermission, ioTPermission,
                            addAdhocDevPlan, trainingPermission, trainingLearnerPermission, trainingObserverPermission);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return mAppPermissions;

    }

    public String getEmployeeName(String eId) {
        String sqlQuery = "SELECT firstName,lastName" +
                " FROM " + TABLE_MST_EMPLOYEE + " WHERE iID = ?";

        // Null when no employee has this id, in contrast to getEmployeeDetail, which never returns
        // null.
        String fullName = null;
        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{eId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                String firstName = cursor.getString(cursor.getColumnIndex("firstName"));
                String lastName = cursor.getString(cursor.getColumnIndex("lastName"));
                // A space is added only after a non-null first name: ("Ann", "Lee") gives "Ann
                // Lee", (null, "Lee") gives "Lee", and ("Ann", null) gives "Ann " with a trailing
                // space.
                firstName = (firstName == null) ? "" : firstName + " ";
                lastName = (lastName == null) ? "" : lastName;
                fullName = firstName + lastName;
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }

        return fullName;
    }

    /**
     * Employee Detail by Employee Id
     *
     * @param eId
     * @return
     */
    public Employee getEmployeeDetail(String eId) {
        // Created up front, so a missing employee yields an object with every field still unset
        // instead of null.
        Employee employee = new Employee();
        Cursor cursor = null;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_EMPLOYEE + " WHERE iID = ?";
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, new String[]{eId});
            if ((cursor.getCount() != 0) && cursor.moveToFirst()) {
                do {

                    String iID = cursor.getString(cursor.getColumnIndex("iId"));
                    String firstName = cursor.getString(cursor.getColumnIndex("firstName"));
                    String lastName = cursor.getString(cursor.getColumnIndex("lastName"));
                    String managerId = cursor.getString(cursor.getColumnIndex("managerId"));
                    String address = cursor.getString(cursor.getColumnIndex("address"));
                    String city = cursor.getString(cursor.getColumnIndex("city"));
                    String state = cursor.getString(cursor.getColumnIndex("state"));
                    String zip = cursor.getString(cursor.getColumnIndex("zip"));
                    // The home phone field is filled from the cellPhone column.
                    String homePhone = cursor.getString(cursor.getColumnIndex("cellPhone"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String email = cursor.getString(cursor.getColumnIndex("email"));

                    employee.setiID(iID);
                    employee.setFirstName(firstName);
                    employee.setLastName(lastName);
                    employee.setManagerId(managerId);
                    employee.setAddress(address);
                    employee.setCity(city);
                    employee.setState(state);
                    employee.setZip(zip);
                    employee.setHomePhone(homePhone);
                    employee.setTitle(title);
                    employee.setEmail(email);
                    // Same full-name rule as getEmployeeName, applied to the values just stored on
                    // the employee.
                    firstName = (employee.getFirstName() == null) ? "" : employee.getFirstName() + " ";
                    lastName = (employee.getLastName() == null) ? "" : employee.getLastName();
                    employee.setFullName(firstName + lastName);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return employee;
    }

    /**
     * Action plans come from Room. For each plan this runs one SQLite category lookup and one Room
     * media query, so the work grows with the number of plans.
     */
    public ArrayList<ApRecord> getActionPlanListing(String auditId, String formId) {
        ArrayList<ApRecord> actionPlanList = new ArrayList<>();

        actionPlanList.addAll(getRoomDbInstance().apRecordDao().getActionPlanList(auditId));

        for (int count = 0; count < actionPlanList.size(); count++) {
            ApRecord actionPlan = actionPlanList.get(count);

            // When the plan's category is not linked to this form the name and sequence are left
            // as they were.
            Category category = getInstance().getCategoryInfo(actionPlan.getCatID(), formId);
            if (category != null) {
                actionPlan.setCatName(category.getCategoryName());
                actionPlan.setSequence(category.getSequence());
            }
            actionPlan.setAttachments(getRoomDbInstance().mediaAttachmentDao().getActionPlanMedia(auditId,actionPlan.getTrnId()));
        }
        return actionPlanList;
    }

    /**
     * get the allow gallery flag
     */
    public boolean isGalleryEnabled() {
        // True when any organization row has allowGallery above 0, false otherwise and on error.
        boolean galleryEnabled = false;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_ORGANIZATION + " WHERE allowGallery > 0";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                galleryEnabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return galleryEnabled;
    }

    //helpUpfront_assessment
    public boolean showAssessmentQuestionHelpUpfront() {
        // Same rule as isGalleryEnabled, applied to the showAssessmentHelpUpfront column.
        boolean showChecklistHelpUpFront = false;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_ORGANIZATION + " WHERE showAssessmentHelpUpfront > 0";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                showChecklistHelpUpFront = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return showChecklistHelpUpFront;
    }

    //helpUpfront_checklist
    public boolean showCheckListQuestionHelpUpfront() {
        // Same rule, applied to the showChecklistHelpUpfront column.
        boolean showChecklistHelpUpFront = false;
        String sqlQuery = "SELECT * FROM " + TABLE_MST_ORGANIZATION + " WHERE showChecklistHelpUpfront > 0";

        Cursor cursor = null;
        try {
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                showChecklistHelpUpFront = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return showChecklistHelpUpFront;
    }

    /**
     * Get the date format
     */
    public CDFormat getCDFDateFormat() {
        // Null when the organization table has no row. Only the first row is read; a NULL format
        // falls back to DateService.DEFAULT_DATE_FORMAT, and only a twelveHourFormat of exactly 1
        // turns on the 12-hour clock.
        CDFormat cdfFormat = null;
        Cursor cursor = null;

        /**Prepare the query**/
        String sqlQuery = "SELECT * FROM " + TABLE_MST_ORGANIZATION;

        try {
            // Reads through getWritableDatabase instead of the shared handle, so this works even
            // while that handle is null.
            cursor = getWritableDatabase().rawQuery(sqlQuery, null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                cdfFormat = new CDFormat();
                String format = cursor.getString(cursor.getColumnIndex("dateFormat"));
                cdfFormat.setFormat((format == null) ? DateService.DEFAULT_DATE_FORMAT : format);
                cdfFormat.setTwelveHourFormat((cursor.getInt(cursor.getColumnIndex("twelveHourFormat")) == 1));
            }
        } catch (Exception e) {
            Log.e(TAG, " " + e.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return cdfFormat;
    }

    public String getVideoSizeLimit() {
        // The default is returned only when there is no organization row or the query fails; an
        // existing row with a NULL videoSize yields null.
        String videoSize = "4096";
        Cursor cursor = null;
        try {
            String sqlQuery = "SELECT videoSize FROM " + TABLE_MST_ORGANIZATION;
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                videoSize = cursor.getString(cursor.getColumnIndex("videoSize"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return videoSize;
    }

    public int getDueDateIncrementCount() {
        // Same pattern as getVideoSizeLimit: 7 unless the first organization row supplies a value,
        // and a NULL column reads as 0.
        int dueDateIncrement = 7;
        Cursor cursor = null;
        try {
            String sqlQuery = "SELECT dueDateIncrementCount FROM " + TABLE_MST_ORGANIZATION;
            cursor = sSqLiteDatabase.rawQuery(sqlQuery, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                dueDateIncrement = cursor.getInt(cursor.getColumnIndex("dueDateIncrementCount"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return dueDateIncrement;
    }

    /**
     * Deletes by the given audit id and the id passed as questionId; deleteActionPlanData passes
     * the plan's own id here.
     */
    public int deleteActionPlan(String auditId, String questionId) {
        return getRoomDbInstance().apRecordDao().deleteActionPlan(auditId, questionId);
    }

    public int deleteActionPlan(String auditId) {
        return getRoomDbInstance().apRecordDao().deleteActionPlan(auditId);
    }

    /**
     * Returns a new empty ApRecord instead of null when no plan matches, so callers can use the
     * result without a null check.
     */
    public ApRecord getActionPlan(String planId, String auditId) {
        ApRecord actionPlan = getRoomDbInstance().apRecordDao().getActionPlan(planId, auditId);
        if(actionPlan == null)
        {
            return  new ApRecord();
        }

        // Attachments are stored apart from the plan record and joined back here by audit id and
        // plan id.
        actionPlan.setAttachments(
                getRoomDbInstance()
                        .mediaAttachmentDao()
                        .getActionPlanMedia(auditId,actionPlan.getTrnId()));
        return actionPlan;
    }

    public int getActionPlanCount(String auditId) {
        return getRoomDbInstance().apRecordDao().actionPlanCount(auditId);
    }

    public List<ApRecord> getActionPlanList(String auditId) {
        return getRoomDbInstance().apRecordDao().getActionPlanList(auditId);
    }

    /**
     * Stores the plan, then replaces its media: the plan's existing attachments are deleted and
     * the ones on the record inserted, so stored media matches the record's list. Any exception
     * turns the result into -1; no transaction wraps the three calls shown here.
     */
    public Long addUpdateActionPlan(ApRecord actionPlan) {

        Long id = 0L;
        try {
            id = getRoomDbInstance().apRecordDao().insert(actionPlan);
            getRoomDbInstance().mediaAttachmentDao().deleteActionPlanMedia(actionPlan.getTrnAuditId(),actionPlan.getTrnId());
            getRoomDbInstance().mediaAttachmentDao().insertMediaRecords(actionPlan.getAttachments());
        }
        catch (Exception ex)
        {
            id =-1L;
            Log.e(TAG,"## "+ex.getMessage());
        }

        return id;
    }

    public int deleteActionPlanMedia(String auditId,String actionPlanId) {
        return getRoomDbInstance().mediaAttachmentDao().deleteActionPlanMedia(auditId,actionPlanId);
    }

    /**
     * Each ImageUrl passes its upload id and image id to updateMediaRecord; an exception stops the
     * loop and is only logged, so items after it are not updated.
     */
    public void updateImageData(ArrayList<ImageUrl> arrTrns) {
        try {
            for (int i = 0; i < arrTrns.size(); i++) {
                getRoomDbInstance().mediaAttachmentDao().updateMediaRecord(arrTrns.get(i).getImageUploadId(),arrTrns.get(i).getImageId());
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception  " + e.getMessage());
        }
    }

    public List<MediaAttachment> getToBeUploadedImages(String auditId)
    {
       // Pending media for one audit, as chosen by the DAO's getPendingMediaAttachments query.
       return getRoomDbInstance().mediaAttachmentDao().getPendingMediaAttachments(auditId);
    }

    public List<MediaAttachment> getMediaAttachment(String auditId,String questionId)
    {
        return getRoomDbInstance().mediaAttachmentDao().getMediaAttachments(auditId,questionId);
    }

    public List<MediaAttachment> getUploadedApMediaAttachments(String auditId,String apId)
    {
        return getRoomDbInstance().mediaAttachmentDao().getUploadedApMediaAttachments(auditId,apId);
    }

    //Room database
    public long insertAudit(AuditRecord auditDetails) {
        return getRoomDbInstance().asmtDao().insert(auditDetails);
    }

    /**
     * The private Room deletes below are keyed by the record audit id that getTrnAuditId returns,
     * and are called only from deleteAuditData.
     */
    private int deleteAuditCatData(String trnAuditId)
    {
        return getRoomDbInstance().categoryRecordDao().deleteAuditCat(trnAuditId);
    }

    private int deleteAuditRecord(String trnAuditId)
    {
        return getRoomDbInstance().asmtDao().deleteAsmt(trnAuditId);
    }

    private String getTrnAuditId(String auditId,int auditTypeId)
    {
       return getRoomDbInstance().asmtDao().getTrnAuditId(auditId,auditTypeId);
    }

    private int deleteMediaRecord(String trnAuditId)
    {
        return getRoomDbInstance().mediaAttachmentDao().deleteAuditMedia(trnAuditId);
    }

    public long insertQueRecord(QueRecord queRecord) {
        return getRoomDbInstance().queRecordDao().insert(queRecord);
    }

    public long insertCatRecord(CategoryRecord catRecord) {
        return getRoomDbInstance().categoryRecordDao().insert(catRecord);
    }

    public int deleteQuestionMedia(String auditId,String questionId) {
        return getRoomDbInstance().mediaAttachmentDao().deleteQuestionMedia(auditId,questionId);
    }

    private int deleteQuestionRecord(String trnAuditId)
    {
       return getRoomDbInstance().queRecordDao().deleteAuditQuestions(trnAuditId);
    }
    /**
     * Deletes an audit in stages, each guarded by its own try, so a failure in one stage still
     * lets the later stages run.
     */
    public void deleteAuditData(String auditId,int auditType) {
       int questionCount = 0, catCount=0,assessments=0,tap = 0,media = 0;
       String trnId ="";
        try {
            // If this lookup throws, trnId stays an empty string and the later stages run with it.
            trnId = getTrnAuditId(auditId,auditType);
            catCount = deleteAuditCatData(trnId);
            assessments = deleteAuditRecord(trnId);
            questionCount = deleteQuestionRecord(trnId);
            // Media is deleted by the audit id passed in, while the category, assessment and
            // question deletes above use the resolved record id.
            media = deleteMediaRecord(auditId);
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        // Runs in its own try so that action plans are still deleted when a step above threw.
        try
        {
            tap = deleteActionPlan(trnId);
        }
        catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
        Log.i(TAG, "## CAT " + catCount
                + "## Assessment " +assessments
                + " Question count " + questionCount
                + " AP count " + tap
                + " Media count " + media);
        try
        {
            // Also removes the files kept in the app folder named by the record id.
            FolderUtil.deleteFiles(FolderUtil.getAppAuditFolder(trnId).toString());
        } catch (Exception ex) {
            Log.e(TAG, "" + ex.getMessage());
        }
    }

    /**
     * Media goes first, then the plan record, both keyed by the plan's audit id and plan id.
     * Returns the number of plans deleted, 0 on exception.
     */
    public long deleteActionPlanData(ApRecord actionPlan) {
        long deleted = 0;
        try {
          int t=deleteActionPlanMedia(actionPlan.getTrnAuditId(),actionPlan.getTrnId());
            deleted = deleteActionPlan(actionPlan.getTrnAuditId(), actionPlan.getTrnId());
            Log.i(TAG,"### Delete: AP "+deleted+", AP Media  "+t);
        } catch (Exception e) {
            Log.e(TAG, "Exception  " + e.getMessage());
        }
        return deleted;
    }

    public void deleteAndInsertMediaAttachments(final String auditId, final String questionId, final List<MediaAttachment> mediaAttachments)
    {
        // The delete and the insert run on a background thread and this method returns at once, so
        // a read made right after the call may still see the old attachments.
        AsyncTask<Void,Void,Void> asyncTask = new AsyncTask<Void,Void,Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                MediaAttachmentDao dao  = getRoomDbInstance().mediaAttachmentDao();
                dao.deleteQuestionMedia(auditId,questionId);
                dao.insertMediaRecords(mediaAttachments);
                return null;
            }
        };
        asyncTask.execute();
    }

    public void insertMedia(List<MediaAttachment> mediaAttachments)
    {
       getRoomDbInstance().mediaAttachmentDao().insertMediaRecords(mediaAttachments);
    }

    /**
     * Stores the file as an image-type attachment linked to the question and audit under the given
     * upload id.
     */
    public void insertSign(String auditId,String qId,String uploadId,String filePath) {

        MediaAttachment mediaAttachment = new MediaAttachment(qId,auditId, filePath, uploadId, MediaAttachmentType.TYPE_IMAGE.getContentType());
        getRoomDbInstance().mediaAttachmentDao().insertMediaRecord(mediaAttachment);
    }

    /**
     * Scheduled forms
     */

    public long[] insertScheduledFormList(int recordTypeId,final ArrayList<Assessment> mAssessments)
    {
       // Returns an empty array when anything fails. Otherwise every stored assessment of this
       // record type is deleted first, so the inserted list replaces them.
       long[] ids = new long[0];
       try {
          getRoomDbInstance().assessmentDao().deleteAssessments(recordTypeId);
           ids =  getRoomDbInstance().assessmentDao().insert(mAssessments);
      }
       catch (Exception ex)
       {
           Log.e(TAG,"## "+ex.getMessage());
       }
       return ids;
    }

    /**
     * Returns null, not an empty list, when the DAO call throws.
     */
    public List<Assessment> getAssessments(int menuTypeId) {
        List<Assessment> assessments=null;
        try {
            assessments = getRoomDbInstance().assessmentDao().getAssessmentsWithChild(menuTypeId);
        } catch (Exception ex) {
            Log.e(TAG, "## " + ex.getMessage());
        }
           return assessments;
    }

    /**
     * Fetched again on each call from AsmtRoomDatabase.getDatabase with the application context
     * from AppManager.
     */
    private AsmtRoomDatabase getRoomDbInstance()
    {
       return AsmtRoomDatabase.getDatabase(AppManager.getInstance());
    }

    /**
     * Clears all tables of the Room database
     */

    public void deleteAuditCachedTables() {
        // Empties every Room table by clearAllTables; the SQLite tables handled by this helper
        // keep their rows.
        AsmtRoomDatabase instance = AsmtRoomDatabase.getDatabase(AppManager.getInstance());
        if (instance != null) {
            instance.clearAllTables();
        }
    }
}
