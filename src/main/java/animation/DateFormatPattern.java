package animation;

/**
 * The date forms of the sessions: SOURCE as the backend sends and takes them, OUTPUT as shown,
 * DURATION for a session's length.
 */
public enum DateFormatPattern {
    SOURCE("yyyy-MM-dd'T'HH:mm:ss"),
    OUTPUT("dd/MM/yyyy HH:mm:ss"),
    DURATION("HH:mm:ss");

    public final String pattern;

    DateFormatPattern(String pattern) {
        this.pattern = pattern;
    }
}
