/*
 * Carries the nonzero result code of a failed Harmony call, plus a type constant telling which
 * status family the code belongs to. HandleMaker uses HarmonyResult for most failures and
 * ColorDefaultStatus for CLDF ones, and toString() returns only the message.
 */
package com.brirolor.models.harmony;

public class HarmonyException extends Exception {

    protected int harmonyError;
    protected int resultType;

    public static final int HarmonyResult		= 0;
	public static final int ColorDefaultStatus	= 1;
	public static final int e_l10n_status		= 2;
	public static final int e_color_status		= 3;

    public HarmonyException(String message, int harmonyResult, int resultType) {
        super(message);
        harmonyError = harmonyResult;
        this.resultType = resultType;
    }

    public int getHarmonyError() {
        return harmonyError;
    }

    public int getHarmonyErrorType() {
        return resultType;
    }

    public String toString() {
        return getMessage();
    }
    
}
