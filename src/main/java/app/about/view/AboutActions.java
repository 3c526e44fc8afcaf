package app.about.view;

/**
 * Actions the about screen triggers. Each one runs from a click listener, and only when the
 * fragment's actions are set.
 */
public interface AboutActions {

    /**
     * Action when user want to rate app, redirect to play store page with android request
     */
    void rateApp();

    /**
     * Action when user want to see the legal notice. Call the api to obtain the pdf then write it to cache
     * and open it; on error and failure display an error to the user
     */
    void openLegalNotice();

    /**
     * Action when user want to see the cgu. Call the api to obtain the pdf then write it to cache
     * and open it; on error and failure display an error to the user
     */
    void openCgu();
}
