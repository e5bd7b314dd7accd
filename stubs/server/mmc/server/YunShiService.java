/*
 * Local replacement of the fortune API (api.yunshi.example): GET /api/v1/yunshi and
 * /api/v1/mingpan compute their answer from name, gender and birthday (and today's date for the
 * fortune) with texts picked from the tables in yunshi.json beside it; the same user on the same
 * day gets the same answer. GET /api/v1/advertisement answers the ads kept there for model_id.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class YunShiService implements HttpHandler {

    private static final String[] WEEK_DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(LocalServer.DATA_DIR, "yunshi.json").toPath()), StandardCharsets.UTF_8));
            JSONObject answer;
            if (path.endsWith("advertisement")) {
                answer = new JSONObject().put("list", data.getJSONObject("ads").optJSONArray(String.valueOf(params.get("model_id"))));
            } else if (params.get("name") == null || params.get("gender") == null || params.get("birthday") == null) {
                LocalServer.sendJson(exchange, 400, "{\"status\":0,\"msg\":\"name, gender and birthday are required\"}");
                return;
            } else if (path.endsWith("mingpan")) {
                answer = mingPan(data, params);
            } else {
                answer = yunShi(data, params);
            }
            LocalServer.sendJson(exchange, 200, answer.put("status", 1).toString());
        } catch (Exception e) {
            LocalServer.sendJson(exchange, 500, "{\"status\":0,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}");
        }
    }

    private static JSONObject yunShi(JSONObject data, Map<String, String> params) throws Exception {
        Calendar today = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        Random random = new Random((params.get("name") + params.get("gender") + params.get("birthday") + date).hashCode());
        JSONObject answer = new JSONObject().put("self", self(params));
        answer.put("today", day(data, random));
        answer.put("tomorrow", day(data, random));
        for (String key : new String[]{"yi", "ji"}) {
            answer.put(key, new JSONObject().put("today", titles(data.getJSONArray(key), random, 6))
                    .put("tomorrow", titles(data.getJSONArray(key), random, 6)));
        }
        for (String key : new String[]{"cai_shen", "tao_hua"}) {
            answer.put(key, new JSONObject().put("today", fangWei(data, key, random)).put("tomorrow", fangWei(data, key, random)));
        }

        JSONObject week = new JSONObject();
        for (String key : new String[]{"daily_scores", "career_scores", "wealth_scores", "emotion_scores"}) {
            JSONArray scores = new JSONArray();
            for (int i = 0; i < 7; i++) {
                scores.put(score(random));
            }
            week.put(key, scores);
        }
        JSONArray detail = new JSONArray();
        for (int type = 0; type < 4; type++) {
            detail.put(new JSONObject().put("type", type).put("resume", data.getJSONArray("weekly_type").getString(type))
                    .put("commentary", pick(data.getJSONArray("weekly_commentary"), random)));
        }
        Calendar day = (Calendar) today.clone();
        day.add(Calendar.DAY_OF_MONTH, -((today.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        JSONArray resume = new JSONArray();
        for (int i = 0; i < 7; i++) {
            resume.put(new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()))
                    .put("day_of_week", WEEK_DAYS[i]).put("jian_ping", pick(data.getJSONArray("jian_ping"), random))
                    .put("dec", pick(data.getJSONArray("day_dec"), random)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        answer.put("week", week.put("weekly_detail", detail).put("weekly_resume", resume)
                .put("zong_ping", pick(data.getJSONArray("zong_ping"), random)));

        JSONObject month = new JSONObject();
        for (String key : new String[]{"average_today", "average_wealth", "average_career", "average_emotion"}) {
            month.put(key, String.valueOf(score(random)));
        }
        JSONArray yunShi = new JSONArray();
        for (int type = 1; type <= 3; type++) {
            yunShi.put(new JSONObject().put("type", type).put("title", data.getJSONArray("month_type").getString(type))
                    .put("content", pick(data.getJSONArray("month_content"), random))
                    .put("lucky_days", (random.nextInt(14) + 1) + "日、" + (random.nextInt(14) + 15) + "日"));
        }
        return answer.put("month", month.put("yun_shi", yunShi));
    }

    private static JSONObject day(JSONObject data, Random random) throws Exception {
        JSONObject day = new JSONObject();
        for (String key : new String[]{"score_today", "score_wealth", "score_career", "score_emotion"}) {
            day.put(key, score(random));
        }
        for (String key : new String[]{"today", "wealth", "career", "emotion"}) {
            day.put(key, new JSONArray().put(pick(data.getJSONArray("phrases"), random)).put(pick(data.getJSONArray("phrases"), random)));
        }
        String color = pick(data.getJSONArray("colors"), random);
        String num = String.valueOf(random.nextInt(9) + 1);
        String food = pick(data.getJSONArray("foods"), random);
        return day.put("zhen_yan", pick(data.getJSONArray("zhen_yan"), random))
                .put("commentary", pick(data.getJSONArray("commentary"), random))
                .put("color", color).put("color_content", String.format(data.getString("color_content"), color))
                .put("num", num).put("num_content", String.format(data.getString("num_content"), num))
                .put("food", food).put("food_content", String.format(data.getString("food_content"), food));
    }

    private static JSONObject mingPan(JSONObject data, Map<String, String> params) throws Exception {
        Random random = new Random((params.get("name") + params.get("gender") + params.get("birthday")).hashCode());
        String[] types = {"jin", "mu", "shui", "huo", "tu"};
        String type = types[random.nextInt(types.length)];
        JSONObject answer = new JSONObject().put("self", self(params).put("xi_yong_shen_type", type));
        JSONArray teDian = new JSONArray();
        int count = 4 + random.nextInt(5);
        for (int i = 0; i < count; i++) {
            teDian.put(pick(data.getJSONArray("te_dian"), random));
        }
        answer.put("ming_zhu", new JSONObject()
                .put("xi_yong_shen", new JSONObject().put("name", "喜用神").put("xi_yong_shen", data.getJSONObject("elements").getString(type))
                        .put("dec", data.getJSONObject("element_dec").getString(type)))
                .put("te_dian", new JSONObject().put("dec", teDian)));
        answer.put("zong_yun", new JSONObject().put("title", "先天总运").put("score", score(random))
                .put("tag", pick(data.getJSONArray("tags"), random))
                .put("dec", new JSONArray().put(new JSONObject().put("dec", pick(data.getJSONArray("ming_pan_dec"), random)))));
        for (String key : new String[]{"cai_yun", "ai_qing", "shi_ye"}) {
            answer.put(key, new JSONObject().put("score", score(random)).put("tag", pick(data.getJSONArray("tags"), random))
                    .put("dec", pick(data.getJSONArray("ming_pan_dec"), random)));
        }
        return answer;
    }

    /** name, the birthday (seconds) as solar and lunar date */
    private static JSONObject self(Map<String, String> params) throws Exception {
        Date birthday = new Date(Long.parseLong(params.get("birthday")) * 1000);
        Calendar solar = Calendar.getInstance();
        solar.setTime(birthday);
        Lunar lunar = LunarConverter.solarToLunar(solar);
        return new JSONObject().put("name", params.get("name")).put("gender", params.get("gender"))
                .put("solar", new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(birthday))
                .put("lunar", "农历" + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(lunar));
    }

    private static JSONObject fangWei(JSONObject data, String key, Random random) throws Exception {
        String direction = pick(data.getJSONArray("directions"), random);
        return new JSONObject().put("fang_wei", direction).put("dec", String.format(data.getString(key + "_dec"), direction));
    }

    private static JSONArray titles(JSONArray table, Random random, int count) throws Exception {
        JSONArray titles = new JSONArray();
        int start = random.nextInt(table.length());
        for (int i = 0; i < count; i++) {
            titles.put(new JSONObject().put("title", table.getString((start + i) % table.length())));
        }
        return titles;
    }

    private static String pick(JSONArray table, Random random) throws Exception {
        return table.getString(random.nextInt(table.length()));
    }

    private static int score(Random random) {
        return 40 + random.nextInt(60);
    }
}
