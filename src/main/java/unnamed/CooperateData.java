/*
 * Builds the six cooperation cells again on each call, so every caller gets its own new list.
 */
package unnamed;

import com.cyrenix.bean.CooperateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of CooperateActivity's grid: each kind of cooperation with its icon and colour.
 */
public class CooperateData {

    public static List<CooperateBean> getCooperateList() {
        String[] texts = {"广告投放", "流量合作", "渠道代理", "技术合作", "内容共创", "品牌联名"};
        int[] colors = {R.color.coop_1, R.color.coop_2, R.color.coop_3,
                R.color.coop_4, R.color.coop_5, R.color.coop_6};
        List<CooperateBean> list = new ArrayList<>();
        // texts and colors are paired by index, so the two arrays must stay the same length. The
        // ids run from 0 to 5 in array order.
        for (int i = 0; i < texts.length; i++) {
            CooperateBean bean = new CooperateBean();
            bean.setId(i);
            bean.setItemText(texts[i]);
            bean.setImg(R.drawable.ic_cooperate);
            bean.setColors(colors[i]);
            list.add(bean);
        }
        return list;
    }
}
