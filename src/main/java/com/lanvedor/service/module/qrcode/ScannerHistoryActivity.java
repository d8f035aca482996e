/*
 * Lists saved scans from the ScannerHistoryStore, with HistoryAdapter reading every row by
 * position straight from the store. Outside edit mode a tap opens the entry: links through the
 * Router, other text in QRCodeResultActivity. The action-bar item toggles edit mode, which shows a
 * checkbox area on each row and a bottom bar with select-all and delete. The selection lives in
 * selectedItems, and every row draws its checked state from whether that list contains its entry.
 * Deleting removes the selected entries from the store, leaves edit mode and shows the empty
 * layout once nothing remains.
 */
package com.lanvedor.service.module.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.qrcode.history.ScannerHistoryStore;
import com.lanvedor.service.module.qrcode.history.entity.HistoryObject;
import com.lanvedor.service.module.qrcode.url.QRCodeLinkChecker;
import com.lanvedor.widget.actionbar.ActionbarItemInfo;
import com.lanvedor.widget.actionbar.ActionbarMenuItemView;
import com.lanvedor.widget.actionbar.ActionbarView;
import com.qualerel.urlroute.Router;

import java.util.ArrayList;

public class ScannerHistoryActivity extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private View emptyLayout;
    private LoadErrLayout loadErrorLayout;
    private HistoryAdapter historyAdapter;

    private boolean editMode;// 是否处于编辑模式
    /**
     * Holds entries taken from the store itself; the adapter matches rows against it with
     * contains, and delete hands each one back to the store's remove.
     */
    private ArrayList<HistoryObject.ScannerInfo> selectedItems = new ArrayList<>();

    private ActionbarView actionBar;
    private TextView selectAllView;
    private Button deleteButton;

    private View controllerView;

    private ScannerHistoryStore historyStore;

    /**
     * Same link test as the scanner, but links open without a confirm dialog and this list stays
     * open.
     */
    private void openScanResult(Activity activity, String content) {
        if (QRCodeLinkChecker.isLink(content)) {
            Router.fromUrl(content).from(activity);
        } else {
            Intent intent = new Intent(activity, QRCodeResultActivity.class);
            intent.putExtra("qr_result", content);

            activity.startActivity(intent);
        }
    }

    private void initActionBar() {
        actionBar = new ActionbarView(this);
        actionBar.setTitle("历史记录");

        ActionbarItemInfo itemInfo = new ActionbarItemInfo();
        itemInfo.setTitle("编辑");
        itemInfo.setItemClickListener(new ActionbarMenuItemView.ItemClickCallback() {
            @Override
            public void onItemClicked() {
                if (!editMode) {
                }
                setEditMode(!editMode);
            }
        });

        actionBar.setRightItemInfo(itemInfo);
        // The edit item starts hidden when the store is empty; setEditMode and the delete branch
        // change its visibility later.
        actionBar.getRightItem().setVisibility(historyStore.size() > 0 ? View.VISIBLE : View.GONE);
    }

    void initViews() {
        listView = (ListView) findViewById(R.id.list_scanner_history);
        selectAllView = (TextView) findViewById(R.id.check_scanner_history_all);
        deleteButton = (Button) findViewById(R.id.btn_scanner_history_del);
        controllerView = findViewById(R.id.rel_scanner_history_controller);

        loadErrorLayout = (LoadErrLayout) findViewById(R.id.loaderrorlayout);
        emptyLayout = findViewById(R.id.ll_loaderrorlayout);
        // The empty layout reflects the store size at startup; the delete branch is what shows it
        // later.
        emptyLayout.setVisibility(historyStore.size() == 0 ? View.VISIBLE : View.GONE);
        loadErrorLayout.setEmptyMessage("暂无扫描记录", R.drawable.icon_no_result_melt);
        loadErrorLayout.hideError();
        loadErrorLayout.hideLoading();

        historyAdapter = new HistoryAdapter();

        selectAllView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_history);

        // The store must be set before initViews and initActionBar, which both read its size.
        historyStore = ScannerHistoryStore.getInstance(getApplicationContext());

        initViews();
        initActionBar();
    }

    void setEditMode(boolean mode) {
        this.editMode = mode;
        actionBar.getRightItem().setTitle(editMode ? "取消" : "编辑");
        actionBar.getRightItem().setVisibility(View.VISIBLE);// 从空列表点编辑进来后，右上角会显示出来
        controllerView.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Redraws the rows so their checkbox area follows the new mode.
        historyAdapter.notifyDataSetChanged();

        // 编辑->非编辑时清空勾选
        if (!editMode) {
            selectedItems.clear();
            selectAllView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_scanner_history_all:// 点击全选
                // The list is emptied on both branches: unselecting leaves it empty, selecting
                // refills it with every stored entry, so repeated taps never duplicate entries.
                selectedItems.clear();
                // The view's own selected flag serves as the select-all state.
                if (v.isSelected()) {
                    selectAllView.setSelected(false);
                } else {
                    selectedItems.addAll(historyStore.getAll());
                    selectAllView.setSelected(true);
                }
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_scanner_history_del:// 点删除
                // The loop changes only the store, never the list it walks, which is cleared
                // afterwards.
                for (HistoryObject.ScannerInfo info : selectedItems) {
                    historyStore.remove(info);
                }
                selectedItems.clear();
                // Leaving edit mode also resets select-all and redraws rows without checkboxes.
                setEditMode(false);
                if (historyStore.size() == 0) {// 全部删除了显示空布局
                    actionBar.getRightItem().setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            // The row's current checked look, from the holder attached in getView, decides whether
            // this tap adds or removes its entry.
            ScannerHistoryActivity.ViewHolder holder = (ScannerHistoryActivity.ViewHolder) view.getTag();
            boolean checked = holder.opLayout.isSelected();
            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                Object obj = adapter.getItem(position);
                if (obj != null) {
                    if (!checked) {
                        // Example: with three stored entries, tapping rows 0, 1 and 2 adds each
                        // once and the third tap turns select-all on; tapping row 1 again removes
                        // it, so the sizes differ and select-all turns off.
                        selectedItems.add((HistoryObject.ScannerInfo) obj);
                    } else {
                        selectedItems.remove(obj);
                    }

                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
            // selected items = all items, select all state will change.
            selectAllView.setSelected(selectedItems.size() == historyStore.size());
        } else {
            // Positions at or past the store's size are ignored instead of being passed to get.
            if (position < historyStore.size()) {
                HistoryObject.ScannerInfo info = historyStore.get(position);
                if (info != null) {
                    openScanResult(this, info.info);
                }
            }
        }
    }

    /**
     * Caches a row's views on the row through setTag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        RelativeLayout opLayout;
        TextView infoView;
        TextView dateView;
    }

    /**
     * Reads the store on every call, so notifyDataSetChanged after a store or selection change is
     * enough to refresh the list.
     */
    class HistoryAdapter extends BaseAdapter {

        ViewHolder holder;

        @Override
        public int getCount() {
            return historyStore.size();
        }

        @Override
        public Object getItem(int position) {
            // Gives null past the end, which onItemClick checks before casting.
            return position < getCount() ? historyStore.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_scanner_history, null);
                holder.opLayout = (RelativeLayout) convertView.findViewById(R.id.rel_scanner_history_op);
                holder.infoView = (TextView) convertView.findViewById(R.id.txt_scanner_history_info);
                holder.dateView = (TextView) convertView.findViewById(R.id.txt_scanner_history_date);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HistoryObject.ScannerInfo obj = historyStore.get(position);
            if (obj != null) {
                // 编辑模式时才显示，非编辑模式应该是隐藏的，必须显式设置，因为convertView复用
                if (editMode) {
                    holder.opLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.opLayout.setVisibility(View.GONE);
                }
                // The checked look comes only from membership in selectedItems, so select-all,
                // single taps and deletion all show after notifyDataSetChanged.
                holder.opLayout.setSelected(selectedItems.contains(obj));

                holder.infoView.setText(obj.info);
                holder.dateView.setText(obj.date);
            }
            return convertView;
        }
    }
}
