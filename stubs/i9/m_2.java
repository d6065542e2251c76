package i9;

/** Stand-in for the shrunk queue owner of case 2; only its types are needed. */
public final class m_2 {
    private m_2() {
    }

    public static final class b_2 {
    }
}
