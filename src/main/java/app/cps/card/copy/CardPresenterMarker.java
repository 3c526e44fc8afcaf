/*
 * Empty marker interface that HomeCardPresenter implements; it declares no members.
 */
package app.cps.card.copy;

public interface CardPresenterMarker {}
