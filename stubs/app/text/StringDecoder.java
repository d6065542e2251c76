package app.text;

/** Stand-in for the string decoder: it decodes nothing and returns a placeholder naming the id. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return "hidden:" + id;
    }
}
