package common;

/**
 * The steps the models' toString and hashCode share.
 */
public final class Outlined {

    private Outlined() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /**
     * One step of a hash: the value's hash code (0 for null) added, then all multiplied.
     */
    public static int addHash(String value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
