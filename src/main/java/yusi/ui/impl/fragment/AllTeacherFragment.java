/*
 * Shows a list of teachers loaded through one shared RequestAllTeacherList and lets the user
 * filter it with three drop-down panels (profession, content and type). createListModel connects
 * that request to a RecyclerView adapter. When the request succeeds, onResult fills the three
 * filter ListViews from the response. Each filter click stores an id on the request, invalidates
 * it and notifies the list model. The three header click handlers and the show/hide helpers share
 * expanded, panelState, expandedView and expandedArrow to track which panel is open. The filter
 * views must be bound before any click or result callback runs.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestAllTeacherList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.PersonalInfoActivity;
import media.util.ImageLoader;
import media.util.Logger;
import media.util.ViewBackgroundHelper;

public class AllTeacherFragment extends BaseListFragment {
  /**
   * The view types returned by getItemViewType. TYPE_LOADING is the footer row shown while more
   * pages remain.
   */
  static final int TYPE_LOADING = 0;
  static final int TYPE_ITEM = 1;

  /**
   * newInstance stores its two strings under these bundle keys.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  @BindView(R.id.text_quyu)
  TextView MajorText;
  @BindView(R.id.text_fenlei)
  TextView ProcessText;
  @BindView(R.id.cate_city_listview)
  ListView cate1_listview;

  /**
   * This single request instance is used by the list model, the adapter and every filter listener.
   * It carries the chosen filter ids and the loaded items.
   */
  RequestAllTeacherList teacherRequest = new RequestAllTeacherList();

  /**
   * show*Panel sets expandedView and expandedArrow. hideExpandedPanel uses them to slide out
   * whichever panel was shown last and lower its arrow.
   */
  View expandedView = null;//记录当前的View
  ImageView expandedArrow = null;
  boolean expanded = false;
  /**
   * Every click handler tests !expanded first, so panelState only selects a branch while a panel
   * is open. The starting value 2 has no effect until something opens.
   */
  int panelState = 2;//当前面板：1专业  2类型  3筛选  0无
  @BindView(R.id.line_tip)
  ImageView line_tip;
  @BindView(R.id.cate2_img)
  ImageView cate2_img = null;

  @BindView(R.id.cate1_r)
  LinearLayout cate1_r = null;
  @BindView(R.id.cate1_img)
  ImageView cate1_img = null;
  @BindView(R.id.cate2_listview)
  ListView cate2_listView = null;
  @BindView(R.id.cate3_listview)
  ListView cate3_listview = null;
  @BindView(R.id.cate2_r)
  RelativeLayout cate2_r = null;
  @BindView(R.id.cate2_rr)
  RelativeLayout cate2_rr = null;

  /**
   * These indices are remembered so that each successful response, which rebuilds the filter
   * adapters, can re-check the rows the user chose. Before any choice they are 0.
   */
  int selectedMajorIndex = 0;
  int selectedProcessIndex = 0;
  int selectedTypeIndex = 0;

  @Override
  public ListModel createListModel() {
    return new NetworkListImpl() {
      @Override
      public ApiRequest createRequest() {
        return teacherRequest;
      }

      @Override
      public RecyclerView.Adapter createAdapter() {
        return new TeacherListAdapter();
      }

      @Override
      public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      }

      // super runs first so the list model handles the result. Each successful response replaces
      // all three filter adapters, which is why the checked rows are restored just below.
      @Override
      public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
        super.onResult(request, code, message);
        if (request == teacherRequest && code == BaseRequest.ResultCode.Success) {
          cate1_listview.setAdapter(new TypeListAdapter(getActivity(), teacherRequest.getData().profession));
          cate2_listView.setAdapter(new TypeListAdapter(getActivity(), teacherRequest.getData().content));
          cate3_listview.setAdapter(new TypeListAdapter(getActivity(), teacherRequest.getData().type_list));

          cate1_listview.setItemChecked(selectedMajorIndex, true);
          cate2_listView.setItemChecked(selectedProcessIndex, true);
          cate3_listview.setItemChecked(selectedTypeIndex, true);


          cate1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The id is read from the same list the adapter was built from, so row positions
              // match. Row 0 puts back the fixed header label instead of its title. For example,
              // picking row 3 shows row 3's title, and picking row 0 resets the header.
              int tid = teacherRequest.getData().profession.get(position).typeid;
              if (position != 0) {
                MajorText.setText(teacherRequest.getData().profession.get(position).title);
              } else {
                MajorText.setText("专业");
              }
              // The id is set before invalidate so the next load uses the new filter.
              // onStateChanged then tells the list model to refresh.
              teacherRequest.setProId(tid);
              teacherRequest.invalidate();
              listModel.onStateChanged(null);
              hideMajorPanel();
              // Closing resets panelState to 0 and expanded to false, so the next header tap takes
              // the !expanded branch.
              panelState = 0;
              expanded = false;

              selectedMajorIndex = position;
            }
          });
          cate2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              int tid = teacherRequest.getData().content.get(position).typeid;
              if (position != 0) {
                ProcessText.setText(teacherRequest.getData().content.get(position).title);
              } else {
                ProcessText.setText("类型");
              }
              teacherRequest.setContentId(tid);
              teacherRequest.invalidate();
              listModel.onStateChanged(null);
              hideProcessPanel();
              panelState = 0;
              expanded = false;

              selectedProcessIndex = position;
            }
          });
          cate3_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The type filter changes no header text, unlike the profession and content filters.
              int tid = teacherRequest.getData().type_list.get(position).typeid;
              teacherRequest.setType(tid);
              teacherRequest.invalidate();
              listModel.onStateChanged(null);
              hideOrderPanel();
              panelState = 0;
              expanded = false;

              selectedTypeIndex = position;
            }
          });
        }
      }

      // setHasStableIds pairs with getItemId below, which uses the position as the id.
      class TeacherListAdapter extends NetworkAdapter<TeacherListAdapter.TeacherViewHolder> {

        TeacherListAdapter() {
          setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(TeacherViewHolder holder, int position) {
          // Only item rows are bound. A loading holder leaves avatarView, the texts and tagViews
          // unset, so binding one would reach null fields.
          if (getItemViewType(position) == TYPE_ITEM) {
            // items is indexed by adapter position directly. This works because the only extra
            // row, the footer, is last and is filtered out above.
            RequestAllTeacherList.StructBean.DataBean dataBean = (RequestAllTeacherList.StructBean.DataBean) teacherRequest.items.get(position);
            ImageLoader.with(getActivity()).load(dataBean.photo).into(holder.avatarView);
            holder.nameText.setText(dataBean.name);
            holder.descText.setText(dataBean.desc);
            if (dataBean.list != null) {
              // The loop stops at whichever is smaller, the tag list or the three slots. Each
              // color is stored without a leading '#', so "#" is prepended before parseColor; for
              // example "ff6600" becomes "#ff6600". The same color is set for the normal and
              // pressed states.
              for (int i = 0; i < dataBean.list.size() && i < holder.tagViews.length; i++) {
                holder.tagViews[i].setVisibility(View.VISIBLE);
                holder.tagViews[i].setText(dataBean.list.get(i).title);
                // The name widthMeasureSpec is used here only as the left and right padding of
                // each tag.
                int widthMeasureSpec = getResources().getDimensionPixelSize(R.dimen.space_3dp);
                new ViewBackgroundHelper.ViewBackgroundBuilder()
                    .setRadius(getResources().getDimensionPixelSize(R.dimen.gap_small))
                    .setFillColor(ColorStateList.valueOf(Color.parseColor("#" + dataBean.list.get(i).color)))
                    .setPressedFillColor(ColorStateList.valueOf(Color.parseColor("#" + dataBean.list.get(i).color)))
                    .setPaddings(widthMeasureSpec, 0, widthMeasureSpec, 0)//3dp
                    .applyTo(holder.tagViews[i]);
              }
              // Hides the unused tag slots, counting down from the third. For example, size 1
              // hides slots 2 and 1. Holders are recycled, so without this, tags from an earlier
              // row would stay visible. Tags beyond the third are not shown.
              for (int i = 2; i >= dataBean.list.size(); i--) {
                holder.tagViews[i].setVisibility(View.GONE);
              }
            } else {
              // A null tag list hides all three slots, so a recycled holder shows no stale tags.
              for (TextView tagView : holder.tagViews) {
                tagView.setVisibility(View.GONE);
              }
            }
          }
        }

        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          if (viewType == TYPE_LOADING) {
            return new TeacherViewHolder(
                LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
          } else if (viewType == TYPE_ITEM) {
            return new TeacherViewHolder(
                LayoutInflater.from(getActivity()).inflate(R.layout.item_teacher_mode, parent, false), viewType);
          }
          return null;
        }

        @Override
        public int getItemCount() {
          // One footer row is added while more pages remain and at least one item has loaded. With
          // 20 items and loading unfinished the count is 21; when finished it is 20. With 0 items
          // the count is 0 and no footer appears.
          int itemCount = teacherRequest.getItemCount();
          return itemCount + (!teacherRequest.isLoadFinished() && itemCount != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
          // Same condition as getItemCount. With 20 items loaded and more pending, position 20 is
          // TYPE_LOADING and positions 0 to 19 are TYPE_ITEM.
          return (teacherRequest.getItemCount() != 0 && !teacherRequest.isLoadFinished()
              && position == getItemCount() - 1) ? TYPE_LOADING : TYPE_ITEM;
        }

        @Override
        public long getItemId(int position) {
          return position;
        }

        class TeacherViewHolder extends RecyclerView.ViewHolder {
          ImageView avatarView;
          TextView nameText;
          TextView descText;
          TextView tag1Text;
          TextView tag2Text;
          TextView tag3Text;
          TextView[] tagViews = null;

          /**
           * Child lookups and the click listener are set up only for item rows.
           */
          public TeacherViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ITEM) {
              avatarView = (ImageView) itemView.findViewById(R.id.image);
              nameText = (TextView) itemView.findViewById(R.id.name);
              descText = (TextView) itemView.findViewById(R.id.desc);
              tag1Text = (TextView) itemView.findViewById(R.id.tag1);
              tag2Text = (TextView) itemView.findViewById(R.id.tag2);
              tag3Text = (TextView) itemView.findViewById(R.id.tag3);
              tagViews = new TextView[]{tag1Text, tag2Text, tag3Text};
              itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The position is read when the row is clicked, not when it was bound, so it
                  // follows the row's current place in the adapter. The teacher's uid is passed to
                  // PersonalInfoActivity under the key "id".
                  int position = getAdapterPosition();
                  RequestAllTeacherList.StructBean.DataBean dataBean = (RequestAllTeacherList.StructBean.DataBean) teacherRequest.items.get(position);
                  Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                  intent.putExtra("id", dataBean.uid);
                  startActivity(intent);
                }
              });
            }
          }
        }
      }
    };
  }

  @OnClick(R.id.btn_scope)
  public void clickMojor() {
    if (!expanded) {
      showMajorPanel();
      cate3_listview.setVisibility(View.GONE);
      cate2_listView.setVisibility(View.GONE);
      cate2_listView.clearAnimation();
      cate3_listview.clearAnimation();
      cate2_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 1;
      Logger.log("消息", "打开一号");
    } else if (panelState == 1) {//再点击一下 关闭
      hideMajorPanel();
      panelState = 0;
      Logger.log("消息", "关闭一号");
      expanded = false;
    } else if (panelState == 2) {
      Logger.log("消息", "打开一号");
      cate2_listView.setVisibility(View.GONE);
      cate2_listView.clearAnimation();
      cate2_img.setImageResource(R.drawable.ic_more_down);
      showMajorPanel();
      expanded = true;
      panelState = 1;
    } else if (panelState == 3) {
      cate3_listview.setVisibility(View.GONE);
      cate3_listview.clearAnimation();
      showMajorPanel();
      expanded = true;
      panelState = 1;
    }
  }

  @OnClick(R.id.btn_cate)
  public void clickProcess() {
    if (!expanded) {
      cate1_r.setVisibility(View.GONE);
      cate3_listview.setVisibility(View.GONE);
      cate1_r.clearAnimation();
      cate3_listview.clearAnimation();
      showProcessPanel();
      cate1_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 2;
    } else if (panelState == 2) {
      hideProcessPanel();
      expanded = false;
      panelState = 0;
      Logger.log("消息", "关闭二号");
    } else if (panelState == 1) {
      Logger.log("消息", "打开二号");
      showProcessPanel();
      cate1_r.setVisibility(View.GONE);
      cate1_r.clearAnimation();
      cate1_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 2;
    } else if (panelState == 3) {
      showProcessPanel();
      cate3_listview.setVisibility(View.GONE);
      cate3_listview.clearAnimation();
      expanded = true;
      panelState = 2;
    }
  }

  @OnClick(R.id.btn_order)
  public void clickOrder() {
    if (!expanded) {
      cate1_r.setVisibility(View.GONE);
      cate2_listView.setVisibility(View.GONE);
      cate1_r.clearAnimation();
      cate2_listView.clearAnimation();
      showOrderPanel();
      cate2_img.setImageResource(R.drawable.ic_more_down);
      cate1_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 3;
    } else if (panelState == 3) {
      hideOrderPanel();
      expanded = false;
      panelState = 0;
    } else if (panelState == 1) {
      showOrderPanel();
      cate1_r.setVisibility(View.GONE);
      cate1_r.clearAnimation();
      cate1_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 3;
    } else if (panelState == 2) {
      showOrderPanel();
      cate2_listView.setVisibility(View.GONE);
      cate2_listView.clearAnimation();
      cate2_img.setImageResource(R.drawable.ic_more_down);
      expanded = true;
      panelState = 3;
    }
  }

  @OnClick(R.id.cate2_r)
  public void close() {
    hideExpandedPanel();
  }

  /**
   * The overlay container cate2_rr must be made visible before the list can appear inside it.
   * setFillAfter keeps the list in its slid-in position after the animation ends. The view and
   * arrow recorded here let hideExpandedPanel close this panel later.
   */
  public void showProcessPanel() {
    cate2_rr.setVisibility(View.VISIBLE);
    cate2_listView.setVisibility(View.VISIBLE);
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
    transAnim.setFillAfter(true);
    cate2_listView.startAnimation(transAnim);
    cate2_img.setImageResource(R.drawable.ic_more_top);
    expandedView = cate2_listView;
    expandedArrow = cate2_img;

    line_tip.setImageResource(R.drawable.process_line);
  }

  public void hideProcessPanel() {
    // The list slides out and the dimmed cate2_r fades. The container is hidden 200 ms later,
    // which gives both animations time to play first. The list itself stays VISIBLE inside the
    // hidden container.
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
    cate2_listView.startAnimation(transAnim);

    AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
    cate2_r.startAnimation(alphaAnim);

    new Handler().postDelayed(new Runnable() {
      public void run() {
        cate2_rr.setVisibility(View.GONE);
      }
    }, 200);
    cate2_img.setImageResource(R.drawable.ic_more_down);

    line_tip.setImageResource(R.drawable.default_line);
  }

  /**
   * Same steps as showProcessPanel, applied to the profession panel cate1_r and its arrow
   * cate1_img.
   */
  public void showMajorPanel() {
    cate2_rr.setVisibility(View.VISIBLE);
    cate1_r.setVisibility(View.VISIBLE);
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
    transAnim.setFillAfter(true);
    cate1_r.startAnimation(transAnim);
    cate1_img.setImageResource(R.drawable.ic_more_top);
    expandedView = cate1_r;
    expandedArrow = cate1_img;

    line_tip.setImageResource(R.drawable.major_line);
  }

  public void hideMajorPanel() {
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
    cate1_r.startAnimation(transAnim);

    AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
    cate2_r.startAnimation(alphaAnim);

    new Handler().postDelayed(new Runnable() {
      public void run() {
        cate2_rr.setVisibility(View.GONE);
      }
    }, 200);
    cate1_img.setImageResource(R.drawable.ic_more_down);

    line_tip.setImageResource(R.drawable.default_line);
  }

  /**
   * No arrow image is changed here. cate2_img is still recorded so hideExpandedPanel has an arrow
   * to lower.
   */
  public void showOrderPanel() {
    cate2_rr.setVisibility(View.VISIBLE);
    cate3_listview.setVisibility(View.VISIBLE);
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
    transAnim.setFillAfter(true);
    cate3_listview.startAnimation(transAnim);
    expandedView = cate3_listview;
    expandedArrow = cate2_img;

    line_tip.setImageResource(R.drawable.shaixuan_line);
  }

  /**
   * Unlike the other two hide methods, this one leaves both arrow images unchanged.
   */
  public void hideOrderPanel() {
    TranslateAnimation transAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
    cate3_listview.startAnimation(transAnim);

    AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
    cate2_r.startAnimation(alphaAnim);

    new Handler().postDelayed(new Runnable() {
      public void run() {
        cate2_rr.setVisibility(View.GONE);
      }
    }, 200);

    line_tip.setImageResource(R.drawable.default_line);
  }

  /**
   * This generic close works on the recorded expandedView and expandedArrow, so it needs to know
   * nothing about which panel is open. The expanded guard makes a repeat call do nothing.
   * setFillAfter keeps the panel in its slid-out position.
   */
  public void hideExpandedPanel() {
    if (expanded) {
      TranslateAnimation translateAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
      translateAnim.setFillAfter(true);
      expandedView.startAnimation(translateAnim);

      AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
      cate2_r.startAnimation(alphaAnim);
      new Handler().postDelayed(new Runnable() {
        public void run() {
          cate2_rr.setVisibility(View.GONE);
        }
      }, 200);
      expandedArrow.setImageResource(R.drawable.ic_more_down);
      expanded = false;

      line_tip.setImageResource(R.drawable.default_line);
    }
  }

  /**
   * Stores the two strings in the argument bundle, so they are kept when the system recreates the
   * fragment.
   */
  public static AllTeacherFragment newInstance(String param1, String param2) {
    AllTeacherFragment fragment = new AllTeacherFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_all_teacher;
  }

  /**
   * Backs all three filter ListViews. The list passed to the constructor is used as given, and
   * each row shows only the item's title.
   */
  public class TypeListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<RequestAllTeacherList.StructBean.Bean> items;

    public TypeListAdapter(Context context, List<RequestAllTeacherList.StructBean.Bean> items) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    /**
     * Every id is 0. The filter click handlers look items up by position, not by id.
     */
    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TypeViewHolder viewHolder = null;
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_tvtype_mode, parent, false);
        viewHolder = new TypeViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (TypeViewHolder) convertView.getTag();
      }
      viewHolder.setTitle(items.get(position).title);
      return convertView;
    }

    private class TypeViewHolder {
      TextView titleView;

      public TypeViewHolder(View convertView) {
        titleView = (TextView) convertView.findViewById(R.id.title);
      }

      public void setTitle(String title) {
        titleView.setText(title);
      }
    }
  }
}
