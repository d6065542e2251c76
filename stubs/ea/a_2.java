package ea;

import java.util.ArrayList;
import java.util.List;

import ha.e_2;

/** Stand-in for the shrunk owner: b maps an input to a result, a collects the results. */
public abstract class a_2 {
    public final List<e_2> a = new ArrayList<>();

    public abstract e_2 b(ga.j_2 input);
}
