/*
 * Models an ad response as a Result subclass that holds a list of groups. Each ListBeanX group has
 * an int id, a name and its own list of ListBean entries. Each entry carries text for ad type,
 * channel, link, model, picture, platform, sub-model and title, plus an int order. All types are
 * plain holders: getters hand back the stored values and references, and nothing validates, copies
 * or sorts them.
 */
package oms.mmc.mingpanyunshi.bean;

import java.io.Serializable;
import java.util.List;

public class Ad extends Result{

    /**
     * Null until setList runs; the getter returns this same list, so adding to the returned list
     * changes the Ad.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Being static and nested, it can be built as new Ad.ListBeanX() with no Ad instance; its own
     * field is also named list but holds ListBean entries, not groups.
     */
    public static class ListBeanX implements Serializable {

        private int id;
        private String name;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field here is a String or an int, so serializing an entry reaches no further
         * member types.
         */
        public static class ListBean implements Serializable {

            private String ad_type;
            private String channel;
            private String link_url;
            private String model;
            /**
             * Defaults to 0 when never set; the group's list is not sorted by it, so a consumer
             * needing that order must sort it.
             */
            private int order;
            private String pic_url;
            private String platform;
            private String sub_model;
            private String title;

            public String getAd_type() {
                return ad_type;
            }

            public String getChannel() {
                return channel;
            }

            public String getLink_url() {
                return link_url;
            }

            public String getModel() {
                return model;
            }

            public int getOrder() {
                return order;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getPlatform() {
                return platform;
            }

            public String getSub_model() {
                return sub_model;
            }

            public String getTitle() {
                return title;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public void setSub_model(String sub_model) {
                this.sub_model = sub_model;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
