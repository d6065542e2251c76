package n9;

/** Stand-in for the shrunk provider type. */
public final class a_2 {
    private a_2() {
    }

    /** Handles the provided value. */
    public interface a_3 {
        void g(b_2 value);
    }
}
