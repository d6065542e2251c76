package q1;

import android.database.Cursor;

/** Stand-in for the shrunk cursor helper. */
public final class b_2 {
    private b_2() {
    }

    /** The index of the named column; throws when the cursor lacks it. */
    public static int a(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
