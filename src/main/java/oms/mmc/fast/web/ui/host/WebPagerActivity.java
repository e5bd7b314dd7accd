/*
 * Abstract host activity that places a FastWebViewPagerFragment into the subclass's container,
 * tagged with that class name. Back presses go to a BackHandlerHolder's handler. Its
 * handleBackPress asks the pager fragment, which asks the current page, and calls onBackUnhandled
 * when nothing consumed the press. Activity results the host started itself are forwarded to the
 * pager fragment.
 */
package oms.mmc.fast.web.ui.host;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import oms.mmc.app.fragment.BaseMMCActivity;
import oms.mmc.fast.web.base.BackHandlerHolder;
import oms.mmc.fast.web.base.BackPressHandler;
import oms.mmc.fast.web.ui.fragment.FastWebViewPagerFragment;

/**
 * 单独的web页面
 */
public abstract class WebPagerActivity extends BaseMMCActivity implements BackPressHandler {
    /**
     * Set in onCreate; until then onBackPressed uses the default behaviour.
     */
    private BackHandlerHolder helper;

    /**
     * 动态获取FrameLayout id
     */
    protected abstract int getContainerId();

    /**
     * 处理返回逻辑，如果返回方法未被处理
     */
    protected abstract void onBackUnhandled();

    @Override
    public final boolean handleBackPress(FragmentManager fragmentManager) {
        // Found by the class-name tag that onCreate used when adding it.
        BackPressHandler fragment = (BackPressHandler) getSupportFragmentManager().findFragmentByTag(FastWebViewPagerFragment.class.getName());
        boolean handle = fragment.handleBackPress(fragmentManager);
        if (!handle) {//如果当前返回未被消费
            onBackUnhandled();
        }
        return handle;
    }

    @Override
    public void onBackPressed() {
        // Once the holder exists, the default super.onBackPressed is not called; with a null
        // handler the press does nothing.
        if (helper != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (helper.handler != null) {
                helper.handler.handleBackPress(fm);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 页面由宿主启动的界面（选择文件132、支付250）的结果交给分页；高 16 位带有分页序号的结果，支持库已交给了发起的分页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs first so the support library can deliver fragment-started results to the fragment
        // that started them.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FastWebViewPagerFragment.class.getName());
        // A host-started request code such as 132 masks to 0 and is forwarded; one with a fragment
        // index in the high bits, such as 65668 (1 << 16 plus 132), masks to non-zero and is
        // skipped.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager fragment is added on the first onCreate only; a recreation with saved state keeps the restored one.
        helper = new BackHandlerHolder(this);
        FragmentManager fm = getSupportFragmentManager();
        // The subclass's container id; the pager fragment is placed there under its class-name
        // tag.
        int contentId = getContainerId();
        if (savedInstanceState == null) {
            fm.beginTransaction().replace(contentId, new FastWebViewPagerFragment(), FastWebViewPagerFragment.class.getName()).commit();
        }
    }
}
