package animation;

public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * The string resource of a dialog title: the detail, an error code, when there is one and it
     * is wanted, else the title.
     */
    public static int formatTitle(boolean withDetail, int titleRes, Integer detailRes) {
        return withDetail && detailRes != null ? detailRes : titleRes;
    }
}
