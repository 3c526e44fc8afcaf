package app.auth.model;

import fr.obrilio.esante.wallet.ciba.R;

/**
 * Each profession carries a display label, a code kept as text, and a color resource.
 */
public enum Profession2 implements Labeled {

    DOCTOR("Médecin en formation", "10", R.color.profession_future_doctor),
    PHARMACIST("Pharmacien en formation", "21", R.color.profession_future_pharmacist),
    DENTIST("Chirurgien-Dentiste en formation", "40", R.color.profession_future_dentist),
    MIDWIFE("Sage-Femme en formation", "50", R.color.profession_future_midwife);

    public final String label;
    public final String code;
    public final int colorRes;

    Profession2(String label, String code, int colorRes) {
        this.label = label;
        this.code = code;
        this.colorRes = colorRes;
    }

    /**
     * Returns a new array on every call, so a caller can change it without affecting other
     * callers.
     */
    public static Profession2[] all() {
        return new Profession2[]{
                Profession2.DOCTOR,
                Profession2.PHARMACIST,
                Profession2.DENTIST,
                Profession2.MIDWIFE};
    }

    @Override
    public String getLabel() {
        return label;
    }

}
