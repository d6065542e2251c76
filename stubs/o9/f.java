package o9;

import o5.k_2;

/** Stand-in for the shrunk installation-id service interface. */
public interface f {
    k_2<String> getId();
}
