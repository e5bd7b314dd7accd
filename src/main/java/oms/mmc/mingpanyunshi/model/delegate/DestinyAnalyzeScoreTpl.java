/*
 * Shows four scores for today or tomorrow (overall, wealth, career and emotion) as progress bars
 * that fill one step at a time, each with its evaluation text and, for three of them, a score
 * label. onRender takes the YunShi and the day type from the item data, copies that day's scores
 * into the score fields and calls start once per YunShi instance. start posts one message per bar
 * and fills the texts. Each message reaches updateProgress through mHandler, which moves its bar
 * up by one and posts itself again until the bar reaches its score. onFindView must have run
 * first, since start and updateProgress use the found views.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.HorizontalRoundBackgroundProgressBar;
import oms.mmc.mingpanyunshi.widget.RoundWidthNumberAndTextProgressBar;

public class DestinyAnalyzeScoreTpl extends BaseTemplate<ItemDataWrapper> {

    /**
     * Delay in milliseconds between two animation steps of one bar; a bar filling from 0 to 80
     * takes 80 steps, so at least about 1.6 seconds.
     */
    private static final int progressTime = 20;
    /**
     * Message codes, one per bar; updateProgress uses them to pick the bar and score, and
     * removeMessages uses them to stop only that bar's chain, so the four must stay distinct.
     */
    private static final int TYPE_UPDATE_ZHENGTI = 272;
    private static final int TYPE_UPDATE_MONEY = 273;
    private static final int TYPE_UPDATE_WORK = 274;
    private static final int TYPE_UPDATE_LOVE = 275;
    private RoundWidthNumberAndTextProgressBar mZhengtiProgress;
    private HorizontalRoundBackgroundProgressBar mMoneyProgress;
    private HorizontalRoundBackgroundProgressBar mWorkProgress;
    private HorizontalRoundBackgroundProgressBar mLoveProgress;
    private TextView moneyEvaluate;
    private TextView workEvaluate;
    private TextView loveEvaluate;
    private TextView zhengTiEvaluate;

    /**
     * Defaults that hold until onRender copies the real scores from the day's data.
     */
    private int zhengTiScore = 80;
    private int moneyScore = 80;
    private int workScore = 80;
    private int loveScore = 80;
    /**
     * Created without a Looper argument, so it runs messages on the looper of the thread that
     * constructs the template; returning true marks each message as handled, and unknown codes are
     * ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case TYPE_UPDATE_ZHENGTI:
                case TYPE_UPDATE_MONEY:
                case TYPE_UPDATE_WORK:
                case TYPE_UPDATE_LOVE:
                    updateProgress(msg.what);
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    private YunShi yunShi;
    private boolean isToday;

    /**
     * Set after a bind so a later onRender with the same YunShi neither restarts the animation nor
     * updates the texts; another YunShi binds again.
     */
    private boolean isBindContent = false;
    private TextView moneyScoreText;
    private TextView workScoreText;
    private TextView loveScoreText;


    /**
     * Empties the builder so the next category's text doesn't start with the previous one; a null
     * or already empty builder is left as it is.
     */
    private void clearStringBuilder(StringBuilder builder) {
        if (builder != null && builder.length() > 0) {
            builder.delete(0, builder.length());

        }
    }

    /**
     * Message.obtain takes a pooled message; this immediate form starts a bar's animation.
     */
    private void sendMessage(int what) {
        Message m = Message.obtain();
        m.what = what;
        mHandler.sendMessage(m);
    }

    /**
     * The delayed form schedules the next step of a bar's animation.
     */
    private void sendMessage(int what, long delayMillis) {
        Message m = Message.obtain();
        m.what = what;
        mHandler.sendMessageDelayed(m, delayMillis);
    }

    /**
     * All four first messages go out together, so the bars fill side by side on the same handler
     * while the texts are set right away.
     */
    private void start() {
        sendMessage(TYPE_UPDATE_ZHENGTI);
        sendMessage(TYPE_UPDATE_MONEY);
        sendMessage(TYPE_UPDATE_WORK);
        sendMessage(TYPE_UPDATE_LOVE);
        StringBuilder builder = new StringBuilder();
        if (isToday) {

            // Joins the day's entries with a full-width comma and none after the last:
            // ["a","b","c"] gives "a，b，c", and an empty list gives an empty text.
            for (int i = 0; i < yunShi.getToday().getToday().size(); i++) {
                builder.append(yunShi.getToday().getToday().get(i));
                if (i != yunShi.getToday().getToday().size() - 1) {
                    builder.append("，");
                }
            }
            zhengTiEvaluate.setText(builder.toString());
            clearStringBuilder(builder);


            for (int i = 0; i < yunShi.getToday().getWealth().size(); i++) {
                builder.append(yunShi.getToday().getWealth().get(i));
                if (i != yunShi.getToday().getWealth().size() - 1) {
                    builder.append("，");
                }
            }
            moneyEvaluate.setText(builder.toString());
            clearStringBuilder(builder);


            for (int i = 0; i < yunShi.getToday().getCareer().size(); i++) {
                builder.append(yunShi.getToday().getCareer().get(i));
                if (i != yunShi.getToday().getCareer().size() - 1) {
                    builder.append("，");
                }
            }
            workEvaluate.setText(builder.toString());
            clearStringBuilder(builder);


            for (int i = 0; i < yunShi.getToday().getEmotion().size(); i++) {
                builder.append(yunShi.getToday().getEmotion().get(i));
                if (i != yunShi.getToday().getEmotion().size() - 1) {
                    builder.append("，");
                }
            }
            // The builder is not used again in this branch, so it isn't cleared after the last
            // text.
            loveEvaluate.setText(builder.toString());


        } else {
            for (int i = 0; i < yunShi.getTomorrow().getToday().size(); i++) {
                builder.append(yunShi.getTomorrow().getToday().get(i));
                if (i != yunShi.getTomorrow().getToday().size() - 1) {
                    builder.append("，");
                }
            }
            zhengTiEvaluate.setText(builder.toString());
            clearStringBuilder(builder);


            for (int i = 0; i < yunShi.getTomorrow().getWealth().size(); i++) {
                builder.append(yunShi.getTomorrow().getWealth().get(i));
                if (i != yunShi.getTomorrow().getWealth().size() - 1) {
                    builder.append("，");
                }

            }
            moneyEvaluate.setText(builder.toString());
            clearStringBuilder(builder);

            for (int i = 0; i < yunShi.getTomorrow().getCareer().size(); i++) {
                builder.append(yunShi.getTomorrow().getCareer().get(i));
                if (i != yunShi.getTomorrow().getCareer().size() - 1) {
                    builder.append("，");
                }

            }
            workEvaluate.setText(builder.toString());
            clearStringBuilder(builder);


            for (int i = 0; i < yunShi.getTomorrow().getEmotion().size(); i++) {
                builder.append(yunShi.getTomorrow().getEmotion().get(i));
                if (i != yunShi.getTomorrow().getEmotion().size() - 1) {
                    builder.append("，");
                }

            }
            loveEvaluate.setText(builder.toString());

        }
        // Suffix added after each score number, so a wealth score of 75 is shown as "75" followed
        // by this resource text.
        String attrText = getActivity().getApplicationContext().getResources().getString(R.string.lingji_destiny_analyze_current_today_tomorrow_score_text);


        // Only wealth, career and emotion have score labels; the overall score is shown by its bar
        // alone.
        if (isToday) {
            moneyScoreText.setText(String.valueOf(yunShi.getToday().getScore_wealth()).concat(attrText));
            workScoreText.setText(String.valueOf(yunShi.getToday().getScore_career()).concat(attrText));
            loveScoreText.setText(String.valueOf(yunShi.getToday().getScore_emotion()).concat(attrText));

        } else {
            moneyScoreText.setText(String.valueOf(yunShi.getTomorrow().getScore_wealth()).concat(attrText));
            workScoreText.setText(String.valueOf(yunShi.getTomorrow().getScore_career()).concat(attrText));
            loveScoreText.setText(String.valueOf(yunShi.getTomorrow().getScore_emotion()).concat(attrText));
        }


    }

    // Advances the bar by one step and reschedules itself until the score is reached
    final void updateProgress(int viewType) {
        // Stays null for an unknown code, so the check below then does nothing.
        HorizontalRoundBackgroundProgressBar numProgressBar = null;
        int score = 0;
        int currentProgress = 0;
        // The overall bar is declared as RoundWidthNumberAndTextProgressBar, yet it is assigned
        // here to a HorizontalRoundBackgroundProgressBar variable, so it is a subtype of that
        // class.
        if (viewType == TYPE_UPDATE_ZHENGTI) {
            score = zhengTiScore;
            numProgressBar = mZhengtiProgress;
            currentProgress = mZhengtiProgress.getProgress();
        } else if (viewType == TYPE_UPDATE_MONEY) {
            score = moneyScore;
            numProgressBar = mMoneyProgress;
            currentProgress = mMoneyProgress.getProgress();
        } else if (viewType == TYPE_UPDATE_WORK) {
            score = workScore;
            numProgressBar = mWorkProgress;
            currentProgress = mWorkProgress.getProgress();
        } else if (viewType == TYPE_UPDATE_LOVE) {
            score = loveScore;
            numProgressBar = mLoveProgress;
            currentProgress = mLoveProgress.getProgress();
        }
        if (numProgressBar != null) {
            // Example with score 80 and the bar at 78: it sets 79 and reposts, then sets 80 and
            // reposts, and on the next step 80 is not below 80, so the else branch ends the chain.
            if (currentProgress < score) {
                numProgressBar.setProgress((currentProgress + 1));
                sendMessage(viewType, progressTime);
            } else {
                // Stops once the bar has reached or passed the score; a bar above it (a lower score
                // bound later) is set down to it, and a score of 0 or less gives no visible change.
                numProgressBar.setProgress(score);
                // Drops every still-queued step of this code, so a second chain for the same bar,
                // started by a later start(), ends here as well.
                mHandler.removeMessages(viewType);
            }
        }
    }

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);

        // The IDs must exist in the layout inflated by onLayoutView, or these fields stay unusable
        // for start and updateProgress.
        mZhengtiProgress = finder
                .findView(R.id.lingji_destiny_zhengti_progress);
        mMoneyProgress = finder
                .findView(R.id.lingji_destiny_money_progress);
        mWorkProgress = finder
                .findView(R.id.lingji_destiny_work_progress);
        mLoveProgress = finder
                .findView(R.id.lingji_destiny_love_progress);
        zhengTiEvaluate = finder.findView(R.id.zheng_ti_evaluate);
        moneyEvaluate = finder.findView(R.id.money_evaluate);
        workEvaluate = finder.findView(R.id.work_evaluate);
        loveEvaluate = finder.findView(R.id.love_evaluate);
        moneyScoreText = finder.findView(R.id.money_score_Text);
        workScoreText = finder.findView(R.id.work_score_text);
        loveScoreText = finder.findView(R.id.love_score_text);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false uses the parent's layout params without attaching the view; the list
        // attaches it itself.
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_today_score, parent, false);
    }


    @Override
    protected void onRender(ItemDataWrapper data) {
        // Keeps the flag only when the new item holds the very same YunShi instance (a == check);
        // another instance, even with equal content, clears it and binds again.
        isBindContent = isBindContent && yunShi == data.getDatas().get(0);
        yunShi = (YunShi) data.getDatas().get(0);
        // Every type other than TODAY is treated as tomorrow in both the scores and the texts.
        isToday = ((YunShiConstant.YunShiType) data.getDatas().get(1)).getType().equals(YunShiConstant.YunShiType.TODAY.getType());
        // Binds once per YunShi; a null YunShi skips binding and leaves the flag clear so a later
        // render can still bind.
        if (yunShi != null && !isBindContent) {


            // The scores come from the same day part that start reads for the texts, so the bars
            // and the labels agree.
            if (isToday) {
                zhengTiScore = yunShi.getToday().getScore_today();
                moneyScore = yunShi.getToday().getScore_wealth();
                workScore = yunShi.getToday().getScore_career();
                loveScore = yunShi.getToday().getScore_emotion();

            } else {
                zhengTiScore = yunShi.getTomorrow().getScore_today();
                moneyScore = yunShi.getTomorrow().getScore_wealth();
                workScore = yunShi.getTomorrow().getScore_career();
                loveScore = yunShi.getTomorrow().getScore_emotion();
            }

            start();
            // Set only after start has run, so the next render with this same YunShi skips the
            // animation.
            isBindContent = true;
        }
    }
}
