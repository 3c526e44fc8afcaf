/*
 * Holds a long a and an ArrayMap b from Integer to Long; a_2 keeps a list of further a_2 objects.
 */
package e.h.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a {
    public long a;
    public final Map<Integer, Long> b = new androidx.collection.ArrayMap<>();

    public static class a_2 {
        public List<a_2> a = new ArrayList<>();
    }

    public static class b_2 {}
}
