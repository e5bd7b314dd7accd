/*
 * Screen that shows a URL in a WebBrowserFragment. start packs WebIntentParams into the intent;
 * onCreate unpacks them, finishing when they or the URL are missing, and otherwise saves the
 * title, sets the frame layout with ads and bottom view off and adds the fragment. The fragment
 * field is then shared by back handling, activity results and the refresh button, each guarded by
 * hasFragment.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.fragment.BaseMMCActivity;
import oms.mmc.app.fragment.WebBrowserFragment;
import oms.mmc.app.helper.FragmentCallback;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.util.AppUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.web.ActivityClassProvider;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

public class WebBrowserActivity extends BaseMMCActivity implements ActivityClassProvider {

    public final static String TAG = MMCPayActivity.class.getSimpleName();
    protected WebBrowserFragment fragment;
    protected String title;

    public static void start(Context context, WebIntentParams params) {
        // An empty or null URL starts nothing.
        if (TextUtils.isEmpty(params.url)) {
            return;
        } else {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity, such as the
                // application or a service, needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("com_velviria_web_intent_params", params);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // If the start fails, for example when the activity is not declared in the
                // manifest, the error is logged and the URL opens in an external browser instead.
                DebugConfig.logError("是否忘记在manifest里声明 <activity name=\"oms.mmc.app.WebBrowserActivity\" />", e);
                AppUtils.openBrowser(context, params.url);
            }
        }
    }

    protected void showFragment(WebIntentParams params) {
        fragment = WebBrowserFragment.newInstance(params);
        replaceFragmentNo(R.id.com_velviria_frame_container, fragment);
    }

    protected final boolean hasFragment() {
        // True only for a non-null fragment that also implements FragmentCallback.
        return fragment != null && fragment instanceof FragmentCallback;
    }

    @Override
    public final Class<? extends Activity> getActivityClass() {
        return MMCPayActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasFragment()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; goBack returning false, or no fragment, falls
        // through to the normal back action.
        if (!hasFragment() || !fragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            WebIntentParams params = intent.getParcelableExtra("com_velviria_web_intent_params");
            if (params == null) {
                finish();
            } else if (TextUtils.isEmpty(params.url)) {
                getActivity().finish(); // finish activity
            } else {
                title = params.title;
                setContentView(R.layout.com_velviria_frame_layout);
                requestAds(false);
                requestBottomView(false);
                showFragment(params);
            }
        }
    }


    @Override
    protected void setupTopBarView(MMCTopBarView topBar) {
        // -1 means no custom layout was passed, so the top bar keeps its default.
        int layoutId = getIntent().getIntExtra("topbarview_layout", -1);
        if (layoutId != -1) {
            topBar.setLayout(layoutId);
        }
    }

    @Override
    protected void setupTopLeftBottom(Button btn) {
        btn.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void setupTopRightBottom(Button btn) {
        btn.setText(R.string.oms_mmc_web_refresh_text);
        btn.setOnClickListener(new RefreshClickListener(this));

        // The button is fully set up but starts hidden.
        btn.setVisibility(View.GONE);
    }

    @Override
    protected void setupTopTitle(TextView tv) {
        // An empty title leaves the text view as it is.
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        }
    }

}
