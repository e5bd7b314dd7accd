/*
 * Provides one eagerly created ImageLoaderManager, reached through the static Companion field. It
 * owns a single ImageLoader that is shared by all callers of getImageLoader.
 */
package mmc.image;

/**
 * 全局唯一的图片加载器，经 ImageLoaderManager.Companion.getInstance() 取得
 */
public final class ImageLoaderManager {

    public static final Companion Companion = new Companion();
    /**
     * Created when the class is initialised, so getInstance does not return null.
     */
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    private final ImageLoader imageLoader = new ImageLoader();

    private ImageLoaderManager() {
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 取得单例
     */
    public static final class Companion {

        private Companion() {
        }

        public ImageLoaderManager getInstance() {
            return instance;
        }
    }
}
