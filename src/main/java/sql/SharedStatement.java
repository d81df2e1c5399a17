package sql;

/** Room's SharedSQLiteStatement as the experience DAO pieces name it, built on a db.Database. */
public abstract class SharedStatement extends S8.ClearTableStatement {
    public SharedStatement(db.Database database) {
        super(database);
    }
}
