/*
 * Two banner styles, each bundling three color resource ids for background, text and logo.
 */
package app.cps.card.copy;

import fr.obrilio.esante.wallet.ciba.R;

public enum MessageStyle {
    NORMAL(R.color.home_important_message_bg, R.color.home_important_message_text, R.color.home_important_logo),
    HIGH(R.color.esante_red_deactivated, R.color.esante_red, R.color.esante_red);

    public final int backgroundColor;
    public final int logoColor;
    public final int textColor;

    /**
     * Arguments come in background, text, logo order, unlike the order of the field declarations.
     */
    private MessageStyle(int backgroundColor, int textColor, int logoColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.logoColor = logoColor;
    }
}
