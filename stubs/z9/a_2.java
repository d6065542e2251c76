package z9;

/** Stand-in for a shrunk value type. */
public class a_2 {
}
