package c8;

import n9.a_2;

/** Stand-in for the shrunk provide-once holder: a handler waiting for a value, b is d until provided. */
public class q {
    public static final Object d = new Object();
    public a_2.a_3 a;
    public Object b = d;

    public q(a_2.a_3 handler) {
        this.a = handler;
    }
}
