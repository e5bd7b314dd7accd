/*
 * Builds the shareable fortune card and turns it into an image. loadData fills the card from an
 * IDestinyAnalyzeShareDataProvider: a score ring, the solar date, the lunar date split into two
 * vertical columns, remarks, a proverb, yi and ji texts, and a title chosen from the fortune type.
 * saveImageToGallery notifies the listener's onStart, then posts a SaveImageRunnable to a
 * main-thread handler after 300 ms. That runnable and ShareBitmapThread read this holder's
 * package-visible contentLayout and mainHandler. mainHandler is created in onLayoutBefore, so
 * saving needs the block to have been laid out first.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.block.BaseBlock;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.mingpanyunshi.provider.destiny.inter.IDestinyAnalyzeShareDataProvider;
import oms.mmc.mingpanyunshi.util.ViewUtil;
import oms.mmc.mingpanyunshi.util.YunShiUIHelper;
import oms.mmc.mingpanyunshi.widget.RoundWidthNumberAndTextProgressBar;

/**
 * ViewHolder--分享视图
 */
public class DestinyAnalyzeShareHolder extends BaseBlock {
    /**
     * Package-visible because ShareBitmapThread snapshots this view as the content of the share
     * image.
     */
    FrameLayout contentLayout;
    private ScrollView scrollView;
    private TextView title;
    private RoundWidthNumberAndTextProgressBar progressBar;
    private TextView date;
    private TextView number;
    private TextView lunarDateOne;
    private TextView lunarDateTwo;
    private TextView evaluate;
    private TextView shortEvaluate;
    private TextView zhenYan;
    private LinearLayout yiJiLayout;
    private TextView yiText;
    private TextView jiText;
    /**
     * Main-looper handler shared with the share pipeline. It runs the delayed save, the content
     * drawing, and the success or failure runnables. It stays null until onLayoutBefore runs.
     */
    Handler mainHandler;

    public DestinyAnalyzeShareHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider) {
        super(activity, waitDialogProvider);
    }

    public DestinyAnalyzeShareHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider, ViewGroup parent) {
        super(activity, waitDialogProvider, parent);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yunshi_view_destiny_analyze_share_holder, container, false);
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onFindView(ViewFinder viewFinder) {
        super.onFindView(viewFinder);
        contentLayout = viewFinder.findView(R.id.contentLayout);
        scrollView = viewFinder.findView(R.id.scrollView);
        title = viewFinder.findView(R.id.title);
        progressBar = viewFinder.findView(R.id.lingji_zhengti_progress);

        date = viewFinder.findView(R.id.date);
        number = viewFinder.findView(R.id.number);
        lunarDateOne = viewFinder.findView(R.id.lunarDateOne);
        lunarDateTwo = viewFinder.findView(R.id.lunarDateTwo);

        evaluate = viewFinder.findView(R.id.evaluate);
        shortEvaluate = viewFinder.findView(R.id.shortEvaluate);

        zhenYan = viewFinder.findView(R.id.zhenYan);

        yiJiLayout = viewFinder.findView(R.id.yiJiLayout);
        yiText = viewFinder.findView(R.id.yiText);
        jiText = viewFinder.findView(R.id.jiText);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void loadData(IDestinyAnalyzeShareDataProvider dataProvider, int yunShiType) {
        // The total score arrives as a string and is parsed with Integer.valueOf, so a non-numeric
        // or empty score throws NumberFormatException before anything else is filled.
        progressBar.setProgress(Integer.valueOf(dataProvider.getTotalScore()));
        progressBar.setDrawText(true);
        progressBar.setTextSize(30, 14);
        progressBar.setTextPadding(15, 6);

        ViewUtil.setText(dataProvider.getYearMonthDate(), date);
        ViewUtil.setText(dataProvider.getDayDate(), number);
        String[] lunarColumns = cutLunarMonth(dataProvider.getLunarMonthDay());
        ViewUtil.setText(lunarColumns[0], lunarDateOne);
        ViewUtil.setText(lunarColumns[1], lunarDateTwo);

        ViewUtil.setText(dataProvider.getRemark(), evaluate);
        ViewUtil.setText(dataProvider.getShortEvaluate(), shortEvaluate);

        ViewUtil.setText(dataProvider.getEverydayProverbs(), zhenYan);

        ViewUtil.setText(dataProvider.getYi(), yiText);
        ViewUtil.setText(dataProvider.getJi(), jiText);
        // Only the tomorrow type gets the tomorrow title; today and every other value fall back to
        // the today title.
        if (yunShiType == YunShiUIHelper.YunShiType.TODAY.getType()) {
            title.setText(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_today_title));
        } else if (yunShiType == YunShiUIHelper.YunShiType.TOMORROW.getType()) {
            title.setText(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_tomorow_title));
        } else {
            title.setText(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_today_title));
        }
    }

    /**
     * Splits a lunar date at its first 月 into month and day parts and puts a newline after every
     * character, so each part reads as a vertical column. Example: 正月初五 gives 正 and 月 each
     * followed by a newline, then 初 and 五 likewise. Without 月, indexOf returns -1, the month
     * column is empty and the whole string goes to the day column. lunarDate must be non-null.
     */
    private String[] cutLunarMonth(String lunarDate) {
        String[] resultLunarDate = new String[2];
        StringBuilder dateBuild = new StringBuilder();
        int indexMonth = lunarDate.indexOf("月");
        String chiniesMonth = lunarDate.substring(0, indexMonth + 1);
        char[] chiniesLunarMonthSign = chiniesMonth.toCharArray();
        for (int i = 0; i < chiniesLunarMonthSign.length; i++) {
            dateBuild.append(chiniesLunarMonthSign[i]);
            dateBuild.append("\n");
        }
        resultLunarDate[0] = dateBuild.toString();

        // The builder is reused, so it is emptied before the day part is built.
        dateBuild.delete(0, dateBuild.length());

        int dateStart = indexMonth + 1;
        String chiniesDay = lunarDate.substring(dateStart, lunarDate.length());
        char[] chiniesLunarDaySign = chiniesDay.toCharArray();
        for (int j = 0; j < chiniesLunarDaySign.length; j++) {
            dateBuild.append(chiniesLunarDaySign[j]);
            dateBuild.append("\n");
        }
        resultLunarDate[1] = dateBuild.toString();
        return resultLunarDate;
    }

    /**
     * onStart fires synchronously on the caller's thread before anything is scheduled. The save
     * itself starts no sooner than 300 ms later on the main thread. A null listener is allowed and
     * simply gets no callbacks.
     */
    public void saveImageToGallery(Activity activity,ViewShotListener viewShotListener) {
        if (viewShotListener!=null){
            viewShotListener.onStart();
        }
        Runnable saveRunnable = new SaveImageRunnable(this,activity,viewShotListener);
        mainHandler.postDelayed(saveRunnable,300);
    }

    /**
     * Callbacks for the save-and-share flow; onSaveSuccess is delivered on the main thread by
     * ShareBitmapRunnable after the bitmap has been handed off for sharing.
     */
    public interface ViewShotListener {
        void onStart();
        void onSaveSuccess();
        void onSaveFail();
    }
}
