package oms.mmc.pay.gmpay;

/**
 * Response code 0 means success; any other code is a failure.
 */
public final class GMPayErrorResult {
    String message;
    int responseCode;

    public GMPayErrorResult(int i, String str) {
        this.responseCode = i;
        // A null or blank message falls back to the response description. Otherwise the
        // description is appended after the message.
        if (str == null || str.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(i);
            return;
        }
        this.message = str + " (response: " + IabHelper.getResponseDesc(i) + ")";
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
