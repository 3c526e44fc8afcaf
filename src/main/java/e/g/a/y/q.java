package e.g.a.y;

import e.g.a.w;

import java.util.Comparator;

/**
 * This is a raw comparator. Elements must be w, or compare throws ClassCastException.
 */
public class q implements Comparator {
    public final r c;
    public final w a;

    @Override
    public int compare(Object left, Object right) {
        w first = (w) left;
        w second = (w) right;
        // Each comparison scores both sides against a. A NaN score sorts ahead of every number.
        float firstScore = c.a(first, this.a);
        // Higher score sorts first
        return Float.compare(c.a(second, this.a), firstScore);
    }

    public q(r scorer, w target) {
        c = scorer;
        a = target;
    }
}
