package ga;

/** Stand-in for a shrunk value type. */
public class j_2 {
}
