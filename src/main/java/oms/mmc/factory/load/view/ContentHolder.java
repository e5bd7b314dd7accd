package oms.mmc.factory.load.view;

import android.view.View;

/**
 * Mount point that swaps views in place of an original view.
 */
public interface ContentHolder {
    /**
     * @param layout 资源文件
     * @return 生成的View
     */
    View inflate(int layout);


    /**
     * 把{@link #replace} 中替换下的View置换上去
     */
    void restore();

    /**
     * 替换掉当前显示View
     *
     * @param view 替换成这个View
     */
    void replace(View view);
}
