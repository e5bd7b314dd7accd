/*
 * Converts one order between its JSON form and a new_online row. OnlineStore.saveOrder uses
 * toContentValues to turn an incoming JSON order into insert values, and
 * OnlineStore.queryOrderList uses toJson to turn each queried row back into JSON. Both switch on
 * userType: 1 carries male and female names and birthdays, 0 and 2 carry one person (name or
 * familyName), and 3 carries only cesuanType. orderId and cesuanName are needed in every case, and
 * each method returns null instead of throwing when the input does not fit.
 */
package oms.mmc.web.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 线上测算记录映射器。
 * 将 UserModel 的 JSON 转换为数据库行，以及反向转换。
 */
public final class OnlineRecordMapper {

    /**
     * Returns insert values for one order. It returns null if userType, orderId or cesuanName is
     * missing, or if any JSON read throws.
     */
    public static ContentValues toContentValues(JSONObject json) {
        try {
            ContentValues values = new ContentValues();
            // getInt throws when userType is absent, and the catch turns that into a null result.
            int userType = json.getInt("userType");
            values.put("userType", userType);
            switch (userType) {
                // Pair orders use the throwing getters, so if any one of the six fields is missing
                // the whole conversion returns null.
                case 1: {
                    String maleName = json.getString("maleName");
                    long maleBirthday = json.getLong("maleBirthday");
                    String femaleName = json.getString("femaleName");
                    long femaleBirthday = json.getLong("femaleBirthday");
                    int maleIsUnHour = json.getInt("maleIsUnHour");
                    int femaleIsUnHour = json.getInt("femaleIsUnHour");
                    values.put("maleName", maleName);
                    values.put("maleBirthday", maleBirthday);
                    values.put("femaleName", femaleName);
                    values.put("femaleBirthday", femaleBirthday);
                    values.put("maleIsUnHour", maleIsUnHour);
                    values.put("femaleIsUnHour", femaleIsUnHour);
                    break;
                }
                case 0: {
                    // optString and optLong give "" and 0 for missing keys, so a single-person
                    // order needs none of these fields. An empty name, or a birthday of 0 or less,
                    // is left out so the column default applies.
                    String name = json.optString("name");
                    long birthday = json.optLong("birthday");
                    int gender = json.optInt("gender");
                    int isUnHour = json.optInt("isUnHour");
                    if (!TextUtils.isEmpty(name)) {
                        values.put("name", name);
                    }
                    if (birthday > 0L) {
                        values.put("birthday", birthday);
                    }
                    // gender and isUnHour are always written, as 0 when absent.
                    values.put("gender", gender);
                    values.put("isUnHour", isUnHour);
                    break;
                }
                case 2: {
                    String familyName = json.optString("familyName");
                    long birthday = json.optLong("birthday");
                    int gender = json.optInt("gender");
                    int isUnHour = json.optInt("isUnHour");
                    if (!TextUtils.isEmpty(familyName)) {
                        values.put("familyName", familyName);
                    }
                    if (birthday > 0L) {
                        values.put("birthday", birthday);
                    }
                    values.put("gender", gender);
                    values.put("isUnHour", isUnHour);
                    break;
                }
                // A userType outside 0 to 3 matches no case, so only the type itself and the
                // common fields below are written.
                case 3: {
                    String cesuanType = json.optString("cesuanType");
                    if (!TextUtils.isEmpty(cesuanType)) {
                        values.put("cesuanType", cesuanType);
                    }
                    break;
                }
            }
            String email = json.optString("email");
            // orderId and cesuanName must be present for every type. For example,
            // {"userType":0,"orderId":"A1","cesuanName":"liunian_default"} yields userType 0,
            // gender 0, isUnHour 0, orderId and cesuanName, with no name, birthday or email.
            String orderId = json.getString("orderId");
            String cesuanName = json.getString("cesuanName");
            if (!TextUtils.isEmpty(email)) {
                values.put("email", email);
            }
            values.put("orderId", orderId);
            values.put("cesuanName", cesuanName);
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the current row by position, so the query must return all columns in
     * createOnlineTable's order, with _id at 0 and cesuanType at 16. A different column order
     * would silently map values to the wrong keys.
     */
    public static JSONObject toJson(Cursor cursor) {
        try {
            // All sixteen values are read up front whatever the type; the switch then uses the
            // ones that type needs.
            int userType = cursor.getInt(1);
            String name = cursor.getString(2);
            String familyName = cursor.getString(3);
            long birthday = cursor.getLong(4);
            int gender = cursor.getInt(5);
            String email = cursor.getString(6);
            String orderId = cursor.getString(7);
            String cesuanName = cursor.getString(8);
            String maleName = cursor.getString(9);
            long maleBirthday = cursor.getLong(10);
            String femaleName = cursor.getString(11);
            long femaleBirthday = cursor.getLong(12);
            int isUnHour = cursor.getInt(13);
            int maleIsUnHour = cursor.getInt(14);
            int femaleIsUnHour = cursor.getInt(15);
            String cesuanType = cursor.getString(16);

            JSONObject json;
            switch (userType) {
                // A pair row is rejected when either name, the orderId or the cesuanName is empty.
                // Birthdays and hour flags are copied even when they are 0.
                case 1: {
                    json = new JSONObject();
                    json.put("userType", 1);
                    if (TextUtils.isEmpty(maleName)) {
                        return null;
                    }
                    json.put("maleName", maleName);
                    json.put("maleBirthday", maleBirthday);
                    if (TextUtils.isEmpty(femaleName)) {
                        return null;
                    }
                    json.put("femaleName", femaleName);
                    json.put("femaleBirthday", femaleBirthday);
                    // email is always present in the output, as "" when the column is null or
                    // empty; every case does the same.
                    if (!TextUtils.isEmpty(email)) {
                        json.put("email", email);
                    } else {
                        json.put("email", "");
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        return null;
                    }
                    json.put("orderId", orderId);
                    if (TextUtils.isEmpty(cesuanName)) {
                        return null;
                    }
                    json.put("cesuanName", cesuanName);
                    json.put("maleIsUnHour", maleIsUnHour);
                    json.put("femaleIsUnHour", femaleIsUnHour);
                    return json;
                }
                // For a single-person row, name and birthday are optional and are omitted when
                // empty or not positive. An empty orderId or cesuanName still rejects the row.
                case 0: {
                    json = new JSONObject();
                    json.put("userType", 0);
                    if (!TextUtils.isEmpty(name)) {
                        json.put("name", name);
                    }
                    if (birthday > 0L) {
                        json.put("birthday", birthday);
                    }
                    json.put("gender", gender);
                    if (!TextUtils.isEmpty(email)) {
                        json.put("email", email);
                    } else {
                        json.put("email", "");
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        return null;
                    }
                    json.put("orderId", orderId);
                    if (TextUtils.isEmpty(cesuanName)) {
                        return null;
                    }
                    json.put("cesuanName", cesuanName);
                    json.put("isUnHour", isUnHour);
                    return json;
                }
                case 2: {
                    json = new JSONObject();
                    json.put("userType", 2);
                    if (!TextUtils.isEmpty(familyName)) {
                        json.put("familyName", familyName);
                    }
                    json.put("gender", gender);
                    if (birthday > 0L) {
                        json.put("birthday", birthday);
                    }
                    if (!TextUtils.isEmpty(email)) {
                        json.put("email", email);
                    } else {
                        json.put("email", "");
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        return null;
                    }
                    json.put("orderId", orderId);
                    if (TextUtils.isEmpty(cesuanName)) {
                        return null;
                    }
                    json.put("cesuanName", cesuanName);
                    json.put("isUnHour", isUnHour);
                    return json;
                }
                // Type 3 rows carry only email, cesuanType, orderId and cesuanName.
                case 3: {
                    json = new JSONObject();
                    if (!TextUtils.isEmpty(email)) {
                        json.put("email", email);
                    } else {
                        json.put("email", "");
                    }
                    if (!TextUtils.isEmpty(cesuanType)) {
                        json.put("cesuanType", cesuanType);
                    }
                    if (TextUtils.isEmpty(orderId)) {
                        return null;
                    }
                    json.put("orderId", orderId);
                    if (TextUtils.isEmpty(cesuanName)) {
                        return null;
                    }
                    json.put("cesuanName", cesuanName);
                    return json;
                }
            }
            // An unknown user type gives null, and queryOrderList leaves null rows out of its
            // list.
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
