package s1;

import android.database.sqlite.SQLiteStatement;

/** Stand-in for the shrunk statement type, over android.database.sqlite.SQLiteStatement. */
public final class f {
    private final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a0(int index, long value) {
        statement.bindLong(index, value);
    }

    public void x0(int index) {
        statement.bindNull(index);
    }

    public void G(int index, String value) {
        statement.bindString(index, value);
    }

    /** Executes an insert and returns the row id. */
    public long Z0() {
        return statement.executeInsert();
    }

    /** Executes an update or delete and returns the rows changed. */
    public int M() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
