/*
 * Shows dashboard lease clues as rows of the daily clue layout. Each row gets a picture, a room
 * title, and the building name wrapped in the symbol_social template. It also gets an optional
 * rent start line, with a cycle suffix when the cycle is non-zero, and the source through the
 * console_source template. The list must be non-null, because getItemCount reads its size
 * directly. Base-class binding runs after each row is filled.
 */
package sales.sandbox.com.sandboxsales.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import sales.sandbox.com.sandboxsales.R;
import sales.sandbox.com.sandboxsales.adapter.helper.AbsRecyclerViewAdapter;
import sales.sandbox.com.sandboxsales.bean.DashBoardInfoBean;
import sales.sandbox.com.sandboxsales.common.DateUtils;
import sales.sandbox.com.sandboxsales.utils.GetResourceUtil;
import sales.sandbox.com.sandboxsales.utils.GlideImageUtil;

public class ClueAdapter extends AbsRecyclerViewAdapter{

    /**
     * Held as given; every row reads its entry at bind time, and it must not be null.
     */
    private List<DashBoardInfoBean.LeaseClueInfo> leaseClueInfoList;

    public ClueAdapter(RecyclerView mRecyclerView, List<DashBoardInfoBean.LeaseClueInfo> leaseClueInfoList) {
        super(mRecyclerView);
        this.leaseClueInfoList = leaseClueInfoList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Must precede getContext() in inflate and in onBindViewHolder, which both rely on the
        // context bound here.
        bindContext(parent.getContext());

        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.layout_clue_daily, parent, false));
    }

    @Override
    public int getItemCount() {
        // No null guard, so a null list throws here.
        return leaseClueInfoList.size();
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder aholder, int position) {
        if (aholder instanceof ItemViewHolder){
            final ItemViewHolder holder = (ItemViewHolder)aholder;
            DashBoardInfoBean.LeaseClueInfo leaseClueInfo = leaseClueInfoList.get(position);

            //图片
            GlideImageUtil.loadImageView(getContext(), leaseClueInfo.getAttachment(), holder.iv_clue_icon);

            //标题
            holder.tv_clue_title.setText(String.valueOf(leaseClueInfoList.get(position).getRoom_name()));

            //楼盘名称
            String socialName = String.format(GetResourceUtil.getString(getContext(), R.string.symbol_social), leaseClueInfoList.get(position).getBuilding_name());
            holder.tv_socila_name.setText(String.valueOf(socialName));

            //计租日期
            if (leaseClueInfo.getStart_date() != null){
                // Re-shown explicitly because a recycled holder may have been hidden for a clue
                // without a start date.
                holder.tv_rent_begin_date.setVisibility(View.VISIBLE);

                Date startDate = DateUtils.getDateFromISO8601String(leaseClueInfo.getStart_date());
                String startDateStr = DateUtils.dateToString(startDate, DateUtils.inputFullFormat);
                String cycleMonth = "";
                // A cycle of 0 leaves the suffix empty; a cycle of 12 formats
                // console_begin_rent_cycle with 12.
                if (leaseClueInfo.getCycle() != 0){
                    cycleMonth = GetResourceUtil.getString(getContext(),R.string.console_begin_rent_cycle,leaseClueInfo.getCycle());
                }

                // Two arguments, in this order: the start date text and the possibly empty cycle
                // suffix.
                String bgd = String.format(GetResourceUtil.getString(getContext(), R.string.console_begin_rent_date),startDateStr,cycleMonth);

                holder.tv_rent_begin_date.setText(String.valueOf(bgd));
            }else {
                // Clues without a start date hide the line instead of showing stale text from a
                // reused holder.
                holder.tv_rent_begin_date.setVisibility(View.GONE);
            }

            //来源
            String fromSource = String.format(GetResourceUtil.getString(getContext(),R.string.console_source),leaseClueInfo.getSource());
            holder.tv_source.setText(fromSource);
        }
        // Called for every holder type, after the clue fields are set.
        super.onBindViewHolder(aholder, position);
    }

    /**
     * Private, since it is created and read only inside this adapter; its views are looked up once
     * per holder through $.
     */
    private class ItemViewHolder extends ClickableViewHolder{

        ImageView iv_clue_icon = $(R.id.iv_clue_icon);
        TextView tv_clue_title = $(R.id.tv_clue_title);
        TextView tv_socila_name = $(R.id.tv_socila_name);
        TextView tv_rent_begin_date = $(R.id.tv_rent_begin_date);
        TextView tv_source = $(R.id.tv_source);

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
