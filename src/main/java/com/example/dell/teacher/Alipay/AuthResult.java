/*
 * Copies resultStatus as given, then splits the "result" string on "&" into key=value pairs and
 * keeps only result_code and auth_code. A null map, or a map without "result", leaves the fields
 * that were not reached as null.
 */
package com.example.dell.teacher.Alipay;

import java.util.Map;

/**
 * 支付宝授权结果：result 为 "&" 连接的 key=value，取出 result_code 与 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first "=", so a value may itself contain "=": "auth_code=a=b" gives
            // the key auth_code and the value "a=b". Pairs with no "=" are skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets, one pair of surrounding double quotes is stripped, so "\"xy\""
            // becomes "xy". A lone "\"" has length 1 and is left as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
