package app.ui.challenge;

import h.o;

import h.v.b.p;

/**
 * themedContent only reads warningContent when it runs, so the order of these two static fields
 * does not matter at class init.
 */
public final class ChallengeComposables {
    public static final ChallengeComposables INSTANCE = new ChallengeComposables();
    public static p<b.g.d.g_2, Integer, o> themedContent = (p<b.g.d.g_2, Integer, o>) (p) b.e.a.W(-985530987, false, ChallengeThemedContent.INSTANCE);
    public static p<b.g.d.g_2, Integer, o> warningContent = (p<b.g.d.g_2, Integer, o>) (p) b.e.a.W(-985530955, false, ChallengeWarningContent.INSTANCE);
}
