/*
 * Reads resultStatus and result from a payment result map. A null map leaves both null.
 */
package cmj.baselibrary.alipay;

import java.util.Map;

/**
 * 支付宝PayTask.payV2返回结果的解析
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
