/*
 * Shows one counted work and lets the user change its count and its settings. onCreateView loads
 * the work by the id passed through newInstance, fills the views and switches, then binds the
 * handlers. Most handlers follow one path: reload the row, change one field and the update time,
 * write it, post a folder event and a search event on EventBus, copy the change onto the shown
 * work, and refresh the views. Reset, add, subtract and the edit dialog also insert a CounterLog
 * entry. The field popupView is shared with this package's listener and callback classes, which
 * open a popup into it and later dismiss it.
 */
package cn.lordafen.counter.fragments.count;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import text.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import toast.ToastUtils;

import cn.valleria.kkcore.view.KKListViewCell;
import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.LogTypeConstant;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.vo.CounterLogVo;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import java.math.BigDecimal;
import java.util.Date;

import dao.DaoManager;

import event.CountDownEvent;

import base.BaseFragment;

import com.lxj.xpopup.XPopup;

import org.greenrobot.greendao.AbstractDao;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import util.DateUtils;
import util.OperationLogUtils;
import util.SpeechUtils;

/**
 * 计数作品详情
 */
public class CountWorkDetailFragment extends BaseFragment {

    /**
     * Button states come from two places: refreshReviseButtons applies the lock flags and
     * refreshButtonStates applies the limits. A button is enabled only when neither a lock nor a
     * limit holds it back, whichever of the two runs last.
     */
    @BindView(R.id.btn_count_sub)
    Button btnCountSub;
    @BindView(R.id.btn_count_add)
    Button btnCountAdd;
    @BindView(R.id.btn_count_reset)
    Button btnCountReset;
    @BindView(R.id.kv_count_log)
    KKListViewCell kvCountLog;
    @BindView(R.id.kv_count_chang_group)
    KKListViewCell kvCountChangGroup;

    /**
     * Replaced by loadCountWork in onCreateView. The loaded object is then passed to every
     * handler, so all of them edit and read the same instance.
     */
    private CountWork countWork = new CountWork();

    @BindView(R.id.kv_target_num)
    KKListViewCell kvTargetNum;
    @BindView(R.id.kv_max_num)
    KKListViewCell kvMaxNum;
    @BindView(R.id.kv_min_num)
    KKListViewCell kvMinNum;
    @BindView(R.id.kv_arrow_target_num)
    KKListViewCell kvArrowTargetNum;
    @BindView(R.id.kv_arrow_max_num)
    KKListViewCell kvArrowMaxNum;
    @BindView(R.id.kv_arrow_min_num)
    KKListViewCell kvArrowMinNum;
    @BindView(R.id.kv_create_time)
    KKListViewCell kvCreateTime;
    @BindView(R.id.kv_count_init_num)
    KKListViewCell kvCountInitNum;
    @BindView(R.id.kv_count_sub_range)
    KKListViewCell kvCountSubRange;
    @BindView(R.id.kv_count_add_range)
    KKListViewCell kvCountAddRange;
    @BindView(R.id.kv_count_change_num)
    KKListViewCell kvCountChangeNum;
    @BindView(R.id.kv_count_revise_reset)
    KKListViewCell kvCountReviseReset;
    @BindView(R.id.kv_count_revise_add)
    KKListViewCell kvCountReviseAdd;
    @BindView(R.id.kv_count_revise_subtract)
    KKListViewCell kvCountReviseSubtract;
    @BindView(R.id.kv_count_revise)
    KKListViewCell kvCountRevise;
    @BindView(R.id.kv_count_introduction)
    KKListViewCell kvCountIntroduction;
    @BindView(R.id.kv_count_name)
    KKListViewCell kvCountName;

    @BindView(R.id.tv_target_num)
    TextView tvTargetNum;
    @BindView(R.id.tv_count_num)
    TextView tvCountNum;
    @BindView(R.id.tv_count_name)
    TextView tvCountName;

    /**
     * Static. onCreateView resets it and then appends the folder id, giving for example
     * "updateCountWork7" for folder 7. The input callbacks read it through the class, so they get
     * the value from the latest onCreateView.
     */
    static String countWorkUpdateTag = "updateCountWork";
    /**
     * A fixed tag for the search refresh event; unlike the folder tag, it carries no id.
     */
    String searchUpdateTag = "updateSearchCount";

    /**
     * The input popup that is open now. Each opener assigns it before show, and the confirm
     * callbacks call dismiss on it.
     */
    InputConfirmPopupView popupView;

    /**
     * Set in onCreateView and used by both feedback methods on every tap.
     */
    Vibrator vibrator;
    /**
     * On a target hit, the vibration lasts this plus 50, which is 2500 ms; otherwise it lasts 50
     * ms.
     */
    private long targetHitVibrateDuration = 2450;

    /**
     * Used only by reset. It reads three switches from the "SP" preferences on each tap, so a
     * settings change applies to the next tap. Sound and vibration default on; speech defaults
     * off.
     */
    private void giveClickFeedback(BigDecimal currentNum) {
        // 按下有反馈
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        boolean music = sharedPreferences.getBoolean("count_click_music", true);
        if (music) {
            playClickSound();
        }
        boolean numSpeak = sharedPreferences.getBoolean("count_num_speak", false);
        if (numSpeak) {
            // Stopping first cuts off a number still being spoken, so fast taps speak only the
            // latest value.
            SpeechUtils.getInstance().stop();
            SpeechUtils.getInstance().speak(getActivity(), String.valueOf(currentNum));
        }
        boolean vibrate = sharedPreferences.getBoolean("count_click_vibrate", true);
        if (vibrate) {
            // A fixed 50 ms buzz for a reset tap.
            vibrator.vibrate(50);
        }
    }
    /**
     * Same as giveClickFeedback except for the vibration length. Add and subtract pass the field
     * on a target hit and 0 otherwise, so a normal tap also vibrates for 50 ms. The parameter
     * hides the field of the same name.
     */
    private void giveClickFeedbackWithDelay(BigDecimal currentNum, long targetHitVibrateDuration) {
        SharedPreferences sharedPreferences =
            getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
        boolean music = sharedPreferences.getBoolean("count_click_music", true);
        if (music) {
            playClickSound();
        }
        boolean numSpeak = sharedPreferences.getBoolean("count_num_speak", false);
        if (numSpeak) {
            SpeechUtils.getInstance().stop();
            SpeechUtils.getInstance().speak(getActivity(), String.valueOf(currentNum));
        }
        boolean vibrate = sharedPreferences.getBoolean("count_click_vibrate", true);
        if (vibrate) {
            vibrator.vibrate(targetHitVibrateDuration + 50);
        }
    }

    /**
     * Sets the enabled state of subtract, add and reset from the limits and the locks together.
     * Every value is parsed from the stored strings, so max, min, count and both steps must be
     * non-null; refreshDetailViews fills in missing limits before the first call. A limit counts
     * only when its flag is 1. Otherwise a button follows the locks alone: it is enabled when
     * revise is not 0 and its own lock is not 1.
     */
    final void refreshButtonStates(CountWork countWork) {
        BigDecimal initNum = new BigDecimal(countWork.getInitNum());
        BigDecimal minNum = new BigDecimal(countWork.getMinNum());
        BigDecimal subNum =
            new BigDecimal(countWork.getCountNum()).subtract(new BigDecimal(countWork.getSubCountRange()));
        BigDecimal maxNum = new BigDecimal(countWork.getMaxNum());
        BigDecimal addNum =
            new BigDecimal(countWork.getCountNum()).add(new BigDecimal(countWork.getAddCountRange()));
        BigDecimal currentNum = new BigDecimal(countWork.getCountNum());

        // Subtract is off when the count is at or below the minimum, or when one step would go
        // below it. For example, with min 0, count 3 and step 5, the result is -2, so subtract is
        // off. With count 5 and step 5, the result 0 is allowed. After that tap the count equals
        // the minimum, so subtract turns off.
        if (countWork.getArrowMinNum() == 1
            && (currentNum.compareTo(minNum) < 1 || subNum.compareTo(minNum) == -1)) {
            btnCountSub.setEnabled(false);
        } else {
            btnCountSub.setEnabled(countWork.getRevise() != 0 && countWork.getReviseSubtract() != 1);
        }

        // Add is off when the count is at or above the maximum, or when one step would pass it.
        // For example, with max 100, count 98 and step 5, the result is 103, so add is off. A step
        // of 2 reaches exactly 100, which is allowed.
        if (countWork.getArrowMaxNum() == 1
            && (currentNum.compareTo(maxNum) > -1 || addNum.compareTo(maxNum) == 1)) {
            btnCountAdd.setEnabled(false);
        } else {
            btnCountAdd.setEnabled(countWork.getRevise() != 0 && countWork.getReviseAdd() != 1);
        }

        // Reset is off when the initial value lies outside an active limit. That means below the
        // minimum when only that limit is on, above the maximum when only that one is on, and
        // either when both are on. For example, with both limits on, min 0 and max 100, an initial
        // value of 120 disables reset; with only the min limit on, 120 is allowed.
        if (countWork.getArrowMinNum() == 1 && countWork.getArrowMaxNum() == 1
            ? (initNum.compareTo(minNum) <= -1 || initNum.compareTo(maxNum) >= 1)
            : (countWork.getArrowMinNum() == 1 ? initNum.compareTo(minNum) <= -1
                : countWork.getArrowMaxNum() == 1 && initNum.compareTo(maxNum) >= 1)) {
            btnCountReset.setEnabled(false);
        } else {
            btnCountReset.setEnabled(countWork.getRevise() != 0 && countWork.getReviseReset() != 1);
        }
    }

    /**
     * Applies the main lock and the three per-button locks, then lets refreshButtonStates add the
     * limits. It also binds the click handlers for reset, subtract, add and the change-count row.
     * Each call replaces the earlier handlers, so each button keeps exactly one handler.
     */
    private void refreshReviseButtons(CountWork countWork) {
        // Everything starts enabled and white, so a lock lifted since the last call no longer
        // applies.
        kvCountChangeNum.setBackgroundResource(R.color.white);
        btnCountReset.setEnabled(true);
        btnCountSub.setEnabled(true);
        btnCountAdd.setEnabled(true);
        kvCountChangeNum.setEnabled(true);
        // A revise value of 0 locks all counting, including the manual edit row, which turns gray.
        if (countWork.getRevise() == 0) {
            kvCountChangeNum.setBackgroundResource(R.color.grayDark);
            kvCountChangeNum.setEnabled(false);
            btnCountReset.setEnabled(false);
            btnCountSub.setEnabled(false);
            btnCountAdd.setEnabled(false);
        } else {
            if (countWork.getReviseReset() == 1) {
                btnCountReset.setEnabled(false);
            }
            if (countWork.getReviseSubtract() == 1) {
                btnCountSub.setEnabled(false);
            }
            if (countWork.getReviseAdd() == 1) {
                btnCountAdd.setEnabled(false);
            }
        }
        // This runs after the locks because it sets each button's state again, with the locks
        // folded in.
        refreshButtonStates(countWork);
        // 重置数值
        btnCountReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重置，即将当前数值恢复到初始数值
                BigDecimal currentNum = new BigDecimal(countWork.getInitNum());
                // 按下有反馈
                giveClickFeedback(currentNum);

                // 更新数据
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                // 数值为初始值
                updateCountWork.setCountNum(String.valueOf(currentNum));
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);
                // 添加计数记录
                AbstractDao countLogDao = daoManager.getDaoSession(context).getCounterLogDao();
                CounterLog countLog = new CounterLog();
                countLog.setReferenceId(countWork.getCountId());
                // The reference id ties the entry to this work. The type id and tag from
                // COUNT_WORK_LOG are the same ones the log screen is opened with.
                countLog.setOperation(OperationLogUtils.resetOperation(currentNum));
                LogTypeConstant countWorkLog = LogTypeConstant.COUNT_WORK_LOG;
                countLog.setTypeId(countWorkLog.getTypeId());
                countLog.setTag(countWorkLog.getTag());
                countLog.setCreateTime(new Date().getTime());
                countLogDao.insert(countLog);
                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                // Two events are built per change, both posted on EventBus. The first carries the
                // folder-specific tag, the second the fixed search tag.
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                // 更新UI
                countWork.setCountNum(String.valueOf(currentNum));
                refreshDetailViews(countWork);
                refreshButtonStates(countWork);
            }
        });
        // 累减数值
        btnCountSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 累减，即将当前数值减去设置累减数量
                BigDecimal currentNum =
                    new BigDecimal(countWork.getCountNum()).subtract(new BigDecimal(countWork.getSubCountRange()));

                boolean reachTarget = false;
                // 检查是否达到目标数
                if (countWork.getArrowTargetNum() == 1 && currentNum
                    .compareTo(new BigDecimal(countWork.getTargetNum())) == 0) {
                    reachTarget = true;
                }
                // 按下有反馈
                giveClickFeedbackWithDelay(currentNum, reachTarget ? targetHitVibrateDuration : 0);

                // 更新数据
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                // 数值为当前数值
                updateCountWork.setCountNum(String.valueOf(currentNum));
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);
                // 添加计数记录
                AbstractDao countLogDao = daoManager.getDaoSession(context).getCounterLogDao();
                CounterLog countLog = new CounterLog();
                countLog.setReferenceId(countWork.getCountId());
                // Logs the sign, the step and the result, for example "-", 3 and 7.
                countLog.setOperation(
                    OperationLogUtils.changeOperation("-", new BigDecimal(countWork.getSubCountRange()), currentNum));
                LogTypeConstant countWorkLog = LogTypeConstant.COUNT_WORK_LOG;
                countLog.setTypeId(countWorkLog.getTypeId());
                countLog.setTag(countWorkLog.getTag());
                countLog.setCreateTime(new Date().getTime());
                countLogDao.insert(countLog);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                // 更新UI
                countWork.setCountNum(String.valueOf(currentNum));
                refreshDetailViews(countWork);
                refreshButtonStates(countWork);
            }
        });
        // 累加数值
        btnCountAdd.setBackgroundResource(R.drawable.btn_permanent_blue_large);
        btnCountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 累加，即将当前数值加上设置累加数量
                BigDecimal currentNum =
                    new BigDecimal(countWork.getCountNum()).add(new BigDecimal(countWork.getAddCountRange()));

                boolean reachTarget = false;
                // 检查是否达到目标数
                if (countWork.getArrowTargetNum() == 1 && currentNum
                    .compareTo(new BigDecimal(countWork.getTargetNum())) == 0) {
                    reachTarget = true;
                }
                // 按下有反馈
                giveClickFeedbackWithDelay(currentNum, reachTarget ? targetHitVibrateDuration : 0);

                // 更新数据
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                // 数值为当前数值
                updateCountWork.setCountNum(String.valueOf(currentNum));
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);
                // 添加计数记录
                AbstractDao countLogDao = daoManager.getDaoSession(context).getCounterLogDao();
                CounterLog countLog = new CounterLog();
                countLog.setReferenceId(countWork.getCountId());
                countLog.setOperation(
                    OperationLogUtils.changeOperation("+", new BigDecimal(countWork.getAddCountRange()), currentNum));
                LogTypeConstant countWorkLog = LogTypeConstant.COUNT_WORK_LOG;
                countLog.setTypeId(countWorkLog.getTypeId());
                countLog.setTag(countWorkLog.getTag());
                countLog.setCreateTime(new Date().getTime());
                countLogDao.insert(countLog);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                // 更新UI
                countWork.setCountNum(String.valueOf(currentNum));
                refreshDetailViews(countWork);
                refreshButtonStates(countWork);
            }
        });

        // Passes the captured work, so the dialog edits the same object the other handlers use.
        kvCountChangeNum.setOnClickListener((View v) -> {
            // 弹出对话框，输入更新计数
            showModifyCountNumDialog(countWork, v);
        });
    }

    /**
     * The id arrives as a string and is parsed to the long key, so a non-numeric id throws
     * NumberFormatException here.
     */
    private void loadCountWork(String countId) {
        DaoManager daoManager = DaoManager.getInstance();
        AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
        countWork = (CountWork)countWorkDao.load(Long.parseLong(countId));
    }

    /**
     * Created in onCreateView and released in onDestroyView, so each new view gets a fresh pool.
     */
    private SoundPool soundPool;

    /**
     * Up to 10 streams can play at once, so quick taps can overlap. SoundPool.Builder needs API
     * 21; older systems use the constructor with the music stream.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // 传入音频数量
            builder.setMaxStreams(10);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
        }
        // SoundPool loads asynchronously, so a tap before loading ends may play nothing.
        soundPool.load(getActivity(), R.raw.null_sound, 1);
    }

    /**
     * Connects every row and switch to its handler. The text and number rows get this package's
     * small listener classes, which hold this fragment and the same work object. Their callbacks
     * therefore update the object that all the views read. This must run after refreshSwitches;
     * otherwise setting the switches there would fire these handlers and write each flag back to
     * the store.
     */
    private void bindListeners(CountWork countWork) {
        kvCountName.setOnClickListener(new NameClickListener(this, countWork));
        kvCountIntroduction.setOnClickListener(new IntroductionClickListener(this, countWork));
        kvCountAddRange.setOnClickListener(new AddRangeClickListener(this, countWork));
        kvCountSubRange.setOnClickListener(new SubRangeClickListener(this, countWork));
        kvCountInitNum.setOnClickListener(new InitNumClickListener(this, countWork));

        // The switch is inverted: checked stores revise 0, which locks all counting, and unchecked
        // stores 1.
        kvCountRevise.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isReadOnly()) {
                    // 只读，则恢复开关按钮状态后返回
                    buttonView.setChecked(countWork.getRevise() != 1);
                    return;
                }
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                int reviseFlag = isChecked ? 0 : 1;
                updateCountWork.setRevise(reviseFlag);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setRevise(reviseFlag);
                // refreshReviseButtons is needed here, not just refreshButtonStates, because the
                // change-count row also depends on revise.
                refreshReviseButtons(countWork);
            }
        });

        // Checked stores 1, which locks the reset button. The add and subtract lock switches below
        // work the same way.
        kvCountReviseReset.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setReviseReset(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setReviseReset(isChecked ? 1 : 0);
                refreshReviseButtons(countWork);
            }
        });
        kvCountReviseAdd.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setReviseAdd(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setReviseAdd(isChecked ? 1 : 0);
                refreshReviseButtons(countWork);
            }
        });
        kvCountReviseSubtract.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setReviseSubtract(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setReviseSubtract(isChecked ? 1 : 0);
                refreshReviseButtons(countWork);
            }
        });

        // Opens the log list with the same id, type id and tag that each CounterLog entry from
        // reset, add, subtract and edit carries.
        kvCountLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到计数记录
                LogTypeConstant countWorkLog = LogTypeConstant.COUNT_WORK_LOG;
                CounterLogVo counterLogVo =
                    new CounterLogVo(countWork.getCountId(), countWorkLog.getTypeId(), countWorkLog.getTag());
                getNavigator().start(CounterLogFragment.newInstance(counterLogVo));
            }
        });

        // Shows or hides the maximum row and stores the flag. Only the button states need
        // refreshing, because refreshButtonStates reads this flag.
        kvArrowMaxNum.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    kvMaxNum.setVisibility(View.VISIBLE);
                } else {
                    kvMaxNum.setVisibility(View.GONE);
                }
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setArrowMaxNum(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setArrowMaxNum(isChecked ? 1 : 0);
                // For example, turning the max limit on with count 100 and max 100 disables add at
                // once.
                refreshButtonStates(countWork);
            }
        });
        kvArrowMinNum.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    kvMinNum.setVisibility(View.VISIBLE);
                } else {
                    kvMinNum.setVisibility(View.GONE);
                }
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setArrowMinNum(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setArrowMinNum(isChecked ? 1 : 0);
                refreshButtonStates(countWork);
            }
        });
        // Only the target label needs refreshing here; add and subtract read the target flag on
        // each tap.
        kvArrowTargetNum.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    kvTargetNum.setVisibility(View.VISIBLE);
                } else {
                    kvTargetNum.setVisibility(View.GONE);
                }
                DaoManager daoManager = DaoManager.getInstance();
                AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                updateCountWork.setArrowTargetNum(isChecked ? 1 : 0);
                updateCountWork.setUpdateTime(new Date().getTime());
                countWorkDao.update(updateCountWork);

                // 更新文件夹下的数据
                CountDownEvent countDownEvent = new CountDownEvent();
                countDownEvent.setMessage(countWorkUpdateTag);
                EventBus.getDefault().post(countDownEvent);
                // 更新我的搜索
                CountDownEvent seCountDownEvent = new CountDownEvent();
                seCountDownEvent.setMessage(searchUpdateTag);
                EventBus.getDefault().post(seCountDownEvent);

                countWork.setArrowTargetNum(isChecked ? 1 : 0);
                refreshTargetNum(countWork);
            }
        });
        kvMaxNum.setOnClickListener(new MaxNumClickListener(this, countWork));
        kvMinNum.setOnClickListener(new MinNumClickListener(this, countWork));
        kvTargetNum.setOnClickListener(new TargetNumClickListener(this, countWork));
        // Opens the folder picker with this work's id.
        kvCountChangGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到项目移动文件夹
                getNavigator().start(CountWorkChangeFolderFragment.newInstance(countWork.getCountId()));
            }
        });
    }

    /**
     * Sets each switch from the stored flags and shows a limit row only when its flag is 1. The
     * revise switch is checked when revise is not 1, matching the inverted meaning in its handler.
     * The three lock switches are checked when their flag is not 0.
     */
    private void refreshSwitches(CountWork countWork) {
        boolean revise = countWork.getRevise() != 1;
        kvCountRevise.getSwitchButton().setChecked(revise);
        boolean reviseReset = countWork.getReviseReset() != 0;
        kvCountReviseReset.getSwitchButton().setChecked(reviseReset);
        boolean reviseAdd = countWork.getReviseAdd() != 0;
        kvCountReviseAdd.getSwitchButton().setChecked(reviseAdd);
        boolean reviseSubtract = countWork.getReviseSubtract() != 0;
        kvCountReviseSubtract.getSwitchButton().setChecked(reviseSubtract);
        boolean arrowTargetNum = countWork.getArrowTargetNum() == 1;
        kvArrowTargetNum.getSwitchButton().setChecked(arrowTargetNum);
        if (arrowTargetNum) {
            kvTargetNum.setVisibility(View.VISIBLE);
        } else {
            kvTargetNum.setVisibility(View.GONE);
        }
        boolean arrowMinNum = countWork.getArrowMinNum() == 1;
        kvArrowMinNum.getSwitchButton().setChecked(arrowMinNum);
        if (arrowMinNum) {
            kvMinNum.setVisibility(View.VISIBLE);
        } else {
            kvMinNum.setVisibility(View.GONE);
        }
        boolean arrowMaxNum = countWork.getArrowMaxNum() == 1;
        kvArrowMaxNum.getSwitchButton().setChecked(arrowMaxNum);
        if (arrowMaxNum) {
            kvMaxNum.setVisibility(View.VISIBLE);
        } else {
            kvMaxNum.setVisibility(View.GONE);
        }
    }

    /**
     * With the flag on and a target of 50, the label reads "/50" beside the count.
     */
    final void refreshTargetNum(CountWork countWork) {
        // 目标数
        tvTargetNum.setText("/" + countWork.getTargetNum());
        if (countWork.getArrowTargetNum() == 1) {
            tvTargetNum.setVisibility(View.VISIBLE);
        } else {
            tvTargetNum.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the work's text fields into the views. Before showing them, it gives any missing max,
     * min or target its default of 100, 0 or 50 and stores it. Callers run this before
     * refreshButtonStates, which parses those values.
     */
    final void refreshDetailViews(CountWork countWork) {
        tvCountName.setText(countWork.getCountName());
        tvCountNum.setText(countWork.getCountNum().toString());
        kvCountIntroduction.getDetailTextView().setText(countWork.getIntroduction());
        kvCountAddRange.getDetailTextView().setText(String.valueOf(countWork.getAddCountRange()));
        kvCountSubRange.getDetailTextView().setText(String.valueOf(countWork.getSubCountRange()));
        kvCountInitNum.getDetailTextView().setText(String.valueOf(countWork.getInitNum()));

        kvCreateTime.getDetailTextView().setText(DateUtils.formatDateTime(countWork.getCreateTime()));

        // 初始某些为空值的数据
        DaoManager daoManager = DaoManager.getInstance();
        AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
        if (countWork.getMaxNum() == null) {
            countWork.setMaxNum("100");
            countWorkDao.update(countWork);
        }
        if (countWork.getMinNum() == null) {
            countWork.setMinNum("0");
            countWorkDao.update(countWork);
        }
        if (countWork.getTargetNum() == null) {
            countWork.setTargetNum("50");
            countWorkDao.update(countWork);
        }
        kvMaxNum.getDetailTextView().setText(countWork.getMaxNum());
        kvMinNum.getDetailTextView().setText(countWork.getMinNum());
        kvTargetNum.getDetailTextView().setText(countWork.getTargetNum());
    }

    /**
     * Opens a popup, prefilled with the current count, that sets the count to any number. The
     * value is not compared with the limits; refreshButtonStates then reflects it. For example, a
     * count of 150 with an active max of 100 disables add. Empty input or a parse failure shows a
     * toast, and the popup stays open.
     */
    private void showModifyCountNumDialog(CountWork countWork, View v) {
        popupView = new XPopup.Builder(getActivity()).hasStatusBarShadow(false)
            .isDestroyOnDismiss(true).autoOpenSoftInput(Boolean.TRUE)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).autoDismiss(Boolean.FALSE).asInputConfirm(
                "修改数值", "", countWork.getCountNum().toString(), "请输入要修改成的数值", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String input) {
                        if (StringUtils.isEmpty(input)) {
                            ToastUtils.show(getActivity(), "数值不能为空");
                            return;
                        }
                        String errorMsg = null;
                        // The 1 is a placeholder, read only when parsing succeeds and has replaced
                        // it.
                        BigDecimal newNum = new BigDecimal(1);
                        try {
                            newNum = new BigDecimal(input);
                        } catch (Exception e) {
                            errorMsg = e.toString();
                        }
                        if (errorMsg != null) {
                            ToastUtils.show(getActivity(), "请输入正确的数字格式");
                        } else {
                            DaoManager daoManager = DaoManager.getInstance();
                            AbstractDao countWorkDao = daoManager.getDaoSession(context).getCountWorkDao();
                            CountWork updateCountWork = (CountWork)countWorkDao.load(countWork.getCountId());
                            updateCountWork.setCountNum(String.valueOf(newNum));
                            updateCountWork.setUpdateTime(new Date().getTime());
                            countWorkDao.update(updateCountWork);
                            // 添加计数记录
                            AbstractDao countLogDao = daoManager.getDaoSession(context).getCounterLogDao();
                            CounterLog countLog = new CounterLog();
                            countLog.setReferenceId(countWork.getCountId());
                            // Logs only the new value, not how far it moved.
                            countLog.setOperation(OperationLogUtils.modifyOperation(newNum));
                            LogTypeConstant countWorkLog = LogTypeConstant.COUNT_WORK_LOG;
                            countLog.setTypeId(countWorkLog.getTypeId());
                            countLog.setTag(countWorkLog.getTag());
                            countLog.setCreateTime(new Date().getTime());
                            countLogDao.insert(countLog);

                            // 更新文件夹下的数据
                            CountDownEvent countDownEvent = new CountDownEvent();
                            countDownEvent.setMessage(countWorkUpdateTag);
                            EventBus.getDefault().post(countDownEvent);
                            // 更新我的搜索
                            CountDownEvent seCountDownEvent = new CountDownEvent();
                            seCountDownEvent.setMessage(searchUpdateTag);
                            EventBus.getDefault().post(seCountDownEvent);

                            countWork.setCountNum(String.valueOf(newNum));
                            refreshDetailViews(countWork);
                            refreshButtonStates(countWork);
                            // popupView.dismiss() is reached only after a successful save.
                            popupView.dismiss();
                        }
                    }
                }, null, R.layout.common_build_input_popup);
        popupView.show();
    }

    /**
     * The id travels as a string under "countId" in the arguments and is read back in
     * onCreateView.
     */
    public static CountWorkDetailFragment newInstance(String countId) {
        CountWorkDetailFragment fragment = new CountWorkDetailFragment();
        Bundle args = new Bundle();
        args.putString("countId", countId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plays sound ID 1 at full volume on both channels, with priority 0, no loop and normal rate.
     * The pool holds only the sound loaded in initSoundPool.
     */
    public void playClickSound() {
        soundPool.play(1, 1, 1, 0, 0, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.content_count_work_detail, container, false);
        ButterKnife.bind(this, contentView);
        initToolbar(contentView, R.id.top_bar);
        toolbar.setTitle("详情");

        // The arguments must hold "countId", as set by newInstance.
        loadCountWork(getArguments().getString("countId"));
        // The tag is static, so it is reset before the folder id is appended. Without the reset,
        // each opening would append another id, for example "updateCountWork73".
        countWorkUpdateTag = "updateCountWork";
        countWorkUpdateTag = countWorkUpdateTag + countWork.getParentFolderId();

        // Defaults are filled first, because refreshButtonStates inside refreshReviseButtons
        // parses max and min.
        refreshDetailViews(countWork);
        refreshSwitches(countWork);
        refreshReviseButtons(countWork);

        bindListeners(countWork);
        // This is the last call here that sets the three buttons' enabled state, from the limits
        // and the locks together.
        refreshButtonStates(countWork);

        // The pool and the vibrator are used only by taps, which can happen only after this method
        // returns.
        initSoundPool();

        refreshTargetNum(countWork);

        vibrator = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Frees the pool. A new one is built the next time the view is created.
        soundPool.release();
        super.onDestroyView();
    }
}
