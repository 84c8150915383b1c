/*
 * Picks a city and returns its name to the caller as the cityName extra with RESULT_OK.
 * loadRegions reads level 1 and level 2 regions from RegionDao and builds a fixed hot-city list.
 * initViews shows the hot cities in a grid header above a list sorted by pinyin initial. It wires
 * a side bar that jumps to a letter and filters the list as the search text changes. Taps on both
 * the header grid and the list hide the keyboard and finish the activity.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yusi.R;
import adapter.CitySortAdapter;
import adapter.GenericListAdapter;
import yusi.data.db.city.RegionDao;
import yusi.network.bean.RegionInfo;
import yusi.network.bean.SortModel;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.ClearEditText;
import yusi.ui.widget.SideBar;
import media.util.CharacterParser;
import media.util.PinyinComparator;

public class CityActivity extends BaseActivity {

  @BindView(R.id.filter_edit) ClearEditText mClearEditText;
  @BindView(R.id.sidrbar) SideBar sideBar;
  @BindView(R.id.dialog) TextView dialog;
  @BindView(R.id.country_lvcountry) ListView sortListView;
  private CitySortAdapter sortAdapter;
  private CharacterParser characterParser;
  /**
   * The full pinyin-sorted list; filtering always starts from it, while the adapter may show a
   * subset.
   */
  private List<SortModel> sortedModels;
  private PinyinComparator pinyinComparator;
  private List<RegionInfo> regionList;
  private List<RegionInfo> hotCities;
  private List<String> regionNames;
  private List<RegionInfo> regionBuffer;
  private HotCityAdapter hotCityAdapter;
  private GridView hotCityGrid;

  @Override protected int getContentLayoutId() {
    return R.layout.activity_city;
  }

  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Regions must load before initViews, which builds the sorted list and hot-city grid from
    // them.
    loadRegions();
    initViews();
  }

  private void loadRegions() {
    // The level 1 result is extended with addAll, so findByLevel must return a mutable list.
    regionList = RegionDao.findByLevel(1);
    regionList.addAll(RegionDao.findByLevel(2));
    regionBuffer = new ArrayList<>();
    hotCities = new ArrayList<>();
    regionNames = new ArrayList<>();
    for (RegionInfo regionInfo : regionList) {
      // regionNames holds trimmed names, and filterCities checks typed text for an exact match
      // against them.
      String name = regionInfo.getName().trim();
      regionNames.add(name);
    }
    // Hot cities are fixed entries built here, independent of the database.
    hotCities.add(new RegionInfo(2, 1, "北京"));
    hotCities.add(new RegionInfo(25, 1, "上海"));
    hotCities.add(new RegionInfo(77, 6, "深圳"));
    hotCities.add(new RegionInfo(76, 6, "广州"));
    hotCities.add(new RegionInfo(197, 14, "长沙"));
    hotCities.add(new RegionInfo(343, 1, "天津"));
  }

  private void initViews() {

    View header1 = View.inflate(this, R.layout.head_city_list, null);
    hotCityGrid = (GridView) header1.findViewById(R.id.id_gv_remen);// 热门城市
    hotCityAdapter = new HotCityAdapter(this, hotCities);
    hotCityGrid.setAdapter(hotCityAdapter);
    hotCityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    sortListView.addHeaderView(header1);
    sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions below the header count belong to the hot-city header, whose grid handles its
        // own taps.
        if (position < sortListView.getHeaderViewsCount()) {
          return;
        }
        // Subtracting one turns a list position into an adapter index because exactly one header
        // was added; position 1 is adapter item 0.
        String cityName = ((SortModel) sortAdapter.getItem(position - 1)).getName();
        hideSoftKeyboard(mClearEditText.getWindowToken());
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    // 实例化汉字转拼音类
    characterParser = CharacterParser.getInstance();
    // characterParser must be set before this call because toSortModels converts each name to
    // pinyin.
    sortedModels = toSortModels(regionList);
    // 根据a-z进行排序源数据
    pinyinComparator = new PinyinComparator();
    Collections.sort(sortedModels, pinyinComparator);
    sortAdapter = new CitySortAdapter(this, sortedModels);
    sortListView.setAdapter(sortAdapter);

    sideBar.setTextView(dialog);
    // 设置右侧触摸监听
    sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      @Override public void onLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = sortAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
          // Plus one skips the header view, which setSelection counts but the adapter index does
          // not.
          sortListView.setSelection(position + 1);
        }
      }
    });

    // 根据输入框输入值的改变来过滤搜索
    mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
    mClearEditText.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterCities(s.toString());
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // Hot-city taps index hotCities directly; the grid is its own adapter view, so no header
    // offset applies.
    hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cityName = hotCities.get(position).getName();
        hideSoftKeyboard(mClearEditText.getWindowToken());
        Intent intent = new Intent();
        intent.putExtra("cityName", cityName);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  private void filterCities(String filterStr) {
    List<SortModel> filteredCites = new ArrayList<>();
    // Empty text restores the full sorted list.
    if (TextUtils.isEmpty(filterStr)) {
      filteredCites = sortedModels;
    } else if (regionNames.contains(filterStr)) {
      filteredCites.clear();
      for (int i = 0; i < regionList.size(); i++) {
        if (regionList.get(i).getName().equals(filterStr)) {
          filteredCites.addAll(toSortModels(RegionDao.findByParentId(regionList.get(i).getId())));
        }
      }
    } else {
      filteredCites.clear();
      for (SortModel city : sortedModels) {
        String name = city.getName();
        // Otherwise a city is kept when the text occurs anywhere in its name or begins its pinyin.
        if (name.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(name)
            .startsWith(filterStr.toString())) {
          filteredCites.add(city);
        }
      }
    }

    // 根据a-z进行排序
    Collections.sort(filteredCites, pinyinComparator);
    // The adapter receives a new list each time, except for empty text, when it receives
    // sortedModels itself.
    sortAdapter.setCities(filteredCites);
  }

  private List<SortModel> toSortModels(List<RegionInfo> regionInfos) {
    List<SortModel> result = new ArrayList<>();
    for (int i = 0; i < regionInfos.size(); i++) {
      SortModel sortModel = new SortModel();
      sortModel.setName(regionInfos.get(i).getName());
      // The first pinyin character, upper-cased, becomes the section letter, and anything outside
      // A-Z maps to "#". For example, a name whose pinyin starts with "c" gets "C". toPinyin must
      // return at least one character for substring to succeed.
      String sortString = characterParser.toPinyin(regionInfos.get(i).getName()).substring(0, 1).toUpperCase();
      if (sortString.matches("[A-Z]")) {
        sortModel.setSortLetters(sortString.toUpperCase());
      } else {
        sortModel.setSortLetters("#");
      }
      result.add(sortModel);
    }
    return result;
  }

  protected void hideSoftKeyboard(IBinder windowToken) {
    // A null token means the view is not attached to a window, so there is no keyboard to hide.
    if (windowToken != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  class HotCityViewHolder {
    TextView nameView;
  }

  private class HotCityAdapter extends GenericListAdapter<RegionInfo, GridView> {

    private LayoutInflater inflater;

    public HotCityAdapter(Context context, List<RegionInfo> data) {
      super(context, data);
      inflater = LayoutInflater.from(context);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      HotCityViewHolder holder;
      View rootView = convertView;
      // Row views are recycled; a new holder is built only when a row is inflated.
      if (rootView == null) {
        holder = new HotCityViewHolder();
        rootView = inflater.inflate(R.layout.item_remen_city, null);
        holder.nameView = (TextView) rootView.findViewById(R.id.id_tv_cityname);

        rootView.setTag(holder);
      } else {
        holder = (HotCityViewHolder) rootView.getTag();
      }
      // Reads hotCities directly, the same list passed to this adapter's constructor.
      RegionInfo region = hotCities.get(position);
      holder.nameView.setText(region.getName());

      return rootView;
    }
  }
}
