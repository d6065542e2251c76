package o9;

import java.util.UUID;

import o5.k_2;

/** Stand-in for the installation-id service: a random id, made once and kept. */
public final class e_2 implements f {
    public static final Object m = new Object();
    private String id;

    @Override
    public k_2<String> getId() {
        synchronized (m) {
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            return new k_2<>(id);
        }
    }
}
