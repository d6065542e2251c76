package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the shrunk alert dialog; its builder hands on to AlertDialog.Builder. */
public final class d_2 {
    private d_2() {
    }

    public static final class a_2 {
        public final Params a = new Params();
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 e(int title) {
            builder.setTitle(title);
            return this;
        }

        public a_2 b(int message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 d(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a_2 c(int text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Builds and shows the dialog. */
        public AlertDialog f() {
            builder.setCancelable(a.k);
            return builder.show();
        }

        public static final class Params {
            /** Whether the dialog can be cancelled. */
            public boolean k = true;
        }
    }
}
