/*
 * Draws the week's daily scores as a line chart, with four radio tabs choosing the overall, work,
 * money or love series. onRender stores the four score lists, today's weekday index and the axis
 * label arrays in fields, and tints each tab. On the first bind it creates one change listener and
 * checks the overall tab. On later binds it calls that listener directly. The listener builds a
 * chart config for the checked tab and hands it to lineChart with seven scores. The anonymous
 * configs read the template's fields when the chart calls them, so they always reflect the latest
 * bind.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.widget.chart.BrokenLineChart;
import oms.mmc.mingpanyunshi.widget.chart.config.IBrokenLineConfig;
import oms.mmc.mingpanyunshi.widget.chart.config.LoveBrokenLineConfig;
import oms.mmc.mingpanyunshi.widget.chart.config.MoneyBrokenLineConfig;
import oms.mmc.mingpanyunshi.widget.chart.config.TotalBrokenLineConfig;
import oms.mmc.mingpanyunshi.widget.chart.config.WorkBrokenLineConfig;

public class DestinyAnalyScoreBrokenLineTpl extends BaseTemplate<ItemDataWrapper> {

    private RadioGroup checkGroup;
    private RadioButton checkWhole;
    private RadioButton checkWork;
    private RadioButton checkMoney;
    private RadioButton checkLove;

    BrokenLineChart lineChart;

    /**
     * Keyed by radio button id and read at the start of each listener call; the config for a tab
     * is built only when this lookup yields null.
     */
    HashMap<Integer, IBrokenLineConfig> cacheMap = new HashMap<>();
    String[] leftTextArr;
    String[] bottomTextArr;
    /**
     * Weekday of the current date, from 0 to 6, used as the highlighted point on the bottom axis.
     */
    int weekOfDateIndex;

    /**
     * Replaced on every bind; the listener reads these fields when it runs, not when it was
     * created.
     */
    List<Integer> wholeScoreList;
    List<Integer> workScoreList;
    List<Integer> moneyScoreList;
    List<Integer> loveScoreList;

    private YunShi yunShi;

    /**
     * Created once per template instance. Its presence is how onRender tells a first bind from a
     * later one.
     */
    RadioGroup.OnCheckedChangeListener listener;

    @Override
    public void onFindView(ViewFinder holder) {
        super.onFindView(holder);
        checkGroup = holder.findView(R.id.lingji_destiny_analyze_check_group);
        checkWhole = holder.findView(R.id.lingji_destiny_analyze_check_whole);
        checkWork = holder.findView(R.id.lingji_destiny_analyze_check_work);
        checkMoney = holder.findView(R.id.lingji_destiny_analyze_check_money);
        checkLove = holder.findView(R.id.lingji_destiny_analyze_check_love);

        lineChart = holder.findView(R.id.lingji_destiny_analyze_broken_line_chart);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analy_score_broken_line_chart, parent, false);
    }

    /**
     * Index of the weekday of the given date, Monday being 0 and Sunday 6.
     */
    public static int getWeekOfDateIndex(final Date dt) {
        int index = 0;
        // A new formatter on each call gives the full weekday name under the Chinese locale, which
        // is then matched against the fixed names. For example, a Wednesday formats as 星期三 and
        // yields 2. A name that matches none of them leaves the initial 0.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.CHINA);
        String Week = simpleDateformat.format(dt);
        if (Week.equals("星期一")) {
            index = 0;
        } else if (Week.equals("星期二")) {
            index = 1;
        } else if (Week.equals("星期三")) {
            index = 2;
        } else if (Week.equals("星期四")) {
            index = 3;
        } else if (Week.equals("星期五")) {
            index = 4;
        } else if (Week.equals("星期六")) {
            index = 5;
        } else if (Week.equals("星期日")) {
            index = 6;
        }
        return index;
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        // The whole YunShi object is expected as the first element; only its week section is read
        // here.
        yunShi = (YunShi) data.getDatas().get(0);

        wholeScoreList = yunShi.getWeek().getDaily_scores();
        workScoreList = yunShi.getWeek().getCareer_scores();
        moneyScoreList = yunShi.getWeek().getWealth_scores();
        loveScoreList = yunShi.getWeek().getEmotion_scores();

        // Recomputed from the system clock on each bind, so the highlighted day follows the
        // device's current weekday, not any date carried in the data.
        weekOfDateIndex = getWeekOfDateIndex(new Date(System.currentTimeMillis()));
        leftTextArr = getActivity().getResources().getStringArray(R.array.lingji_destiny_analyze_week_broken_chart_left_text);
        bottomTextArr = getActivity().getResources().getStringArray(R.array.lingji_destiny_analyze_week_broken_chart_bottom_text);

        // The SRC_ATOP filter paints each tab's background drawable in its series color, and this
        // is applied again on every bind.
        checkWhole.getBackground().setColorFilter(Color.parseColor("#8943C9"), PorterDuff.Mode.SRC_ATOP);
        checkWork.getBackground().setColorFilter(Color.parseColor("#2EC9FF"), PorterDuff.Mode.SRC_ATOP);
        checkMoney.getBackground().setColorFilter(Color.parseColor("#FFC816"), PorterDuff.Mode.SRC_ATOP);
        checkLove.getBackground().setColorFilter(Color.parseColor("#FF669B"), PorterDuff.Mode.SRC_ATOP);

        if (null == listener) {
            listener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An id of -1, meaning no tab is checked, or any unknown id matches no branch
                    // below, so config stays null and nothing is drawn.
                    IBrokenLineConfig config = cacheMap.get(checkedId);
                    // scoreArr is filled only in a branch that builds a new config. A config found
                    // in cacheMap leaves it empty, and the length check below then skips the draw.
                    int[] scoreArr = {};

                    if (checkedId == R.id.lingji_destiny_analyze_check_whole) {
                        if (config == null) {
                            scoreArr = convertScoreList(wholeScoreList);

                            // The four anonymous configs differ only in their base class; each
                            // returns the template's current weekday index and label arrays, not
                            // copies made when it was built.
                            config = new TotalBrokenLineConfig() {
                                @Override
                                public int onGetBottomStressPointIndex() {
                                    return weekOfDateIndex;
                                }

                                @Override
                                public String[] onGetBottomTextArr() {
                                    return bottomTextArr;
                                }

                                @Override
                                public String[] onGetLeftTextArr() {
                                    return leftTextArr;
                                }
                            };

                        }
                    } else if (checkedId == R.id.lingji_destiny_analyze_check_work) {
                        if (config == null) {
                            scoreArr = convertScoreList(workScoreList);

                            config = new WorkBrokenLineConfig() {
                                @Override
                                public int onGetBottomStressPointIndex() {
                                    return weekOfDateIndex;
                                }

                                @Override
                                public String[] onGetBottomTextArr() {
                                    return bottomTextArr;
                                }

                                @Override
                                public String[] onGetLeftTextArr() {
                                    return leftTextArr;
                                }
                            };
                        }
                    } else if (checkedId == R.id.lingji_destiny_analyze_check_money) {
                        if (config == null) {
                            scoreArr = convertScoreList(moneyScoreList);

                            config = new MoneyBrokenLineConfig() {
                                @Override
                                public int onGetBottomStressPointIndex() {
                                    return weekOfDateIndex;
                                }

                                @Override
                                public String[] onGetBottomTextArr() {
                                    return bottomTextArr;
                                }

                                @Override
                                public String[] onGetLeftTextArr() {
                                    return leftTextArr;
                                }
                            };
                        }
                    } else if (checkedId == R.id.lingji_destiny_analyze_check_love) {
                        if (config == null) {
                            scoreArr = convertScoreList(loveScoreList);

                            config = new LoveBrokenLineConfig() {
                                @Override
                                public int onGetBottomStressPointIndex() {
                                    return weekOfDateIndex;
                                }

                                @Override
                                public String[] onGetBottomTextArr() {
                                    return bottomTextArr;
                                }

                                @Override
                                public String[] onGetLeftTextArr() {
                                    return leftTextArr;
                                }
                            };
                        }
                    }


                    // Drawing needs both a config and a non-empty score array; all other paths
                    // leave the chart as it was.
                    if (config != null && scoreArr != null && scoreArr.length > 0) {

                        lineChart.configAndDrawView(config, scoreArr);

                    }

                }
            };

            // The listener is registered before the tab is checked, so the check below reaches it;
            // in the reverse order the chart would stay blank until the user taps a tab.
            checkGroup.setOnCheckedChangeListener(listener);
            // Checking the overall tab fires the listener once, so the overall chart is drawn on
            // the first bind.
            checkWhole.setChecked(true);
        } else {
            // A later bind redraws the checked tab's chart from this bind's scores.
            listener.onCheckedChanged(checkGroup, checkGroup.getCheckedRadioButtonId());
        }


    }

    /**
     * Copies exactly the first seven entries, one per weekday. A list shorter than seven throws
     * IndexOutOfBoundsException, extra entries are ignored, and a null entry throws
     * NullPointerException when unboxed. For example, [60, 72, 55, 80, 66, 70, 90, 99] gives {60,
     * 72, 55, 80, 66, 70, 90}.
     */
    final int[] convertScoreList(List<Integer> scoreIntegerList) {
        int[] scoreArr = new int[7];

        for (int i = 0; i < 7; i++) {
            scoreArr[i] = scoreIntegerList.get(i);
        }

        return scoreArr;
    }

}
