package jp.caldazo.mall.view.order.bean;

/**
 * 去评论
 */
public class GoCommentEvent {
}
