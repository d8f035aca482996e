/*
 * Hosts a city selection screen built from an index bar, a city list, an auto-complete search
 * field and an optional tab bar. onCreate sets the layout and then wires the views in initViews.
 * Callers fill the screen through setIndexLetters, setCityMatchPY and setCityListItems, using the
 * lineViewItems, girdLineViewItems and currentViewItems helpers to build rows that report clicks
 * through CityClickListener. Touching the index bar jumps the list and briefly shows the letter.
 * Any scroll-state change or back press hides the soft keyboard.
 */
package com.lanvedor.service.module.citylist;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.ActionBarActivity;
import com.lanvedor.service.component.widget.LoadErrLayout;
import com.lanvedor.service.module.citylist.adapter.CityListAdapter;
import com.lanvedor.service.module.citylist.adapter.FilterArrayAdapter;
import com.lanvedor.service.module.citylist.model.CurrentCityItem;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.LineItem;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.view.IndexBar;
import com.lanvedor.widget.TabBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 城市选择页面，包含字母索引栏、自动补全搜索以及可选的tab
 */
public class DataSourceCityListActivity extends ActionBarActivity implements View.OnClickListener, AbsListView.OnScrollListener{
	
	protected RelativeLayout rl_city;
	
	private TabBar tabSelector;
	
	protected final int TAB_LEFT = 0;
	protected final int TAB_RIGHT = 1;
	
	
	/**
	 * Taken from the system in onCreate and used to hide the keyboard for the auto-complete field.
	 */
	protected InputMethodManager imm;//用来收起键盘
	
	private TextView cityAlphaView;

	protected IndexBar mIndexBarView;
	
	private LinearLayout tabLayout;

	protected ListView lv_city;
	
	protected ListView lv_keywords_complete;// 关键词匹配列表
	
	protected LoadErrLayout errLayout;

	private CityListAdapter cityListAdapter;

	private FilterArrayAdapter<String> autoCompleteAdapter;

	private Handler handler = new Handler();

	protected AutoCompleteTextView mAutoCompleteTextView;
	
	protected TextView tv_confirm;
	
	protected RelativeLayout rl_search_container;
	
	protected ImageView img_search_clear;
	
	private String selectedCityName;
	
	//点中索引栏的字母，存放在这里
	private String prefixType;
	
	/**
	 * 隐藏中间显示的索引字母
	 */
	private Runnable hideAlphaRunnable = new Runnable() {
		public void run() {
			cityAlphaView.setVisibility(View.GONE);
		}
	};

	/**
	 * 初始化视图
	 */
	private void initViews(){
		// Must run after setContentView, because every view is looked up by id in the inflated
		// layout.
		cityAlphaView=(TextView)findViewById(R.id.tv_city_alpha);
		mIndexBarView=(IndexBar)findViewById(R.id.index_bar);
		mIndexBarView.setOnTouchingLetterChangedListener(new IndexBar.TouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				Map<String, Integer> map = mIndexBarView.getLetterPositonMap();
				// Letters without a position are ignored. Any exception from the jump is
				// swallowed, so the hint and prefixType are then not updated.
				if(map.get(s)!=null){
					try{
						lv_city.setSelection(map.get(s));
						setPrefixType(s);
						cityAlphaView.setText(s);
						cityAlphaView.setVisibility(View.VISIBLE);
					}catch(Exception e){
						
					}
				}
			}

			@Override
			public void onTouchingStateChanged(boolean touching) {
				if(touching){
					handler.removeCallbacks(hideAlphaRunnable);
				}else{
					// The pending hide is replaced so that the letter disappears 500 ms after the
					// last release.
					handler.removeCallbacks(hideAlphaRunnable);
					handler.postDelayed(hideAlphaRunnable, 500);
				}
			}
		});

		lv_keywords_complete = (ListView)findViewById(R.id.lv_keywords_complete);
		errLayout = (LoadErrLayout)findViewById(R.id.rl_err);

		rl_city = (RelativeLayout)findViewById(R.id.rl_city);

		// 确认按钮
		tv_confirm=(TextView)findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);

		rl_search_container=(RelativeLayout)findViewById(R.id.rl_search_container);

		img_search_clear = (ImageView)findViewById(R.id.img_search_clear);
		img_search_clear.setOnClickListener(this);
		
		tabLayout = (LinearLayout)findViewById(R.id.ll_tab);

		mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoTextView);
		mAutoCompleteTextView.setThreshold(1);// 设置输入1字符开始搜索
		mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Strips spaces on every edit. The resulting setText fires this listener again,
				// but the second pass finds no spaces and stops.
				removeCitySelectBlankSpace(s.toString(),mAutoCompleteTextView);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		lv_city = (ListView)findViewById(R.id.lv_city);

		lv_city.setFocusable(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_city_select);
		setTitle(getString(R.string.city_select_title));

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initViews();
	}
	
	 @Override
    public void onBackPressed() {
        if(imm != null && imm.isActive()){
            imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

	/**
	 * 过滤空格的方法
	 * 
	 * @param cityName
	 */
	public void removeCitySelectBlankSpace(String cityName,AutoCompleteTextView mAutoCompleteTextView) {
		// Only the plain space character is removed. For example, "bei jing" (length 8) becomes
		// "beijing" (length 7); the lengths differ, so the text is replaced and the cursor moved
		// to the end.
		String prtCityName = cityName.replaceAll(" ", "");
		if (prtCityName.length() != cityName.length()) {
			mAutoCompleteTextView.setText(prtCityName);
			mAutoCompleteTextView.setSelection(prtCityName.length());
		}
	}
	/**
	 * 设置索引栏的字母及其在列表中的位置
	 * 
	 * @param letters
	 */
	public void setIndexLetters(final String[] letters, Map<String, Integer> indexPosMap) {
		indexPosMap.keySet(); 
		// The letters set the bar's labels, and the map gives the list position that each label
		// jumps to.
		mIndexBarView.setIndexLetters(letters);
		mIndexBarView.setmLetterPositionMap(indexPosMap);
	}
	public void setCityMatchPY(String[] pinyin, String[] pinyinFirstLeeter,String[]  chineseChar){
		// Clears the field and builds a new adapter from the three parallel arrays, so matching
		// never uses the previous data set. filterType is copied at this moment, so it must be set
		// before the call.
		mAutoCompleteTextView.getText().clear();
		autoCompleteAdapter = null;//清除掉上一次的数据，不然匹配不准确了
		autoCompleteAdapter = new FilterArrayAdapter<String>(this,R.layout.autocompletetextview_item,pinyin,pinyinFirstLeeter,chineseChar);
		autoCompleteAdapter.matchMode = filterType;
		mAutoCompleteTextView.setAdapter(autoCompleteAdapter);
	}
	protected int filterType = 0;
	public void setCityListItems(ArrayList<ListItem> list) {
		// Each call replaces the adapter with a new one over the given rows.
		cityListAdapter = new CityListAdapter(mActivity, list);
		lv_city.setAdapter(cityListAdapter);
	}
	public List<ListItem> lineViewItems(List<String> texts, String title,
			CityClickListener listener) {

		// A null list gives no rows; each city becomes one LineItem sharing the same title and
		// listener.
		List<ListItem> items = new ArrayList<ListItem>();
		if (texts != null) {
			for (String text : texts) {
				LineItem item = new LineItem(text, title, listener);
				items.add(item);
			}
		}
		return items;		
	}	
	public List<ListItem> girdLineViewItems(List<String> texts, String title,
			CityClickListener listener) {

		// Packs cities three per GridItem; for example, 5 cities give [0,1,2] and [3,4]. Unlike
		// lineViewItems, there is no null check on texts.
		List<ListItem> items = new ArrayList<ListItem>();
		int count = texts.size();
		List<String> list = null;
		for (int i = 0; i < count; i++) {
			if (i % 3 == 0) {
				list = new ArrayList<String>();
			}

			list.add(texts.get(i));

			if (i % 3 == 2 || i == count - 1) {
				GridItem gridItem = new GridItem(list, title, listener);
				items.add(gridItem);
			}
		}
		return items;
	}
	/**
	 * 通过 List<String>来创建当前城市ListItem，每个城市一项
	 */
	public List<ListItem> currentViewItems(List<String> texts, String title,
			CityClickListener listener) {

		List<ListItem> items = new ArrayList<ListItem>();
		if (texts != null) {
			for (String text : texts) {
				// Each city is wrapped in a one-element list because CurrentCityItem takes a list.
				CurrentCityItem item = new CurrentCityItem(Arrays.asList(text), title, listener);
				items.add(item);
			}
		}
		return items;
	}
	public void setPrefixType(String prefixType){
		this.prefixType=prefixType;
	}	

	public String getPrefixType(){
		return prefixType;
	}

	/**
	 * 显示tab布局
	 */
	protected void showTab(){
		findViewById(R.id.v_tab_container).setVisibility(View.VISIBLE);
	}

	protected void dismissTab(){
		findViewById(R.id.v_tab_container).setVisibility(View.GONE);
	}
	protected void showTab(String[] titles, int index, TabBar.OnTabSelectListener onTabSelectListener) {
        findViewById(R.id.v_tab_container).setVisibility(View.VISIBLE);
        // Each call builds a new TabBar in tabLayout and selects the given index.
        tabSelector = new TabBar(mActivity, tabLayout, titles, onTabSelectListener);
        tabSelector.setSelectedIndex(index);
	}
	
	@Override
	public void onClick(View v) {
		// Only the clear icon has a case here; any other view routed to this listener, such as
		// tv_confirm, does nothing.
		switch (v.getId()) {
		case R.id.img_search_clear:
			mAutoCompleteTextView.getText().clear();
			break;
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any change in scroll state, even the end of a scroll, hides the keyboard if the input
		// method is active.
		if(imm!=null&&imm.isActive()){
			imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
		}
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	protected void setSelecCityName(String selecCityName){
		this.selectedCityName=selecCityName;
	}
}
