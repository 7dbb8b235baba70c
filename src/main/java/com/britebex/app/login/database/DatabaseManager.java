package com.britebex.app.login.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.britebex.app.login.database.daos.EmployeeCredentialsDao;
import com.britebex.app.login.database.entities.EmployeeCredentialsEntity;

/**
 * The login module's own Room database: the saved sign-ins the credential provider serves.
 */
@Database(entities = {EmployeeCredentialsEntity.class}, version = 1, exportSchema = false)
public abstract class DatabaseManager extends RoomDatabase {

    public static final String DATABASE_NAME = "login_credentials";

    private static volatile DatabaseManager sInstance;

    public abstract EmployeeCredentialsDao getEmployeeCredentialDao();

    /**
     * Builds the shared instance on first use, with the application context. Main-thread queries
     * are allowed: the sign-in screen and the provider use the DAO directly.
     */
    public static DatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DatabaseManager.class) {
                if (sInstance == null) {
                    Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    sInstance = Room.databaseBuilder(appContext, DatabaseManager.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
