/*
 * Process-wide singleton that holds the pay areas loaded elsewhere, the chosen area and order
 * fields, and builds the channel list shown for an amount. restoreSelection picks the first area
 * by default unless OrderChecker.check passes, then matchCachedChannel reselects the area and
 * channel that cacheSelection saved through SdkLog under "welvarenPayInfo" after the last
 * successful payment. getChannels filters the selected area's channels with ChannelFilter, marks
 * each one available or not by its amount limits, and sorts the result with PayChannel.compareTo.
 * The expected order is: add areas, restore the selection, list channels, then cache the selection
 * after success.
 */
package com.welvaren.sdk.payment.cache;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.payment.cache.helper.ChannelFilter;
import com.welvaren.sdk.payment.cache.helper.OrderChecker;
import com.welvaren.sdk.payment.cache.model.PayArea;
import com.welvaren.sdk.payment.cache.model.PayChannel;
import com.welvaren.sdk.util.SdkLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 支付数据管理类（单例），负责管理初始化完成的支付数据模型.<br>
 */
public class PayDataManager {
    /**
     * Created lazily on the first getInstance call, with the null check repeated inside the class
     * lock so that two racing first calls create only one instance.
     */
    private static PayDataManager instance;

    /**
     * Raw list of PayArea. getAreas returns this same list, so callers that add, clear or reorder
     * through it change the state every other method sees.
     */
    private final List areas = new ArrayList();

    private PayArea selectedArea; // 已选择的支付地区
    private boolean enabled = false; // 是否有可用支付
    private String amount;
    private String orderId;
    private String productId;

    private PayDataManager() {
        // privent use
    }

    public static PayDataManager getInstance() {
        if (instance == null) {
            synchronized (PayDataManager.class) {
                if (instance == null) instance = new PayDataManager();
            }
        }
        return instance;
    }

    /**
     * 恢复订单的支付信息
     */
    public void restoreSelection(Context context, WelvarenTradeInfo info) {
        // With no areas loaded nothing is preselected; otherwise the first area is the default
        // unless the order check passes, and the cached match below may then replace it.
        if (!getAreas().isEmpty()) {
            if (!OrderChecker.check(info)) {
                selectArea(0);
            }
        }

        // 获取缓存地区，缓存渠道
        matchCachedChannel(context, info);
    }

    /**
     * 选中某个地区
     */
    public void selectArea(int position) {
        // Every area is cleared first so that at most one stays flagged. An out-of-range position,
        // such as -1, leaves them all cleared, while selectedArea keeps the value it had before.
        for (int i = 0; i < getAreas().size(); i++) {
            PayArea each = (PayArea) getAreas().get(i);
            each.setSelected(false);
        }

        if (position >= 0 && position < getAreas().size()) {
            selectedArea = ((PayArea) getAreas().get(position));
            selectedArea.setSelected(true);
        }
    }

    /**
     * 获取选中的地区
     */
    public PayArea getSelectedArea() {
        return selectedArea;
    }

    /**
     * 获取选中地区的渠道
     */
    public synchronized List getChannels(String amount) {
        // Without a selected area, or when filtering throws (for example a limit string that
        // parseDouble rejects), the caller gets a new empty list rather than null.
        if (selectedArea != null) {
            try {
                List channels = ChannelFilter.filter(selectedArea.getChannels());
                // Availability must be set before sorting, because compareByPriority orders
                // available channels first.
                filterChannels(channels, amount);
                Collections.sort(channels);
                return channels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return new ArrayList();
    }

    /**
     * 添加一个支付地区
     */
    public void addArea(PayArea area) {
        // Nothing checks for duplicates; adding the same area twice lists it twice.
        getAreas().add(area);
    }

    public void clearAreas() {
        getAreas().clear();
    }

    public List getAreas() {
        return areas;
    }

    public void matchCachedChannel(Context context, WelvarenTradeInfo info) {

        // When the stored area name reads back empty, nothing was cached, so the current selection
        // is kept.
        String cacheAreaName = SdkLog.read(context, "welvarenPayInfo", "cacheAreaName", "");

        if (SdkLog.isEmpty(cacheAreaName)) {
            SdkLog.log("PayDataManager", "缓存地区为空，无需读取缓存");
            return;
        }

        if (!getAreas().isEmpty()) {
            // 按缓存的地区名称勾选地区
            if (!OrderChecker.check(info)) {
                for (int i = 0; i < getAreas().size(); i++) {
                    if (cacheAreaName.equals(((PayArea) getAreas().get(i)).getName())) {

                        selectArea(i);
                        SdkLog.log("PayDataManager", "获取上次支付成功的地区：" + cacheAreaName);
                        break;
                    }
                }
            }

            // 按缓存的渠道名称匹配对应的支付渠道，并勾选
            if (selectedArea == null || !cacheAreaName.equals(selectedArea.getName())) {

                SdkLog.log("PayDataManager", "匹配不到上次支付成功的地区：" + cacheAreaName);
                return;
            }

            String cacheChannelLevel1Name = SdkLog.read(context, "welvarenPayInfo", "cacheChannelLevel1Name", "");
            String cacheChannelLevel2Name = SdkLog.read(context, "welvarenPayInfo", "cacheChannelLevel2Name", "");

            SdkLog.log("PayDataManager", "开始匹配一级渠道：" + cacheChannelLevel1Name);
            if (!SdkLog.isEmpty(cacheChannelLevel2Name)) SdkLog.log("PayDataManager", "开始匹配二级渠道：" + cacheChannelLevel2Name);

            // 遍历
            for (Iterator it = selectedArea.getChannels().iterator(); it.hasNext();) {
                PayChannel level1Each = (PayChannel) it.next();
                level1Each.setEnabled(false);
                if (cacheChannelLevel1Name.equals(level1Each.getName())) {
                    if (level1Each.getChildren() != null) {
                        for (Iterator it2 = level1Each.getChildren().iterator(); it2.hasNext();) {
                            PayChannel level2Each = (PayChannel) it2.next();

                            if (cacheChannelLevel2Name.equals(level2Each.getName())) {
                                level2Each.setSelected(true);

                                level1Each.setSelectedChild(level2Each);
                            } else {
                                level2Each.setSelected(false);
                            }
                        }

                        if (level1Each.getSelectedChild() == null) {

                            level1Each.setSelected(false);
                            SdkLog.log("PayDataManager", "匹配二级渠道失败：" + cacheChannelLevel2Name);
                        } else {

                            level1Each.setSelected(true);
                            level1Each.setEnabled(true);
                            SdkLog.log("PayDataManager", "匹配成功，一级渠道：" + cacheChannelLevel1Name + "，二级渠道：" + cacheChannelLevel2Name);
                        }
                    } else {
                        level1Each.setSelected(true);
                        level1Each.setEnabled(true);
                    }
                } else {
                    level1Each.setSelected(false);
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Parses the stored string and truncates toward zero: "19.99" gives 19. A null or non-numeric
     * amount makes parseDouble throw.
     */
    public int getAmount() {
        double money = Double.parseDouble(amount);
        return (int) money;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String toFen(WelvarenTradeInfo info) {
        // Converts yuan to fen by truncating the decimal digits, not the binary product: "10" gives
        // "1000", "19.99" gives "1999" and "12.345" gives "1234".
        double money = Double.parseDouble(info.money);
        //支付金额（单位：分，1000表示10元）
        return String.valueOf(BigDecimal.valueOf(money).movePointRight(2).intValue());
    }

    /**
     * Precondition: selectedArea is non-null. A level-2 channel is identified by having a parent,
     * so the parent's name is stored as level 1 and its own name as level 2.
     */
    public void cacheSelection(Context context, PayChannel channel) {
        SdkLog.log("PayDataManager", "支付成功，开始缓存信息...");
        // 缓存当前选项，地区，渠道

        // 地区
        SdkLog.write(context, "welvarenPayInfo", "cacheAreaName", selectedArea.getName());
        SdkLog.log("PayDataManager", "缓存地区："+selectedArea.getName());

        // 渠道
        if (channel.getParent() == null) {
            SdkLog.write(context, "welvarenPayInfo", "cacheChannelLevel1Name", channel.getName());
            SdkLog.log("PayDataManager", "缓存一级渠道："+channel.getName());

            // The level-2 key is overwritten so that a child name from an earlier payment cannot
            // be matched against this level-1 channel next time.
            SdkLog.write(context, "welvarenPayInfo", "cacheChannelLevel2Name", "");
        } else {
            SdkLog.write(context, "welvarenPayInfo", "cacheChannelLevel1Name", channel.getParent().getName());
            SdkLog.log("PayDataManager", "缓存一级渠道："+channel.getParent().getName());

            SdkLog.write(context, "welvarenPayInfo", "cacheChannelLevel2Name", channel.getName());
            SdkLog.log("PayDataManager", "缓存二级渠道："+channel.getName());
        }
    }

    /**
     * 过滤限额不符合，子渠道不可用的渠道
     */
    private void filterChannels(List channels, String amount) {

        // Each channel is first reset to available, then checked against its limits, where a limit
        // of 0 means that side has no bound and both at 0 means no limit at all. Example: min
        // "10", max "0" with amount "5" makes the channel unavailable, while an empty amount never
        // does. A null limit makes parseDouble throw, and getChannels catches that.
        for (int i = 0; i < channels.size(); i++) {
            PayChannel channel = (PayChannel) channels.get(i);

            channel.setAvailable(true);

            // max = 0、min > 0
            if ((Double.parseDouble(channel.getMaxAmount()) == 0)
                    && (Double.parseDouble(channel.getMinAmount()) > 0)) {

                if (!SdkLog.isEmpty(amount) && Double.parseDouble(amount) < Double.parseDouble(channel.getMinAmount())) {
                    channel.setAvailable(false);
                }

                // max>0、min = 0
            } else if ((Double.parseDouble(channel.getMaxAmount()) > 0) && (Double.parseDouble(channel.getMinAmount()) == 0)) {

                if (!SdkLog.isEmpty(amount) && Double.parseDouble(amount) > Double.parseDouble(channel.getMaxAmount())) {
                    channel.setAvailable(false);
                }

                // max > 0、min > 0
            } else if ((Double.parseDouble(channel.getMaxAmount()) > 0) && (Double.parseDouble(channel.getMinAmount()) > 0)) {

                // Both bounds are inclusive: with min "10" and max "100", amounts 10 and 100 stay
                // available and 150 does not.
                if (!SdkLog.isEmpty(amount) && ((Double.parseDouble(amount) < Double.parseDouble(channel.getMinAmount())) || (Double.parseDouble(amount) > Double.parseDouble(channel.getMaxAmount())))) {
                    channel.setAvailable(false);
                }
            }

            // Children are filtered with the same amount, but their result does not change the
            // parent's own availability. The only effect on the parent is when its remembered
            // child became unavailable: the parent then loses its preselection and the remembered
            // child is dropped.
            if (channel.getChildren() != null && !channel.getChildren().isEmpty()) {
                filterChannels(channel.getChildren(), amount);// 递归查找子渠道

                if (channel.getSelectedChild() != null && !channel.getSelectedChild().isAvailable()) {
                    SdkLog.log("PayDataManager", "渠道" + channel.getName() + "的子渠道" + channel.getSelectedChild().getName() + "不可用，不默认勾选该渠道");
                    channel.setSelected(false);
                    channel.setEnabled(false);

                    channel.setSelectedChild(null);
                }
            }
        }
    }
}
