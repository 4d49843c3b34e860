package dbsetup;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The steps 1→2 (kind 1), 2→3 (kind 2) and 4→5 (kind 3) of AppDatabase: each leaves the tables of
 * the current schema in place (the older schemas are not known, so the rows are kept as they are).
 */
public final class DbMigration extends Migration {
    public final int kind;

    public DbMigration(int kind) {
        // Kind 1 gives 1→2, kind 2 gives 2→3 and kind 3 gives 4→5. Any other kind gives
        // kind→kind+1.
        super(kind == 3 ? 4 : kind, kind == 3 ? 5 : kind + 1);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Adds only the tables that are missing; columns of existing tables are not changed.
        DbOpenDelegate.createTables(db);
    }
}
