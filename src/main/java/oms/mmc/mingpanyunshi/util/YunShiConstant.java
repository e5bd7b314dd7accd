/*
 * Groups the module's shared constants: the broadcast action and bundle keys, API paths, the
 * gender enum sent as a request value, and string or int codes for fortune types, ad types and
 * display status.
 */
package oms.mmc.mingpanyunshi.util;

/**
 * 运势常量类
 */
public class YunShiConstant {

    public static class Action {
        public static final String USER_CHANGE = "action_user_change";
    }

    public static class Api {

        /**
         * domain can refer to releaseDomain declared below because releaseDomain is a compile-time
         * constant and is inlined, so both hold the same base URL.
         */
        public static final String domain = Api.releaseDomain;
        public static final String releaseDomain = "https://api.yunshi.example/";
        /**
         * Paths have no leading slash because domain already ends in one.
         */
        public static final String getYunShi = "api/v1/yunshi";
        public static final String getMingPan = "api/v1/mingpan";
        public static final String getAd = "api/v1/advertisement";

    }

    public static class Key {
        public static final String PACK_NAME = "key_package_name";
        public static final String BUNDLE_KEY_YUN_SHI_BEAN = "key_yun_shi_bean";

        public static final String MING_PAN_YUN_SHI_CHOOSE_INDEX = "key_ming_pan_yun_shi_choose_index";

    }

    public enum UserGender{
        male("male"),   //男性
        female("female"); //女性

        private String mGender;

        private UserGender(String gender) { mGender = gender; }

        /**
         * getGender is the value sent as the gender request parameter. The enum names match these
         * strings, so toString gives the same text.
         */
        public final String getGender() {return mGender; }

        public static boolean isMale(String userGender) { return male.getGender().equals(userGender); }

        public static boolean isFemale(String userGender) { return female.getGender().equals(userGender); }

        /**
         * Case-sensitive: only exactly "male" maps to 1, while "female", "Male", null or anything
         * else map to 0.
         */
        public static int convert(String userGender) { return isMale(userGender) ? 1 : 0; }

        /**
         * Inverse of convert: 1 gives male and any other number gives female.
         */
        public static UserGender mapping(int ordinal) { return ordinal == 1 ? UserGender.male : UserGender.female; }
    }

    public static final class CurrentWeekDestinyType {
        public static final int WHOLE_TYPE = 0;
        public static final int LOVE_TYPE = 1;
        public static final int WORK_TYPE = 2;
        public static final int MONEY_TYPE = 3;
    }

    public static final class CurrentMonthDestinyType {
        /**
         * Starts at 1, and unlike CurrentWeekDestinyType it has no 0 whole type.
         */
        public static final int LOVE_TYPE = 1;
        public static final int WORK_TYPE = 2;
        public static final int MONEY_TYPE = 3;
    }

    public static final class FiveElementType {
        public static final String jin = "jin";
        public static final String mu = "mu";
        public static final String shui = "shui";
        public static final String huo = "huo";
        public static final String tu = "tu";
    }

    public static final class MingPan{
        public static final int MAX_COUNT = 6;
    }

    public static final class YiJi{
        public static final int MAX_COUNT = 8;
    }

    public enum YiJiStatus {

        show("1"),
        hide("2");

        private String mStatus;

        private YiJiStatus(String type) { mStatus = type; }

        public final String getStatus() { return mStatus; }

    }

    public enum YunShiType {

        /**
         * Codes 1 to 4 follow the same order as the nav_index values in YunShiShareUtil.Index.
         */
        TODAY("1"),
        TOMORROW("2"),
        CURRENT_WEEK("3"),
        CURRENT_MONTH("4");

        private String mType;

        private YunShiType(String type) { mType = type; }

        public final String getType() { return mType; }

    }

    public enum AdType {

        YUN_SHI_AD("1"),        //运势广告
        MING_PAN_AD("2");       //命盘广告

        private String mType;

        private AdType(String type) { mType = type; }

        public final String getType() { return mType; }

    }

    private YunShiConstant() { }

}
