/*
 * RecyclerView adapter that shows one row per point detail record. onCreateViewHolder delegates to
 * createPointViewHolder, which inflates the row layout into a PointViewHolder. onBindViewHolder
 * casts to that type and hands off to bindViewHolder, which sets the frozen marker from the status
 * and copies four text fields into the row.
 */
package com.lanvedor.me.point;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.me.point.entity.resbody.PointDetailResBody;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Kept by reference, not copied, so later changes to the caller's list appear only after the
     * adapter is told to refresh. May be null.
     */
    private List<PointDetailResBody.PointDetail> details;

    public PointAdapter(Context context, List<PointDetailResBody.PointDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return details == null ? 0 : details.size();
    }

    public PointAdapter.PointViewHolder createPointViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // parent is still passed so the row's layout params can be resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_point_detail, parent, false);
        return new PointAdapter.PointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever produces PointViewHolder
            // instances.
            bindViewHolder((PointAdapter.PointViewHolder) holder, position);
    }

    public void bindViewHolder(PointAdapter.PointViewHolder holder, int position) {
        // A null record leaves the holder's views unchanged.
        PointDetailResBody.PointDetail detail = details.get(position);
        if(detail!=null){
            // Status "1" hides the frozen marker and "2" shows it. An empty status or any other
            // value leaves its visibility unchanged.
            if(!TextUtils.isEmpty(detail.status)){
                //1:未冻结；2：已冻结
                if(TextUtils.equals(detail.status,"1")){
                    holder.tvFrozen.setVisibility(View.GONE);
                }else if(TextUtils.equals(detail.status,"2")){
                    holder.tvFrozen.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(detail.virtualDesc))
                holder.tvModule.setText(detail.virtualDesc);

            if (!TextUtils.isEmpty(detail.gmtCreate))
                holder.tvDate.setText(detail.gmtCreate);

            if (!TextUtils.isEmpty(detail.virtualMark))
                holder.tvPoint.setText(detail.virtualMark);

            if (!TextUtils.isEmpty(detail.typeName))
                holder.tvPointText.setText(detail.typeName);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createPointViewHolder(parent, viewType);
    }



    static class PointViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_module)
        TextView tvModule;
        @BindView(R.id.tv_frozen)
        TextView tvFrozen;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_point_text)
        TextView tvPointText;

        public PointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
