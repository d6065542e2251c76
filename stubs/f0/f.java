package f0;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Stand-in for the shrunk resources helper; hands on to androidx's ResourcesCompat. */
public final class f {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private f() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static int a(Resources resources, int id, Resources.Theme theme) {
            return ResourcesCompat.getColor(resources, id, theme);
        }
    }

    /** Receives a loaded typeface, or the reason loading failed. */
    public abstract static class e_2 {
        public abstract void d(Typeface typeface);

        public abstract void c(int reason);
    }
}
