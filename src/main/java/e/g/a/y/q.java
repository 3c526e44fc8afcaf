package e.g.a.y;

import com.journeyapps.barcodescanner.Size;

import java.util.Comparator;

/**
 * This is a raw comparator. Elements must be Size, or compare throws ClassCastException.
 */
public class q implements Comparator {
    public final r c;
    public final Size a;

    @Override
    public int compare(Object left, Object right) {
        Size first = (Size) left;
        Size second = (Size) right;
        // Each comparison scores both sides against a. A NaN score sorts ahead of every number.
        float firstScore = c.a(first, this.a);
        // Higher score sorts first
        return Float.compare(c.a(second, this.a), firstScore);
    }

    public q(r scorer, Size target) {
        c = scorer;
        a = target;
    }
}
