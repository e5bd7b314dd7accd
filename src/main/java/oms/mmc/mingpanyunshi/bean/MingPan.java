/*
 * Holds a chart response: on top of Result's status it carries six sections. Every nested bean
 * extends Base, so each one is Serializable. Getters return fields as they were set and fill in no
 * defaults, so an absent section reads as null and an absent int score reads as 0.
 */
package oms.mmc.mingpanyunshi.bean;

import java.util.List;

/**
 * 命盘接口的返回结果
 */
public class MingPan extends Result {

    /**
     * The sections are independent of each other; any of them can be null, so callers check each
     * one before reading it.
     */
    private SelfBean self;
    private MingZhuBean ming_zhu;
    private ZongYunBean zong_yun;
    private CaiYunBean cai_yun;
    private AiQingBean ai_qing;
    private ShiYeBean shi_ye;

    public SelfBean getSelf() {
        return self;
    }

    public MingZhuBean getMing_zhu() {
        return ming_zhu;
    }

    public ZongYunBean getZong_yun() {
        return zong_yun;
    }

    public CaiYunBean getCai_yun() {
        return cai_yun;
    }

    public AiQingBean getAi_qing() {
        return ai_qing;
    }

    public ShiYeBean getShi_ye() {
        return shi_ye;
    }

    /**
     * 用户信息，xi_yong_shen_type 为 jin、mu、shui、huo、tu
     */
    public static class SelfBean extends Base {
        private String name;
        private String solar;
        private String lunar;
        private String xi_yong_shen_type;

        public String getName() {
            return name;
        }

        public String getSolar() {
            return solar;
        }

        public String getLunar() {
            return lunar;
        }

        public String getXi_yong_shen_type() {
            return xi_yong_shen_type;
        }
    }

    /**
     * 命主：喜用神与个性特点
     */
    public static class MingZhuBean extends Base {
        /**
         * Both parts can be null. TeDianBean carries a list of lines, while XiYongShenBean carries
         * single strings.
         */
        private XiYongShenBean xi_yong_shen;
        private TeDianBean te_dian;

        public XiYongShenBean getXi_yong_shen() {
            return xi_yong_shen;
        }

        public TeDianBean getTe_dian() {
            return te_dian;
        }

        public static class XiYongShenBean extends Base {
            private String name;
            private String xi_yong_shen;
            private String dec;

            public String getName() {
                return name;
            }

            public String getXi_yong_shen() {
                return xi_yong_shen;
            }

            public String getDec() {
                return dec;
            }
        }

        public static class TeDianBean extends Base {
            /**
             * Holds one entry per line of text; null when unset.
             */
            private List<String> dec;

            public List<String> getDec() {
                return dec;
            }
        }
    }

    /**
     * 先天总运
     */
    public static class ZongYunBean extends Base {
        private String title;
        /**
         * Because this is an int, a missing score reads as 0 rather than null.
         */
        private int score;
        private String tag;
        /**
         * Each element wraps one description string in its own bean.
         */
        private List<DecBean> dec;

        public String getTitle() {
            return title;
        }

        public int getScore() {
            return score;
        }

        public String getTag() {
            return tag;
        }

        public List<DecBean> getDec() {
            return dec;
        }

        public static class DecBean extends Base {
            private String dec;

            public String getDec() {
                return dec;
            }
        }
    }

    /**
     * 先天财运
     */
    public static class CaiYunBean extends Base {
        /**
         * AiQingBean and ShiYeBean extend this class and add nothing, so any change to these
         * fields changes all three section shapes.
         */
        private int score;
        private String tag;
        private String dec;

        public int getScore() {
            return score;
        }

        public String getTag() {
            return tag;
        }

        public String getDec() {
            return dec;
        }
    }

    /**
     * 先天爱情
     */
    public static class AiQingBean extends CaiYunBean {
    }

    /**
     * 先天事业
     */
    public static class ShiYeBean extends CaiYunBean {
    }
}
