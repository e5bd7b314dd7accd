/*
 * Shows a commentary text and, for today or tomorrow, one line of "yi" titles and one of "ji"
 * titles; for the current week it shows the week's summary instead. Each render clears the reused
 * builders and lists, copies at most maxCount entries per side from the day's data and joins their
 * titles with spaces. The yi/ji block is shown or hidden by the status passed in the item data.
 * onCreate must run before onRender, since onRender uses the builders and lists it creates.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class DestinyShortEvaluateTpl extends BaseTemplate<ItemDataWrapper> {
    private TextView mContent;
    private TextView mYiText;
    private TextView mJiText;
    private LinearLayout mYiJiLayout;

    /**
     * Reused across renders and emptied at the start of each one.
     */
    private StringBuilder yiBuilder;
    private StringBuilder jiBuilder;

    /**
     * Working copies capped at maxCount entries; the today and tomorrow pairs are kept apart but
     * filled the same way.
     */
    private List<YunShi.YiBean.TodayBeanX> todayYiList;
    private List<YunShi.JiBean.TodayBeanXX> todayJiList;
    private List<YunShi.YiBean.TomorrowBeanX> tomorrowYiList;
    private List<YunShi.JiBean.TomorrowBeanXX> tomorrowJiList;

    private int maxCount;


    @Override
    protected void onCreate() {
        super.onCreate();

        yiBuilder = new StringBuilder();
        jiBuilder = new StringBuilder();

        todayYiList = new ArrayList<>();
        todayJiList = new ArrayList<>();

        tomorrowYiList = new ArrayList<>();
        tomorrowJiList = new ArrayList<>();

        maxCount = YunShiConstant.YiJi.MAX_COUNT;

    }

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);

        mContent = finder.findView(R.id.content);
        mYiText = finder.findView(R.id.yiText);
        mJiText = finder.findView(R.id.jiText);
        mYiJiLayout = finder.findView(R.id.yiJiLayout);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_short_evaluate, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        YunShi yunShi = (YunShi) data.getDatas().get(0);
        YunShiConstant.YiJiStatus yiJiStatus = (YunShiConstant.YiJiStatus) data.getDatas().get(1);
        // Compared by status string; any status other than show hides the yi/ji block.
        boolean isShowYiJi = yiJiStatus.getStatus().equals(YunShiConstant.YiJiStatus.show.getStatus());
        YunShiConstant.YunShiType yunShiType = (YunShiConstant.YunShiType) data.getDatas().get(2);

        String yiAward;
        String jiAward;

        // Clears text left over from the previous render before new titles are added.
        if (yiBuilder.length() > 0) {
            yiBuilder.delete(0, yiBuilder.length());

        }
        if (jiBuilder.length() > 0) {
            jiBuilder.delete(0, jiBuilder.length());

        }

        if (yunShiType.getType().equals(YunShiConstant.YunShiType.TODAY.getType())) {

            // The lists are emptied and refilled from the data of this render.
            todayYiList.clear();
            todayJiList.clear();
            // The list was just cleared, so this check always passes and the list is refilled on
            // every today render.
            if (todayYiList.isEmpty()) {
                // Only the first maxCount entries are kept, in order; a list at or below the cap
                // is copied whole, and an empty list gives an empty line.
                if (yunShi.getYi().getToday().size() > maxCount) {
                    for (int i = 0; i < maxCount; i++) {
                        todayYiList.add(yunShi.getYi().getToday().get(i));
                    }
                } else {
                    todayYiList.addAll(yunShi.getYi().getToday());
                }
            }

            if (todayJiList.isEmpty()) {
                if (yunShi.getJi().getToday().size() > maxCount) {
                    for (int i = 0; i < maxCount; i++) {
                        todayJiList.add(yunShi.getJi().getToday().get(i));
                    }
                } else {
                    todayJiList.addAll(yunShi.getJi().getToday());
                }
            }


            // Titles are joined with single spaces and none after the last: titles A, B and C give
            // "A B C".
            for (int i = 0; i < todayYiList.size(); i++) {
                yiBuilder.append(todayYiList.get(i).getTitle());
                if (i != todayYiList.size() - 1) {
                    yiBuilder.append(" ");
                }
            }

            for (int i = 0; i < todayJiList.size(); i++) {
                jiBuilder.append(todayJiList.get(i).getTitle());
                if (i != todayJiList.size() - 1) {
                    jiBuilder.append(" ");
                }
            }


            yiAward = yiBuilder.toString();
            jiAward = jiBuilder.toString();
            setViewText(yunShi.getToday().getCommentary(), mContent);
        } else if (yunShiType.getType().equals(YunShiConstant.YunShiType.TOMORROW.getType())) {

            tomorrowYiList.clear();
            tomorrowJiList.clear();
            // Same cap and fill as the today branch, applied to the tomorrow lists.
            if (tomorrowYiList.isEmpty()) {
                if (yunShi.getYi().getTomorrow().size() > maxCount) {
                    for (int i = 0; i < maxCount; i++) {
                        tomorrowYiList.add(yunShi.getYi().getTomorrow().get(i));
                    }
                } else {
                    tomorrowYiList.addAll(yunShi.getYi().getTomorrow());
                }
            }

            if (tomorrowJiList.isEmpty()) {
                if (yunShi.getJi().getTomorrow().size() > maxCount) {
                    for (int i = 0; i < maxCount; i++) {
                        tomorrowJiList.add(yunShi.getJi().getTomorrow().get(i));
                    }
                } else {
                    tomorrowJiList.addAll(yunShi.getJi().getTomorrow());
                }
            }

            for (int i = 0; i < tomorrowYiList.size(); i++) {
                yiBuilder.append(tomorrowYiList.get(i).getTitle());
                if (i != tomorrowYiList.size() - 1) {
                    yiBuilder.append(" ");
                }
            }

            for (int i = 0; i < tomorrowJiList.size(); i++) {
                jiBuilder.append(tomorrowJiList.get(i).getTitle());
                if (i != tomorrowJiList.size() - 1) {
                    jiBuilder.append(" ");
                }
            }

            yiAward = yiBuilder.toString();
            jiAward = jiBuilder.toString();
            setViewText(yunShi.getTomorrow().getCommentary(), mContent);
        } else {
            if (yunShiType.getType().equals(YunShiConstant.YunShiType.CURRENT_WEEK.getType())) {
                setViewText(yunShi.getWeek().getZong_ping(), mContent);
            }
            yiAward = "";
            jiAward = "";

        }


        setViewText(yiAward, mYiText);
        setViewText(jiAward, mJiText);
        // GONE also removes the block's space from the layout, not only its content.
        if (isShowYiJi) {
            mYiJiLayout.setVisibility(View.VISIBLE);
        } else {
            mYiJiLayout.setVisibility(View.GONE);
        }
    }

}
