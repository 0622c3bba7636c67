package unnamed;

import com.cyrenix.bean.MineItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mine tab's menu. MineFragment.handleMenuItem switches on these ids: 0 orders, 1 cooperation,
 * 2 share, 3 customer service, 4 to 7 the asset pages.
 */
public class MineItemProvider {

    public static List<MineItemBean> getItems() {
        List<MineItemBean> items = new ArrayList<>();
        // Each id equals the item's list index. MineMenuAdapter reports positions, and
        // handleMenuItem switches on ids, so keep the two in step when reordering.
        items.add(new MineItemBean(0, "我的订单", R.drawable.ic_order));
        items.add(new MineItemBean(1, "商务合作", R.drawable.ic_cooperate));
        items.add(new MineItemBean(2, "分享好友", R.drawable.ic_share));
        items.add(new MineItemBean(3, "联系客服", R.drawable.ic_customer));
        // The four asset pages share one icon.
        items.add(new MineItemBean(4, "充值指南", R.drawable.ic_page));
        items.add(new MineItemBean(5, "免责声明", R.drawable.ic_page));
        items.add(new MineItemBean(6, "用户协议", R.drawable.ic_page));
        items.add(new MineItemBean(7, "隐私政策", R.drawable.ic_page));
        return items;
    }
}
