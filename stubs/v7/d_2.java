package v7;

/** Stand-in for the shrunk app-component registry: it serves the installation-id service. */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private final o9.e_2 installations = new o9.e_2();

    private d_2() {
    }

    public static d_2 c() {
        return INSTANCE;
    }

    /** The component of the given type, or null when there is none. */
    public <T> T b(Class<T> type) {
        return type.isInstance(installations) ? type.cast(installations) : null;
    }
}
