/*
 * Shows the user's coupons for a payment in a pull-to-refresh list with load-more paging; the
 * coupon the user picks is returned through the item click listener. onCreate wires the views,
 * paging footer and helpers. Each onResume posts ResumeRefreshTask, whose autoRefresh reaches
 * PrizeRefreshHandler.onRefresh, which resets to page 1 and calls requestPrizeList. The server
 * reply passes through OrderFetchListener to PrizeListCallback, which either rebuilds the screen
 * with updateView or appends a parsed page. currentPage and totalPage are shared package-visible
 * state: refresh and load-more write the requested page, and parsePrizes overwrites both from each
 * response.
 */
package oms.mmc.pay.prize;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import java.util.ArrayList;

import oms.mmc.R;
import oms.mmc.app.TopBarActivity;
import oms.mmc.pay.OrderFetchListener;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.PayConfig;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.widget.loadmore.LoadMoreContainerBase;
import oms.mmc.widget.loadmore.LoadMoreDefaultFooterView;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;
import oms.mmc.widget.refresh.PtrClassicFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券界面Activity
 *
 */
@SuppressWarnings({ "deprecation", "rawtypes", "unused", "unchecked" })
public class MMCPrizeActivity extends TopBarActivity implements View.OnClickListener {
    // Read from the launching intent in onCreate; requestPrizeList takes the user, product, rule,
    // channel and app ids from it, so it must be non-null before any request is made.
    protected PayIntentParams payParams;
    LoadMoreListViewContainer loadMoreContainer;
    PtrClassicFrameLayout refreshLayout;
    ListView listView;
    private View reloadLayout;
    private Button reloadButton;

    PrizeListAdapter adapter; // 列表适配器
    OrderManager orderManager;
    /** 分页 */
    int currentPage = 1;
    // Stays 0 until a response is parsed, so LoadMoreHandler will not advance past page 1 before
    // then.
    int totalPage = 0;
    // Empty-state view: shown when a load finishes with no coupons and no error.
    private LinearLayout prizeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_pay_prize);
        reloadLayout = findViewById(R.id.lingji_reload_lay);
        prizeLayout = (LinearLayout) findViewById(R.id.lingji_prize_linearlayout);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listView = (ListView) findViewById(R.id.lingji_prize_listview);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.lingji_prize_rotate_header);
        reloadButton = (Button) findViewById(R.id.reload_button);

        orderManager = OrderManager.getInstance(this);
        payParams = getIntent().getParcelableExtra("com_velviria_pay_intent_params");

        LoadMoreContainerBase container = loadMoreContainer;
        LoadMoreDefaultFooterView mLoadMoreFooterView = new LoadMoreDefaultFooterView(container.getContext());
        // Starts hidden; the same footer object is also registered as the container's load-more UI
        // handler below.
        mLoadMoreFooterView.setVisibility(View.GONE);

        container.setLoadMoreView(mLoadMoreFooterView);
        container.setLoadMoreUIHandler(mLoadMoreFooterView);

        loadMoreContainer.setShowLoadingForFirstPage(true);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler(this));

        reloadButton.setOnClickListener(this);
        // init
        adapter = new PrizeListAdapter(this, R.layout.oms_mmc_prize_listview_item);
        listView.setOnItemClickListener(new PrizeItemClickListener(this));

        // Initial state before any request: loading with no error, so both the empty-state and
        // reload views are hidden while the list area stays visible.
        updateView(null, true, false);
        listView.setAdapter(adapter);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PrizeRefreshHandler(this));
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);

    }

    /**
     * 更新界面View
     * 
     * @param jsonData JSON数据
     */
    final void updateView(String jsonData, boolean isNetLoading, boolean isNetError) {

        // Non-empty data is parsed, which also updates currentPage and totalPage, and replaces the
        // adapter contents; if the parsed list is empty, including after malformed JSON, the
        // empty-state view is shown and the adapter is left as it was.
        if (!TextUtils.isEmpty(jsonData)) {
            ArrayList<PrizeEntity> prizeLists = parsePrizes(jsonData);
            if (prizeLists.size() > 0) {
                adapter.setItems(prizeLists);
                reloadLayout.setVisibility(View.GONE);
                prizeLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }

        } else { // 当前没有优惠券列表信息
            // No data: the state comes from the flags. Loading without error hides both status
            // views, finished without error shows the empty state, and an error shows the reload
            // button; when both flags are true only the list area is changed.
            refreshLayout.setVisibility(View.VISIBLE);
            if (isNetLoading && !isNetError) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isNetLoading && !isNetError) {
                prizeLayout.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            } else if (!isNetLoading && isNetError) {
                prizeLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求指定页的优惠券列表
     *
     * @param page 页码
     */
    final void requestPrizeList(int page) {
        // Sends one page request built from the stored payment parameters, with apptype fixed to
        // "1" and the page as a decimal string, e.g. page 2 gives "2". The reply is not handled
        // here: OrderFetchListener passes it to a new PrizeListCallback, which reads currentPage
        // to decide whether to replace the list or append to it.
        String userId = payParams.userid;
        String productId = payParams.productid;
        String ruleId = payParams.prizeRuldid;
        String channel = payParams.channel;
        String appId = payParams.appId;
        PrizeListCallback callback = new PrizeListCallback(this);
        HttpRequest.Builder builder = new HttpRequest.Builder(PayConfig.getPrizeUrl());
        builder.method = 1;
        HttpRequest request = builder.addParam("appkey", PayConfig.getAppKey()).addParam("userid", userId)
                .addParam("productid", productId).addParam("prizeruleid", ruleId).addParam("apptype", "1")
                .addParam("page", String.valueOf(page)).addParam("channel", channel).addParam("appid", appId)
                .build();
        HttpClient.getInstance(orderManager.context).request(request, new OrderFetchListener(orderManager, callback));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshLayout != null) {
            // The 100 ms delay defers autoRefresh until resume has finished, so each return to
            // this screen triggers a refresh.
            refreshLayout.postDelayed(new ResumeRefreshTask(this), 100);
        }
    }

    /**
     * 解析优惠券列表信息
     * 
     * @param jsonData JSON数据
     * @return Prize列表
     */
    final ArrayList<PrizeEntity> parsePrizes(String jsonData) {
        // Parses a response such as {"current_page":2,"total_page":3,"lists":[...]}: it first sets
        // currentPage to 2 and totalPage to 3, then builds one PrizeEntity per element of lists.
        // Missing page fields become 0 through optInt. A JSONException, e.g. when lists is absent
        // (optString gives "" and JSONArray rejects it), stops parsing and returns the entries
        // built so far, possibly none; the returned list is never null.
        ArrayList<PrizeEntity> pList = new ArrayList<PrizeEntity>();
        try {
            JSONObject object = new JSONObject(jsonData);
            // 记录当前页码信息
            currentPage = object.optInt("current_page");
            totalPage = object.optInt("total_page");

            // 开始解析优惠券列表信息
            JSONArray jsonArray = new JSONArray(object.optString("lists"));
            for (int i = 0; i < jsonArray.length(); i++) {
                PrizeEntity bean = new PrizeEntity();
                JSONObject obj = jsonArray.getJSONObject(i);
                bean.prizeId = obj.optString("prizeid");
                bean.priceType = obj.optString("price_type");
                bean.ruleId = obj.optString("prizeruleid");
                bean.url = obj.optString("curl");
                bean.status = obj.optInt("prizestatus");
                bean.name = obj.optString("prizename");
                bean.code = obj.optString("code");
                // optLong is widened into the float num field; the adapter and the click listener
                // truncate it back to int.
                bean.num = obj.optLong("num");
                bean.overTime = obj.optString("overtime");
                bean.totalLimit = obj.optInt("totallimit");
                bean.currentLimit = obj.optInt("currentlimit");
                bean.productId = obj.optString("productid_android");
                bean.extra = obj.optString("extra");
                pList.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pList;
    }

    @Override
    public void onClick(View view) {
        // Retrying after a network error goes through the same refresh path as a pull, so
        // currentPage is reset to 1.
        if (view == reloadButton) {
            refreshLayout.autoRefresh();
        }
    }

}
