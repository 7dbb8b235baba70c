/*
 * Room database for assessment, summary, audit, question, "Ap", media attachment and category
 * records, reached through one lazily built instance per process. getDatabase creates it on first
 * call with double-checked locking, and later calls return the same object, so every repository
 * shares one database.
 */
package com.britebex.people.form.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.britebex.people.asmt_list.scheduled.db.daos.AssessmentDao;
import com.britebex.people.form.db.daos.ApRecordDao;
import com.britebex.people.form.db.daos.AuditRecordDao;
import com.britebex.people.form.db.daos.CategoryRecordDao;
import com.britebex.people.form.db.daos.MediaAttachmentDao;
import com.britebex.people.form.db.daos.QueRecordDao;
import com.britebex.people.form.db.daos.SummaryDao;

	public abstract class AsmtRoomDatabase extends RoomDatabase {
		public static final String DATABASE_NAME = "people";
	public static String TAG = com.britebex.people.form.db.AsmtRoomDatabase.class.getName();

	public abstract AssessmentDao assessmentDao();

	public abstract SummaryDao summaryDao();

		/**
		 * Volatile is needed for the double-checked locking in getDatabase, so another thread
		 * never sees a half-built instance through the unlocked first null check.
		 */
		public static volatile AsmtRoomDatabase INSTANCE;
		public abstract AuditRecordDao asmtDao();

		public	abstract QueRecordDao queRecordDao();

		public	abstract ApRecordDao apRecordDao();

		public	abstract MediaAttachmentDao mediaAttachmentDao();

		public	abstract CategoryRecordDao categoryRecordDao();


		public static AsmtRoomDatabase   getDatabase(final Context context) {
			if (INSTANCE == null) {
				synchronized (AsmtRoomDatabase.class) {
					if (INSTANCE == null) {
						// The application context keeps the singleton from holding an Activity.
						// Destructive fallback wipes tables when no migration path matches.
						// allowMainThreadQueries is what lets AuditRepository call DAOs
						// synchronously from the caller's thread.
						INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
								AsmtRoomDatabase.class, DATABASE_NAME)
								.fallbackToDestructiveMigration()
								.allowMainThreadQueries()
								.addMigrations(new MigrationHandler().getAllSupportedMigrations())
								.build();
					}
				}
			}
			return INSTANCE;
		}

	}
