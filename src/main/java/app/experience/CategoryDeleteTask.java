/*
 * Deletes the rows for one category id inside a Room transaction, using the owner's shared delete
 * statement, and returns Unit to fit Kotlin callers.
 */
package app.experience;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import fm.aimi.android.persistence.AimiRoomDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryDeleteTask implements Callable {
    public final int categoryId;
    public final PlaybackController owner;

    public CategoryDeleteTask(PlaybackController controller, int categoryId) {
        owner = controller;
        this.categoryId = categoryId;
    }

    @Override
    public final Object call() {
        RoomDatabase database = (AimiRoomDatabase_Impl) owner.database;
        SharedSQLiteStatement query = (ExperienceSqlQuery) owner.deleteByCategoryStatement;
        SupportSQLiteStatement statement = query.acquire();
        // Binds the id to the statement's first placeholder before the transaction begins.
        statement.bindLong(1, categoryId);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful rolls the delete back, so a failed
                // update leaves the table unchanged.
                database.endTransaction();
            }
        } finally {
            // Releasing in the outer finally hands the shared statement back even when the
            // transaction throws.
            query.release(statement);
        }
        return Unit.INSTANCE;
    }

}
