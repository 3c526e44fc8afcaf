/*
 * Four fixed professions, each carrying a display label, a string code and an Android color
 * resource id; the Labeled interface exposes the label for display.
 */
package app.auth.model;

import fr.obrilio.esante.wallet.ciba.R;

public enum FutureProfession implements Labeled {

    DOCTOR("Médecin en formation", "10", R.color.profession_future_doctor),
    PHARMACIST("Pharmacien en formation", "21", R.color.profession_future_pharmacist),
    DENTIST("Chirurgien-Dentiste en formation", "40", R.color.profession_future_dentist),
    MIDWIFE("Sage-Femme en formation", "50", R.color.profession_future_midwife);

    public final String label;
    public final String code;
    public final int colorRes;

    FutureProfession(String label, String code, int colorRes) {
        this.label = label;
        this.code = code;
        this.colorRes = colorRes;
    }

    /**
     * Builds a new array on each call, in declaration order, so a caller that changes it leaves
     * other callers unaffected.
     */
    public static FutureProfession[] all() {
        return new FutureProfession[]{
                FutureProfession.DOCTOR,
                FutureProfession.PHARMACIST,
                FutureProfession.DENTIST,
                FutureProfession.MIDWIFE};
    }

    @Override
    public String getLabel() {
        return label;
    }

}
