/*
 * Feeds a list of counters into a RecyclerView that shows either one-column rows or grid cards,
 * chosen from the layout manager's span count each time a view type is requested. Each holder's
 * bind fills the texts, disables add and subtract when they would pass the minimum or maximum or
 * are forbidden, and attaches listeners. A tap computes the new count with BigDecimal, gives
 * sound, speech and vibration feedback per stored preferences, saves the count and a log row
 * through greenDAO, then posts two EventBus messages so other screens refresh. Before each save or
 * navigation, the list fragment for the item's folder is told to update its folder key. Long
 * presses hand off to delete listeners that read this adapter's package-visible fields.
 */
package cn.lordafen.counter.adapter;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.app.CounterActivity;
import cn.lordafen.counter.constant.LogTypeConstant;
import cn.lordafen.counter.fragments.count.CountWorkDetailFragment;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.lordafen.counter.fragments.count.CounterListFragment;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.entity.CounterLog;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.model.greendao.CounterLogDao;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import dao.DaoManager;
import event.CountDownEvent;

import util.OperationLogUtils;
import util.SpeechUtils;

/**
 * @Description CountWork Adapter
 */

public class CountWorksAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible, like homeFragment, listFragment and updateSearchCountTag, because the
     * delete listeners in this package read them directly. Used for preferences, inflation and DAO
     * sessions.
     */
    Context context;
    /**
     * Values returned by getItemViewType and matched in onCreateViewHolder: 1 selects the list
     * row, 2 the grid card.
     */
    private final int viewTypeList = 1;
    private final int viewTypeGrid = 2;
    /**
     * Only its span count is read, at every getItemViewType call. Changing the span count and
     * refreshing the adapter therefore switches every item's layout.
     */
    private GridLayoutManager layoutManager;
    /**
     * The caller's list reference is stored as is, so the caller's additions and removals appear
     * here once the adapter is notified.
     */
    private List<CountWork> countWorks;
    CounterHomeFragment homeFragment;
    /**
     * May be null. Every handler then borrows the fragment for the item's folder from the activity
     * cache and puts null back afterwards, so the field stays null between events.
     */
    CounterListFragment listFragment;
    private SoundPool soundPool;
    Vibrator vibrator;
    /**
     * Prefix of the folder refresh message. onBindViewHolder appends each item's parent folder id.
     */
    private static String updateCountWorkTag = "updateCountWork";
    /**
     * Message of the second event that every change and delete posts, the same for all folders.
     */
    String updateSearchCountTag = "updateSearchCount";
    /**
     * Extra vibration when a step lands exactly on the target. With the 50 ms added in
     * applyCountFeedback, the buzz lasts 2500 ms instead of 50 ms.
     */
    private long targetReachVibrateMillis = 2450L;

    public CountWorksAdapter(Context context, GridLayoutManager layoutManager, List<CountWork> countWorks, CounterHomeFragment homeFragment, CounterListFragment listFragment, SoundPool soundPool) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.countWorks = countWorks;
        this.homeFragment = homeFragment;
        this.listFragment = listFragment;
        this.soundPool = soundPool;
        // Looked up once here and used for every vibration in applyCountFeedback.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playClickSound() {
        // Plays the sample with sound id 1 from the pool passed in, at full left and right volume,
        // priority 0, no loop, normal rate.
        soundPool.play(1, 1, 1, 0, 0, 1);
    }

    /**
     * 方便用于控制器在加载item的时候查找到集合所有数据
     */
    @Override
    public int getItemCount() {
        return countWorks.size();
    }

    /**
     * 实现适配器布局切换
     */
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all items switch together when the span count
        // moves between 1 and anything else.
        if (layoutManager.getSpanCount() == 1) {
            return viewTypeList;
        } else {
            return viewTypeGrid;
        }
    }

    /**
     * 实现加载item数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both holder classes implement ViewHolderBinder, so this cast holds for whatever
        // onCreateViewHolder returned.
        ViewHolderBinder binder = (ViewHolderBinder) holder;
        // bind only ever disables buttons and never re-enables them. Keeping holders out of the
        // recycle pool stops a holder from carrying one counter's disabled buttons over to another
        // counter.
        holder.setIsRecyclable(false);

        CountWork work = countWorks.get(position);
        // The tag names the folder; for example, parent folder id 7 gives "updateCountWork7". It
        // becomes the message of the refresh event posted after each change or delete of this
        // item.
        binder.bind(work, updateCountWorkTag + work.getParentFolderId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // viewType is the value returned by getItemViewType, so 1 means the row layout and anything
        // else means the grid card.
        if (viewType == viewTypeList) {
            return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.item_count_work_for_manager, viewGroup, false));
        }
        return new IGridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_count_work_for_manager_grid, viewGroup, false));
    }


    /**
     * List-row holder: add and subtract buttons, a tap on the row to open details, and a long
     * press to delete.
     */
    public class IViewHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        @BindView(R.id.ll_parent_layout)
        LinearLayout llParentLayout;
        @BindView(R.id.count_name)
        TextView countName;
        @BindView(R.id.count_num)
        TextView countNum;
        @BindView(R.id.count_introduction)
        TextView countIntroduction;
        @BindView(R.id.count_revise)
        TextView countRevise;
        @BindView(R.id.count_reset)
        Button countReset;
        @BindView(R.id.count_subtract)
        Button countSubtract;
        @BindView(R.id.count_add)
        Button countAdd;
        @BindView(R.id.to_count_detail)
        LinearLayout toCountDetail;
        @BindView(R.id.rl_count_introduction)
        RelativeLayout rlCountIntroduction;
        @BindView(R.id.tv_target_num)
        TextView tvTargetNum;

        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class. The returned
            // Unbinder is not kept, so the fields stay set for the holder's lifetime.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Gives the feedback for one step, read from the preferences file "SP". The click sound
         * plays unless turned off, the new value is spoken only when turned on, and the vibration
         * of vibrateMillis + 50 ms runs unless turned off. For example, a normal step buzzes 50
         * ms, while a step that hits the target buzzes 2500 ms.
         */
        private void applyCountFeedback(BigDecimal newCount, long vibrateMillis) {
            SharedPreferences spf = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
            if (spf.getBoolean("count_click_music", true)) {
                playClickSound();
            }
            if (spf.getBoolean("count_num_speak", false)) {
                // Speech is stopped first, then the new value is spoken as the BigDecimal's
                // string, e.g. "7".
                SpeechUtils.getInstance().stop();
                SpeechUtils.getInstance().speak(context, String.valueOf(newCount));
            }
            if (spf.getBoolean("count_click_vibrate", true)) {
                vibrator.vibrate(vibrateMillis + 50L);
            }
        }

        @Override
        public void bind(CountWork work, String tag) {
            // Captured by the click and long-press listeners below. Those listeners also read the
            // work object bound here, not the row they load later.
            String countId = work.getCountId().toString();

            countName.setText(work.getCountName());
            countNum.setText(String.valueOf(work.getCountNum()));
            countIntroduction.setText(work.getIntroduction());
            // Shown next to the count, e.g. "/100". It stays hidden unless the target flag is 1.
            tvTargetNum.setText("/" + work.getTargetNum());

            BigDecimal countNumBig = new BigDecimal(work.getCountNum());

            //判断目标值是否开启
            if (work.getArrowTargetNum() == 1) {
                tvTargetNum.setVisibility(View.VISIBLE);
            } else {
                tvTargetNum.setVisibility(View.GONE);
            }

            // Disables subtract when the count is already at or below the minimum, or when one
            // step would go under it. For example, count 3, step 2 and minimum 2 give 1, which is
            // below 2, so subtract is disabled. Count 4 gives exactly 2, so subtract stays
            // enabled.
            if (work.getArrowMinNum() == 1) {
                BigDecimal minNumBig = new BigDecimal(work.getMinNum());
                BigDecimal subCountRangeBig = new BigDecimal(work.getCountNum()).subtract(new BigDecimal(work.getSubCountRange()));
                //判断数值是否小于下限值
                if (countNumBig.compareTo(minNumBig) < 1 || subCountRangeBig.compareTo(minNumBig) == -1) {
                    countSubtract.setEnabled(false);
                    countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
                }
            }
            //判断数值是否大于上限值
            if (work.getArrowMaxNum() == 1) {
                // Mirror of the minimum check: add is disabled when the count is at or above the
                // maximum, or when one step would pass it. For example, count 8, step 3 and
                // maximum 10 give 11, so add is disabled even though 8 is below 10.
                BigDecimal maxNumBig = new BigDecimal(work.getMaxNum());
                BigDecimal addCountRangeBig = new BigDecimal(work.getCountNum()).add(new BigDecimal(work.getAddCountRange()));
                if (countNumBig.compareTo(maxNumBig) > -1 || addCountRangeBig.compareTo(maxNumBig) == 1) {
                    countAdd.setEnabled(false);
                    countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
                }
            }

            //打开计数器详情
            llParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list fragment is borrowed from the activity's fragment cache, keyed by
                    // the item's parent folder id, only when the field is null, and the field is
                    // reset afterwards. updateFolderKey runs only if a fragment is found;
                    // navigation happens either way.
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) {
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    // Opens the detail screen for this counter, identified by its id as a string.
                    homeFragment.getNavigator().start(CountWorkDetailFragment.newInstance(countId));
                }
            });

            //长按删除计数器操作
            llParentLayout.setOnLongClickListener(new DeleteListener(this, CountWorksAdapter.this, work, countId, tag));

            //判断数值是否禁止减少和增加
            if (work.getReviseAdd() == 1 && work.getReviseSubtract() == 1 || work.getRevise() == 0) {
                // The condition reads as (both flags set) or revise == 0, so revise == 0 alone
                // locks both buttons. This runs after the minimum and maximum checks and only adds
                // disabling, so a button disabled there stays disabled.
                countRevise.setText("已禁止增加和减少");
                countAdd.setEnabled(false);
                countSubtract.setEnabled(false);
                countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
                countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
            } else if (work.getReviseAdd() == 1) { //禁止增加
                countRevise.setText("已禁止增加");
                countAdd.setEnabled(false);
                countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
            } else if (work.getReviseSubtract() == 1) { //禁止减少
                countRevise.setText("已禁止减少");
                countSubtract.setEnabled(false);
                countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
            }

            // 减少按钮
            countSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new value comes from the count held by the bound item, not from the row
                    // loaded below; e.g. count "5" with subtract step "1" gives 4. The vibration
                    // is lengthened only when that value equals the target under compareTo, so
                    // "4.0" also matches a target of 4.
                    BigDecimal subCountRangeBig = new BigDecimal(work.getCountNum()).subtract(new BigDecimal(work.getSubCountRange()));
                    long vibrateMillis = 0;
                    if (work.getArrowTargetNum() == 1) {
                        if (subCountRangeBig.compareTo(new BigDecimal(work.getTargetNum())) == 0) {
                            vibrateMillis = targetReachVibrateMillis;
                        }
                    }
                    // Feedback comes before the database write.
                    applyCountFeedback(subCountRangeBig, vibrateMillis);
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) {
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    // 减少计数
                    CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                    // The row is reloaded by id, and only its count and update time change before
                    // update, so its other columns keep their stored values.
                    CountWork countWork = countWorkDao.load(work.getCountId());
                    countWork.setCountNum(String.valueOf(subCountRangeBig));
                    countWork.setUpdateTime(new Date().getTime());
                    countWorkDao.update(countWork);
                    // 创建工作记录
                    CounterLogDao counterLogDao = DaoManager.getInstance().getDaoSession(context).getCounterLogDao();
                    // One log row per step, tied to the counter by its id and typed and tagged as
                    // a counter-work log. The delete listeners remove logs by exactly that id,
                    // type and tag. The operation text is built from the sign, the step and the
                    // resulting value.
                    CounterLog log = new CounterLog();
                    log.setReferenceId(work.getCountId());
                    BigDecimal subRange = new BigDecimal(work.getSubCountRange());
                    log.setOperation(OperationLogUtils.changeOperation("-", subRange, subCountRangeBig));
                    log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
                    log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
                    log.setCreateTime(new Date().getTime());
                    counterLogDao.insert(log);

                    // Two events follow each change: one carrying this item's folder tag and one
                    // carrying the search tag.
                    CountDownEvent event = new CountDownEvent();
                    event.setMessage(tag);
                    EventBus.getDefault().post(event);

                    CountDownEvent searchEvent = new CountDownEvent();
                    searchEvent.setMessage(updateSearchCountTag);
                    EventBus.getDefault().post(searchEvent);
                }
            });

            // 增加按钮
            countAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as subtract, using the add step and a "+" sign. For example, count
                    // "5", step "2" and target 7 give 7, so the vibration lasts 2500 ms.
                    BigDecimal addCountRangeBig = new BigDecimal(work.getCountNum()).add(new BigDecimal(work.getAddCountRange()));
                    long vibrateMillis = 0;
                    if (work.getArrowTargetNum() == 1) {
                        if (addCountRangeBig.compareTo(new BigDecimal(work.getTargetNum())) == 0) {
                            vibrateMillis = targetReachVibrateMillis;
                        }
                    }
                    applyCountFeedback(addCountRangeBig, vibrateMillis);
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) { // 用于更新映射关系
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    // 更细计数
                    CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                    CountWork countWork = countWorkDao.load(work.getCountId());
                    countWork.setCountNum(String.valueOf(addCountRangeBig));
                    countWork.setUpdateTime(new Date().getTime());
                    countWorkDao.update(countWork);
                    // 创建工作记录
                    CounterLogDao counterLogDao = DaoManager.getInstance().getDaoSession(context).getCounterLogDao();
                    CounterLog log = new CounterLog();
                    log.setReferenceId(work.getCountId());
                    BigDecimal addRange = new BigDecimal(work.getAddCountRange());
                    log.setOperation(OperationLogUtils.changeOperation("+", addRange, addCountRangeBig));
                    log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
                    log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
                    log.setCreateTime(new Date().getTime());
                    counterLogDao.insert(log);
                    CountDownEvent event = new CountDownEvent();
                    event.setMessage(tag);
                    EventBus.getDefault().post(event);

                    CountDownEvent searchEvent = new CountDownEvent();
                    searchEvent.setMessage(updateSearchCountTag);
                    EventBus.getDefault().post(searchEvent);
                }
            });
        }
    }

    /**
     * Grid-card holder. Besides add and subtract, a tap on the count number adds one step, the
     * arrow icon opens details, and a long press on either the number or the card asks to delete.
     */
    public class IGridViewHolder extends RecyclerView.ViewHolder implements ViewHolderBinder {
        @BindView(R.id.ll_parent_layout)
        LinearLayout llParentLayout;
        @BindView(R.id.count_name)
        TextView countName;
        @BindView(R.id.count_num)
        TextView countNum;
        @BindView(R.id.count_introduction)
        TextView countIntroduction;
        @BindView(R.id.count_revise)
        TextView countRevise;
        @BindView(R.id.count_reset)
        Button countReset;
        @BindView(R.id.count_subtract)
        Button countSubtract;
        @BindView(R.id.count_add)
        Button countAdd;
        @BindView(R.id.to_count_detail)
        RelativeLayout toCountDetail;
        @BindView(R.id.rl_count_introduction)
        RelativeLayout rlCountIntroduction;
        @BindView(R.id.tv_target_num)
        TextView tvTargetNum;
        @BindView(R.id.iv_grid_go)
        ImageView ivGridGo;
        @BindView(R.id.ll_count_num)
        LinearLayout llCountNum;

        public IGridViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Same rules as the list holder's feedback: sound on by default, speech off by default,
         * vibration on by default, lasting vibrateMillis + 50 ms.
         */
        private void applyCountFeedback(BigDecimal newCount, long vibrateMillis) {
            SharedPreferences spf = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
            if (spf.getBoolean("count_click_music", true)) {
                playClickSound();
            }
            if (spf.getBoolean("count_num_speak", false)) {
                SpeechUtils.getInstance().stop();
                SpeechUtils.getInstance().speak(context, String.valueOf(newCount));
            }
            if (spf.getBoolean("count_click_vibrate", true)) {
                vibrator.vibrate(vibrateMillis + 50L);
            }
        }

        @Override
        public void bind(CountWork work, String tag) {

            // Captured by the click listeners and by both long-press delete listeners below.
            final String countId = work.getCountId().toString();

            countName.setText(work.getCountName());
            countNum.setText(String.valueOf(work.getCountNum()));
            countIntroduction.setText(work.getIntroduction());
            tvTargetNum.setText("/" + work.getTargetNum());

            BigDecimal countNumBig = new BigDecimal(work.getCountNum());

            //判断目标值是否开启
            if (work.getArrowTargetNum() == 1) {
                tvTargetNum.setVisibility(View.VISIBLE);
            } else {
                tvTargetNum.setVisibility(View.GONE);
            }

            // Same minimum rule as the list row: at or below the minimum, or one step under it,
            // disables subtract.
            if (work.getArrowMinNum() == 1) {
                BigDecimal minNumBig = new BigDecimal(work.getMinNum());
                BigDecimal subCountRangeBig = new BigDecimal(work.getCountNum()).subtract(new BigDecimal(work.getSubCountRange()));
                //判断数值是否小于下限值
                if (countNumBig.compareTo(minNumBig) < 1 || subCountRangeBig.compareTo(minNumBig) == -1) {
                    countSubtract.setEnabled(false);
                    countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
                }
            }

            //判断数值是否大于上限值
            if (work.getArrowMaxNum() == 1) {
                // The add button's enabled state set here is what the count-number tap checks at
                // click time.
                BigDecimal maxNumBig = new BigDecimal(work.getMaxNum());
                BigDecimal addCountRangeBig = new BigDecimal(work.getCountNum()).add(new BigDecimal(work.getAddCountRange()));
                if (countNumBig.compareTo(maxNumBig) > -1 || addCountRangeBig.compareTo(maxNumBig) == 1) {
                    countAdd.setEnabled(false);
                    countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
                }
            }

            //打开计数器详情
            llParentLayout.setOnClickListener(new View.OnClickListener() {
                // A tap on the card body does nothing; details open only through the arrow icon.
                @Override
                public void onClick(View v) {

                }
            });
            // Same borrow-and-reset of the folder's list fragment as the list row, then opens the
            // detail screen.
            ivGridGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) {
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    homeFragment.getNavigator().start(CountWorkDetailFragment.newInstance(countId));
                }
            });

            //判断数值是否限制修改
            if (work.getReviseAdd() == 1 || work.getRevise() == 0) {
                // Gray number with no tap listener when adding is forbidden or edits are off;
                // otherwise a blue, tappable number.
                countNum.setTextColor(Color.parseColor("#8A8A8A"));
                llCountNum.setOnClickListener(null);

            } else {
                countNum.setTextColor(Color.parseColor("#3283B0"));

                // Registered before the revise checks further down run. It reads countAdd only at
                // click time, after bind has finished, so it sees disabling from both the maximum
                // check and the revise flags.
                llCountNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like the add button: no step past the maximum.
                        if (!countAdd.isEnabled()) {
                            return;
                        }
                        // Past that check, it takes the add button's exact steps: same value,
                        // feedback, write, log and two events.
                        BigDecimal addCountRangeBig = new BigDecimal(work.getCountNum()).add(new BigDecimal(work.getAddCountRange()));
                        long vibrateMillis = 0;
                        if (work.getArrowTargetNum() == 1) {
                            if (addCountRangeBig.compareTo(new BigDecimal(work.getTargetNum())) == 0) {
                                vibrateMillis = targetReachVibrateMillis;
                            }
                        }
                        applyCountFeedback(addCountRangeBig, vibrateMillis);
                        Boolean clearListFragment = false;
                        if (listFragment == null) {
                            clearListFragment = true;
                            Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                            listFragment = fragmentPool.get(work.getParentFolderId());
                        }
                        if (listFragment != null) {
                            listFragment.updateFolderKey();
                        }
                        if (clearListFragment) {
                            listFragment = null;
                        }
                        // 更细计数
                        CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                        CountWork countWork = countWorkDao.load(work.getCountId());
                        countWork.setCountNum(String.valueOf(addCountRangeBig));
                        countWork.setUpdateTime(new Date().getTime());
                        countWorkDao.update(countWork);
                        // 创建工作记录
                        CounterLogDao counterLogDao = DaoManager.getInstance().getDaoSession(context).getCounterLogDao();
                        CounterLog log = new CounterLog();
                        log.setReferenceId(work.getCountId());
                        BigDecimal addRange = new BigDecimal(work.getAddCountRange());
                        log.setOperation(OperationLogUtils.changeOperation("+", addRange, addCountRangeBig));
                        log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
                        log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
                        log.setCreateTime(new Date().getTime());
                        counterLogDao.insert(log);
                        CountDownEvent event = new CountDownEvent();
                        event.setMessage(tag);
                        EventBus.getDefault().post(event);

                        CountDownEvent searchEvent = new CountDownEvent();
                        searchEvent.setMessage(updateSearchCountTag);
                        EventBus.getDefault().post(searchEvent);
                    }
                });
            }

            //长按删除计数器操作
            llCountNum.setOnLongClickListener(new GridCountNumDeleteListener(this, CountWorksAdapter.this, work, countId, tag));
            // The card body gets its own delete listener, with the same confirm-and-delete flow as
            // the number area above.
            llParentLayout.setOnLongClickListener(new GridParentDeleteListener(this, CountWorksAdapter.this, work, countId, tag));

            //判断数值是否禁止减少和增加
            if (work.getReviseAdd() == 1 && work.getReviseSubtract() == 1 || work.getRevise() == 0) {
                // Runs after the count-number listener is set. The states set here are what that
                // listener's isEnabled check reads.
                countRevise.setText("已禁止增加和减少");
                countAdd.setEnabled(false);
                countSubtract.setEnabled(false);
                countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
                countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
            } else if (work.getReviseAdd() == 1) { //禁止增加
                countRevise.setText("已禁止增加");
                countAdd.setEnabled(false);
                countAdd.setBackgroundResource(R.drawable.count_btn_no_touch);
            } else if (work.getReviseSubtract() == 1) { //禁止减少
                countRevise.setText("已禁止减少");
                countSubtract.setEnabled(false);
                countSubtract.setBackgroundResource(R.drawable.count_btn_no_touch);
            }

            // 减少按钮
            countSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same subtract flow as the list row; e.g. count "10" with step "3" gives 7,
                    // and a target of 7 stretches the buzz to 2500 ms.
                    BigDecimal subCountRangeBig = new BigDecimal(work.getCountNum()).subtract(new BigDecimal(work.getSubCountRange()));
                    long vibrateMillis = 0;
                    if (work.getArrowTargetNum() == 1) {
                        if (subCountRangeBig.compareTo(new BigDecimal(work.getTargetNum())) == 0) {
                            vibrateMillis = targetReachVibrateMillis;
                        }
                    }
                    applyCountFeedback(subCountRangeBig, vibrateMillis);
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) {
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    // 减少计数
                    CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                    CountWork countWork = countWorkDao.load(work.getCountId());
                    countWork.setCountNum(String.valueOf(subCountRangeBig));
                    countWork.setUpdateTime(new Date().getTime());
                    countWorkDao.update(countWork);
                    // 创建工作记录
                    CounterLogDao counterLogDao = DaoManager.getInstance().getDaoSession(context).getCounterLogDao();
                    CounterLog log = new CounterLog();
                    log.setReferenceId(work.getCountId());
                    BigDecimal subRange = new BigDecimal(work.getSubCountRange());
                    log.setOperation(OperationLogUtils.changeOperation("-", subRange, subCountRangeBig));
                    log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
                    log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
                    log.setCreateTime(new Date().getTime());
                    counterLogDao.insert(log);

                    CountDownEvent event = new CountDownEvent();
                    event.setMessage(tag);
                    EventBus.getDefault().post(event);

                    CountDownEvent searchEvent = new CountDownEvent();
                    searchEvent.setMessage(updateSearchCountTag);
                    EventBus.getDefault().post(searchEvent);
                }
            });

            // 增加按钮
            countAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same add flow as the count-number tap, without the enabled check, since a
                    // disabled button receives no clicks.
                    BigDecimal addCountRangeBig = new BigDecimal(work.getCountNum()).add(new BigDecimal(work.getAddCountRange()));
                    long vibrateMillis = 0;
                    if (work.getArrowTargetNum() == 1) {
                        if (addCountRangeBig.compareTo(new BigDecimal(work.getTargetNum())) == 0) {
                            vibrateMillis = targetReachVibrateMillis;
                        }
                    }
                    applyCountFeedback(addCountRangeBig, vibrateMillis);
                    Boolean clearListFragment = false;
                    if (listFragment == null) {
                        clearListFragment = true;
                        Map<Long, CounterListFragment> fragmentPool = ((CounterActivity) homeFragment.getActivity()).getFragmentCache();
                        listFragment = fragmentPool.get(work.getParentFolderId());
                    }
                    if (listFragment != null) { // 用于更新映射关系
                        listFragment.updateFolderKey();
                    }
                    if (clearListFragment) {
                        listFragment = null;
                    }
                    // 更细计数
                    CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
                    CountWork countWork = countWorkDao.load(work.getCountId());
                    countWork.setCountNum(String.valueOf(addCountRangeBig));
                    countWork.setUpdateTime(new Date().getTime());
                    countWorkDao.update(countWork);
                    // 创建工作记录
                    CounterLogDao counterLogDao = DaoManager.getInstance().getDaoSession(context).getCounterLogDao();
                    CounterLog log = new CounterLog();
                    log.setReferenceId(work.getCountId());
                    BigDecimal addRange = new BigDecimal(work.getAddCountRange());
                    log.setOperation(OperationLogUtils.changeOperation("+", addRange, addCountRangeBig));
                    log.setTypeId(LogTypeConstant.COUNT_WORK_LOG.getTypeId());
                    log.setTag(LogTypeConstant.COUNT_WORK_LOG.getTag());
                    log.setCreateTime(new Date().getTime());
                    counterLogDao.insert(log);
                    CountDownEvent event = new CountDownEvent();
                    event.setMessage(tag);
                    EventBus.getDefault().post(event);

                    CountDownEvent searchEvent = new CountDownEvent();
                    searchEvent.setMessage(updateSearchCountTag);
                    EventBus.getDefault().post(searchEvent);
                }
            });
        }
    }

    /**
     * Lets onBindViewHolder fill either holder type with one call. The tag is the folder refresh
     * message.
     */
    interface ViewHolderBinder {
        void bind(CountWork work, String tag);
    }
}
