package o1;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the shrunk database base class: one SQLiteOpenHelper, with the calls the DAO makes. */
public abstract class y_2 {
    private final SQLiteOpenHelper helper;

    protected y_2(Context context, String name, int version) {
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                y_2.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Creates the schema in a new database file. */
    protected abstract void onCreate(SQLiteDatabase db);

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs a query with its bound arguments. */
    public Cursor m(a0_2 query) {
        return getDatabase().rawQueryWithFactory(query, query.sql, null, null);
    }

    /** Begins a transaction. */
    public void c() {
        getDatabase().beginTransaction();
    }

    /** Marks the current transaction successful. */
    public void n() {
        getDatabase().setTransactionSuccessful();
    }

    /** Ends the current transaction. */
    public void j() {
        getDatabase().endTransaction();
    }
}
