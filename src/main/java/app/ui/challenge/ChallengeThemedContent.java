package app.ui.challenge;

import b.g.c.z0;

import h.o;

import h.v.b.p;

import h.v.c.k_2;

public final class ChallengeThemedContent extends k_2 implements p<b.g.d.g_2, Integer, o> {
    public static final ChallengeThemedContent INSTANCE = new ChallengeThemedContent();

    public ChallengeThemedContent() {
        super(2);
    }

    @Override // h.v.b.p
    public o G(b.g.d.g_2 composer, Integer num) {
        if ((num.intValue() & 11) == 2 && composer.x()) {
            composer.d();
        } else {
            // Reads ChallengeComposables.warningContent at call time, after both static fields are
            // set.
            z0.a(null, null, null, ChallengeComposables.warningContent, composer, 3072, 7);
        }
        return o.a;
    }
}
