package n9;

/** Stand-in for the shrunk provided-value type. */
public class b_2 {
}
