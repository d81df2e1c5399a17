package app.task;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import db.TaskContext;

/** Room's Migration from one schema version to the next; process does the step's work. */
public abstract class Job extends Migration {
    public Job(int from, int to) {
        super(from, to);
    }

    public abstract void process(TaskContext taskContext);

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        process(new TaskContext(database));
    }
}
