/*
 * Pairs a billing response code with a readable message, and only code 0 counts as success.
 */
package oms.mmc.pay.gmpay;

public final class GMPayErrorResult {
    String message;
    int responseCode;

    public GMPayErrorResult(int responseCode, String message) {
        this.responseCode = responseCode;
        // A null or whitespace-only message is replaced by the description for the code. Any other
        // message gets the description appended, so code 7 with "Buy failed" becomes "Buy failed
        // (response: " plus the description of 7 plus ")".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(responseCode);
            return;
        }
        this.message = message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")";
    }

    public final boolean isSuccess() {
        return this.responseCode == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return "IabResult: " + this.message;
    }
}
