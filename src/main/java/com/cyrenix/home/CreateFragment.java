/*
 * Builds a two-level catalog of writing prompts and shows it as a vertical list. initCreateItems
 * creates five categories, each a CreateBean holding its own list of CreateBean.Data entries with
 * a title, an icon and a prompt tip resolved from string resources. initData then passes the
 * category list to CreateAdapter. Item ids keep counting across categories instead of restarting
 * at zero, so the first item of the second category has id 4. No click handling is set up here,
 * and each resume posts the same PayEvent that AssistantFragment posts.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrenix.bean.CreateBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment;
import unnamed.CreateAdapter;
import unnamed.LogUtil;
import unnamed.PayEvent;

/**
 * View fields are filled by CreateFragment_ViewBinding and stay null until it has run.
 */
public class CreateFragment extends BaseFragment {
    @BindView(R.id.bar_left_back)
    public AppCompatImageView bar_left_back;
    @BindView(R.id.bar_title)  public AppCompatTextView bar_title;
    @BindView(R.id.create_rl)
    public RecyclerView create_rl;

    /**
     * Outer level of the catalog: one CreateBean per category, each carrying its items through
     * setData.
     */
    public List<CreateBean> beans;

    @Override
    public int getLayoutId() {
        // The layout must contain bar_left_back, bar_title and create_rl, because the binding
        // class throws when any required id is missing.
        return R.layout.fragment_create;
    }

    @Override
    public void initData(Context context) {
        // Runs before the adapter is created so that beans is not null when it is handed over.
        initCreateItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        create_rl.setLayoutManager(layoutManager);
        // Only the category list is passed; the items travel inside each CreateBean.
        CreateAdapter createAdapter = new CreateAdapter(getActivity(), beans);
        create_rl.setAdapter(createAdapter);

    }

    @Override
    public void initView(View view) {
        // Title text is read from a string resource through the context from AppContextHolder.
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.create_title));
    }

    /**
     * Replaces beans on every call, then builds the five categories in order, with ids 0 to 4
     * matching their positions. For each category, the item list is filled completely and attached
     * with setData before the category is added to beans.
     */
    public final void initCreateItems() {
        beans =new ArrayList<>();
        CreateBean createBean0 =new CreateBean();
        createBean0.setId(0);
        createBean0.setTitle("AI工作");
        // Each category gets its own fresh list, so no two categories share an item list.
        List<CreateBean.Data> datas0 =new ArrayList<>();

        CreateBean.Data data00 =new CreateBean.Data();
        data00.setId(0);
        data00.setTitle("计划");
        data00.setLeftImg(R.mipmap.create_img_plan);
        // The tip is looked up from a string resource at the time this method runs, unlike the
        // literal titles.
        data00.setTip(AppContextHolder.getContext().getString(R.string.create_tip_plan));
        datas0.add(data00);

        CreateBean.Data data01 =new CreateBean.Data();
        data01.setId(1);
        data01.setTitle("日报");
        data01.setLeftImg(R.mipmap.create_img_daily);
        data01.setTip(AppContextHolder.getContext().getString(R.string.create_tip_daily));
        datas0.add(data01);

        CreateBean.Data data02 =new CreateBean.Data();
        data02.setId(2);
        data02.setTitle("周报");
        data02.setLeftImg(R.mipmap.create_img_weekly);
        data02.setTip(AppContextHolder.getContext().getString(R.string.create_tip_weekly));
        datas0.add(data02);

        CreateBean.Data data03 =new CreateBean.Data();
        data03.setId(3);
        data03.setTitle("演讲稿");
        data03.setLeftImg(R.mipmap.create_img_speech);
        data03.setTip(AppContextHolder.getContext().getString(R.string.create_tip_speech));
        datas0.add(data03);

        createBean0.setData(datas0);
        // Added only after setData, so the category enters beans already holding its four items.
        beans.add(createBean0);



        // Second category: three items, starting at id 4 where the first category stopped at 3.
        CreateBean createBean1 =new CreateBean();
        createBean1.setId(1);
        createBean1.setTitle("AI生活");
        List<CreateBean.Data> datas1 =new ArrayList<>();

        CreateBean.Data data12 =new CreateBean.Data();
        data12.setId(4);
        data12.setTitle("家常菜谱");
        data12.setLeftImg(R.mipmap.create_img_recipe);
        data12.setTip(AppContextHolder.getContext().getString(R.string.create_tip_recipe));
        datas1.add(data12);

        CreateBean.Data data13 =new CreateBean.Data();
        data13.setId(2131623990);
        data13.setTitle("销售员");
        data13.setLeftImg(R.mipmap.create_img_sales);
        data13.setTip(AppContextHolder.getContext().getString(R.string.create_tip_sales));
        datas1.add(data13);

        CreateBean.Data data14 =new CreateBean.Data();
        data14.setId(6);
        data14.setTitle("职业顾问");
        data14.setLeftImg(R.mipmap.create_img_career);
        data14.setTip(AppContextHolder.getContext().getString(R.string.create_tip_career));
        datas1.add(data14);


        createBean1.setData(datas1);
        beans.add(createBean1);

        // Third category: four items with ids 7 to 10.
        CreateBean createBean2 =new CreateBean();
        createBean2.setId(2);
        createBean2.setTitle("AI娱乐");
        List<CreateBean.Data> datas2 =new ArrayList<>();

        CreateBean.Data data27 =new CreateBean.Data();
        data27.setId(7);
        data27.setTitle("电影剧本");
        data27.setLeftImg(R.mipmap.create_img_script);
        data27.setTip(AppContextHolder.getContext().getString(R.string.create_tip_script));
        datas2.add(data27);

        CreateBean.Data data28 =new CreateBean.Data();
        data28.setId(8);
        data28.setTitle("小说");
        data28.setLeftImg(R.mipmap.create_img_novel);
        data28.setTip(AppContextHolder.getContext().getString(R.string.create_tip_novel));
        datas2.add(data28);

        CreateBean.Data data29 =new CreateBean.Data();
        data29.setId(9);
        data29.setTitle("广告文案");
        data29.setLeftImg(R.mipmap.create_img_ad);
        data29.setTip(AppContextHolder.getContext().getString(R.string.create_tip_ad));
        datas2.add(data29);

        CreateBean.Data data210 =new CreateBean.Data();
        data210.setId(10);
        data210.setTitle("会计师");
        data210.setLeftImg(R.mipmap.create_img_accountant);
        data210.setTip(AppContextHolder.getContext().getString(R.string.create_tip_accountant));
        datas2.add(data210);

        createBean2.setData(datas2);
        beans.add(createBean2);


        // Fourth category: three items with ids 11 to 13.
        CreateBean createBean3 =new CreateBean();
        createBean3.setId(3);
        createBean3.setTitle("AI其他");
        List<CreateBean.Data> datas3 =new ArrayList<>();

        CreateBean.Data data311 =new CreateBean.Data();
        data311.setId(11);
        data311.setTitle("心理医生");
        data311.setLeftImg(R.mipmap.create_img_psychologist);
        data311.setTip(AppContextHolder.getContext().getString(R.string.create_tip_psychologist));
        datas3.add(data311);

        CreateBean.Data data312 =new CreateBean.Data();
        data312.setId(12);
        data312.setTitle("牙科服务");
        data312.setLeftImg(R.mipmap.create_img_dentist);
        data312.setTip(AppContextHolder.getContext().getString(R.string.create_tip_dentist));
        datas3.add(data312);

        CreateBean.Data data313 =new CreateBean.Data();
        data313.setId(13);
        data313.setTitle("美食评论");
        data313.setLeftImg(R.mipmap.create_img_food_review);
        data313.setTip(AppContextHolder.getContext().getString(R.string.create_tip_food_review));
        datas3.add(data313);


        createBean3.setData(datas3);
        beans.add(createBean3);

        // Fifth category: three items with ids 14 to 16, giving seventeen items across the five
        // categories.
        CreateBean createBean4 =new CreateBean();
        createBean4.setId(4);
        createBean4.setTitle("AI学习");
        List<CreateBean.Data> datas4 =new ArrayList<>();

        CreateBean.Data data414 =new CreateBean.Data();
        data414.setId(14);
        data414.setTitle("写作");
        data414.setLeftImg(R.mipmap.create_img_writing);
        data414.setTip(AppContextHolder.getContext().getString(R.string.create_tip_writing));
        datas4.add(data414);

        CreateBean.Data data415 =new CreateBean.Data();
        data415.setId(15);
        data415.setTitle("编程");
        data415.setLeftImg(R.mipmap.create_img_coding);
        data415.setTip(AppContextHolder.getContext().getString(R.string.create_tip_coding));
        datas4.add(data415);

        CreateBean.Data data416 =new CreateBean.Data();
        data416.setId(16);
        data416.setTitle("诗歌");
        data416.setLeftImg(R.mipmap.create_img_poem);
        data416.setTip(AppContextHolder.getContext().getString(R.string.create_tip_poem));
        datas4.add(data416);



        createBean4.setData(datas4);
        beans.add(createBean4);
    }

    @Override
    public void onResume() {
        // Fragment requires the call through to super.onResume; the framework throws if it is
        // skipped.
        super.onResume();
        LogUtil.log("onResume");
        // Same event and arguments as AssistantFragment.onResume, posted on every resume of this
        // screen.
        EventBus.getDefault().post(new PayEvent("ohter", 1));
    }
}
