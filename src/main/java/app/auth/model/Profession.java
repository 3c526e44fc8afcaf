/*
 * Enumerates health professions, each with a French display label, a two-digit code string and a
 * colour resource id, and serves the label through Labeled. UNDEFINED closes the list with an
 * empty label, a null code and the default colour. Several professions share one colour resource,
 * so colour alone does not identify a profession.
 */
package app.auth.model;

import fr.obrilio.esante.wallet.ciba.R;

public enum Profession implements Labeled {
    DOCTOR("Médecin","10", R.color.profession_doctor),
    PHARMACIST("Pharmacien","21",  R.color.profession_pharmacist),
    AUDIOLOGIST("Audioprothésiste","26",  R.color.profession_provider),
    OPTICIAN("Opticien-Lunetier","28",  R.color.profession_provider),
    DENTIST("Chirurgien-Dentiste","40",  R.color.profession_dentist),
    MIDWIFE("Sage-Femme","50",  R.color.profession_midwife),
    NURSE("Infirmier","60",  R.color.profession_nurse),
    PSYCHIATRIC_NURSE("Infirmier psychiatrique","69",  R.color.profession_nurse),
    PHYSIOTHERAPIST("Masseur-Kinésithérapeute","70",  R.color.profession_physiotherapist),
    PODIATRIST("Pédicure-Podologue","80",  R.color.profession_podiatrist),
    ORTHOTIST("Orthoprothésiste","81",  R.color.profession_provider),
    ORTHOPEDIC_ORTHOTICS("Podo-Orthésiste","82",  R.color.profession_provider),
    ORTHOPEADIST_ORTHOTIST("Orthopédiste-Orthésiste","83",  R.color.profession_provider),
    OCULARIST("Oculariste","84", R.color.profession_provider),
    EPITHESISTE("Epithésiste","85",  R.color.profession_aux),
    SPEECH_THERAPIST("Orthophoniste","91",  R.color.profession_aux),
    ORTHOPTIST("Orthoptiste","92",  R.color.profession_aux),
    ERGOTHERAPIST("Ergothérapeute","94",  R.color.profession_aux),
    PSYCHO_MOTOR_THERAPIST("Psychomotricien","96",  R.color.profession_aux),
    ERM_MANIPULATOR("Manipulateur ERM","98", R.color.profession_aux),
    UNDEFINED("",null, R.color.profession_default);

    /**
     * code is null only for UNDEFINED, so lookups by code must handle that case; the other twenty
     * codes are all distinct.
     */
    public final String label, code;
    public final int colorRes;
    Profession(String label, String code, int colorRes) {
        this.label = label;
        this.code = code;
        this.colorRes = colorRes;
    }

    /**
     * Returns a new array on each call, listing all 21 constants in declaration order like
     * values(). A new constant must be added here too, or it will be missing from the result.
     */
    public static final Profession[] getAll() {
        return new Profession[]{DOCTOR, PHARMACIST, AUDIOLOGIST, OPTICIAN, DENTIST, MIDWIFE, NURSE, PSYCHIATRIC_NURSE,
                PHYSIOTHERAPIST, PODIATRIST, ORTHOTIST, ORTHOPEDIC_ORTHOTICS, ORTHOPEADIST_ORTHOTIST, OCULARIST,
                EPITHESISTE, SPEECH_THERAPIST, ORTHOPTIST, ERGOTHERAPIST, PSYCHO_MOTOR_THERAPIST, ERM_MANIPULATOR,
                UNDEFINED};
    }

    @Override
    public String getLabel() {
        return this.label;
    }

}
