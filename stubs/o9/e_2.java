package o9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** Stand-in for the installation-id service: a random id, made once and kept. */
public final class e_2 implements f {
    private static final Object m = new Object();
    private String id;

    @Override
    public Task<String> getId() {
        synchronized (m) {
            if (id == null) {
                id = UUID.randomUUID().toString();
            }
            return Tasks.forResult(id);
        }
    }
}
