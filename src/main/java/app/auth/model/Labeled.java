package app.auth.model;

/**
 * Supplies display text. Profession2 returns its label field.
 */
public interface Labeled {

    String getLabel();

}
