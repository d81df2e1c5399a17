package statements;

import db.Database;
import sql.SharedStatement;

/** Empties the serialized_experience table (the experience DAO's clear statement). */
public final class DeleteStatement extends SharedStatement {
    public DeleteStatement(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM serialized_experience";
    }
}
