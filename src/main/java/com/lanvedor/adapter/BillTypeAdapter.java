/*
 * Keeps an editable list of bill types where exactly one row is shown checked, rows can be dragged
 * to reorder, and a long press offers deletion. The list, the selected position and the holder of
 * the checked row are shared by the bind, click, move and delete paths, so each path updates
 * selectedIndex itself when positions shift. Deletion and reordering are also sent to the
 * JourneyApi gateway through the host activity; deletion changes the list only once the server
 * answers with success, while a move changes the list at once and sends its request afterwards.
 */
package com.lanvedor.adapter;

import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.api.JourneyApi;
import com.lanvedor.entity.reqbody.DeleteBillTypeReqBody;
import com.lanvedor.entity.reqbody.SortBillTypeReqBody;
import com.lanvedor.entity.resbody.QueryBillTypeResBody.BillTypeEntity;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.global.entity.EmptyObject;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.widget.BillTypeNoticeDialog;
import com.lanvedor.widget.BillTypeOperateView;
import com.lanvedor.widget.BusinessTripDialog;
import com.lanvedor.widget.drag.helper.DragStartListener;
import com.lanvedor.widget.drag.helper.ItemTouchAdapter;
import com.lanvedor.widget.drag.helper.ItemTouchViewHolder;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

public class BillTypeAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    private ActionBarActivity activity;
    private ArrayList<BillTypeEntity> billTypes = new ArrayList<>();
    /**
     * Holder whose checkbox is currently checked, recorded at bind time so a click on another row
     * can uncheck it without a full rebind.
     */
    private BillTypeViewHolder selectedHolder;
    private DragStartListener dragStarter;
    private BillTypeListener listener;
    /**
     * Adapter position of the selected bill type; it starts at 0, and Integer.MAX_VALUE marks that
     * nothing is selected.
     */
    private int selectedIndex;

    public BillTypeAdapter(ActionBarActivity activity, DragStartListener starter) {
        this.activity = activity;
        this.dragStarter = starter;
        selectedIndex = 0;
    }

    /**
     * Asks the server to delete the entity's serial number and removes the row only inside
     * onSuccess; on a business error a notice dialog shows the server's description and the list
     * is left untouched.
     */
    private void deleteBillType(final BillTypeEntity entity, final BillTypeViewHolder holder) {
        DeleteBillTypeReqBody body = new DeleteBillTypeReqBody();
        body.memberId = AccountPrefs.getInstance(activity).getMemberId();
        body.serialNo = entity.serialNo;

        activity.sendRequest(RequestFactory.build(new GatewayRequest(JourneyApi.DELETE_BILL_TYPE), body, EmptyObject.class),
                new ResponseCallback() {

                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo info) {
                        // The position is looked up again when the response arrives, because drags
                        // or other deletions may have moved the entity since the request was sent;
                        // -1 means it is already gone.
                        int position = billTypes.indexOf(entity);
                        if (position < 0) {
                            return;
                        }
                        removeItem(position);

                        // Keeps selectedIndex pointing at the same entity: deleting the selected
                        // row clears the selection, and deleting a row above it shifts it up, e.g.
                        // selected 3, delete 1 gives 2.
                        if (position == selectedIndex) {
                            selectedIndex = Integer.MAX_VALUE;
                        } else if (position < selectedIndex) {
                            selectedIndex--;
                        }

                        // Emptiness is checked after removal, so the listener is told only when
                        // the last row has just been deleted.
                        if (CollectionUtils.isEmpty(billTypes) && listener != null) {
                            listener.onDataCleared();
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse response, RequestInfo info) {
                        BillTypeNoticeDialog dialog = new BillTypeNoticeDialog(activity);
                        dialog.setNotice(response.getRspDesc());
                        dialog.showNotice();
                    }
                });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(billTypes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillTypeViewHolder(LayoutInflater.from(activity).inflate(R.layout.bill_type_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BillTypeViewHolder holder = (BillTypeViewHolder) viewHolder;

        // The divider is hidden on the last row only; addBillType rebinds the old last row for
        // this reason.
        holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);//非最后一条账单类型展示底部分割线

        //第一条款默认选中
        final BillTypeEntity entity = billTypes.get(position);
        // The check state is written on every bind because holders are recycled and may still
        // carry a previous row's state.
        if (position == selectedIndex) {
            holder.checkBox.setChecked(true);
            selectedHolder = holder;
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.nameText.setText(entity.billTypeName);

        //设置点击事件，改变选择(每一项设置整体点击事件)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is read at click time rather than captured from bind, so it
                // stays correct after moves and removals.
                int index = holder.getAdapterPosition();
                if (selectedIndex != index) {//新选定相关列表表项,被选中的面展示状态改变
                    selectedIndex = index;
                    selectedHolder.checkBox.setChecked(false);
                    selectedHolder = holder;
                }
                // The checkbox is set even when the row was already selected, so clicking the
                // checkbox itself cannot leave the selected row unchecked.
                holder.checkBox.setChecked(true);
                if (listener != null) { //回调接口
                    listener.onSelectionChanged();
                }
            }
        });

        //设置长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final BusinessTripDialog dialog = new BusinessTripDialog(activity);
                BillTypeOperateView typeView = new BillTypeOperateView(activity, new BillTypeOperateView.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        dialog.dismiss();
                        // The entity and holder captured at bind are passed on; deleteBillType
                        // finds the current position itself.
                        deleteBillType(entity, holder);
                    }
                });
                dialog.setDismissible(true).setGravity(Gravity.CENTER).addView(typeView).show();
                return true;
            }
        });


        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch-down on the handle starts a drag; returning false leaves
                // the event unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStarter.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    public void setListener(BillTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Appends at the end and rebinds the former last row (index size - 2) so its bottom divider,
     * hidden while it was last, becomes visible again.
     */
    public void addBillType(BillTypeEntity entity) {
        billTypes.add(entity);
        if (CollectionUtils.getSize(billTypes) > 1) {
            notifyItemChanged(billTypes.size() - 2);
        }

        notifyItemInserted(billTypes.size() - 1);
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list;
     * selectedIndex is not reset here.
     */
    public void setBillTypes(ArrayList<BillTypeEntity> types) {
        billTypes.clear();
        billTypes.addAll(types);
        notifyDataSetChanged();
    }

    public BillTypeEntity getSelectedBillType() {
        // Returns null when selectedIndex is out of range, e.g. size 3 with selectedIndex 1 gives
        // item 1, while Integer.MAX_VALUE after a deletion always gives null.
        return CollectionUtils.getSize(billTypes) > selectedIndex ? billTypes.get(selectedIndex) : null;
    }

    /**
     * Called for each step of a drag; it swaps the two neighbouring items rather than shifting a
     * range, and the sort request is sent for every step.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        final SortBillTypeReqBody body = new SortBillTypeReqBody();
        body.memberId = AccountPrefs.getInstance(activity).getMemberId();
        // Serial numbers are read before the swap so the request names the item being dragged and
        // the one it passes.
        body.fromSerialNo = billTypes.get(fromPosition).serialNo;
        body.toSerialNo = billTypes.get(toPosition).serialNo;
        Collections.swap(billTypes, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Both positions are rebound after the move so their dividers match their new places in
        // the list.
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);

        //修改选择项的位置
        if (selectedIndex == fromPosition) {
            selectedIndex = toPosition;
        } else if (selectedIndex == toPosition) {
            selectedIndex = fromPosition;
        }

        activity.sendRequest(RequestFactory.build(new GatewayRequest(JourneyApi.SORT_BILL_TYPE), body, EmptyObject.class),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(JsonResponse response, RequestInfo info) {
                    }
                });
        return true;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Removes without touching selectedIndex; deleteBillType adjusts the selection after calling
     * this.
     */
    public void removeItem(int position) {
        billTypes.remove(position);
        notifyItemRemoved(position);

    }

    public interface BillTypeListener {
        void onSelectionChanged(); //选择切换回调

        void onDataCleared(); //清空数据回调
    }

    public class BillTypeViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        CheckBox checkBox;
        TextView nameText;
        ImageView dragHandle;
        View bottomLine;

        public BillTypeViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            nameText = (TextView) itemView.findViewById(R.id.tv_bill_type);
            dragHandle = (ImageView) itemView.findViewById(R.id.iv_drag_view);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        @Override
        public void onItemSelected() {
            // Tints the row with main_white_40; onItemClear below restores the white background.
            itemView.setBackgroundColor(activity.getResources().getColor(R.color.main_white_40));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

}
