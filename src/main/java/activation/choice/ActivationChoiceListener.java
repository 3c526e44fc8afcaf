/*
 * Actions the activation choice screen reports: a help request and a scan request.
 */
package activation.choice;

public interface ActivationChoiceListener {
    public void onHelpRequested();
    public void onScanRequested();
}
