package t9;

/** Stand-in for the shrunk callable type. */
public interface p_2 {
    Object a() throws Exception;
}
