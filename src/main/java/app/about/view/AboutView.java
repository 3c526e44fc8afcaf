package app.about.view;

/**
 * Display side of the about screen, driven by the presenter during document downloads.
 */
public interface AboutView {

    /**
     * Show an error dialog in the view
     *
     * @param title id of the title of the AlertDialog
     * @param text id of the message of the AlertDialog
     */
    void showError(int title, int text);

    /**
     * Show or hide the progress indicator while an action is loading
     *
     * @param showing true: show the progress indicator
     *                false: hide it because of the end of the action
     */
    void setLoading(boolean showing);
}
