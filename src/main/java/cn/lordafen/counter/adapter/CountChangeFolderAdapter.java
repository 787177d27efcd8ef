/*
 * Lists folders so that one count work, picked by workId, can be moved into another folder. Each
 * bind fills a card_view_count_folder row with the folder's name, work count and formatted
 * creation time, and hides the check box. It also reloads the work through CountWorkDao to mark
 * the folder that already holds it. Tapping a different folder rewrites the work's parent folder
 * and order index in the database, posts a CountDownEvent carrying "updateAllCountWork" on the
 * default EventBus, and pops the hosting fragment.
 */
package cn.lordafen.counter.adapter;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.counter.R;
import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.entity.CountWork;
import cn.lordafen.counter.model.greendao.CountWorkDao;
import cn.lordafen.counter.vo.CountFolderVo;

import dao.DaoManager;

import event.CountDownEvent;

import java.util.List;

import util.DateUtils;
import util.OrderIndexUtil;

public class CountChangeFolderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CountFolderVo> folders;
    /**
     * Primary key of the work being moved; every bind passes it to countWorkDao.load.
     */
    private Long workId;
    private BaseFragment fragment;
    /**
     * Message text set on the event posted after a successful move.
     */
    private static String updateEventTag = "updateAllCountWork";

    public CountChangeFolderAdapter(Context context, List<CountFolderVo> folders, Long workId, BaseFragment fragment) {
        this.context = context;
        this.folders = folders;
        this.workId = workId;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IViewHolder iViewHolder = (IViewHolder) holder;

        iViewHolder.ivCountFolderImg.setImageResource(R.drawable.directory_first_use_running_icon);
        CountFolderVo countFolderVo = folders.get(position);
        // CountFolderAdapter shows this box in the same layout; here it is hidden on every bind.
        iViewHolder.cbCountFolder.setVisibility(View.GONE);

        // The work is read from the database again for each row bound, so the marker follows its
        // stored parent folder.
        final CountWorkDao countWorkDao = DaoManager.getInstance().getDaoSession(context).getCountWorkDao();
        CountWork countWork = countWorkDao.load(workId);
        // Both branches set visibility because holders are reused: a holder that once marked the
        // current folder must be cleared when it shows another folder.
        if (countWork.getParentFolderId().equals(countFolderVo.getFolderId())) {
            iViewHolder.tvCurrentGroup.setVisibility(View.VISIBLE);
        } else {
            iViewHolder.tvCurrentGroup.setVisibility(View.GONE);
        }


        iViewHolder.tvCountFolderName.setText(countFolderVo.getFolderName());
        iViewHolder.tvCountFolderWorkNum.setText(String.valueOf(countFolderVo.getCountWorksNum()));
        iViewHolder.tvCountFolderCreateTime.setText(DateUtils.formatDateTime(countFolderVo.getCreateTime()));

        iViewHolder.llCountFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the folder that already holds the work does nothing: there is no write,
                // no event, and the fragment stays open.
                if (countWork.getParentFolderId().equals(countFolderVo.getFolderId())) {
                    return;
                }
                countWork.setParentFolderId(countFolderVo.getFolderId());
                // The moved work takes the next order index that OrderIndexUtil gives for that
                // table, narrowed to int with intValue.
                countWork.setOrderIndex(OrderIndexUtil.getNextOrderIndex(SQLiteConstant.COUNT_AND_WORKS.getMyTable(),countWorkDao).intValue());
                // Both changes are written in this single update; the event is posted and the
                // fragment popped only after it returns.
                countWorkDao.update(countWork);
                CountDownEvent downEvent = new CountDownEvent();
                downEvent.setMessage(updateEventTag);
                EventBus.getDefault().post(downEvent);
                fragment.popFragment();

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.card_view_count_folder, parent, false));
    }

    class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_count_folder_img)
        ImageView ivCountFolderImg;
        @BindView(R.id.tv_count_folder_name)
        TextView tvCountFolderName;
        @BindView(R.id.tv_count_folder_work_num)
        TextView tvCountFolderWorkNum;
        @BindView(R.id.tv_count_folder_create_time)
        TextView tvCountFolderCreateTime;
        @BindView(R.id.cb_count_folder)
        CheckBox cbCountFolder;
        @BindView(R.id.ll_count_folder)
        LinearLayout llCountFolder;
        @BindView(R.id.tv_current_group)
        TextView tvCurrentGroup;


        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
