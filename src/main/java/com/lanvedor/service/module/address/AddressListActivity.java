/*
 * Shows the user's saved mailing addresses in a list and lets them add, edit and delete entries,
 * and, when opened through startActivityForResult, pick one and return it. onCreate reads the
 * launch extras before building the views, because the adapter needs the selectable flag and the
 * preselected addressId. Every fetch goes through loadAddress: the first load, error retries,
 * after a deletion, and after the editor returns its update result code. The load callback then
 * hides the spinner or dialog and refills the shared addresses list that the adapter displays.
 */
package com.lanvedor.service.module.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.address.adapter.AddressListAdapter;
import com.lanvedor.service.module.address.data.AddressDataSource;
import com.lanvedor.service.module.address.data.RemoteAddressDataSource;
import com.lanvedor.service.module.address.widget.AddressHeaderView;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.lanvedor.service.module.traveler.menu.ConfirmActionView;
import com.lanvedor.dialog.ProgressDialog;
import com.lanvedor.widget.EmptyFooterView;
import com.lanvedor.widget.menu.ActionSheet;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 常用寄收地址列表
 * 
 */
public class AddressListActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	
	/**
	 * False unless the launch extras set it; it turns on selection in the adapter and the confirm
	 * menu item.
	 */
	private boolean selectable;//是否是选取模式
	private ListView listView;
	/**
	 * Backing list handed to the adapter, cleared and refilled on each load; whether it is empty
	 * decides between the inline spinner and the blocking dialog in loadAddress.
	 */
	private ArrayList<AddressObject> addresses = new ArrayList<AddressObject>();
	private AddressListAdapter addressAdapter;
	private AddressDataSource dataSource = new RemoteAddressDataSource(this);
	private ProgressDialog loadingDialog;
	private LoadErrLayout errLayout;
	private View progressBar;
	/**
	 * Address passed in by the caller; initActionBar guarantees it is non-null, using an empty
	 * object when none was given.
	 */
	private AddressObject addressObject;
	private AddressHeaderView headerView;
	private LinearLayout bottomLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarBackground(getResources().getDrawable(
				R.color.main_white));
		setNavigationIcon(R.drawable.arrow_common_back_rest);
		// Must run before initViews, which reads selectable and addressObject.addressId.
		initActionBar();
		initViews();
		setHeaderTitle();
		// Built before loading because later loadAddress calls check and show this dialog.
		initLoadingDialog();
		loadAddress();
	}

	private void initActionBar() {
		Bundle data = getIntent().getExtras();
		if(data != null ){
			selectable = data.getBoolean("isSelectable",false);
			addressObject = (AddressObject)data.getSerializable("addressObject");
		}
		if(addressObject==null){
			addressObject = new AddressObject();
		}
	}
	
	private void startEditor(AddressObject ao){
		// Request code 100 is the one onActivityResult checks before reloading.
		AddressEditorActivity.startActivityForResult(mActivity,ao,100);
	}

	/**
	 * 点击导航图标时返回
	 */
	@Override
	protected void onNavigationClick() {
		onBackPressed();
	}

	private void initViews() {
		setContentView(R.layout.address_list_activity);
		listView = (ListView)findViewById(R.id.lv_address);
		errLayout = (LoadErrLayout)findViewById(R.id.rl_err);
		progressBar = findViewById(R.id.pb_address_list);
		bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
		bottomLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null address opens the editor to create a new entry.
				startEditor(null);
			}
		});
		headerView = new AddressHeaderView(this);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		EmptyFooterView footerView = new EmptyFooterView(this);
		listView.addFooterView(footerView);
		addressAdapter = new AddressListAdapter(mActivity,selectable);
		// Highlights the address the caller passed in, so a reopened picker shows the current
		// choice.
		addressAdapter.setSelectedId(addressObject.addressId);
		// The select listener opens the editor for the tapped address, while the edit listener
		// below opens the delete confirmation.
		addressAdapter.setSelectListener(new AddressListAdapter.AddressSelectListener() {
			@Override
			public void onEditClick(AddressObject ao) {
				startEditor(ao);
			}
		});
		addressAdapter.setEditListener(new AddressListAdapter.AddressSelectListener() {
			@Override
			public void onEditClick(AddressObject ao) {
				showDeleteDialog(ao);
			}
		});
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		errLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
			@Override
			public void onRefreshNetClick() {
				loadAddress();
			}

			@Override
			public void onRetryClick() {
				loadAddress();
			}
		});
	}

	private void initLoadingDialog(){
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载...");
		loadingDialog.setCancelable(false);
		// The dialog is not cancelable, so this handler is the only way out: Back leaves the
		// activity and closes the dialog, and returning true swallows every other key.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK ){
					onBackPressed();
					dialog.dismiss();
				}
				return true;
			}
		});

	}

	private void setHeaderTitle(){
		headerView.setTitle("常用邮寄地址");
	}

	/**
	 * Always launches in selection mode; ao may be null, in which case initActionBar falls back to
	 * an empty address.
	 */
	public static void startActivityForResult(Activity activity, AddressObject ao,int requestCode) {
		Intent it = new Intent(activity,AddressListActivity.class);
		it.putExtra("isSelectable",true);
		it.putExtra("addressObject",ao);
		activity.startActivityForResult(it,requestCode);
	}


	/**
	 * On success the list is reloaded from the source rather than edited locally; on failure only
	 * the message is shown and the list stays as it was.
	 */
	protected AddressDataSource.RemoveAddressCallback createDeleteCallback(){
		return new AddressDataSource.RemoveAddressCallback() {
			@Override
			public void onSuccess(JsonResponse response) {
				ToastUtils.showToast("删除成功",mActivity);
				loadAddress();
			}

			@Override
			public void onFail(String errMessage) {
				ToastUtils.showToast(errMessage,mActivity);
			}
		};
	}


	protected AddressDataSource.LoadAddressCallback createGetAddressCallback(){
		return new AddressDataSource.LoadAddressCallback() {
			@Override
			public void onError(ErrorInfo errorInfo) {
				// A null error is replaced with code -1 so the getDesc call below cannot throw.
				if(errorInfo==null){
					errorInfo = new ErrorInfo(-1);
				}
				progressBar.setVisibility(View.GONE);
				loadingDialog.dismiss();
				errLayout.showNetworkError(errorInfo,errorInfo.getDesc());
				errLayout.setNoResultIcon(R.drawable.icon_no_result_address);
				errLayout.hideRetryButton();
			}

			@Override
			public void onEmpty() {
				progressBar.setVisibility(View.GONE);
				loadingDialog.dismiss();
				// Clearing drops stale rows, for example after the last address was deleted.
				addresses.clear();
				addressAdapter.notifyDataSetChanged();
				errLayout.setVisibility(View.VISIBLE);
				errLayout.showDefaultNoResult();
				errLayout.setNoResultTips("您还没有邮寄地址");
				errLayout.hideRetryButton();
				headerView.setEmptyViewVisibility(View.VISIBLE);
			}

			@Override
			public void onLoaded(ArrayList<AddressObject> aos) {
				progressBar.setVisibility(View.GONE);
				loadingDialog.dismiss();
				addresses.clear();
				// Refills the same list instance the adapter holds, so the adapter and the
				// activity always share one list.
				addresses.addAll(aos);
				addressAdapter.setAddresses(addresses);
				addressAdapter.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Does nothing when dataSource is null. Otherwise it hides the empty and error views first;
	 * with no rows yet it shows the inline progress bar, and with rows already shown it uses the
	 * modal dialog, skipping show if it is already up or the activity is finishing.
	 */
	protected void loadAddress(){
		if (dataSource != null) {
			headerView.setEmptyViewVisibility(View.INVISIBLE);
			errLayout.setVisibility(View.GONE);
			if(addresses.isEmpty()){
				progressBar.setVisibility(View.VISIBLE);
			}else{
				if (!loadingDialog.isShowing()) {
					progressBar.setVisibility(View.GONE);
					if(!isFinishing()){
						loadingDialog.show();
					}
				}
			}
			dataSource.loadAddresses(createGetAddressCallback());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getAdapter returns the list's wrapping adapter, so position already counts the header
		// row.
		AddressObject ao = (AddressObject)parent.getAdapter().getItem(position);
		startEditor(ao);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
								   long id) {
		AddressObject ao = (AddressObject)parent.getAdapter().getItem(position);
		showDeleteDialog(ao);
		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the editor's update result triggers a reload; any other result keeps the current
		// list.
		if(requestCode==100 && resultCode==AddressEditorActivity.UPDATE_MAIL_INFO_RESULT_CODE){
			loadAddress();
		}
	}

	public void showDeleteDialog(final AddressObject ao){
		ConfirmDialog.showConfirm(mActivity,
				"确定要删除该地址？", "取消", "确定", new View.OnClickListener() {
			// Cancel does nothing here.
			@Override
			public void onClick(View v) {
			}
		}, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dataSource.removeAddress(ao, createDeleteCallback());
			}
		}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menult) {
		// Item id 0 is added only in selection mode and is handled as case 0 in
		// onOptionsItemSelected.
		if(selectable){
			MenuItem item = menult.add(0,0,0,"");
			ConfirmActionView customMenuView = new ConfirmActionView(this);
			new ActionSheet.MenuPopupBuilder().setMenuType(2).
					addMenuItem("确定").build().showMenu(this,item,customMenuView);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case 0:
				// With nothing selected the user gets a hint and stays; otherwise the address goes
				// back under the same "addressObject" key used to launch this screen.
				AddressObject ao = addressAdapter.getSelectedAddress();
				if(ao==null){
					ToastUtils.showToast("请选择邮寄地址",mActivity);
				}else{
					Intent it = new Intent();
					it.putExtra("addressObject",ao);
					setResult(Activity.RESULT_OK,it);
					finish();
				}
				break;
		}
		return true;
	}

}
