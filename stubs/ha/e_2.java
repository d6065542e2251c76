package ha;

/** Stand-in for a shrunk value type. */
public class e_2 {
}
