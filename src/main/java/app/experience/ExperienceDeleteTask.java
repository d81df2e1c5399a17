/*
 * Callable that clears a table through one of two shared Room statements chosen by kind: 0 runs
 * the owner's clearExperiencesStatement and any other value runs its clearQueriesStatement. Both
 * paths acquire the statement, run it with no bound arguments inside a transaction, release it and
 * return Unit.
 */
package app.experience;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import statements.DeleteStatement;

public final class ExperienceDeleteTask implements Callable {
    public final int kind;
    public final PlaybackController owner;

    public ExperienceDeleteTask(PlaybackController controller, int kind) {
        this.kind = kind;
        owner = controller;
    }

    @Override
    public final Object call() {
        // Only 0 is matched explicitly, so negative or large kinds fall to the default branch.
        switch (kind) {
            default: {
                RoomDatabase database = (AimiRoomDatabase_Impl) owner.database;
                SharedSQLiteStatement query = (ExperienceSqlQuery) owner.clearQueriesStatement;
                SupportSQLiteStatement statement = query.acquire();
                try {
                    // The statement is acquired before the try, so the release in the outer
                    // finally only runs for a statement that was obtained.
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        // Calling endTransaction without a prior setTransactionSuccessful rolls
                        // the delete back.
                        database.endTransaction();
                    }
                } finally {
                    query.release(statement);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                RoomDatabase database = (AimiRoomDatabase_Impl) owner.database;
                SharedSQLiteStatement query = (DeleteStatement) owner.clearExperiencesStatement;
                SupportSQLiteStatement statement = query.acquire();
                try {
                    database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    query.release(statement);
                }
                return Unit.INSTANCE;
            }
        }
    }

}
