/*
 * Holds two ints fixed at construction; subclasses define work to run against a
 * SupportSQLiteDatabase.
 */
package o3;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class a_2 {
    public final int a;
    public final int b;

    public a_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    public abstract void a(SupportSQLiteDatabase p0);
}
