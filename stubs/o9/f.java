package o9;

import com.google.android.gms.tasks.Task;

/** Stand-in for the shrunk installation-id service interface. */
public interface f {
    Task<String> getId();
}
