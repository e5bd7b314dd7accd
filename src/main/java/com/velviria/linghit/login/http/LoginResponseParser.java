/*
 * Turns JSON response bodies from the LoginApi calls into strings, flags and models using
 * org.json. Each method catches every exception, prints the stack trace and returns a neutral
 * result (null, false or 0) instead of throwing, so callers must check for it. parseTokenModel
 * requires a login_time field, so a token response must first pass through addLoginTime, or
 * otherwise carry login_time, before it can be read.
 */
package com.velviria.linghit.login.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginResponseParser {

    public static String addLoginTime(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // Stamps the current device time in milliseconds under login_time and returns the
                // re-serialised JSON. Empty input or invalid JSON gives null.
                long time = System.currentTimeMillis();
                json.put("login_time", time);
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static TokenModel parseTokenModel(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                TokenModel tokenModel = new TokenModel();
                JSONObject json = new JSONObject(response);
                // access_token, expire_in, refresh_token and login_time are required. getString
                // and getLong throw when any of them is missing, and the catch turns that into a
                // null result.
                tokenModel.setAccessToken(json.getString("access_token"));
                tokenModel.setExpireTime(json.getLong("expire_in"));
                tokenModel.setRefreshToken(json.getString("refresh_token"));
                tokenModel.setLoginTime(json.getLong("login_time"));
                // scope is optional. A missing or empty array leaves the model's scope null rather
                // than an empty list.
                JSONArray scope = json.optJSONArray("scope");
                if (scope != null && scope.length() > 0) {
                    List<String> scopeList = new ArrayList<String>();
                    for (int i = 0; i < scope.length(); i++) {
                        scopeList.add(scope.getString(i));
                    }
                    tokenModel.setScope(scopeList);
                }
                return tokenModel;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String parseToken(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // parseToken, parseUuid and parsePhone follow the same pattern: one required
                // string field, and null on empty input, invalid JSON or a missing key.
                return json.getString("token");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String parseUuid(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                return json.getString("uuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String parsePhone(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                return json.getString("phone");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static VerifyModel parseVerifyModel(String response) {
        // There is no empty check here, so empty input fails in the JSONObject constructor and
        // returns null. Every field uses an opt getter, so a valid object with none of the keys
        // still yields a VerifyModel of empty strings and false.
        try {
            JSONObject json = new JSONObject(response);
            String taskId = json.optString("task_id");
            String phone = json.optString("phone");
            boolean status = json.optBoolean("status");
            String code = json.optString("code");
            String msg = json.optString("msg");
            return new VerifyModel(taskId, phone, status, code, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean parseState(String response) {
        boolean state = false;
        try {
            JSONObject json = new JSONObject(response);
            // A missing key gives false, the same value returned when parsing fails, so false does
            // not separate a failure from a real false state.
            state = json.optBoolean("state", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static int parseStatus(String response) {
        int status = 0;
        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-numeric status yields 0, the same value returned on a parse
            // failure.
            status = json.optInt("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static LinghitUserInFo parseUserInfo(String response) {
        LinghitUserInFo userinfo = null;
        try {
            JSONObject json = new JSONObject(response);
            String avatar = json.optString("avatar", "");
            String nickName = json.optString("nickname", "");
            long birthday = json.optLong("birthday", 0);
            // Missing fields get the defaults shown: birth_timezone 13 (matching the bean's own
            // default), gender 2 and marriage 3.
            int timezone = json.optInt("birth_timezone", 13);
            int gender = json.optInt("gender", 2);
            int workStatus = json.optInt("job", 0);
            // workExtra is filled from the work_status key, while workStatus comes from job.
            String workExtra = json.optString("work_status");
            int married = json.optInt("marriage", 3);
            String phone = json.optString("phone", "");
            // user_id is the only required field. If it is absent, getString throws and the catch
            // below returns null for the whole profile.
            String userId = json.getString("user_id");
            int passwordState = json.optInt("password_status");

            //extra 数据处理
            JSONObject extraJson = json.optJSONObject("extra");
            LinghitUserInFo.Extra extra = null;
            if (extraJson != null) {
                extra = new LinghitUserInFo.Extra();
                String uuid = extraJson.optString("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    extra.setUuid(uuid);
                }

                List<LinghitUserInFo.Third> thirds = null;
                JSONArray thirdsJson = extraJson.optJSONArray("third");
                if (thirdsJson != null && thirdsJson.length() > 0) {
                    thirds = new ArrayList<LinghitUserInFo.Third>();
                    for (int i = 0; i < thirdsJson.length(); i++) {
                        // Array entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        JSONObject thirdJson = thirdsJson.optJSONObject(i);
                        if (thirdJson != null) {
                            LinghitUserInFo.Third third = new LinghitUserInFo.Third();
                            third.setPlatform(thirdJson.optString("bind_platform"));
                            third.setUniqueid(thirdJson.optString("unique_id"));
                            thirds.add(third);
                        }
                    }
                }
                // thirds stays null when the third array is missing or empty, so extra.third is
                // then left null rather than set to an empty list.
                if (thirds != null) {
                    extra.setThird(thirds);
                }
            }
            userinfo = new LinghitUserInFo(avatar, nickName, birthday, gender, workStatus, married, phone, userId);
            userinfo.setWorkExtra(workExtra);
            if (extra != null) {
                userinfo.setExtra(extra);
            }
            // Timezone and password state are not constructor arguments, so they are applied
            // through setters after construction.
            userinfo.setTimezone(timezone);
            userinfo.setPasswordState(passwordState);

            // 设置用户信息附属字段
            userinfo.setGold(json.optString("gold"));
            // The secondary fields all use opt getters, so a missing one becomes an empty string
            // or 0 and never makes the parse fail.
            userinfo.setScore(json.optInt("score"));
            userinfo.setExp(json.optInt("exp"));
            userinfo.setLevel(json.optInt("level"));
            userinfo.setBirthHourStatus(json.optInt("birth_hour_status"));
            userinfo.setEmail(json.optString("email"));
            userinfo.setUuid(json.optString("uuid"));
            userinfo.setProvince(json.optString("province"));
            userinfo.setCity(json.optString("city"));
            userinfo.setArea(json.optString("area"));
            userinfo.setBirthProvince(json.optString("birth_province"));
            userinfo.setBirthCity(json.optString("birth_city"));
            userinfo.setBirthArea(json.optString("birth_area"));
            userinfo.setRegion(json.optString("region"));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the partly built object, so callers get either a complete
            // profile or null.
            userinfo = null;
        }
        return userinfo;
    }
}
