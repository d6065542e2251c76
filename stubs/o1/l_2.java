package o1;

import s1.f;

/** Stand-in for the shrunk insertion adapter: binds one entity to the statement. */
public abstract class l_2<T> extends c0_2 {
    protected l_2(y_2 database) {
        super(database);
    }

    public abstract void d(f statement, T entity);
}
