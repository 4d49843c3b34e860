/*
 * Lazily creates one shared Database and returns it on every call. The check, the creation and the
 * read all run under the INSTANCE lock, so concurrent first calls still build only one Database.
 */
package app.database;

import android.content.Context;

import storage.Database;

public final class DatabaseProvider {
    public Database database = null;
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public static Database getDatabase(Context context) {
        DatabaseProvider databaseProvider = INSTANCE;
        Database result;
        synchronized (databaseProvider) {
            if (databaseProvider.database == null) {
                // The cached Database is built from the application context when there is one, and
                // from the given context only when that lookup returns null.
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                databaseProvider.database = new Database(applicationContext, 1);
            }
            result = databaseProvider.database;
        }
        return result;
    }
}
