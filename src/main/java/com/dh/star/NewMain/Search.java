/*
 * Runs a search screen that filters a cached module list as the user types and queries the server
 * when Enter is pressed. onCreate copies the modules of UI block 9 from the cached
 * "defaultVersion" bean into searchData. Typing filters these by name into searchData2, which is
 * shown in top fragment 2. An empty box restores the hot-search and history fragments through
 * initData. Enter with non-blank text posts the keyword. A successful response that has modules
 * fills bottom fragment 2, and the keyword is merged into the stored history. addSearchHistory
 * removes duplicates with a HashSet, caps the history at 15 entries and saves it under
 * "searchHistory".
 */
package com.dh.star.NewMain;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetallUIinfoResult;
import com.dh.star.Entity.Hotsearchkw;
import com.dh.star.Entity.HotsearchkwResult;
import com.dh.star.Entity.SearchContent;
import com.dh.star.Fragment.SearchFragmentBottom1;
import com.dh.star.Fragment.SearchFragmentBottom2;
import com.dh.star.Fragment.SearchFragmentTop1;
import com.dh.star.Fragment.SearchFragmentTop2;
import com.dh.star.R;
import com.dh.star.Util.ObjectSharedPreferences;
import com.dh.star.Util.SharedPrefsStrListUtil;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//搜索
public class Search extends BaseActivity implements View.OnClickListener{
	//底部FrameLayout
	private FrameLayout search_bottom;
	//顶部Framelayout
	private FrameLayout search_top;
	//搜索界面
	private EditText suosou_edit;
	//搜索记录
	private ArrayList<String> searchHistory;
	//热搜界面
	private LinearLayout search_hint;
	//取消
	private ImageView cancel;
	//搜索接口返回的结果
	private HotsearchkwResult.DataBean.InfoBean info;
	//记录当前搜索的是哪一个
	int   currentFragent;
	private ArrayList<SearchContent>  searchData;			//全部数据
	private ArrayList<SearchContent>  searchData2;			//输入输入包含输入字符的数据

	/**
	 * Filled from a successful server response; the result fragment is given the whole info bean
	 * rather than this list.
	 */
	private List<HotsearchkwResult.DataBean.InfoBean.ModulesBean>  modules;
	private SearchFragmentTop1 searchFragmentTop1;
	private SearchFragmentTop2 searchFragmentTop2;
	private SearchFragmentBottom1 searchFragmentBottom1;
	private SearchFragmentBottom2 searchFragmentBottom2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serach);
		// Must precede initData, whose fragment setters change the visibility of the containers
		// found here.
		findV();
		searchHistory=new ArrayList<String>();
		searchData=new ArrayList<SearchContent>();
		searchData2 = new ArrayList<SearchContent>();
		// Null when no UI bean is cached; searchData then stays empty and typing never finds a
		// match.
		GetallUIinfoResult getallUIinfoResult = (GetallUIinfoResult) ObjectSharedPreferences.getBean(Search.this, "defaultVersion");
		if (getallUIinfoResult!=null){
			List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean> UIblocksBeanList = getallUIinfoResult.getData().getInfo().getUIblocks();
			for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean uib:UIblocksBeanList){
				// Only block ID 9 adds searchable modules. Each of its modules becomes a
				// SearchContent holding its function ID, name and para.
				if (9==uib.getBlockID()){
					List<GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean> modules = uib.getModules();
					if (modules.size()!=0){
						for (GetallUIinfoResult.DataBean.InfoBeanX.UIblocksBean.ModulesBean moduleBean : modules) {
							SearchContent searchContent = new SearchContent();
							searchContent.setFunctionID(moduleBean.getFunctionID());
							searchContent.setModulename(moduleBean.getModulename());
							searchContent.setPara(moduleBean.getPara());
							searchData.add(searchContent);
						}
					}
				}
			}
		}
		
		initData();
		currentFragent=1;
	}
	private void initData() {
		addSearchHistory();
		// A size is never negative, so the visible-fragment branch is taken whenever the list is
		// non-null.
		if (searchHistory!= null && searchHistory.size()>=0) {
			setDefaultFragment2(1, true);
		}else {
			setDefaultFragment2(1,false);
		}
		// The hot-search list comes from shared preferences under "hotSearchData"; the same size
		// rule applies.
		List<String> hotSearchData = SharedPrefsStrListUtil.getStrListValue(Search.this, "hotSearchData");
		if (hotSearchData != null && hotSearchData.size()>=0) {
			setDefaultFragment1(1, true);
		}else {
			setDefaultFragment1(1,false);
		}

	}
	/**
	 * Merges the in-memory history with the stored history through a HashSet. Duplicates collapse,
	 * and the order becomes set iteration order rather than recency. For example, memory [a, b]
	 * and stored [b, c] give the three entries a, b, c.
	 */
	private void addSearchHistory() {
		Set<String> stringSet = new HashSet<String>();
		if (searchHistory!=null && searchHistory.size()>0 ) {
			for (String s : searchHistory) {
				stringSet.add(s);
			}
		}
		// This local list shadows the field; the field is reached through this.searchHistory
		// below.
		List<String> searchHistory = SharedPrefsStrListUtil.getStrListValue(Search.this, "searchHistory");
		if (searchHistory!=null && searchHistory.size()>0) {
			for (String s : searchHistory) {
				stringSet.add(s);
			}
		}
		// When both sources are empty, the field is left as it is.
		if (stringSet.size()>0 ) {
			this.searchHistory.clear();
			for (String s : stringSet) {
				this.searchHistory.add(s);
			}
		}

		if (this.searchHistory.size()>15){
			// With 20 merged entries, subList(15, 20).clear() keeps the first 15 in set iteration
			// order.
			this.searchHistory.subList(15, this.searchHistory.size()).clear();
		}
		// Saves only a non-empty list, so an empty history never overwrites the stored one.
		if (this.searchHistory != null && this.searchHistory.size()>0 ) {
			SharedPrefsStrListUtil.putStrListValue(Search.this, "searchHistory",this.searchHistory);
		}
	}

	private void findV() {
		search_top=(FrameLayout) findViewById(R.id.search_top);
		search_bottom=(FrameLayout) findViewById(R.id.search_bottom);
		search_hint = (LinearLayout)findViewById(R.id.search_hint);
		suosou_edit = (EditText)findViewById(R.id.suosou_edit);
		initListener();
		suosou_edit.setOnKeyListener(onKey);
		TextView search = (TextView) findViewById(R.id.search);
		search.setOnClickListener(this);
		cancel = (ImageView)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	/**
	 * 设置顶部热门搜索
	 */
	public void setDefaultFragment1(int tabPosition,boolean isContent1){
		// New fragment instances are made on every call. Tab 1 shows hot searches and tab 2 shows
		// the filtered matches under "data". When isContent1 is false, nothing is replaced and the
		// container is only hidden. Any other tab commits an empty transaction.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		searchFragmentTop1 = new SearchFragmentTop1();
		searchFragmentTop2 = new SearchFragmentTop2();
		if(tabPosition==1){
			if (isContent1){
				search_top.setVisibility(View.VISIBLE);
				fragmentTransaction.replace(R.id.search_top, searchFragmentTop1);

			}else{
				search_top.setVisibility(View.GONE);
			}

		}else if(tabPosition==2){
			if (isContent1){
				search_top.setVisibility(View.VISIBLE);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",searchData2);
				searchFragmentTop2.setArguments(bundle);
				fragmentTransaction.replace(R.id.search_top, searchFragmentTop2);

			}else{
				search_top.setVisibility(View.GONE);
			}
		}
		fragmentTransaction.commit();
	}
	/**
	 * 设置搜索历史 ，搜索结果
	 */
	public void setDefaultFragment2(int tabPosition,boolean isContent2){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		searchFragmentBottom1 = new SearchFragmentBottom1();
		searchFragmentBottom2= new SearchFragmentBottom2();
		if(tabPosition==1){
			if (isContent2){
				search_bottom.setVisibility(View.VISIBLE);
				fragmentTransaction.replace(R.id.search_bottom, searchFragmentBottom1);
			}else{
				search_bottom.setVisibility(View.GONE);
			}

		}else if(tabPosition==2){
			if (isContent2){
				Bundle bundle = new Bundle();
				// Holds the info bean from the last successful search response.
				bundle.putSerializable("data", info);
				searchFragmentBottom2.setArguments(bundle);
				fragmentTransaction.replace(R.id.search_bottom, searchFragmentBottom2);
				search_bottom.setVisibility(View.VISIBLE);
			}else {
				search_bottom.setVisibility(View.GONE);
			}
		}
		// Unlike commit, commitAllowingStateLoss does not throw after the activity's state is
		// saved; this method is also called from the network success callback.
		fragmentTransaction.commitAllowingStateLoss();
	}
	/**
	 * Reacts only to Enter. It acts on ACTION_DOWN while the input method is active, and returns
	 * true for every Enter event so the key is consumed. Blank text reloads the default fragments
	 * instead of searching.
	 */
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean f = false;
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (event.getAction() == KeyEvent.ACTION_DOWN && imm.isActive()) {
					String s = suosou_edit.getText().toString();

					if(!StringUtil.isBlank(s)){
						getSearchResultData(s);
					}else {
						initData();
					}

					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				f = true;
			}
			return f;
		}
	};

	private void initListener() {
		suosou_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text shows the hint, hides the cancel icon and rebuilds the defaults; any
				// other text runs the local filter.
				if (StringUtil.getEditText(suosou_edit).length() <= 0) {

					search_hint.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
					initData();
				} else {
					cancel.setVisibility(View.VISIBLE);
					search_hint.setVisibility(View.GONE);
					inputWord(StringUtil
							.getEditText(suosou_edit));
				}
			}
		});
	}
	/**
	 * Matches with a case-sensitive substring test on the module name. For example, "rescue"
	 * matches "Inland rescue", but "Rescue" does not.
	 */
	public void inputWord(String word){
		searchData2.clear();
		for (int y = 0; y < searchData.size(); y++) {
			if (searchData.get(y).getModulename().contains(word)) {
				searchData2.add(searchData.get(y));
			}
		}
		// When nothing matches, both containers are hidden.
		if (searchData2.size()>0){
			setDefaultFragment1(2,true);
			search_bottom.setVisibility(View.GONE);
		}else {

			search_top.setVisibility(View.GONE);
			search_bottom.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			// Clearing the text fires onTextChanged with an empty string, which restores the
			// default fragments.
			suosou_edit.setText("");
			break;
		case R.id.search:
			finish();
			break;
		}
	}
	public void getSearchResultData(final String content){
		// Parsed as an int below; Integer.parseInt throws NumberFormatException if the value is
		// not numeric or exceeds the int range.
		String sessionid=new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", ""+sessionid);
		String url="http://"+ uurl.wuliu+"/v3//searchkw.php";
		RequestParams params = new RequestParams(url);
		Hotsearchkw hotsearchkw = new Hotsearchkw();
		hotsearchkw.setApptype("xn");
		hotsearchkw.setClienttype("android");
		hotsearchkw.setSignature("");
		hotsearchkw.setVersion(1);
		hotsearchkw.setTimestamp(Integer.parseInt(sessionid));
		Hotsearchkw.DataBean dataBean = hotsearchkw.getDataBean();
		// The user ID is read from shared preferences under the key in R.string.uid; a missing ID
		// is sent as "".
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Search.this,getString(R.string.uid)))) {
			dataBean.setUserid(AbSharedUtil.getString(Search.this,getString(R.string.uid)));
		}else {
			dataBean.setUserid("");
		}
		dataBean.setKeyword(content);
		hotsearchkw.setData(dataBean);
		final Gson gson = new Gson();
		String json = gson.toJson(hotsearchkw);
		Log.i("得到热门搜索结果：", json);
		// The whole JSON request is sent as a single parameter with an empty name.
		params.addParameter("",json);
		x.http().post(params, new Callback.CacheCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any request error shows the no-network dialog.
				Log.i("得到热门搜索结果返回：", ex.toString());
				NoNet noNet=new NoNet(Search.this);
				noNet.showNoNetDialog();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public boolean onCache(String result) {
				return false;
			}

			@Override
			public void onSuccess(String result) {
				Log.i("得到热门搜索结果返回：", result);
				HotsearchkwResult hotsearchkwResult = gson.fromJson(result, HotsearchkwResult.class);
				// A success value of 0 means success; any other value shows the server's msg in a
				// toast (duration 0 is Toast.LENGTH_SHORT).
				if (hotsearchkwResult.getData().getSuccess() ==0) {
					Log.i("得到热门搜索结果返回：", "成功了");
					info = hotsearchkwResult.getData().getInfo();
					// With no modules, the results are hidden and the keyword is not added to the
					// history; only searches that return modules are recorded.
					if (info.getModulecount() == 0) {
						search_bottom.setVisibility(View.GONE);
					}else {
						modules = info.getModules();
						setDefaultFragment2(2,true);
						// The keyword is appended to the field, then addSearchHistory removes
						// duplicates, caps and persists it.
						searchHistory.add(content);
						addSearchHistory();
					}
				}else {
					Toast.makeText(Search.this,hotsearchkwResult.getData().getMsg(),0).show();
				}
			}
		});
	}
	/**
	 * Records a keyword through the same merge, duplicate removal, 15-entry cap and save as a
	 * successful search.
	 */
	public void addHsitory(String keyword){
		searchHistory.add(keyword);
		addSearchHistory();
	}

	/**
	 * 替换框内文字，并把光标移到末尾
     */
	public void setSerchText(String text){
		// setText fires the TextWatcher, so the new text is filtered at once. The cursor is then
		// moved to the end, and this step is skipped for blank text.
		suosou_edit.setText(text);
		if (!StringUtil.isBlank(text)){
			suosou_edit.setSelection(text.length());
		}
	}



}
