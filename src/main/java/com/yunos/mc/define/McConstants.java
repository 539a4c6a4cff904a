/*
 * Holds lookup tables that turn server error strings and auth status codes into AliBaseError
 * integer codes, plus the leaderboard score type labels. Both tables are filled once in static
 * initializers and only read afterwards. Any key absent from a table maps to
 * AliBaseError.INT_ERROR_UNKNOWN.
 */
package com.yunos.mc.define;

import com.yunos.mc.utils.AliBaseError;

import java.util.HashMap;

public final class McConstants {

    /**
     * Each constant carries the label getName returns; for example, METHOD_CUSTOMS_PASS gives
     * "customs pass".
     */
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
     * Translates the error strings that server callbacks pass back, such as "isv.award-useup",
     * into AliBaseError codes for listener callbacks.
     */
    public final static class ServerErrorMap {
        private static HashMap<String, Integer> codeMap = null;
        /**
         * The map is keyed by the values these fields hold at class init, so reassigning them
         * later does not change lookups.
         */
        public static String luckyTrueText = "is_lucky:true";
        public static String luckyFalseText = "is_lucky:false";
        static {
            codeMap = new HashMap<String, Integer>();

            codeMap.put(luckyTrueText, AliBaseError.INT_IS_LUCKY_TRUE);
            codeMap.put(luckyFalseText, AliBaseError.INT_ERROR_IS_LUCKY_FALSE);
            // Auth-expiry callbacks elsewhere also report -2209, so a "session-expired" string and
            // an expired-auth callback reach listeners as the same code.
            codeMap.put("session-expired", -2209);
            codeMap.put("isv.award-useup", AliBaseError.INT_ERROR_ISV_AWARD_USEUP);
            codeMap.put("isv.invalid-alipay-id", AliBaseError.INT_ERROR_ISV_INVALID_ALIPAY_ID);
            codeMap.put("isv.invalid-biz-parameter", AliBaseError.INT_ERROR_ISV_INVALID_BIZ_PARAM);
            codeMap.put("isv.invalid-limit-overflow", AliBaseError.INT_ERROR_ISV_INVALID_LIMIT_OVERFLOW);
            codeMap.put("isv.invalid-parameter", AliBaseError.INT_ERROR_ISV_INVALID_PARAM);
            codeMap.put("isv.system-service-busy", AliBaseError.INT_ERROR_ISV_INVALID_SERVICE_BUSY);
        }
        /**
         * A null or unlisted key finds nothing in the map and yields INT_ERROR_UNKNOWN.
         */
        public static int getErrorCode(String key) {
            Integer code = codeMap.get(key);
            if (code != null) {
                return code;
            }
            return AliBaseError.INT_ERROR_UNKNOWN;
        }
    }

    public final static class ErrorCodeMap {

        private static HashMap<Integer, Integer> codeMap = null;
        static {
            codeMap = new HashMap<Integer, Integer>();
            codeMap.put(-1001, AliBaseError.INT_AUTH_SUCCESS);
            codeMap.put(-1002, AliBaseError.INT_ERROR_NETWORK);
            codeMap.put(-1003, AliBaseError.INT_ERROR_NOT_LOGIN);
            codeMap.put(-1004, AliBaseError.INT_ERROR_NOT_BIND_SERVICE);
            codeMap.put(-1005, AliBaseError.INT_ERROR_LOGIN_CLIENT_EXIST);
            codeMap.put(-1006, AliBaseError.INT_ERROR_LOGIN_BACK);
            codeMap.put(-1007, AliBaseError.INT_ERROR_AUTH_OTHER);
        }

        /**
         * Maps the auth status codes -1001 to -1007 one to one. For example, -1002 gives
         * INT_ERROR_NETWORK, while 0 or any other value gives INT_ERROR_UNKNOWN.
         */
        public static int mapCode(int statusCode) {
            Integer code = codeMap.get(statusCode);
            if (code == null) {
                return AliBaseError.INT_ERROR_UNKNOWN;
            }
            return code;
        }
    }
}
