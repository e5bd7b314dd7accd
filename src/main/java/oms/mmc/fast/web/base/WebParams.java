/*
 * Carries the app's registration info for web pages: tag, title, url and an optional channel. It
 * is built through a step builder whose return types force tag, then title, then url, after which
 * channel may be set any number of times before build.
 */
package oms.mmc.fast.web.base;

/** ---------------------------- - - -  - - -  - - -  - -
 *  Class Name：注册APP的必备信息
 *  -------------------------------------------------- -
 */
public final class WebParams {
    private String url;
    String title;
    public String tag;
    /**
     * 渠道，网页地址带上 channel 参数
     */
    String channel;

    private WebParams(Builder builder) {
        this.tag = builder.tag;
        this.title = builder.title;
        this.url = builder.url;
        this.channel = builder.channel;
    }

    /**
     * Builder implements every step, so a raw Builder can call any step first; ordering is
     * enforced only through the interface each step returns.
     */
    public static final class Builder implements TagStep, TitleStep, UrlStep, BuildStep {

        String tag;

        String title;

        String url;

        String channel;


        private Builder() {

        }

        // 供外部创建Builder的入口
        public Builder(byte flag) {
            // The flag argument is ignored; this public overload only exposes the private
            // no-argument constructor.
            this();
        }

        @Override
        public final WebParams build() {
            // Fields never set, such as channel when skipped, are copied as null.
            return new WebParams(this);
        }

        @Override
        public final BuildStep channel(String channel) {
            this.channel = channel;

            return this;
        }

        @Override
        public final UrlStep title(String title) {
            this.title = title;

            return this;
        }

        @Override
        public final BuildStep url(String url) {
            this.url = url;

            return this;
        }

        @Override
        public final TitleStep tag(String tag) {
            this.tag = tag;

            return this;
        }
    }

    public interface TagStep {
        TitleStep tag(String tag);
    }

    public interface TitleStep {
        UrlStep title(String title);
    }

    public interface UrlStep {
        BuildStep url(String url);
    }

    public interface BuildStep {
        BuildStep channel(String channel);

        WebParams build();
    }

}
