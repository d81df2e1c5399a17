/*
 * Supplies the SQL text for a Room shared statement, chosen by kind when Room asks for the query.
 */
package app.experience;

import S8.ClearTableStatement;
import androidx.room.RoomDatabase;

public final class ExperienceSqlQuery extends ClearTableStatement {
    public final int kind;

    public ExperienceSqlQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // Kinds 0, 2, 5 and 6 each carry one ? placeholder that callers bind before
                // executing; the other kinds take none.
                return "DELETE from experience_category_query WHERE category = ?";
            case 1:
                return "DELETE from experience_category_query";
            case 2:
                return "DELETE FROM log_entry WHERE timestamp <= ?";
            case 3:
                return "DELETE FROM playback";
            case 4:
                return "DELETE FROM playback_modifier";
            case 5:
                // Inserts the version only when no row with id 1 exists, so repeated runs leave an
                // existing row alone.
                return "\n        INSERT INTO version_history (current_version)\n        SELECT ? \n        WHERE NOT EXISTS (SELECT 1 FROM version_history WHERE id = 1)\n    ";
            case 6:
                return "\n        UPDATE version_history \n        SET previous_version = current_version, current_version = ? \n        WHERE id = 1\n    ";
            default:
                // Any kind above 6 or below 0 clears version_history.
                return "DELETE FROM version_history";
        }
    }

}
