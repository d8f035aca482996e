/*
 * Shows the banks supported for binding, grouped under index letters, with a side letter bar that
 * jumps to a group. loadSupportList fetches the groups from the pay gateway and keeps their names
 * in groupNames and sectionLetters, in server order. It flattens every group's banks into one list
 * and builds an AlphabetSectionIndexer from the names and each group's size. That indexer is
 * shared by the letter bar, which turns a tapped letter into a list position, and by the adapter.
 * The adapter uses it to show a group header on the first row of each section. Loading and error
 * layouts swap visibility around each request, and the error layout's refresh action requests the
 * list again.
 */
package com.lanvedor.service.module.pay.bankcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.pay.entity.BankCardSupportListWithPyGroup;
import com.lanvedor.service.module.pay.entity.BankCardSupportListWithPyObject;
import com.lanvedor.service.module.pay.entity.BankCardSupportListWithPyReqBody;
import com.lanvedor.service.module.pay.entity.BankCardSupportListWithPyResBody;
import com.lanvedor.service.module.pay.util.BladeView;
import com.lanvedor.service.module.pay.util.AlphabetSectionIndexer;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.lanvedor.service.module.pay.api.PayServiceType;

import java.util.ArrayList;

public class PaymentBankCardSupportListActivity extends ActionBarActivity {

    private ListView supportListView;
    private BladeView letterBladeView;
    /**
     * groupNames and sectionLetters hold the same names in the same order. The list is used for
     * indexOf lookups and the array for the letter bar and header text. Both are null until the
     * first successful load.
     */
    private ArrayList<String> groupNames;
    private String[] sectionLetters;
    private AlphabetSectionIndexer sectionIndexer;
    private SupportListAdapter adapter;
    private FrameLayout loadingLayout;
    private LoadErrLayout errorLayout;

    /**
     * Sends an empty request body, so the server returns the full grouped list. On any failure the
     * loading layout is hidden and the error layout reports the problem.
     */
    private void loadSupportList() {
        BankCardSupportListWithPyReqBody requestBody = new BankCardSupportListWithPyReqBody();
        sendRequest(RequestFactory.createRequest(new GatewayRequest(PayServiceType.JIN_FU_SUPPORT_LIST_WITH_PY), requestBody,
                BankCardSupportListWithPyResBody.class), new ResponseListener() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                //加载失败
                errorLayout.showNetworkError(errorInfo, null);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                //加载失败
                errorLayout.showNetworkError((ErrorInfo) null, response.getRspDesc());
                // A business error carries no ErrorInfo, so a null one is passed together with the
                // server's description.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                //加载成功
                BankCardSupportListWithPyResBody body = (BankCardSupportListWithPyResBody) response.getPreParseResponseBody();
                // If the body is null, nothing here runs: the loading layout stays visible and the
                // list keeps whatever adapter it had.
                if (body != null) {
                    loadingLayout.setVisibility(View.GONE);
                    ArrayList<BankCardSupportListWithPyGroup> groupList = body.group;
                    groupNames = new ArrayList<>();
                    // Sized by group count; the second loop fills one slot per group with that
                    // group's bank count.
                    int[] sectionCounts = new int[groupList.size()];
                    for (BankCardSupportListWithPyGroup group : groupList) {
                        groupNames.add(group.groupName);
                    }
                    sectionLetters = groupNames.toArray(new String[0]);
                    letterBladeView.setLetters(sectionLetters);
                    ArrayList<BankCardSupportListWithPyObject> totalList = new ArrayList<>();
                    for (BankCardSupportListWithPyGroup group : groupList) {
                        // Example: groups "A" with 2 banks and "B" with 3 give sectionLetters
                        // {"A","B"}, sectionCounts {2,3}, and a flat list of 5 banks with A's two
                        // first.
                        sectionCounts[groupNames.indexOf(group.groupName)] = group.list.size();
                        totalList.addAll(group.list);
                    }
                    sectionIndexer = new AlphabetSectionIndexer(sectionLetters, sectionCounts);
                    // A new adapter and indexer replace the old ones on each successful load, so a
                    // refresh rebuilds the list from scratch.
                    adapter = new SupportListAdapter(totalList, sectionIndexer);

                    supportListView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowBackground(getResources().getDrawable(R.color.bg_main));
        setActionBarBackground(getResources().getDrawable(R.color.main_white));
        setNavigationIcon(R.drawable.arrow_common_back_rest);
        setContentView(R.layout.payment_bank_card_support_list);
        setTitle("支持的银行卡");

        supportListView = (ListView) findViewById(R.id.list_view);
        letterBladeView = (BladeView) findViewById(R.id.blade_view);
        letterBladeView.setOnItemClickListener(new BladeView.OnLetterSelectedListener() {
            @Override
            public void onLetterSelected(String s) {
                // Maps the tapped letter back to its section by position in groupNames. The
                // indexer then gives the first list row of that section to scroll to.
                int section = groupNames.indexOf(s);
                int position = sectionIndexer.getPositionForSection(section);
                supportListView.setSelection(position);
            }
        });
        errorLayout = (LoadErrLayout) findViewById(R.id.err_layout);
        loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
        errorLayout.setNoResultIcon(R.drawable.icon_no_result_browse);
        // Only the refresh path is used: the retry button is hidden and onRetryClick is empty.
        errorLayout.hideRetryButton();
        errorLayout.setVisibility(View.GONE);
        errorLayout.setInnerMarginTopHeight(getResources().getDimensionPixelSize(R.dimen.common_errlayout_top_margin));
        errorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onRefreshNetClick() {
                // Shows the loading layout and hides the error before reloading, mirroring what
                // the response callbacks undo.
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                loadSupportList();
            }

            @Override
            public void onRetryClick() {
            }
        });

        // The first load runs as soon as the views are wired. The loading layout is used as the
        // initial state, while the error layout starts hidden.
        loadSupportList();

        setNestedScrollableView(supportListView, true);
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Renders the flat bank list built by loadSupportList, using the shared indexer to decide
     * which rows carry a group header.
     */
    class SupportListAdapter extends BaseAdapter {

        private ArrayList<BankCardSupportListWithPyObject> items;
        private AlphabetSectionIndexer sectionIndexer;

        public SupportListAdapter(ArrayList<BankCardSupportListWithPyObject> items, AlphabetSectionIndexer sectionIndexer) {
            this.items = items;
            this.sectionIndexer = sectionIndexer;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches child views only for new rows; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.payment_bank_card_support_list_item, parent, false);
                viewHolder.groupTitleContainer = (LinearLayout) convertView.findViewById(R.id.group_title_container);
                viewHolder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
                viewHolder.midLine = (TextView) convertView.findViewById(R.id.mid_line);
                viewHolder.bankNameText = (TextView) convertView.findViewById(R.id.bank_name);
                viewHolder.cardTypeText = (TextView) convertView.findViewById(R.id.card_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BankCardSupportListWithPyObject support = items.get(position);
            // A row shows the group header and hides the divider line only when the indexer
            // reports it as the first position of its section. All other rows hide the header and
            // show the line. Both branches set visibility because rows are recycled.
            int groupIndex = sectionIndexer.getSectionForPosition(position);
            if (sectionIndexer.getPositionForSection(groupIndex) == position) {
                viewHolder.groupTitleContainer.setVisibility(View.VISIBLE);
                viewHolder.midLine.setVisibility(View.GONE);
                // The header text is the section's group name, matching the blade letters.
                viewHolder.groupTitle.setText(sectionLetters[groupIndex]);
            } else {
                viewHolder.groupTitleContainer.setVisibility(View.GONE);
                viewHolder.midLine.setVisibility(View.VISIBLE);
            }
            viewHolder.bankNameText.setText(support.bankName);
            // Both flags equal to "1" give the combined label, and exactly one gives that single
            // label. Neither, or a null flag, gives an empty string.
            String cardType = "1".equals(support.isChuXu) && "1".equals(support.isXingYong) ? "储蓄卡 | 信用卡" :
                    "1".equals(support.isChuXu) ? "储蓄卡" :
                            "1".equals(support.isXingYong) ? "信用卡" :
                                    "";
            viewHolder.cardTypeText.setText(cardType);
            return convertView;
        }

        /**
         * Holds the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        public class ViewHolder {
            public LinearLayout groupTitleContainer;
            public TextView groupTitle;
            public TextView midLine;
            public TextView bankNameText;
            public TextView cardTypeText;
        }
    }
}
