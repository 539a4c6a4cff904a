package com.de.aligame.tv.tvservice;

/**
 * Ways to pay in the cashier. The type is the cashier's name for it, the code is what the consume
 * call sends as consume_type (the consume token's switch key of the same way to pay).
 */
public enum ConsumeType {
    /**
     * The consume call sends only the code, so codes must stay unique across the constants.
     */
    PAY_BTN_TYPE_ALIPAY("Alipay", "5", false),
    PAY_BTN_TYPE_DEPOSIT("Balance", "4", true),
    PAY_BTN_TYPE_LOAN("Loan", "1", false),
    PAY_BTN_TYPE_SNSCOIN("SnSCoin", "2", false),
    PAY_BTN_TYPE_TAMLL_POINT("TmallPoint", "3", false),
    PAY_BTN_TYPE_QR_COD("QrCode", "6", false);

    private final String type;
    private final String code;
    private final boolean deductible;

    ConsumeType(String type, String code, boolean deductible) {
        this.type = type;
        this.code = code;
        this.deductible = deductible;
    }

    public final String getType() {
        return type;
    }

    /**
     * Returns the type, not the code. fromValue matches on the type in the same way.
     */
    public final String getValue() {
        return type;
    }

    public final String getCode() {
        return code;
    }

    /**
     * The constant name under which a part paid this way is reported when it is deducted from
     * another payment; null for a way to pay nothing is deducted from.
     */
    public final String getDeductibleType() {
        // Only PAY_BTN_TYPE_DEPOSIT is deductible, so it is the only constant with a non-null
        // result.
        return deductible ? name() : null;
    }

    public static ConsumeType fromType(String type) {
        for (ConsumeType consumeType : values()) {
            // The match is case-sensitive. A null or unknown type returns null and never throws.
            if (consumeType.type.equals(type)) {
                return consumeType;
            }
        }
        return null;
    }

    public static ConsumeType fromValue(String value) {
        return fromType(value);
    }
}
