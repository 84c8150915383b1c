/*
 * Shows one course type's operating modules in a vertical list. createRequest sets the type from
 * the "type" argument before the first load, and each successful answer is flattened by buildRows
 * into Row objects, which FindClassAdapter turns into view holders. A module's in_type picks its
 * holder. Types 4, 5 and 7 get one row per content item. Types 1, 2, 3 and 6 get one row holding
 * the whole module, which the holder expands into a banner, three pictures, a paged icon grid or a
 * horizontal card list. Item taps call open, which hands the item's url to WebUrlRouter;
 * subclasses reuse all of this through withArguments.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestFindClass;
import yusi.ui.base.BaseListFragment;
import yusi.ui.widget.MeasureIconPageIndicator;
import media.util.ImageLoader;
import media.util.MiscUtil;
import media.util.WebUrlRouter;

/**
 * One page of the home "find course" pager: the operating modules of one course type (the "type"
 * argument), each a title row followed by its content drawn by the module's in_type: 1 a picture
 * banner, 2 three pictures side by side, 3 a paged grid of icons, 4 live cards, 5 text lines,
 * 6 a horizontal stream of cards, 7 posts. Every item opens its url.
 */
public class FindClassNormalFragment extends BaseListFragment {
    /**
     * ARG_TYPE holds the course type as a string; it is turned into a number when the request is
     * set up in createRequest.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";

    /**
     * Values 1 to 7 equal the in_type numbers the server sends, so buildRows uses the parsed
     * in_type directly as the view type; 0 marks a module's title row.
     */
    static final int TYPE_MODULE = 0;
    static final int TYPE_BANNER = 1;
    static final int TYPE_SECOND = 2;
    static final int TYPE_NORMAL = 3;
    static final int TYPE_VIDEO = 4;
    static final int TYPE_WORDS = 5;
    static final int TYPE_STREAM = 6;
    static final int TYPE_SQUARE = 7;

    /**
     * Icons on each page of a type-3 grid; for example, 10 icons give two pages of 8 and 2.
     */
    private static final int ICONS_PER_PAGE = 8;

    /**
     * createRequest returns this one object, and buildRows reads its answer, so the rows come from
     * the request the list model loads.
     */
    private final RequestFindClass findRequest = new RequestFindClass();
    /**
     * The rows shown: a module (its title row) or one content item with its module.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * viewType picks the holder. module is set on every row. item is set only on rows of the
     * per-item types 4, 5 and 7, and is null on title rows and whole-module rows.
     */
    static class Row {
        final int viewType;
        final RequestFindClass.StructBean.DatasBean module;
        final RequestFindClass.StructBean.DatasBean.InContentBean item;

        Row(int viewType, RequestFindClass.StructBean.DatasBean module, RequestFindClass.StructBean.DatasBean.InContentBean item) {
            this.viewType = viewType;
            this.module = module;
            this.item = item;
        }
    }

    public static FindClassNormalFragment newInstance(String title, String type) {
        return withArguments(new FindClassNormalFragment(), title, type);
    }

    /**
     * Generic so each subclass factory gets back its own type with the title and type arguments
     * set. Arguments set this way stay with the fragment when the system recreates it.
     */
    static <F extends FindClassNormalFragment> F withArguments(F fragment, String title, String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                // The type is set only while the request has never loaded, so later calls keep the
                // request as it is. Without an arguments bundle the type is not set here.
                if (findRequest.isNeverLoaded() && getArguments() != null) {
                    findRequest.setType(MiscUtil.toInt(getArguments().getString(ARG_TYPE)));
                }
                return findRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new FindClassAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
                // Rows are rebuilt before the base handling so it sees the new rows. A failed
                // answer keeps the rows of the last success.
                if (code == BaseRequest.ResultCode.Success) {
                    buildRows();
                }
                super.onResult(request, code, message);
            }
        };
    }

    /**
     * Turns the answer's modules into rows in server order, clearing the old rows first. A missing
     * answer or module list leaves the list empty.
     */
    private void buildRows() {
        rows.clear();
        RequestFindClass.StructBean data = findRequest.getData();
        if (data == null || data.datas == null) {
            return;
        }
        for (RequestFindClass.StructBean.DatasBean module : data.datas) {
            int type = MiscUtil.toInt(module.in_type);
            // A module is dropped when its in_type is outside 1 to 7 or its content is missing or
            // empty. Dropping empty modules is what lets the title holder read in_content.get(0)
            // and the grid count pages without further checks.
            if (type < TYPE_BANNER || type > TYPE_SQUARE || module.in_content == null || module.in_content.isEmpty()) {
                continue;
            }
            // A title row is added only when in_name is non-empty, so a module may show without a
            // title.
            if (module.in_name != null && !module.in_name.isEmpty()) {
                rows.add(new Row(TYPE_MODULE, module, null));
            }
            // Live cards, text lines and posts get one row per item, so each can be recycled
            // alone; the other types draw all their items inside one row. For example, in_type "5"
            // with a name and three lines gives a title row plus three word rows, while in_type
            // "3" with twelve icons and no name gives one grid row.
            if (type == TYPE_VIDEO || type == TYPE_WORDS || type == TYPE_SQUARE) {
                for (RequestFindClass.StructBean.DatasBean.InContentBean item : module.in_content) {
                    rows.add(new Row(type, module, item));
                }
            } else {
                rows.add(new Row(type, module, null));
            }
        }
    }

    /**
     * Does nothing without an item, a url or an attached activity; getActivity returns null once
     * the fragment is detached.
     */
    private void open(RequestFindClass.StructBean.DatasBean.InContentBean item) {
        if (item != null && item.url != null && getActivity() != null) {
            WebUrlRouter.openUrl(getActivity(), item.url);
        }
    }

    class FindClassAdapter extends NetworkListImpl.NetworkAdapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes straight from the row, so each row gets the holder built for it
            // in onCreateViewHolder.
            return rows.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_BANNER:
                    return new BannerViewHolder(inflater.inflate(R.layout.item_find_class_banner, parent, false));
                case TYPE_SECOND:
                    return new SecondViewHolder(inflater.inflate(R.layout.item_find_class_second, parent, false));
                case TYPE_NORMAL:
                    return new NormalViewHolder(inflater.inflate(R.layout.item_find_class_normal, parent, false));
                case TYPE_VIDEO:
                    return new VideoViewHolder(inflater.inflate(R.layout.item_find_class_video, parent, false));
                case TYPE_WORDS:
                    return new WordsViewHolder(inflater.inflate(R.layout.item_find_class_words, parent, false));
                case TYPE_STREAM:
                    return new StreamViewHolder(inflater.inflate(R.layout.item_find_class_stream, parent, false));
                case TYPE_SQUARE:
                    return new SquareViewHolder(inflater.inflate(R.layout.item_find_class_square, parent, false));
                // Type 0 and any other unlisted value get the title holder; buildRows produces no
                // values beyond 0 to 7.
                default:
                    return new ModuleViewHolder(inflater.inflate(R.layout.item_find_class_module, parent, false));
            }
        }

        /**
         * Every holder made in onCreateViewHolder implements Bindable, which lets binding be a
         * single cast and call.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Bindable) holder).bind(rows.get(position));
        }

        class ModuleViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;

            ModuleViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(Row row) {
                // Title rows always hide the "more" label.
                titleTitle.setText(row.module.in_name);
                titleMore.setVisibility(View.GONE);
                // The color block takes the first item's default_color; buildRows guarantees that
                // item exists, and parseColor handles a bad or missing value.
                String color = row.module.in_content.get(0).default_color;
                titleColorLump.setBackgroundColor(parseColor(color));
            }
        }

        class BannerViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.layout)
            RelativeLayout layout;
            @BindView(R.id.viewflow)
            ConvenientBanner viewflow;

            BannerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void bind(final Row row) {
                // setPages runs on every bind, so a reused holder shows the newly bound module's
                // pictures. Each page is a center-cropped ImageView made in code with the item's
                // inname as its content description, and the banner turns pages every 4000 ms.
                viewflow.setPages(new ConvenientBanner.Holder<RequestFindClass.StructBean.DatasBean.InContentBean>() {
                    @Override
                    public View makePage(Context context, int position, RequestFindClass.StructBean.DatasBean.InContentBean data) {
                        ImageView image = new ImageView(context);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setContentDescription(data.inname);
                        ImageLoader.with(context).load(data.img_url).placeholder(R.drawable.ic_launcher).into(image);
                        return image;
                    }
                }, row.module.in_content).setOnItemClickListener(new ConvenientBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes in_content, the same list given to setPages.
                        open(row.module.in_content.get(position));
                    }
                }).startTurning(4000);
            }
        }

        class SecondViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.second_1)
            ImageView second1;
            @BindView(R.id.second_2)
            ImageView second2;
            @BindView(R.id.second_3)
            ImageView second3;
            @BindView(R.id.layout)
            LinearLayout layout;
            private Row row;

            SecondViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(Row row) {
                this.row = row;
                // Shows up to three pictures. A slot with no item is made invisible rather than
                // gone, so it keeps its space and the others stay in place; items beyond the third
                // are not shown. For example, two items fill slots 1 and 2 and leave the third
                // blank.
                ImageView[] views = {second1, second2, second3};
                for (int i = 0; i < views.length; i++) {
                    boolean has = i < row.module.in_content.size();
                    views[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
                    if (has) {
                        ImageLoader.with(getActivity()).load(row.module.in_content.get(i).img_url)
                                .placeholder(R.drawable.ic_launcher).into(views[i]);
                    }
                }
            }

            public void OnClick(View v) {
                int index = v == second1 ? 0 : v == second2 ? 1 : 2;
                if (row != null && index < row.module.in_content.size()) {
                    open(row.module.in_content.get(index));
                }
            }
        }

        class NormalViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.layout)
            RelativeLayout layout;
            @BindView(R.id.normal_vp)
            ViewPager normalVp;
            @BindView(R.id.normal_lpi)
            MeasureIconPageIndicator normalLpi;

            NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(final Row row) {
                // Columns per line come from in_numperlin, and a value of 0 or less gives 4. For
                // example, "5" gives five columns.
                final int perLine = Math.max(1, MiscUtil.toInt(row.module.in_numperlin) > 0 ? MiscUtil.toInt(row.module.in_numperlin) : 4);
                final List<RequestFindClass.StructBean.DatasBean.InContentBean> items = row.module.in_content;
                // The page count rounds up: 10 items give (10 + 7) / 8 = 2 pages.
                final int pages = (items.size() + ICONS_PER_PAGE - 1) / ICONS_PER_PAGE;
                // A new pager adapter is set on every bind, so a reused holder shows the bound
                // module's icons from the first page.
                normalVp.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return pages;
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int page) {
                        // Each page is a fresh grid, built when the pager asks for it and removed
                        // in destroyItem. Returning the grid itself as the page key is what makes
                        // isViewFromObject's identity test work.
                        RecyclerView grid = new RecyclerView(container.getContext());
                        grid.setLayoutManager(new GridLayoutManager(container.getContext(), perLine));
                        int from = page * ICONS_PER_PAGE;
                        // For example, page 1 of 10 items takes subList(8, 10). subList is a view
                        // on in_content, not a copy.
                        grid.setAdapter(new NormalRecyclerAdapter(items.subList(from, Math.min(items.size(), from + ICONS_PER_PAGE))));
                        container.addView(grid);
                        return grid;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }
                });
                normalLpi.setViewPager(normalVp);
            }

        }

        class NormalRecyclerAdapter extends RecyclerView.Adapter<NormalRecyclerAdapter.ItemViewHolder> {
            /**
             * One page's slice of the module's items, each drawn as an icon that opens its own
             * item.
             */
            private final List<RequestFindClass.StructBean.DatasBean.InContentBean> items;

            NormalRecyclerAdapter(List<RequestFindClass.StructBean.DatasBean.InContentBean> items) {
                this.items = items;
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_class_normal_item, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                final RequestFindClass.StructBean.DatasBean.InContentBean item = items.get(position);
                ImageLoader.with(getActivity()).load(item.img_url).placeholder(R.drawable.ic_launcher).into(holder.normalAvatar);
                // The listener is set again at every bind, so a reused cell opens the item now
                // bound to it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.normal_image)
                ImageView normalAvatar;

                ItemViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }

        class VideoViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.living_video)
            ImageView livingVideo;
            @BindView(R.id.living_title)
            TextView livingTitle;
            @BindView(R.id.living_name)
            TextView livingName;
            @BindView(R.id.living_button)
            ImageButton livingButton;
            @BindView(R.id.living_people)
            TextView livingPeople;
            @BindView(R.id.video_card)
            LinearLayout videoCard;
            @BindView(R.id.layout)
            LinearLayout layout;
            private Row row;

            VideoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(Row row) {
                this.row = row;
                // Each live card is its own row, drawn from row.item: its picture, inname as
                // title, teacher_name and student_num.
                ImageLoader.with(getActivity()).load(row.item.img_url).placeholder(R.drawable.ic_launcher).into(livingVideo);
                livingTitle.setText(row.item.inname);
                livingName.setText(row.item.teacher_name);
                livingPeople.setText(row.item.student_num);
            }

            public void OnClick(View v) {
                if (row != null) {
                    open(row.item);
                }
            }
        }

        class WordsViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.words_text)
            TextView wordsText;
            @BindView(R.id.layout)
            RelativeLayout layout;

            WordsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(final Row row) {
                // Each text line is one row with its own item; the listener is set again on each
                // bind, so a reused row opens its current item.
                wordsText.setText(row.item.inname);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(row.item);
                    }
                });
            }
        }

        class StreamViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.empty)
            TextView empty;
            @BindView(R.id.list)
            RecyclerView list;
            @BindView(R.id.layout)
            LinearLayout layout;

            StreamViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The horizontal layout manager is set once per holder; each bind sets only a new
                // adapter over the module's items.
                list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }

            @Override
            public void bind(Row row) {
                // The empty text shows only when the module has no items.
                empty.setVisibility(row.module.in_content.isEmpty() ? View.VISIBLE : View.GONE);
                list.setAdapter(new StreamAdapter(row.module.in_content));
            }

        }

        /**
         * The stream's cards: a picture card when an item has only a picture, a card with a
         * summary when it has a teacher and learners, else a card with title and teacher.
         */
        class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            /**
             * Card kinds, picked per item in getItemViewType.
             */
            private static final int PICTURE = 0;
            private static final int FULL = 1;
            private static final int SHORT = 2;
            private final List<RequestFindClass.StructBean.DatasBean.InContentBean> items;

            StreamAdapter(List<RequestFindClass.StructBean.DatasBean.InContentBean> items) {
                this.items = items;
            }

            @Override
            public int getItemViewType(int position) {
                RequestFindClass.StructBean.DatasBean.InContentBean item = items.get(position);
                // For example, an item with no inname gets a picture card. An item with inname and
                // student_num "30" gets a full card, with student_num as its summary. An item with
                // inname but an empty or missing student_num gets a short card.
                if (item.inname == null || item.inname.isEmpty()) {
                    return PICTURE;
                }
                return item.student_num != null && !item.student_num.isEmpty() ? FULL : SHORT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == PICTURE) {
                    return new TypeViewHolder(inflater.inflate(R.layout.item_find_class_stream_item, parent, false));
                } else if (viewType == FULL) {
                    return new Type1ViewHolder(inflater.inflate(R.layout.item_find_class_stream_item_1, parent, false));
                }
                return new Type2ViewHolder(inflater.inflate(R.layout.item_find_class_stream_item_2, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final RequestFindClass.StructBean.DatasBean.InContentBean item = items.get(position);
                // The holder's class follows the view type chosen for this position, so these
                // branches mirror getItemViewType.
                if (holder instanceof TypeViewHolder) {
                    ImageLoader.with(getActivity()).load(item.img_url).placeholder(R.drawable.ic_launcher).into(((TypeViewHolder) holder).streamItem);
                } else if (holder instanceof Type1ViewHolder) {
                    Type1ViewHolder h = (Type1ViewHolder) holder;
                    h.stream1Title.setText(item.inname);
                    h.stream1Content.setText(item.student_num);
                    h.stream1Name.setText(item.teacher_name);
                    ImageLoader.with(getActivity()).load(item.img_url).placeholder(R.drawable.ic_launcher).into(h.stream1Avatar);
                } else {
                    Type2ViewHolder h = (Type2ViewHolder) holder;
                    h.stream2Title.setText(item.inname);
                    h.stream2Name.setText(item.teacher_name);
                    ImageLoader.with(getActivity()).load(item.img_url).placeholder(R.drawable.ic_launcher).into(h.stream2Avatar);
                }
                // Every card kind opens its item; the listener is set again on each bind for
                // reused holders.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class TypeViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.stream_item)
                ImageView streamItem;

                TypeViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }

            class Type1ViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.stream_1_title)
                TextView stream1Title;
                @BindView(R.id.stream_1_content)
                TextView stream1Content;
                @BindView(R.id.stream_1_name)
                TextView stream1Name;
                @BindView(R.id.stream_1_avatar)
                ImageView stream1Avatar;
                @BindView(R.id.stream_1)
                RelativeLayout stream1;

                Type1ViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }

            class Type2ViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.stream_2_title)
                TextView stream2Title;
                @BindView(R.id.stream_2_name)
                TextView stream2Name;
                @BindView(R.id.stream_2_avatar)
                ImageView stream2Avatar;
                @BindView(R.id.stream_2)
                RelativeLayout stream2;

                Type2ViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }
            }
        }

        class SquareViewHolder extends RecyclerView.ViewHolder implements Bindable {
            @BindView(R.id.square_avatar)
            ImageView squareAvatar;
            @BindView(R.id.square_name)
            TextView squareName;
            @BindView(R.id.square_time)
            TextView squareTime;
            @BindView(R.id.square_location)
            TextView squareLocation;
            @BindView(R.id.square_content)
            RelativeLayout squareContent;
            @BindView(R.id.transmit)
            ImageView transmit;
            @BindView(R.id.praise)
            ImageView praise;
            @BindView(R.id.comment)
            ImageView comment;

            SquareViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void bind(final Row row) {
                // Post rows reuse the item fields: teacher_name fills the name, inname the time
                // field and student_num the location field.
                ImageLoader.with(getActivity()).load(row.item.img_url).placeholder(R.drawable.ic_launcher).into(squareAvatar);
                squareName.setText(row.item.teacher_name);
                squareTime.setText(row.item.inname);
                squareLocation.setText(row.item.student_num);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(row.item);
                    }
                });
            }
        }
    }

    /**
     * Implemented by every holder FindClassAdapter creates. bind gets the whole Row, so holders
     * for whole-module rows can reach all of in_content.
     */
    interface Bindable {
        void bind(Row row);
    }

    /**
     * Accepts a color with or without a leading "#", so "ff8800" becomes "#ff8800".
     * Color.parseColor takes the #RRGGBB and #AARRGGBB forms, so "#fff" throws; that error, like
     * the one a null color raises on startsWith, falls through to the fixed color below.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return 0xff1fb5ad;
        }
    }
}
