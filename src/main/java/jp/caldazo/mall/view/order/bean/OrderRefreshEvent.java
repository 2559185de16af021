package jp.caldazo.mall.view.order.bean;

/**
 * 订单刷新
 */
public class OrderRefreshEvent {
}
