/*
 * Models a fortune result split into nine sections held as fields of YunShi. Two sections
 * (cai_shen, tao_hua) hold today and tomorrow sub-objects, two (ji, yi) hold today and tomorrow
 * lists, and two hold full day records for today and tomorrow. The rest are a week record of
 * parallel score lists with detail and resume entries, a month record of string averages plus
 * entries, and a self record of strings. Every type is a plain holder whose getters return exactly
 * the reference or value last stored, and nothing here validates, copies or converts values.
 */
package oms.mmc.mingpanyunshi.bean;

import java.util.List;

/**
 * The nine section fields start null and stay null until their setter runs, so callers must
 * null-check a section before reading into it; for example, getWeek().getDaily_scores() throws
 * NullPointerException when week was never set.
 */
public class YunShi extends Result {

    /**
     * Each section field is private and reached only through its own get/set pair below, for
     * example cai_shen through getCai_shen and setCai_shen, so renaming a field does not rename
     * those accessors.
     */
    private CaiShenBean cai_shen;
    private JiBean ji;
    private MonthBean month;
    private SelfBean self;
    private TaoHuaBean tao_hua;
    private TodayBean today;
    private TomorrowBean tomorrow;
    private WeekBean week;
    private YiBean yi;

    public CaiShenBean getCai_shen() {
        return cai_shen;
    }

    public JiBean getJi() {
        return ji;
    }

    public MonthBean getMonth() {
        return month;
    }

    public SelfBean getSelf() {
        return self;
    }

    public TaoHuaBean getTao_hua() {
        return tao_hua;
    }

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public YiBean getYi() {
        return yi;
    }

    /**
     * Stores the given object as is, so the bean and the caller share it and later changes to that
     * CaiShenBean show through getCai_shen().
     */
    public void setCai_shen(CaiShenBean cai_shen) {
        this.cai_shen = cai_shen;
    }

    public void setJi(JiBean ji) {
        this.ji = ji;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public void setTao_hua(TaoHuaBean tao_hua) {
        this.tao_hua = tao_hua;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public void setTomorrow(TomorrowBean tomorrow) {
        this.tomorrow = tomorrow;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    public void setYi(YiBean yi) {
        this.yi = yi;
    }

    /**
     * Holds a Today and a Tomorrow sub-object. Both nested types are declared inside this class,
     * so TaoHuaBean.Today and CaiShenBean.Today are separate types that cannot be assigned to each
     * other despite identical fields.
     */
    public static class TaoHuaBean extends Base {

        private Today today;
        private Tomorrow tomorrow;

        /**
         * Returns null until setToday runs; there is no fallback to tomorrow's data.
         */
        public Today getToday() {
            return today;
        }

        public Tomorrow getTomorrow() {
            return tomorrow;
        }

        /**
         * Unlike most setters in this file it returns this, so both halves can be set in one
         * expression; for example, new TaoHuaBean().setToday(t).setTomorrow(m) yields the same
         * bean with both fields filled.
         */
        public TaoHuaBean setToday(Today today) {
            this.today = today;
            return this;
        }

        public TaoHuaBean setTomorrow(Tomorrow tomorrow) {
            this.tomorrow = tomorrow;
            return this;
        }

        /**
         * Has the same fields as Today below but is a distinct class, so a Today instance cannot
         * be passed to setTomorrow and code filling both days must create one of each.
         */
        public static class Tomorrow extends Base {

            private String dec;
            private String fang_wei;

            public String getDec() {
                return dec;
            }

            public String getFang_wei() {
                return fang_wei;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setFang_wei(String fang_wei) {
                this.fang_wei = fang_wei;
            }
        }

        public static class Today extends Base {

            private String dec;
            private String fang_wei;

            public String getDec() {
                return dec;
            }

            public String getFang_wei() {
                return fang_wei;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setFang_wei(String fang_wei) {
                this.fang_wei = fang_wei;
            }
        }
    }

    /**
     * Has the same shape and chaining setters as TaoHuaBean, but its nested Today and Tomorrow are
     * its own types, so values cannot move between the two sections except by copying fields one
     * by one.
     */
    public static class CaiShenBean extends Base {

        private Today today;
        private Tomorrow tomorrow;

        public Today getToday() {
            return today;
        }

        public Tomorrow getTomorrow() {
            return tomorrow;
        }

        /**
         * setTomorrow also returns this, so either order of the two calls gives the same final
         * bean.
         */
        public CaiShenBean setToday(Today today) {
            this.today = today;
            return this;
        }

        public CaiShenBean setTomorrow(Tomorrow tomorrow) {
            this.tomorrow = tomorrow;
            return this;
        }

        public static class Tomorrow extends Base {

            private String dec;
            private String fang_wei;

            public String getDec() {
                return dec;
            }

            public String getFang_wei() {
                return fang_wei;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setFang_wei(String fang_wei) {
                this.fang_wei = fang_wei;
            }
        }

        /**
         * Fields start null, so getFang_wei() on a fresh instance returns null, not an empty
         * string.
         */
        public static class Today extends Base {

            private String dec;
            private String fang_wei;

            public String getDec() {
                return dec;
            }

            public String getFang_wei() {
                return fang_wei;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setFang_wei(String fang_wei) {
                this.fang_wei = fang_wei;
            }
        }
    }

    /**
     * Holds a list for each day rather than a single object. A null list (never set) and an empty
     * list (set to no entries) are different states, so loops must guard against null first.
     */
    public static class JiBean extends Base {
        private List<TodayBeanXX> today;
        private List<TomorrowBeanXX> tomorrow;

        public List<TodayBeanXX> getToday() {
            return today;
        }

        public List<TomorrowBeanXX> getTomorrow() {
            return tomorrow;
        }

        public void setToday(List<TodayBeanXX> today) {
            this.today = today;
        }

        public void setTomorrow(List<TomorrowBeanXX> tomorrow) {
            this.tomorrow = tomorrow;
        }

        /**
         * Has the same fields as TodayBeanXX but is a separate class; since generics are
         * invariant, a List<TodayBeanXX> cannot be handed to setTomorrow.
         */
        public static class TomorrowBeanXX extends Base {

            private String dec;
            private String title;

            public String getDec() {
                return dec;
            }

            public String getTitle() {
                return title;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Holds one entry's title and dec; neither entry class keeps an index, so position in the
         * list is the only ordering.
         */
        public static class TodayBeanXX extends Base {

            private String dec;
            private String title;

            public String getDec() {
                return dec;
            }

            public String getTitle() {
                return title;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Mirrors JiBean with its own X-suffixed element types. A List<JiBean.TodayBeanXX> does not
     * compile as an argument to setToday here, so sharing entries between the two sections needs a
     * field-by-field copy.
     */
    public static class YiBean extends Base {
        private List<TodayBeanX> today;
        private List<TomorrowBeanX> tomorrow;

        public List<TodayBeanX> getToday() {
            return today;
        }

        public List<TomorrowBeanX> getTomorrow() {
            return tomorrow;
        }

        public void setToday(List<TodayBeanX> today) {
            this.today = today;
        }

        public void setTomorrow(List<TomorrowBeanX> tomorrow) {
            this.tomorrow = tomorrow;
        }

        public static class TomorrowBeanX extends Base {

            private String dec;
            private String title;

            public String getDec() {
                return dec;
            }

            public String getTitle() {
                return title;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class TodayBeanX extends Base {

            /**
             * Fields start null, and an entry with a missing title or dec is not rejected anywhere
             * in this class.
             */
            private String dec;
            private String title;

            public String getDec() {
                return dec;
            }

            public String getTitle() {
                return title;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Keeps four parallel Integer score lists plus detail and resume lists. Nothing here ties
     * their lengths together, so code pairing daily_scores.get(i) with career_scores.get(i) must
     * first check each list's size.
     */
    public static class WeekBean extends Base {
        /**
         * Elements are boxed Integers, so a list may contain null; assigning such an element to an
         * int, as in int s = career_scores.get(0), then throws NullPointerException on unboxing.
         */
        private List<Integer> career_scores;
        private List<Integer> daily_scores;
        private List<Integer> emotion_scores;
        private List<Integer> wealth_scores;
        /**
         * weekly_detail entries are told apart by an int type, and weekly_resume entries carry
         * date text; this class does not match the two lists up with each other.
         */
        private List<WeeklyDetailBean> weekly_detail;
        private List<WeeklyResumeBean> weekly_resume;
        private String zong_ping;
        private String zong_ping_title;

        public List<Integer> getCareer_scores() {
            return career_scores;
        }

        public List<Integer> getDaily_scores() {
            return daily_scores;
        }

        public List<Integer> getEmotion_scores() {
            return emotion_scores;
        }

        public List<Integer> getWealth_scores() {
            return wealth_scores;
        }

        /**
         * Returns the stored list as is; nothing is synchronized, so a thread reading it while
         * another calls setWeekly_detail may see either the old or the new list.
         */
        public List<WeeklyDetailBean> getWeekly_detail() {
            return weekly_detail;
        }

        public List<WeeklyResumeBean> getWeekly_resume() {
            return weekly_resume;
        }

        public String getZong_ping() {
            return zong_ping;
        }

        public String getZong_ping_title() {
            return zong_ping_title;
        }

        /**
         * Each list setter stores the given list itself, so a caller who later adds to that list
         * also changes what the matching getter returns.
         */
        public void setCareer_scores(List<Integer> career_scores) {
            this.career_scores = career_scores;
        }

        public void setDaily_scores(List<Integer> daily_scores) {
            this.daily_scores = daily_scores;
        }

        public void setEmotion_scores(List<Integer> emotion_scores) {
            this.emotion_scores = emotion_scores;
        }

        public void setWealth_scores(List<Integer> wealth_scores) {
            this.wealth_scores = wealth_scores;
        }

        public void setWeekly_detail(List<WeeklyDetailBean> weekly_detail) {
            this.weekly_detail = weekly_detail;
        }

        public void setWeekly_resume(List<WeeklyResumeBean> weekly_resume) {
            this.weekly_resume = weekly_resume;
        }

        public void setZong_ping(String zong_ping) {
            this.zong_ping = zong_ping;
        }

        public void setZong_ping_title(String zong_ping_title) {
            this.zong_ping_title = zong_ping_title;
        }

        /**
         * Defaults to 0 when never set, so through getType() a missing value cannot be told apart
         * from an explicit 0.
         */
        public static class WeeklyDetailBean extends Base {

            private String commentary;
            private String resume;
            private int type;

            public String getCommentary() {
                return commentary;
            }

            public String getResume() {
                return resume;
            }

            public int getType() {
                return type;
            }

            public void setCommentary(String commentary) {
                this.commentary = commentary;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * All four fields, date and day_of_week included, are kept as raw strings with no parsing
         * or format check, so consumers must parse them and handle malformed text.
         */
        public static class WeeklyResumeBean extends Base {

            private String date;
            private String day_of_week;
            private String dec;
            private String jian_ping;

            public String getDate() {
                return date;
            }

            public String getDay_of_week() {
                return day_of_week;
            }

            public String getDec() {
                return dec;
            }

            public String getJian_ping() {
                return jian_ping;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDay_of_week(String day_of_week) {
                this.day_of_week = day_of_week;
            }

            public void setDec(String dec) {
                this.dec = dec;
            }

            public void setJian_ping(String jian_ping) {
                this.jian_ping = jian_ping;
            }
        }
    }

    /**
     * Every field, gender included, is a String, whereas YunShiUserInfo holds gender as a
     * YunShiConstant.UserGender, so moving between the two needs an explicit mapping.
     */
    public static class SelfBean extends Base {

        private String gender;
        private String lunar;
        private String name;
        private String solar;
        private String xi_yong_shen;

        /**
         * Returns the gender text as stored; it is never checked against any fixed set of values.
         */
        public String getGender() {
            return gender;
        }

        public String getLunar() {
            return lunar;
        }

        public String getName() {
            return name;
        }

        public String getSolar() {
            return solar;
        }

        public String getXi_yong_shen() {
            return xi_yong_shen;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLunar(String lunar) {
            this.lunar = lunar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSolar(String solar) {
            this.solar = solar;
        }

        public void setXi_yong_shen(String xi_yong_shen) {
            this.xi_yong_shen = xi_yong_shen;
        }
    }

    /**
     * A day record of 21 fields: plain strings, four string lists and four int scores.
     * TomorrowBean declares the same names and types but is a separate class, so one method cannot
     * accept both except by taking their values one by one.
     */
    public static class TodayBean extends Base {

        private String ben_ming;
        /**
         * career, emotion, today and wealth are string lists with no fixed element count, and each
         * is null until set.
         */
        private List<String> career;
        private String color;
        private String color_content;
        private String commentary;
        private String date;
        private List<String> emotion;
        private String food;
        private String food_content;
        /**
         * Held as text, not a number, so arithmetic needs parsing first; for example,
         * Integer.parseInt("7") gives 7, while non-digit text throws NumberFormatException.
         */
        private String num;
        private String num_content;
        private String phase_type;
        private String ri_gan;
        /**
         * The four scores are primitive ints that default to 0, so an unset score reads as 0 and
         * cannot be told apart from a real zero.
         */
        private int score_career;
        private int score_emotion;
        private int score_today;
        private int score_wealth;
        private List<String> today;
        private List<String> wealth;
        private String xing_yun;
        private String zhen_yan;

        public String getBen_ming() {
            return ben_ming;
        }

        public List<String> getCareer() {
            return career;
        }

        public String getColor() {
            return color;
        }

        public String getColor_content() {
            return color_content;
        }

        public String getCommentary() {
            return commentary;
        }

        /**
         * Returns the stored date string unparsed, so its format is whatever was set.
         */
        public String getDate() {
            return date;
        }

        public List<String> getEmotion() {
            return emotion;
        }

        public String getFood() {
            return food;
        }

        public String getFood_content() {
            return food_content;
        }

        public String getNum() {
            return num;
        }

        public String getNum_content() {
            return num_content;
        }

        public String getPhase_type() {
            return phase_type;
        }

        public String getRi_gan() {
            return ri_gan;
        }

        public int getScore_career() {
            return score_career;
        }

        public int getScore_emotion() {
            return score_emotion;
        }

        /**
         * score_today is stored, not derived. It is never computed from the career, emotion and
         * wealth scores; for example, scores of 80, 60 and 70 do not produce an average here.
         */
        public int getScore_today() {
            return score_today;
        }

        public int getScore_wealth() {
            return score_wealth;
        }

        public List<String> getToday() {
            return today;
        }

        public List<String> getWealth() {
            return wealth;
        }

        public String getXing_yun() {
            return xing_yun;
        }

        public String getZhen_yan() {
            return zhen_yan;
        }

        public void setBen_ming(String ben_ming) {
            this.ben_ming = ben_ming;
        }

        public void setCareer(List<String> career) {
            this.career = career;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setColor_content(String color_content) {
            this.color_content = color_content;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEmotion(List<String> emotion) {
            this.emotion = emotion;
        }

        public void setFood(String food) {
            this.food = food;
        }

        public void setFood_content(String food_content) {
            this.food_content = food_content;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setNum_content(String num_content) {
            this.num_content = num_content;
        }

        public void setPhase_type(String phase_type) {
            this.phase_type = phase_type;
        }

        public void setRi_gan(String ri_gan) {
            this.ri_gan = ri_gan;
        }

        /**
         * Score setters store the int unchanged and enforce no range, so negative or very large
         * values pass straight through to the getters.
         */
        public void setScore_career(int score_career) {
            this.score_career = score_career;
        }

        public void setScore_emotion(int score_emotion) {
            this.score_emotion = score_emotion;
        }

        public void setScore_today(int score_today) {
            this.score_today = score_today;
        }

        public void setScore_wealth(int score_wealth) {
            this.score_wealth = score_wealth;
        }

        public void setToday(List<String> today) {
            this.today = today;
        }

        public void setWealth(List<String> wealth) {
            this.wealth = wealth;
        }

        public void setXing_yun(String xing_yun) {
            this.xing_yun = xing_yun;
        }

        public void setZhen_yan(String zhen_yan) {
            this.zhen_yan = zhen_yan;
        }
    }

    /**
     * Stores four averages as strings next to a list of YunShiBean entries. Nothing here derives
     * the averages from the entries, so the two can disagree.
     */
    public static class MonthBean extends Base {

        /**
         * The averages are text, so combining them needs parsing; for example,
         * Double.parseDouble("72.5") gives 72.5, while null or non-numeric text throws.
         */
        private String average_career;
        private String average_emotion;
        private String average_today;
        private String average_wealth;
        private List<YunShiBean> yun_shi;

        public String getAverage_career() {
            return average_career;
        }

        public String getAverage_emotion() {
            return average_emotion;
        }

        public String getAverage_today() {
            return average_today;
        }

        public String getAverage_wealth() {
            return average_wealth;
        }

        /**
         * Returns the stored list; entries keep the order they were added in, and type is not used
         * to sort them.
         */
        public List<YunShiBean> getYun_shi() {
            return yun_shi;
        }

        public void setAverage_career(String average_career) {
            this.average_career = average_career;
        }

        public void setAverage_emotion(String average_emotion) {
            this.average_emotion = average_emotion;
        }

        public void setAverage_today(String average_today) {
            this.average_today = average_today;
        }

        public void setAverage_wealth(String average_wealth) {
            this.average_wealth = average_wealth;
        }

        public void setYun_shi(List<YunShiBean> yun_shi) {
            this.yun_shi = yun_shi;
        }

        /**
         * Each entry has an int type that defaults to 0 and a lucky_days value held as one String,
         * not a list; no splitting into separate days happens here.
         */
        public static class YunShiBean extends Base {

            private String content;
            private String lucky_days;
            private String title;
            private int type;

            public String getContent() {
                return content;
            }

            public String getLucky_days() {
                return lucky_days;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLucky_days(String lucky_days) {
                this.lucky_days = lucky_days;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Has the same 21 field names and types as TodayBean, including fields named score_today and
     * today, but is a separate class. YunShi.getTomorrow() returns this type, so code written
     * against TodayBean will not accept it.
     */
    public static class TomorrowBean extends Base {

        private String ben_ming;
        private List<String> career;
        private String color;
        private String color_content;
        private String commentary;
        private String date;
        private List<String> emotion;
        private String food;
        private String food_content;
        private String num;
        private String num_content;
        private String phase_type;
        private String ri_gan;
        private int score_career;
        private int score_emotion;
        private int score_today;
        private int score_wealth;
        /**
         * As in TodayBean, the list fields are null until set and are returned as the stored
         * reference.
         */
        private List<String> today;
        private List<String> wealth;
        private String xing_yun;
        private String zhen_yan;

        public String getBen_ming() {
            return ben_ming;
        }

        public List<String> getCareer() {
            return career;
        }

        public String getColor() {
            return color;
        }

        public String getColor_content() {
            return color_content;
        }

        public String getCommentary() {
            return commentary;
        }

        public String getDate() {
            return date;
        }

        public List<String> getEmotion() {
            return emotion;
        }

        public String getFood() {
            return food;
        }

        public String getFood_content() {
            return food_content;
        }

        public String getNum() {
            return num;
        }

        public String getNum_content() {
            return num_content;
        }

        public String getPhase_type() {
            return phase_type;
        }

        public String getRi_gan() {
            return ri_gan;
        }

        public int getScore_career() {
            return score_career;
        }

        public int getScore_emotion() {
            return score_emotion;
        }

        /**
         * Returns the value stored under score_today in this tomorrow record; it is not computed
         * from the other three scores.
         */
        public int getScore_today() {
            return score_today;
        }

        public int getScore_wealth() {
            return score_wealth;
        }

        public List<String> getToday() {
            return today;
        }

        public List<String> getWealth() {
            return wealth;
        }

        public String getXing_yun() {
            return xing_yun;
        }

        public String getZhen_yan() {
            return zhen_yan;
        }

        public void setBen_ming(String ben_ming) {
            this.ben_ming = ben_ming;
        }

        public void setCareer(List<String> career) {
            this.career = career;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setColor_content(String color_content) {
            this.color_content = color_content;
        }

        public void setCommentary(String commentary) {
            this.commentary = commentary;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setEmotion(List<String> emotion) {
            this.emotion = emotion;
        }

        public void setFood(String food) {
            this.food = food;
        }

        public void setFood_content(String food_content) {
            this.food_content = food_content;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setNum_content(String num_content) {
            this.num_content = num_content;
        }

        public void setPhase_type(String phase_type) {
            this.phase_type = phase_type;
        }

        public void setRi_gan(String ri_gan) {
            this.ri_gan = ri_gan;
        }

        public void setScore_career(int score_career) {
            this.score_career = score_career;
        }

        public void setScore_emotion(int score_emotion) {
            this.score_emotion = score_emotion;
        }

        public void setScore_today(int score_today) {
            this.score_today = score_today;
        }

        public void setScore_wealth(int score_wealth) {
            this.score_wealth = score_wealth;
        }

        public void setToday(List<String> today) {
            this.today = today;
        }

        public void setWealth(List<String> wealth) {
            this.wealth = wealth;
        }

        public void setXing_yun(String xing_yun) {
            this.xing_yun = xing_yun;
        }

        public void setZhen_yan(String zhen_yan) {
            this.zhen_yan = zhen_yan;
        }
    }
}
