package o1;

import s1.f;

/** Stand-in for the shrunk shared-statement base: compiles b() on the database. */
public abstract class c0_2 {
    private final y_2 database;

    protected c0_2(y_2 database) {
        this.database = database;
    }

    /** The statement's SQL. */
    public abstract String b();

    /** Acquires a compiled statement. */
    public f a() {
        return new f(database.getDatabase().compileStatement(b()));
    }

    /** Releases a statement acquired by a(). */
    public void c(f statement) {
        statement.close();
    }
}
