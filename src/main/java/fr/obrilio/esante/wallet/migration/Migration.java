package fr.obrilio.esante.wallet.migration;

/**
 * The only constant; prefKey holds its dotted form, here 2.2.4, the key of its done flag.
 */
public enum Migration {
    VERSION_2_2_4("2.2.4");

    public final String prefKey;

    Migration(String prefKey) {
        this.prefKey = prefKey;
    }
}
