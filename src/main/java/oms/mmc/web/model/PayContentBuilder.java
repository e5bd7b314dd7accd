/*
 * Serializes a UserModel into the JSON string carried by an MMCPayController.ServiceContent.
 * Fields are renamed for that payload: name becomes username, the pair names become man_name and
 * woman_name, orderId becomes order_id and cesuanName becomes pay_point. The integer hour flags
 * become booleans.
 */
package oms.mmc.web.model;

import android.text.TextUtils;

import oms.mmc.pay.MMCPayController;

import org.json.JSONObject;

/**
 * 支付内容构建器。
 * 将 UserModel 转换为 MMCPayController.ServiceContent。
 */
public final class PayContentBuilder {

    /**
     * Any exception is swallowed and whatever JSON was built so far is still used. A null model
     * fails on the first field read and yields "{}".
     */
    public static MMCPayController.ServiceContent buildServiceContent(UserModel model) {
        JSONObject json = new JSONObject();
        try {
            int userType = model.userType;
            String username = model.name;
            String jiaxing = model.familyName;
            long birthday = model.birthday;
            int gender = model.gender;
            String email = model.email;
            String orderId = model.orderId;
            String cesuanName = model.cesuanName;
            String maleName = model.maleName;
            long maleBirthday = model.maleBirthday;
            String femaleName = model.femaleName;
            long femaleBirthday = model.femaleBirthday;
            int isWeiZhi = model.isUnHour;
            int maleIsWeiZhi = model.maleIsUnHour;
            int femaleIsWeiZhi = model.femaleIsUnHour;
            String cesuanType = model.cesuanType;

            // Only userType values 0 to 3 add type-specific fields; any other type gets just
            // userType, email, order_id and pay_point.
            json.put("userType", userType);
            if (model.userType == 0) {
                if (!TextUtils.isEmpty(username)) {
                    json.put("username", username);
                }
                json.put("gender", gender);
                json.put("birthday", birthday);
                // A nonzero isUnHour becomes true, so 1 maps to true and 0 to false.
                json.put("isWeiZhi", isWeiZhi != 0);
            } else if (model.userType == 1) {
                // Pair fields are put without the emptiness checks that the single-person name
                // gets.
                json.put("man_name", maleName);
                json.put("woman_name", femaleName);
                json.put("man_bir", maleBirthday);
                json.put("woman_bir", femaleBirthday);
                json.put("maleIsWeiZhi", maleIsWeiZhi != 0);
                json.put("femaleIsWeiZhi", femaleIsWeiZhi != 0);
            } else if (model.userType == 2) {
                if (!TextUtils.isEmpty(jiaxing)) {
                    json.put("familyName", jiaxing);
                }
                json.put("gender", gender);
                json.put("birthday", birthday);
                json.put("isWeiZhi", isWeiZhi != 0);
            } else if (model.userType == 3) {
                if (!TextUtils.isEmpty(cesuanType)) {
                    json.put("cesuanType", cesuanType);
                }
            }

            if (!TextUtils.isEmpty(email)) {
                json.put("email", email);
            }
            // order_id and pay_point are written for every type.
            json.put("order_id", orderId);
            json.put("pay_point", cesuanName);
        } catch (Exception e) {
            // 静默处理异常
        }
        return new MMCPayController.ServiceContent(1, json.toString());
    }
}
