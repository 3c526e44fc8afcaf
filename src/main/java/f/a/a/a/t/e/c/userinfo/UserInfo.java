/*
 * Holds card and identity fields read from JSON keys named by their annotations, all nullable and
 * null by default, and derives display data from them. productType picks the branch in each
 * derived getter: "0" resolves professionCode against Profession values, "1" resolves
 * futurProfessionCode against FutureProfession values, and "1", "2" and "3" pick their own card
 * title and colour resources. getCardNotAfter and getNotAfter wrap their Long timestamps in a
 * Date, while getRevocationDate returns its Long as stored. equals and hashCode cover all fourteen
 * fields in the same order.
 */
package f.a.a.a.t.e.c.userinfo;

import com.google.gson.annotations.SerializedName;

import app.auth.model.FutureProfession;
import app.auth.model.Labeled;
import app.auth.model.Profession;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Date;

public final class UserInfo implements Serializable {

    /**
     * getCardNotAfter reads this as milliseconds since the epoch, through the Date(long)
     * constructor.
     */
    @SerializedName("cardNotAfter")
    private Long cardNotAfter = null;

    @SerializedName("cardNotBefore")
    private Long cardNotBefore = null;

    @SerializedName("notAfter")
    private Long notAfter = null;

    @SerializedName("notBefore")
    private Long notBefore = null;

    /**
     * Returned as the raw Long by getRevocationDate, with no Date conversion.
     */
    @SerializedName("revocationDate")
    private Long revocationDate = null;

    @SerializedName("cardNumber")
    private String cardNumber = null;

    @SerializedName("cn")
    private String cn = null;

    /**
     * Consulted by getProfession and getProfessionColor only when productType is "1".
     */
    @SerializedName("futurProfessionCode")
    private String futurProfessionCode = null;

    @SerializedName("givenName")
    private String givenName = null;

    @SerializedName("personalTitleCode")
    private String personalTitleCode = null;

    /**
     * Branch key for getProfession, getCardTitleRes and getProfessionColor; a null value or one
     * outside "0" to "3" falls through to each method's default.
     */
    @SerializedName("productType")
    private String productType = null;

    /**
     * Consulted by getProfession and getProfessionColor only when productType is "0".
     */
    @SerializedName("professionCode")
    private String professionCode = null;

    @SerializedName("sn")
    private String sn = null;

    @SerializedName("email")
    private String email = null;

    /**
     * Getter for CardNumber
     *
     * @return CardNumber
     */
    public final String getCardNumber() {
        return this.cardNumber;
    }

    /**
     * Getter for Cn
     *
     * @return Cn
     */
    public final String getCn() {
        return this.cn;
    }

    /**
     * Resolves the profession from the product type and the matching profession code
     *
     * @return Profession
     */
    public final Labeled getProfession() {
        // Stays null unless a branch assigns it, so a productType other than "0" or "1", including
        // null, makes this method return null.
        Labeled obj = null;
        // Intrinsics.areEqual accepts null on either side, so a null productType matches neither
        // branch instead of throwing.
        if (Intrinsics.areEqual(this.productType, "0")) {
            final Profession[] professions = Profession.values();
            final int professionCount = professions.length;
            int professionIndex = 0;

            // Linear scan in declaration order where the first constant whose code equals
            // professionCode wins; if the second constant holds that code, the loop stops after
            // two checks.
            while (true) {
                if (professionIndex >= professionCount) {
                    break;
                }

                final Profession profession = professions[professionIndex];
                // A null professionCode matches only a constant whose code is also null, since
                // areEqual treats two nulls as equal.
                if (Intrinsics.areEqual(profession.code, this.professionCode)) {
                    obj = profession;
                    break;
                }

                ++professionIndex;
            }

            // For productType "0" an unmatched code resolves to Profession.UNDEFINED, so this
            // branch never returns null.
            if (obj == null) {
                obj = Profession.UNDEFINED;
            }
        } else if (Intrinsics.areEqual(this.productType, "1")) {
            // Unlike the "0" branch there is no fallback here, so an unmatched futurProfessionCode
            // leaves obj null and callers must handle a null result.
            final FutureProfession[] futureProfessions = FutureProfession.values();
            final int futureProfessionCount = futureProfessions.length;
            int futureProfessionIndex = 0;

            while (true) {
                if (futureProfessionIndex >= futureProfessionCount) {
                    break;
                }

                final FutureProfession futureProfession = futureProfessions[futureProfessionIndex];
                if (Intrinsics.areEqual(futureProfession.code, this.futurProfessionCode)) {
                    obj = futureProfession;
                    break;
                }

                ++futureProfessionIndex;
            }
        }

        return obj;
    }

    /**
     * Getter for CardTitleRes
     *
     * @return CardTitleRes
     */
    public final int getCardTitleRes() {
        int titleRes;
        // A switch on a null String throws NullPointerException, so this guard sends null straight
        // to the default title.
        if (this.productType != null) {
            switch (this.productType) {
                case "2":
                    titleRes = R.string.cpe_card_title;
                    return titleRes;
                case "3":
                    titleRes = R.string.cpa_card_title;
                    return titleRes;
                case "1":
                    titleRes = R.string.cpf_card_title;
                    return titleRes;
            }
        }

        // Reached for productType "0", null, or any value not listed above.
        titleRes = R.string.cps_card_title;
        return titleRes;
    }

    /**
     * Getter for ProfessionColor
     *
     * @return ProfessionColor
     */
    public final int getProfessionColor() {
        // Same guard as in getCardTitleRes, since switching on a null String would throw.
        if (this.productType != null) {
            switch (this.productType) {
                case "2":
                    return R.color.cpe;
                case "3":
                    return R.color.cpa;
                case "1":
                    // Returns the colour of the first FutureProfession whose code equals
                    // futurProfessionCode.
                    FutureProfession[] futureProfessions = FutureProfession.values();
                    int futureProfessionCount = futureProfessions.length;
                    for (int index = 0; index < futureProfessionCount; ++index) {
                        FutureProfession futureProfession = futureProfessions[index];
                        if (Intrinsics.areEqual(futureProfession.code, this.futurProfessionCode)) {
                            return futureProfession.colorRes;
                        }
                    }
                    // No future profession matched, so control leaves the switch and the default
                    // colour is returned.
                    break;
                case "0":
                    Profession[] professions = Profession.values();
                    int professionCount = professions.length;

                    // Holds the first Profession whose code equals professionCode, or null when
                    // none does.
                    Profession match = null;
                    for (int index = 0; index < professionCount; ++index) {
                        Profession profession = professions[index];
                        if (Intrinsics.areEqual(profession.code, this.professionCode)) {
                            match = profession;
                            break;
                        }
                    }

                    // An unknown profession or one without its own colour uses the default colour
                    Integer colorRes = match != null ? match.colorRes : null;
                    if (colorRes != null) {
                        // Unboxes the Integer, which is safe because the null case was checked
                        // just above.
                        return colorRes;
                    }
                    break;
            }
        }

        // Reached for a null or unlisted productType and for unmatched or colourless professions
        // in the "1" and "0" cases.
        return R.color.profession_default;
    }

    /**
     * Getter for Email
     *
     * @return Email
     */
    public final String getEmail() {
        return this.email;
    }

    /**
     * Getter for GivenName
     *
     * @return GivenName
     */
    public final String getGivenName() {
        return this.givenName;
    }

    /**
     * Getter for CardNotAfter
     *
     * @return CardNotAfter
     */
    public final Date getCardNotAfter() {
        // A new Date is built on each call, so changes a caller makes to it do not reach the
        // stored Long; a null field gives null rather than the epoch.
        return this.cardNotAfter != null ? new Date(this.cardNotAfter) : null;
    }

    /**
     * Getter for NotAfter
     *
     * @return NotAfter
     */
    public final Date getNotAfter() {
        // Same conversion as getCardNotAfter: epoch milliseconds to a fresh Date, null passes
        // through.
        return this.notAfter != null ? new Date(this.notAfter) : null;
    }

    /**
     * Getter for PersonalTitleCode
     *
     * @return PersonalTitleCode
     */
    public final String getPersonalTitleCode() {
        return this.personalTitleCode;
    }

    /**
     * Getter for RevocationDate
     *
     * @return RevocationDate
     */
    public final Long getRevocationDate() {
        return this.revocationDate;
    }

    /**
     * Getter for Sn
     *
     * @return Sn
     */
    public final String getSn() {
        return this.sn;
    }

    /**
     * Returns an hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * #java.util.HashMap .
     *
     * @return an integer hash code
     */

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0, so
        // an instance with every field null hashes to 0; any field added to equals must be added
        // here as well.
        int result = this.cardNotAfter == null ? 0 : this.cardNotAfter.hashCode();
        result = result * 31 + (this.cardNotBefore == null ? 0 : this.cardNotBefore.hashCode());
        result = result * 31 + (this.notAfter == null ? 0 : this.notAfter.hashCode());
        result = result * 31 + (this.notBefore == null ? 0 : this.notBefore.hashCode());
        result = result * 31 + (this.revocationDate == null ? 0 : this.revocationDate.hashCode());
        result = result * 31 + (this.cardNumber == null ? 0 : this.cardNumber.hashCode());
        result = result * 31 + (this.cn == null ? 0 : this.cn.hashCode());
        result = result * 31 + (this.futurProfessionCode == null ? 0 : this.futurProfessionCode.hashCode());
        result = result * 31 + (this.givenName == null ? 0 : this.givenName.hashCode());
        result = result * 31 + (this.personalTitleCode == null ? 0 : this.personalTitleCode.hashCode());
        result = result * 31 + (this.productType == null ? 0 : this.productType.hashCode());
        result = result * 31 + (this.professionCode == null ? 0 : this.professionCode.hashCode());
        result = result * 31 + (this.sn == null ? 0 : this.sn.hashCode());
        result = result * 31 + (this.email == null ? 0 : this.email.hashCode());
        return result;
    }

    /**
     * Returns a string containing the properties and values of the current object.
     * For each property of this class, the string contains a key/value entry.
     *
     */

    @Override
    public String toString() {
        // Prints the raw Long timestamps rather than the Date values the getters build.
        return "UserInfo(cardNotAfter=" + this.cardNotAfter + ", cardNotBefore=" + this.cardNotBefore + ", notAfter=" + this.notAfter + ", notBefore=" + this.notBefore + ", revocationDate=" + this.revocationDate + ", cardNumber=" + this.cardNumber + ", cn=" + this.cn + ", futurProfessionCode=" + this.futurProfessionCode + ", givenName=" + this.givenName + ", personalTitleCode=" + this.personalTitleCode + ", productType=" + this.productType + ", professionCode=" + this.professionCode + ", sn=" + this.sn + ", email=" + this.email + ')';
    }

    /**
     * Indicates whether some other object is "equal to" this one. An equivalence relation partitions
     * the objects it applies to into equivalence classes.
     *
     * @param other the reference object with which to compare.
     * @return `true` if this object is the same as the `other` argument; `false` otherwise.
     */

    @Override
    public boolean equals(final Object other) {
        // The identity check is a shortcut, and instanceof is false for null, so equals(null)
        // returns false.
        if (this == other) return true;
        if (!(other instanceof UserInfo)) return false;

        final UserInfo that = (UserInfo) other;
        // Fields are compared in the same order that hashCode combines them, and areEqual treats
        // two nulls as equal.
        if (!Intrinsics.areEqual(this.cardNotAfter, that.cardNotAfter)) return false;
        if (!Intrinsics.areEqual(this.cardNotBefore, that.cardNotBefore)) return false;
        if (!Intrinsics.areEqual(this.notAfter, that.notAfter)) return false;
        if (!Intrinsics.areEqual(this.notBefore, that.notBefore)) return false;
        if (!Intrinsics.areEqual(this.revocationDate, that.revocationDate)) return false;
        if (!Intrinsics.areEqual(this.cardNumber, that.cardNumber)) return false;
        if (!Intrinsics.areEqual(this.cn, that.cn)) return false;
        if (!Intrinsics.areEqual(this.futurProfessionCode, that.futurProfessionCode)) return false;
        if (!Intrinsics.areEqual(this.givenName, that.givenName)) return false;
        if (!Intrinsics.areEqual(this.personalTitleCode, that.personalTitleCode)) return false;
        if (!Intrinsics.areEqual(this.productType, that.productType)) return false;
        if (!Intrinsics.areEqual(this.professionCode, that.professionCode)) return false;
        if (!Intrinsics.areEqual(this.sn, that.sn)) return false;
        return Intrinsics.areEqual(this.email, that.email);
    }
}
