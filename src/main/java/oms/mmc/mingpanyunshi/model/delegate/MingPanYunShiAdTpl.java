/*
 * Renders an ad block in two steps. The ad type at data index 0 is sent to YunShiApiClient.getAd,
 * and the returned Ad fills a two-level list. Each outer row is one group, titled with its name,
 * and holds a nested list of picture entries. Each picture loads its image by URL and, when
 * tapped, opens its link through the agent's handler.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;

import mmc.image.ImageLoaderManager;
import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.adapter.CommonAdapter;
import oms.mmc.mingpanyunshi.adapter.base.ViewHolder;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.Ad;
import oms.mmc.mingpanyunshi.bean.AdType;
import oms.mmc.mingpanyunshi.util.ListViewForScrollView;
import oms.mmc.mingpanyunshi.util.YunShiApiClient;

public class MingPanYunShiAdTpl extends BaseTemplate<ItemDataWrapper> {
    ListViewForScrollView mLv;
	
	@Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        mLv = finder.findView(R.id.lv_ad);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_xian_zhuan_yun_bi_bei, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
        // Reads the data through getItemDataBean() rather than the parameter, and the first item
        // must be an AdType.
        AdType adType = (AdType) this.getItemDataBean().getDatas().get(0);
        // A request is made on every render. Both the cached and the network response call
        // initData, so the list may be filled twice, each time with a new adapter.
        YunShiApiClient.getAd(getActivity(), adType.getAdType(), new JsonCallback<Ad>() {
            @Override
            public void onSuccess(Response<Ad> response) {
                Ad ad = response.body;
                initData(ad);
            }

            @Override
            public void onCacheSuccess(Response<Ad> response) {
                Ad ad = response.body;
                initData(ad);
            }
        });
    }
	
	final void initData(Ad data){
        mLv.setFocusable(false);
		mLv.setAdapter(new CommonAdapter<Ad.ListBeanX>(getActivity(),data.getList(),R.layout.yunshi_item_destiny_analyze_xian_zhuan_yun_bi_bei_item) {
            @Override
            public void convert(ViewHolder holder, Ad.ListBeanX item) {
                holder.setText(R.id.tv_ad_title, item.getName());
				// Each bound row gets a new inner adapter over that group's ListBean items, so a
				// reused row view shows only the current group's pictures.
				ListViewForScrollView adPicLv = (ListViewForScrollView) holder.getConvertView().findViewById(R.id.lv_ad_pic);
				adPicLv.setFocusable(false);
				adPicLv.setAdapter(new CommonAdapter<Ad.ListBeanX.ListBean>(getActivity(),item.getList(),R.layout.yunshi_item_ad_pic) {
					@Override
					public void convert(ViewHolder holder, final Ad.ListBeanX.ListBean item) {
						holder.setText(R.id.tv_ad_title, item.getTitle());
						ImageView mIv = (ImageView) holder.getConvertView().findViewById(R.id.iv_ad);
						ImageLoaderManager.Companion.getInstance().getImageLoader().loadUrlImage(getActivity(), mIv, item.getPic_url(), android.R.drawable.ic_menu_report_image);
						mIv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// item is final, so each listener keeps its own row's link URL,
								// and the agent's handler decides how that URL is opened.
								YunShiAgent.getInstance().getHandler().onGoBrowser(getActivity(), item.getLink_url());
							}
						});
					}
				});
            }
        });
	}
}
