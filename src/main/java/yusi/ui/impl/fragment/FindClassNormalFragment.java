package yusi.ui.impl.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestFindClass;
import yusi.network.impl.RequestFindClass.StructBean.DatasBean;
import yusi.network.impl.RequestFindClass.StructBean.DatasBean.InContentBean;
import yusi.ui.base.BaseLazyFragment;
import yusi.ui.widget.MeasureIconPageIndicator;
import media.util.ImageLoader;
import media.util.WebUrlRouter;

/**
 * 找课程 page of one class type: the modules RequestFindClass returns for the type, one row each,
 * drawn by the holder that the module's in_type names ("banner", "module", "icon", "scene",
 * "course", "live", "keywords"); a module of another in_type is left out. Every item opens its url
 * through WebUrlRouter.
 */
public class FindClassNormalFragment extends BaseLazyFragment implements BaseRequest.ResultListener {
    private static final String ARG_TITLE = "title";
    private static final String ARG_TYPE = "type";
    RequestFindClass request = new RequestFindClass();
    FindClassAdapter adapter = new FindClassAdapter();

    /**
     * Puts the page's title and class type into the arguments, which the pager keeps across
     * recreation.
     */
    protected static <T extends FindClassNormalFragment> T withArguments(T fragment, String title, String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request.addListener(this);
        String type = getArguments() != null ? getArguments().getString(ARG_TYPE) : null;
        // setType loads the modules of the type.
        request.setType(TextUtils.isDigitsOnly(type) && !TextUtils.isEmpty(type) ? Integer.parseInt(type) : 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        request.removeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_class_normal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.find_class_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    @Override
    public void onResult(BaseRequest request1, BaseRequest.ResultCode resultCode, String errMsg) {
        if (request1 == request && resultCode == BaseRequest.ResultCode.Success && request.getData() != null) {
            adapter.setModules(request.getData().datas);
        }
    }

    private void open(InContentBean content) {
        if (content != null && !TextUtils.isEmpty(content.url)) {
            WebUrlRouter.openUrl(getActivity(), content.url);
        }
    }

    private static InContentBean contentAt(DatasBean module, int index) {
        return module.in_content != null && index < module.in_content.size() ? module.in_content.get(index) : null;
    }

    private static int parseInt(String value, int fallback) {
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value) ? Integer.parseInt(value) : fallback;
    }

    /**
     * One row per shown module; getItemViewType maps the module's in_type to its holder.
     */
    class FindClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_BANNER = 0;
        private static final int TYPE_MODULE = 1;
        private static final int TYPE_NORMAL = 2;
        private static final int TYPE_SECOND = 3;
        private static final int TYPE_STREAM = 4;
        private static final int TYPE_VIDEO = 5;
        private static final int TYPE_WORDS = 6;
        private final List<DatasBean> modules = new ArrayList<>();

        void setModules(List<DatasBean> datas) {
            modules.clear();
            if (datas != null) {
                for (DatasBean module : datas) {
                    if (typeOf(module) >= 0) {
                        modules.add(module);
                    }
                }
            }
            notifyDataSetChanged();
        }

        private int typeOf(DatasBean module) {
            if (module.in_type == null) {
                return -1;
            }
            switch (module.in_type) {
                case "banner":
                    return TYPE_BANNER;
                case "module":
                    return TYPE_MODULE;
                case "icon":
                    return TYPE_NORMAL;
                case "scene":
                    return TYPE_SECOND;
                case "course":
                    return TYPE_STREAM;
                case "live":
                    return TYPE_VIDEO;
                case "keywords":
                    return TYPE_WORDS;
            }
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            return typeOf(modules.get(position));
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case TYPE_BANNER:
                    return new BannerViewHolder(inflater.inflate(R.layout.item_find_class_banner, parent, false));
                case TYPE_MODULE:
                    return new ModuleViewHolder(inflater.inflate(R.layout.item_find_class_module, parent, false));
                case TYPE_NORMAL:
                    return new NormalViewHolder(inflater.inflate(R.layout.item_find_class_normal, parent, false));
                case TYPE_SECOND:
                    return new SecondViewHolder(inflater.inflate(R.layout.item_find_class_second, parent, false));
                case TYPE_STREAM:
                    return new StreamViewHolder(inflater.inflate(R.layout.item_find_class_stream, parent, false));
                case TYPE_VIDEO:
                    return new VideoViewHolder(inflater.inflate(R.layout.item_find_class_video, parent, false));
                default:
                    return new WordsViewHolder(inflater.inflate(R.layout.item_find_class_words, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DatasBean module = modules.get(position);
            if (holder instanceof BannerViewHolder) {
                ((BannerViewHolder) holder).bind(module);
            } else if (holder instanceof ModuleViewHolder) {
                ((ModuleViewHolder) holder).bind(module);
            } else if (holder instanceof NormalViewHolder) {
                ((NormalViewHolder) holder).bind(module);
            } else if (holder instanceof SecondViewHolder) {
                ((SecondViewHolder) holder).bind(module);
            } else if (holder instanceof StreamViewHolder) {
                ((StreamViewHolder) holder).bind(module);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).bind(module);
            } else if (holder instanceof WordsViewHolder) {
                ((WordsViewHolder) holder).bind(module);
            }
        }

        /**
         * The module's pictures as a banner; a tap opens the picture's url.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout)
            RelativeLayout layout;
            @BindView(R.id.viewflow)
            ConvenientBanner viewflow;

            BannerViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @SuppressWarnings("unchecked")
            void bind(final DatasBean module) {
                viewflow.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                    @Override
                    public BannerImageHolder createHolder() {
                        return new BannerImageHolder();
                    }
                }, module.in_content != null ? module.in_content : new ArrayList<InContentBean>());
                viewflow.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        open(contentAt(module, position));
                    }
                });
            }
        }

        class BannerImageHolder implements Holder<InContentBean> {
            private ImageView image;

            @Override
            public View createView(Context context) {
                image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return image;
            }

            @Override
            public void UpdateUI(Context context, int position, InContentBean data) {
                ImageLoader.with(context).load(data.img_url).into(image);
            }
        }

        /**
         * The heading of a section: its name, and "more" when the module has a link.
         */
        class ModuleViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;

            ModuleViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(DatasBean module) {
                titleTitle.setText(module.in_name);
                final InContentBean first = contentAt(module, 0);
                if (first != null && !TextUtils.isEmpty(first.default_color)) {
                    try {
                        titleColorLump.setBackgroundColor(Color.parseColor(first.default_color));
                    } catch (IllegalArgumentException e) {
                        // keeps the layout's colour
                    }
                }
                titleMore.setVisibility(first != null && !TextUtils.isEmpty(first.url) ? View.VISIBLE : View.GONE);
                titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(first);
                    }
                });
            }
        }

        /**
         * Icons in pages of in_num, in_numperlin to a line, with page dots under them.
         */
        class NormalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.layout)
            RelativeLayout layout;
            @BindView(R.id.normal_vp)
            ViewPager normalVp;
            @Nullable
            @BindView(R.id.normal_lpi)
            MeasureIconPageIndicator normalLpi;

            NormalViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(DatasBean module) {
                List<InContentBean> items = module.in_content != null ? module.in_content : new ArrayList<InContentBean>();
                final int columns = Math.max(1, parseInt(module.in_numperlin, 4));
                int perPage = Math.max(columns, parseInt(module.in_num, items.size()));
                final List<List<InContentBean>> pages = new ArrayList<>();
                for (int i = 0; i < items.size(); i += perPage) {
                    pages.add(items.subList(i, Math.min(items.size(), i + perPage)));
                }
                normalVp.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return pages.size();
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        RecyclerView page = new RecyclerView(container.getContext());
                        page.setLayoutManager(new GridLayoutManager(container.getContext(), columns));
                        page.setAdapter(new NormalRecyclerAdapter(pages.get(position)));
                        container.addView(page);
                        return page;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }
                });
                if (normalLpi != null) {
                    normalLpi.setViewPager(normalVp, 0);
                    normalLpi.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
                }
            }
        }

        class NormalRecyclerAdapter extends RecyclerView.Adapter<NormalRecyclerAdapter.ItemViewHolder> {
            private final List<InContentBean> items;

            NormalRecyclerAdapter(List<InContentBean> items) {
                this.items = items;
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_class_normal_item, parent, false));
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                final InContentBean item = items.get(position);
                ImageLoader.with(getActivity()).load(item.img_url).into(holder.normalAvatar);
                holder.normalAvatar.setContentDescription(item.inname);
                holder.normalAvatar.setOnClickListener(new View.OnClickListener() {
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

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }

        /**
         * Three pictures side by side, each opening its own url.
         */
        class SecondViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.second_1)
            ImageView second1;
            @BindView(R.id.second_2)
            ImageView second2;
            @BindView(R.id.second_3)
            ImageView second3;
            @BindView(R.id.layout)
            LinearLayout layout;
            private DatasBean module;

            SecondViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(DatasBean module) {
                this.module = module;
                ImageView[] images = {second1, second2, second3};
                for (int i = 0; i < images.length; i++) {
                    InContentBean content = contentAt(module, i);
                    images[i].setVisibility(content != null ? View.VISIBLE : View.INVISIBLE);
                    if (content != null) {
                        ImageLoader.with(getActivity()).load(content.img_url).into(images[i]);
                    }
                }
            }

            public void OnClick(View view) {
                switch (view.getId()) {
                    case R.id.second_1:
                        open(contentAt(module, 0));
                        break;
                    case R.id.second_2:
                        open(contentAt(module, 1));
                        break;
                    case R.id.second_3:
                        open(contentAt(module, 2));
                        break;
                }
            }
        }

        /**
         * The module's courses: one wide card a line when in_numperlin is 1, cards in_numperlin to
         * a line when it is 2, pictures only otherwise; the empty text shows when there are none.
         */
        class StreamViewHolder extends RecyclerView.ViewHolder {
            @BindView(android.R.id.empty)
            TextView empty;
            @BindView(android.R.id.list)
            RecyclerView list;
            @BindView(R.id.layout)
            LinearLayout layout;

            StreamViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(DatasBean module) {
                List<InContentBean> items = module.in_content != null ? module.in_content : new ArrayList<InContentBean>();
                int columns = Math.max(1, parseInt(module.in_numperlin, 1));
                list.setLayoutManager(new GridLayoutManager(getActivity(), columns) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                list.setAdapter(new StreamAdapter(items, columns));
                empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }

        class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final List<InContentBean> items;
            private final int columns;

            StreamAdapter(List<InContentBean> items, int columns) {
                this.items = items;
                this.columns = columns;
            }

            @Override
            public int getItemViewType(int position) {
                return columns;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == 1) {
                    return new Type1ViewHolder(inflater.inflate(R.layout.item_find_class_stream_item_1, parent, false));
                } else if (viewType == 2) {
                    return new Type2ViewHolder(inflater.inflate(R.layout.item_find_class_stream_item_2, parent, false));
                }
                return new TypeViewHolder(inflater.inflate(R.layout.item_find_class_stream_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final InContentBean item = items.get(position);
                View card;
                if (holder instanceof Type1ViewHolder) {
                    Type1ViewHolder type1 = (Type1ViewHolder) holder;
                    type1.stream1Title.setText(item.inname);
                    type1.stream1Content.setText(TextUtils.isEmpty(item.student_num) ? "" : getString(R.string.find_class_students, item.student_num));
                    type1.stream1Name.setText(item.teacher_name);
                    ImageLoader.with(getActivity()).load(item.img_url).into(type1.stream1Avatar);
                    card = type1.stream1;
                } else if (holder instanceof Type2ViewHolder) {
                    Type2ViewHolder type2 = (Type2ViewHolder) holder;
                    type2.stream2Title.setText(item.inname);
                    type2.stream2Name.setText(item.teacher_name);
                    ImageLoader.with(getActivity()).load(item.img_url).into(type2.stream2Avatar);
                    card = type2.stream2;
                } else {
                    TypeViewHolder type = (TypeViewHolder) holder;
                    ImageLoader.with(getActivity()).load(item.img_url).into(type.streamItem);
                    type.streamItem.setContentDescription(item.inname);
                    card = type.streamItem;
                }
                card.setOnClickListener(new View.OnClickListener() {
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

                TypeViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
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

                Type1ViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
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

                Type2ViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }

        /**
         * A live class: its picture, title, teacher and audience; a tap on the card opens it.
         */
        class VideoViewHolder extends RecyclerView.ViewHolder {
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
            private InContentBean live;

            VideoViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(DatasBean module) {
                live = contentAt(module, 0);
                videoCard.setVisibility(live != null ? View.VISIBLE : View.GONE);
                if (live != null) {
                    ImageLoader.with(getActivity()).load(live.img_url).into(livingVideo);
                    livingTitle.setText(live.inname);
                    livingName.setText(live.teacher_name);
                    livingPeople.setText(TextUtils.isEmpty(live.student_num) ? "" : getString(R.string.find_class_students, live.student_num));
                }
            }

            public void OnClick(View view) {
                open(live);
            }
        }

        /**
         * The module's words in one line; a tap opens the first word's url.
         */
        class WordsViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.words_text)
            TextView wordsText;
            @BindView(R.id.layout)
            RelativeLayout layout;

            WordsViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            void bind(final DatasBean module) {
                StringBuilder words = new StringBuilder();
                if (module.in_content != null) {
                    for (InContentBean content : module.in_content) {
                        if (words.length() > 0) {
                            words.append("  ");
                        }
                        words.append(content.inname);
                    }
                }
                wordsText.setText(words);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(contentAt(module, 0));
                    }
                });
            }
        }
    }
}
