/*
 * Shows a fixed catalog of eight chat assistants in a vertical list and starts a fresh chat when
 * one is tapped. initAssistants fills beans, then initData hands that list to AssistantAdapter and
 * registers the click listener. The listener clears the saved CHAT_UUID preference before
 * launching NewChatActivity with the chosen entry's prompt. The view fields are filled by
 * AssistantFragment_ViewBinding, and every resume posts a PayEvent on the default EventBus.
 */
package com.cyrenix.home;

import com.cyrenix.ai.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrenix.ai.NewChatActivity;
import com.cyrenix.bean.AssistantBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.AssistantAdapter;
import unnamed.BaseFragment;
import unnamed.LogUtil;
import unnamed.PayEvent;
import unnamed.PrefKeys;
import unnamed.PrefsUtil;

@SuppressLint("NonConstantResourceId")
public class AssistantFragment extends BaseFragment {
    @BindView(R.id.bar_title)  public AppCompatTextView bar_title;
    @BindView(R.id.rl_header)
    public RelativeLayout rl_header;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_school)
    public TextView tv_school;
    @BindView(R.id.recleview)
    public RecyclerView recleview;
    @BindView(R.id.swipeRefresh)
    public NestedScrollView swipeRefresh;

    /**
     * Built anew by initAssistants and passed to the adapter; it is null until initAssistants
     * runs.
     */
    public List<AssistantBean> beans ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assistant;
    }

    @Override
    public void initData(Context context) {
        // Must come before the adapter is created: beans is still null until initAssistants runs,
        // so swapping these steps would hand the adapter a null list.
        initAssistants();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Vertical orientation puts one assistant per row in list order, so position 0 is the
        // entry with id 0 and position 7 is the one with id 7.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recleview.setLayoutManager(layoutManager);
        AssistantAdapter assistantAdapter = new AssistantAdapter(getActivity(),beans);
        recleview.setAdapter(assistantAdapter);

        // Tapping an assistant clears the conversation the chat screens continue, then opens a new
        // chat seeded with that assistant's tip, so an earlier conversation never carries over.
        assistantAdapter.setOnItemClickListener(new AssistantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AssistantBean bean) {
                //点击助手后，清空之前对话内容
                PrefsUtil.putString(AppContextHolder.getContext(), PrefKeys.CHAT_UUID,"");
                // The chat screen receives only two extras. isNewChat is set to 2, and content is
                // set to getTip(), which is the prompt string resource assigned with setTip, not
                // the shorter assistantTip text.
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                intent.putExtra("isNewChat", 2);
                intent.putExtra("content", bean.getTip());
                startActivity(intent);
            }
        });
    }


    @Override
    public void initView(View view) {
        // The title comes from a string resource read through the context returned by
        // AppContextHolder.
        bar_title.setText(AppContextHolder.getContext().getResources().getString(R.string.assistant_title));
    }

    /**
     * Replaces beans with a new list of eight entries whose ids 0 to 7 equal their positions.
     * Titles and short tips are literal strings, while each prompt is resolved from a string
     * resource when this method runs.
     */
    public final void initAssistants() {
        beans = new ArrayList<>();
        //小杠精
        AssistantBean assistantBean0=new AssistantBean();
        assistantBean0.setAssistantId(0);
        assistantBean0.setAssistantTitle("小杠精");
        assistantBean0.setAssistantTip("ChatAI就是杠精王");
        assistantBean0.setAssistantImg(R.mipmap.assistant_img_0);
        assistantBean0.setAssistantBg(R.mipmap.assistant_bg_0);
        // setTip stores the prompt that the click listener later sends as the content extra.
        assistantBean0.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_0));
        beans.add(assistantBean0);

        //学习助手
        AssistantBean assistantBean1=new AssistantBean();
        assistantBean1.setAssistantId(1);
        assistantBean1.setAssistantTitle("学习助手");
        assistantBean1.setAssistantTip("数学、语文、英语、化学、物理、生物...我样样精通");
        assistantBean1.setAssistantImg(R.mipmap.assistant_img_1);
        assistantBean1.setAssistantBg(R.mipmap.assistant_bg_1);
        assistantBean1.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_1));
        beans.add(assistantBean1);

        //法律顾问
        AssistantBean assistantBean2=new AssistantBean();
        assistantBean2.setAssistantId(2);
        assistantBean2.setAssistantTitle("法律顾问");
        assistantBean2.setAssistantTip("法律方面的问题是我的专长");
        assistantBean2.setAssistantImg(R.mipmap.assistant_img_2);
        assistantBean2.setAssistantBg(R.mipmap.assistant_bg_2);
        assistantBean2.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_2));
        beans.add(assistantBean2);

        //旅行家
        AssistantBean assistantBean3=new AssistantBean();
        assistantBean3.setAssistantId(3);
        assistantBean3.setAssistantTitle("旅行家");
        assistantBean3.setAssistantTip("为您提供详细丰富的旅游攻略");
        assistantBean3.setAssistantImg(R.mipmap.assistant_img_3);
        assistantBean3.setAssistantBg(R.mipmap.assistant_bg_3);
        assistantBean3.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_3));
        beans.add(assistantBean3);

        //翻译家
        AssistantBean assistantBean4=new AssistantBean();
        assistantBean4.setAssistantId(4);
        assistantBean4.setAssistantTitle("翻译家");
        assistantBean4.setAssistantTip("我能帮您解决你在翻译上的问题");
        assistantBean4.setAssistantImg(R.mipmap.assistant_img_4);
        assistantBean4.setAssistantBg(R.mipmap.assistant_bg_4);
        assistantBean4.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_4));
        beans.add(assistantBean4);

        //私人主厨
        AssistantBean assistantBean5=new AssistantBean();
        assistantBean5.setAssistantId(5);
        assistantBean5.setAssistantTitle("私人主厨");
        assistantBean5.setAssistantTip("我能解决您在烹饪中遇到的问题");
        assistantBean5.setAssistantImg(R.mipmap.assistant_img_5);
        assistantBean5.setAssistantBg(R.mipmap.assistant_bg_0);
        assistantBean5.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_5));
        beans.add(assistantBean5);

        //营销天才
        AssistantBean assistantBean6=new AssistantBean();
        assistantBean6.setAssistantId(6);
        assistantBean6.setAssistantTitle("营销天才");
        assistantBean6.setAssistantTip("工作中遇到问题，我来帮您提供方案");
        assistantBean6.setAssistantImg(R.mipmap.assistant_img_6);
        assistantBean6.setAssistantBg(R.mipmap.assistant_bg_6);
        assistantBean6.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_6));
        beans.add(assistantBean6);

        //编程大师
        AssistantBean assistantBean7=new AssistantBean();
        assistantBean7.setAssistantId(7);
        assistantBean7.setAssistantTitle("编程大师");
        assistantBean7.setAssistantTip("我是您通往IT之路的好帮手");
        assistantBean7.setAssistantImg(R.mipmap.assistant_img_7);
        assistantBean7.setAssistantBg(R.mipmap.assistant_bg_7);
        assistantBean7.setTip(AppContextHolder.getContext().getString(R.string.assistant_prompt_7));
        beans.add(assistantBean7);
    }

    @Override
    public void onResume() {
        // Fragment requires the call through to super.onResume; if it is omitted, the framework
        // throws.
        super.onResume();
        LogUtil.log("onResume");
        // A new PayEvent with the same arguments is posted on every resume. CreateFragment posts
        // an identical event, so subscribers cannot tell which of the two screens resumed.
        EventBus.getDefault().post(new PayEvent("ohter", 1));
    }
}
