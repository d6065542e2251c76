package ke;

import kotlin.text.StringsKt;

/** Stand-in for the shrunk text helpers; hands on to Kotlin's own. */
public final class k_2 {
    private k_2() {
    }

    /** True when text is empty or only whitespace. */
    public static boolean I0(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
