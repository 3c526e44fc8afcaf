package app.auth.model;

/**
 * Supplies display text. FutureProfession returns its label field.
 */
public interface Labeled {

    String getLabel();

}
