/*
 * Contract for producing load-view controllers, which bind to an original view and a retry
 * listener, then switch it between error, loading, empty and content states.
 */
package oms.mmc.factory.load.contract;

import android.view.View;

/**
 * LoadView factory
 *
 */
public interface LoadViewProvider {

    interface LoadViewController {


        /**
         * 绑定原始View
         */
        void bind(View originalView, View.OnClickListener listener);

        void showErrorToast();

        void showError();

        void showLoading();

        void showEmpty();

        void showContent();

    }


    LoadViewController createController();
}
