package o5;

/** Stand-in for the shrunk task type: a task already completed with its result. */
public final class k_2<T> {
    private final T result;

    public k_2(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** Calls listener with this completed task. */
    public k_2<T> e(Listener<T> listener) {
        listener.a(this);
        return this;
    }

    public interface Listener<T> {
        void a(k_2<T> task);
    }
}
