/*
 * Each constant stores the standard Java Mac algorithm name for its hash function.
 */
package e.f.a.a.model;

public enum HmacAlgorithm {
   SHA1("HmacSHA1"),
    SHA256("HmacSHA256"),
    SHA512("HmacSHA512");
    public final String algorithmName;

    HmacAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }
}
