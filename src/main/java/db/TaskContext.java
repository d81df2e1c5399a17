package db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The database a schema step (app.task.Job) runs its SQL on. */
public final class TaskContext {
    public final SupportSQLiteDatabase database;

    public TaskContext(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
