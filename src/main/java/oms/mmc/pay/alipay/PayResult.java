/*
 * Splits the raw result on ";" and keeps only the resultStatus value; e.g.
 * "resultStatus={9000};memo={}" gives "9000".
 */
package oms.mmc.pay.alipay;

/**
 * 支付宝的支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public final class PayResult {

    String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            // null input leaves resultStatus null.
            return;
        }
        for (String item : rawResult.split(";")) {
            int start = item.indexOf("={");
            // Parts lacking "={" or a closing "}" are skipped, as are the pieces of a value that
            // itself contains ";".
            if (start < 0 || !item.endsWith("}")) {
                continue;
            }
            String key = item.substring(0, start);
            String value = item.substring(start + 2, item.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            }
        }
    }
}
