/*
 * Wraps a GMPayErrorResult in a checked exception; every constructor ends in the last one, which
 * uses the result's message as the exception message and keeps the result for getResult.
 */
package oms.mmc.pay.gmpay;

public class IabException extends Exception {
    GMPayErrorResult mResult;

    public IabException(int response, String message) {
        this(new GMPayErrorResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new GMPayErrorResult(response, message), cause);
    }

    public IabException(GMPayErrorResult r) {
        this(r, null);
    }

    public IabException(GMPayErrorResult r, Exception cause) {
        super(r.message, cause);
        mResult = r;
    }

    public GMPayErrorResult getResult() {
        return mResult;
    }
}
