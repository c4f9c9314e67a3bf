/*
 * Serializable data node for one pay channel, with optional children one level down, linked back
 * through parent and selectedChild. PayDataManager sets the enabled, available and selected flags
 * when it matches the cached choice and filters by amount, and compareTo uses those flags to order
 * the list for display.
 */
package com.welvaren.sdk.payment.cache.model;

import com.welvaren.sdk.payment.cache.channel.ChannelType;
import com.welvaren.sdk.payment.cache.channel.PayType;

import java.io.Serializable;
import java.util.List;

/**
 * 支付渠道数据模型，负责表达支付渠道信息，可递归表达子渠道.<br>
 *
 */
public class PayChannel implements Serializable, Comparable {

    private int id; // 渠道ID
    private String name; // 渠道名称
    private String code; // 渠道标识

    private String description; // 渠道描述
    private PayType payType; // 支付类型
    private ChannelType platform; // 渠道平台类型
    private String icon; // 渠道图标

    private String note; // 支付说明

    /**
     * Both limits are kept as strings and parsed as doubles by PayDataManager.filterChannels,
     * where "0" means that side is unbounded.
     */
    private String minAmount; // 最小金额
    private String maxAmount; // 最大金额

    private String remark; // 渠道备注

    /**
     * Lower values sort earlier among channels whose availability and enabled flags are equal.
     */
    private int sortOrder; // 排序值

    /**
     * Set by PayDataManager only on the channel matching the last successful payment, so it marks
     * the remembered channel that sorts ahead of others.
     */
    private boolean enabled; // 是否启用
    /**
     * Recomputed from the amount limits on each getChannels call; it is the first sort key.
     */
    private boolean available; // 是否可用
    private boolean selected; // 是否选中

    /**
     * Null for a level-1 channel; cacheSelection relies on this to decide which level the paid
     * channel belongs to.
     */
    private PayChannel parent; // 父渠道

    /**
     * The child remembered from the cached choice. filterChannels clears it when that child falls
     * outside the amount limits.
     */
    private PayChannel selectedChild; // 记录当前选中的子渠道

    /**
     * Raw list of PayChannel. Null or empty marks a channel without sub-channels.
     */
    private List children; // 二级渠道列表

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPlatform(ChannelType platform) {
        this.platform = platform;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setParent(PayChannel parent) {
        this.parent = parent;
    }

    public void setSelectedChild(PayChannel selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public PayType getPayType() {
        return payType;
    }

    public ChannelType getPlatform() {
        return platform;
    }

    public String getIcon() {
        return icon;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getRemark() {
        return remark;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isSelected() {
        return selected;
    }

    public PayChannel getParent() {
        return parent;
    }

    public PayChannel getSelectedChild() {
        return selectedChild;
    }

    public List getChildren() {
        return children;
    }

    @Override
    public int compareTo(Object obj) {
        // Comparing with anything that is not a PayChannel throws ClassCastException.
        PayChannel other = (PayChannel) obj;

        return compareByPriority(other);
    }

    /**
     * sort by AVAILABLE and ENABLED and SORT_ORDER
     */
    public int compareByPriority(PayChannel other) {
        // Keys in order: available before unavailable, then enabled before not, then ascending
        // sortOrder. Example: A available with sortOrder 5 and B unavailable with sortOrder 1 puts
        // A first; if both are available and neither is enabled, B with 1 comes before A with 5.
        if (this.available == false && other.isAvailable()) {
            return 1;
        }
        if (this.available == true && other.isAvailable() == false) {
            return -1;
        }
        if (this.enabled == true && other.isEnabled() == false) {
            return -1;
        }
        if (this.enabled == false && other.isEnabled()) {
            return 1;
        }
        return this.sortOrder - other.getSortOrder();
    }
}
