package o1;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** Stand-in for the shrunk query holder: SQL text plus integer arguments bound when it runs. */
public final class a0_2 implements SQLiteDatabase.CursorFactory {
    final String sql;
    private final long[] arguments;

    private a0_2(String sql, int argumentCount) {
        this.sql = sql;
        this.arguments = new long[argumentCount];
    }

    /** A query with argumentCount placeholders. */
    public static a0_2 a(int argumentCount, String sql) {
        return new a0_2(sql, argumentCount);
    }

    /** Binds the 1-based placeholder index to value. */
    public void a0(int index, long value) {
        arguments[index - 1] = value;
    }

    /** Releases the query; nothing is pooled here. */
    public void d() {
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
        for (int i = 0; i < arguments.length; i++) {
            query.bindLong(i + 1, arguments[i]);
        }
        return new SQLiteCursor(driver, table, query);
    }
}
