package com.yunos.mc.define;

import java.util.HashMap;

public final class McConstants {

    public enum LeaderboardScoreType {
        METHOD_CUSTOMS_PASS("customs pass"), // 过关

        METHOD_LEVEL("level"), // 级别

        METHOD_RESULT("result"), // 比赛结果

        METHOD_PROP("prop"), // 道具

        METHOD_STATE("state"),

        METHOD_OTHER("other"); // 其他

        private final String name;

        private LeaderboardScoreType(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }
    };

    /**
     * Maps server error strings to local negative codes; any unknown string, including null,
     * becomes -1000.
     */
    public final static class ServerErrorMap {
        private static HashMap<String, Integer> codeMap = null;
        public static String luckyTrueText = "is_lucky:true";
        public static String luckyFalseText = "is_lucky:false";
        static {
            codeMap = new HashMap<String, Integer>();

            // The "is_lucky:true" text maps to -1, distinct from the -1000 fallback, so callers
            // can tell it apart from an unknown error.
            codeMap.put(luckyTrueText, -1);
            codeMap.put(luckyFalseText, -2101);
            codeMap.put("session-expired", -2209);
            codeMap.put("isv.award-useup", -2105);
            codeMap.put("isv.invalid-alipay-id", -2106);
            codeMap.put("isv.invalid-biz-parameter", -2103);
            codeMap.put("isv.invalid-limit-overflow", -2104);
            codeMap.put("isv.invalid-parameter", -2102);
            codeMap.put("isv.system-service-busy", -2107);
        }
        /**
         * Example: "session-expired" gives -2209, the same code the lottery callbacks use for
         * onAuthExpire.
         */
        public static int getErrorCode(String key) {
            Integer code = codeMap.get(key);
            if (code != null) {
                return code;
            }
            return -1000;
        }
    }

    /**
     * Translates internal codes -1001..-1007 to public codes; for example -1007 maps to -2211, not
     * -2206, and anything outside the table gives -1000.
     */
    public final static class ErrorCodeMap {

        private static HashMap<Integer, Integer> codeMap = null;
        static {
            codeMap = new HashMap<Integer, Integer>();
            codeMap.put(-1001, -2200);
            codeMap.put(-1002, -2201);
            codeMap.put(-1003, -2202);
            codeMap.put(-1004, -2203);
            codeMap.put(-1005, -2204);
            codeMap.put(-1006, -2205);
            codeMap.put(-1007, -2211);
        }

        public static int mapCode(int tempCode) {
            Integer code = codeMap.get(tempCode);
            if (code == null) {
                return -1000;
            }
            return code;
        }
    }
}
