/*
 * Repository over the shared Room database plus DatabaseManager's master form tables. Reads run
 * synchronously on the caller's thread. Some writes go through AsyncTask and others run inline.
 * insertAuditRecord stores an audit row, then seeds one CategoryRecord per form category and one
 * QueRecord per visible main or linked question, all keyed by the audit's trnAuditId.
 * updateAnswerRecord later fills in answers on those seeded QueRecord rows, so seeding must finish
 * before answers are written.
 */
package com.britebex.people.form.db;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.daos.AuditRecordDao;
import com.britebex.people.form.db.daos.CategoryRecordDao;
import com.britebex.people.form.db.daos.MediaAttachmentDao;
import com.britebex.people.form.db.daos.QueRecordDao;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.db.entities.Summary;
import com.britebex.people.model.Category;

import java.util.ArrayList;
import java.util.List;

	public class AuditRepository {
		private static final String TAG = AuditRepository.class.getName();
		private final AuditRecordDao mAuditRecordDao;
		private final QueRecordDao mQueRecordDao;
		/**
		 * Package-private because the non-static inner tasks InsertQuestionRecords and
		 * InsertQuestionRecord reach the DAOs through this field instead of through constructor
		 * arguments.
		 */
		AsmtRoomDatabase db;
		private final MediaAttachmentDao mMediaAttachmentDao;
		private final CategoryRecordDao mCategoryRecordDao;
		/**
		 * All DAOs come from the process-wide database singleton, so several repositories work on
		 * the same connection.
		 */
		public AuditRepository(Application application) {
			db = AsmtRoomDatabase.getDatabase(application);

			mAuditRecordDao = db.asmtDao();
			mQueRecordDao = db.queRecordDao();
			mMediaAttachmentDao = db.mediaAttachmentDao();
			mCategoryRecordDao=db.categoryRecordDao();
		}
		/**
		 * Looks up by the pair of audit id and form type id. The overload below looks up by
		 * transaction audit id instead.
		 */
		public AuditRecord getAuditInfo(String auditId, int formTypeId) {
			return mAuditRecordDao.getAsmt(auditId, formTypeId);
		}
				public AuditRecord getAuditInfo(String trnAuditId) {
			return mAuditRecordDao.getAuditInfo(trnAuditId);
		}

		public String getTrnAuditId(String auditId, int formTypeId) {
			return mAuditRecordDao.getTrnAuditId(auditId, formTypeId);
		}

		public List<QueRecord> getAnswerList(String trnAuditId) {
			List<QueRecord> list = mQueRecordDao.getAuditAnswers(trnAuditId);
			return list;
		}

		public List<CategoryRecord> getCategoryList(String trnAuditId) {
			List<CategoryRecord> list = mCategoryRecordDao.getCategory(trnAuditId);
			return list;
		}


			/**
			 * Inserts only the audit row in the background, with no category or question seeding,
			 * unlike insertAuditRecord.
			 */
			public void insertNewAsmtData(AuditRecord asmtRecord) {
				new InsertAsyncTask(mAuditRecordDao).execute(asmtRecord);
			}




			/**
			 * Returns before the background insert and seeding finish. A caller that reads
			 * getAnswerList right away may therefore get an empty or partial list.
			 */
			public void insertAuditRecord(AuditRecord auditRecord) {
				new InsertAsmtRecordAsyncTask(mAuditRecordDao, mQueRecordDao,mCategoryRecordDao).execute(auditRecord);
			}


			/**
			 * Runs on the caller's thread. This works only because the database allows main-thread
			 * queries.
			 */
			public void insertSummaryRecord(Summary summary){
				db.summaryDao().insert(summary);
			}
			/**
			 * True when the summary table holds at least one row for this audit id. A count of
			 * zero gives false.
			 */
			public boolean isExist(String auditId){
				if(db.summaryDao().getCount(auditId)>0){
					return  true;
				}else{
					return  false;
				}
			}
			public String getSummary(String auditId){
				return db.summaryDao().getSummary(auditId);
			}
			/**
			 * The record goes in through the task's constructor, not through execute, so
			 * doInBackground ignores its varargs.
			 */
			public void updateAnswerRecord(QueRecord queRecord) {
				new UpdateAnswerAsyncTask(mQueRecordDao, queRecord).execute();
			}


			/**
			 * Returns whatever int the DAO update reports for the audit id, form type and new
			 * update time.
			 */
			public int updateAuditUpdateTime(String audit_id, int formTypeId, String updateDateTime) {
				return mAuditRecordDao.updateUpdateTime(audit_id, formTypeId,updateDateTime);
			}

			/**
			 * A non-static inner class, so each instance holds the repository and uses its db.
			 * Only the first list passed to execute is inserted.
			 */
			public class InsertQuestionRecords extends AsyncTask<ArrayList<QueRecord>, Void, Void> {
				@Override
				protected Void doInBackground(final ArrayList<QueRecord>... params) {
					List<Long> x = db.queRecordDao().insert(params[0]);
					Log.i(TAG, "## Question record: " + x);
					return null;
				}
			}

			public class InsertQuestionRecord extends AsyncTask<QueRecord, Void, Void> {
				@Override
				protected Void doInBackground(final QueRecord... params) {
					long x = db.queRecordDao().insert(params[0]);
					Log.i(TAG, "## Question record: " + x);
					return null;
				}
			}
	/**
	 * Master questions and answers grouped by category come from DatabaseManager, not from the
	 * Room database.
	 */
	public ArrayList<Category> getMstQueAnsGrpByCat(String auditId, String formId){
		return DatabaseManager.getInstance().getMstQueAnswers(auditId,formId);
	}




	public void insertQuestionRecord(QueRecord queRecord) {
		new InsertQuestionRecord().execute(queRecord);
	}

	/**
	 * Inserts synchronously, unlike the single question insert above, which goes through an
	 * AsyncTask.
	 */
	public void insertCategoryRecord(CategoryRecord categoryRecord) {
		db.categoryRecordDao().insert(categoryRecord);
	}

	public void insertQuestionRecords(ArrayList<QueRecord> queRecordsArrayList) {
		new InsertQuestionRecords().execute(queRecordsArrayList);
	}


        /**
         * A static nested class, so it cannot see the outer db and takes its three DAOs
         * explicitly.
         */
        private static  class InsertAsmtRecordAsyncTask extends AsyncTask<AuditRecord, Void, Void> {
            private final AuditRecordDao mRoomAuditDao;
            private final QueRecordDao mQueRecordDao;
			private final CategoryRecordDao mCategoryRecordDao;

            InsertAsmtRecordAsyncTask(AuditRecordDao roomAuditDao, QueRecordDao queRecordDao, CategoryRecordDao categoryRecordDao) {
                mRoomAuditDao = roomAuditDao;
                mQueRecordDao = queRecordDao;
				mCategoryRecordDao=categoryRecordDao;
            }

            @Override
            protected Void doInBackground(final AuditRecord... params) {

                // Every category and question row seeded below uses this transaction id, which
                // ties them to the new audit.
                String transactionId = params[0].getTrnAuditId();
                String formId = params[0].getFormId();

                // The audit row is inserted first. The three seeding queries below each catch and
                // log their own exceptions, so one failed query does not stop the others and the
                // audit can end up partly seeded.
                long x = mRoomAuditDao.insert(params[0]);
                Log.i(TAG, "## New Audit:" + transactionId + " inserted, records: " + x);

				// category records of the form
				final String queryCategory = "SELECT " +  "categoryId" +
						" FROM " +  DatabaseManager.TABLE_MST_FORM_CAT_DETAIL +
						" WHERE formId = ?";

				// Each categoryId of the form becomes a CategoryRecord(transactionId, categoryId).
				// For example, a form with three category rows yields three category records.
				try (Cursor cursor = DatabaseManager.getInstance().getWritableDatabase().rawQuery(queryCategory, new String[]{formId})) {
					final int categoryCount = cursor.getCount();
					Log.i(TAG, "## Main Cat Count: " + categoryCount);
					// With zero rows, both the count check and moveToFirst skip the loop, and no
					// category records are written.
					if (categoryCount != 0) {
						if (cursor.moveToFirst()) {
							do {
								final String[] categoryInfoArray = new String[1];
								categoryInfoArray[0] = cursor.getString(cursor.getColumnIndex("categoryId"));
								CategoryRecord categoryRecord = new CategoryRecord(transactionId,categoryInfoArray[0]);
								mCategoryRecordDao.insert(categoryRecord);
							} while (cursor.moveToNext());
						}
					}
				} catch (Exception ex) {
					Log.e(TAG," "+ ex.getMessage());
				}



                // Only main questions with showQuestion above zero are seeded. Rows with zero or
                // less get no QueRecord, so they have nothing for updateAnswer to match later.
                final String queryMainQuestion = "SELECT " +  "questionId" +
                        " FROM " +  DatabaseManager.TABLE_MST_FORM_DETAIL +
                        " WHERE formId = ? AND " +
						"showQuestion > 0";
                try (Cursor cursor = DatabaseManager.getInstance().getWritableDatabase().rawQuery(queryMainQuestion, new String[]{formId})) {
                    final int queCount = cursor.getCount();
                    Log.i(TAG, "## Main Question Count: " + queCount);
                    if (queCount != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                final String[] queAns = new String[1];
                                queAns[0] = cursor.getString(cursor.getColumnIndex("questionId"));
								// The QueRecord constructor takes the question id first and the
								// transaction id second, which is the reverse of the
								// CategoryRecord argument order.
								QueRecord queRecord = new QueRecord( queAns[0],transactionId);
                                mQueRecordDao.insert(queRecord);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG," "+ ex.getMessage());
                }


                // Linked child questions come from a separate master table with the same
                // visibility filter, and they go into the same QueRecord table as the main
                // questions.
                final String queryChildQuestion = "SELECT " +  "questionId" +
                        " FROM " +  DatabaseManager.TABLE_MST_LINKED_QUESTION +
                        " WHERE formId = ? AND showQuestion > 0";
                try (Cursor cursor = DatabaseManager.getInstance().getWritableDatabase().rawQuery(queryChildQuestion, new String[]{formId})) {
                    final int queCount = cursor.getCount();
                    Log.i(TAG, "## Child Question Count: " + queCount);
                    if (queCount != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                final String[] queAns = new String[1];
                                queAns[0] = cursor.getString(cursor.getColumnIndex("questionId"));
								QueRecord queRecord = new QueRecord( queAns[0],transactionId);
                                mQueRecordDao.insert(queRecord);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG," "+ ex.getMessage());
                }

                return null;
            }
        }

        private static class InsertAsyncTask extends AsyncTask<AuditRecord, Void, Void> {
		private final AuditRecordDao mRoomAuditDao;
		InsertAsyncTask(AuditRecordDao dao) {
			mRoomAuditDao = dao;
		}

		@Override
		protected Void doInBackground(final AuditRecord... params) {
			long x = mRoomAuditDao.insert(params[0]);
			Log.i(TAG, "New Audit inserted, records: " + x);
			return null;
		}
	}

		/**
		 * An inner class whose work depends on the record captured at construction, not on the
		 * execute arguments.
		 */
		private class UpdateAnswerAsyncTask extends AsyncTask<QueRecord, Void, Void> {
			private final QueRecordDao queRecordDao;
			private final QueRecord queRecord;
			UpdateAnswerAsyncTask(QueRecordDao queRecordDao, QueRecord queRecord) {
				this.queRecordDao = queRecordDao;
				this.queRecord = queRecord;
				}
				@Override
				protected Void doInBackground(final QueRecord... params) {
					// A null record makes the task a no-op.
					if(queRecord !=null){
						Log.i(TAG, "## Answer detail: " + queRecord.getAnswerId() + " : " + queRecord.getAnswer());
						// Finds the row by question id and transaction audit id, then writes the
						// answer id, the answer text, the N/A flag and the update time.
						int x = queRecordDao.updateAnswer(queRecord.getAnswerId(), queRecord.getAnswer(),queRecord.isMarkAsNa(), queRecord.getUpdateDateTime(), queRecord.getQuestionId(), queRecord.getTrnAuditId());
						Log.i(TAG, "## Answer Updated, record: " + x);
					}

					return null;
				}
			}


	}
