/*
 * Shows a paged message list loaded from platform/getMessageList.do. currentPage is the cursor
 * shared by onResume, load-more, deletion and the response handler. Every full reload sets it to 1
 * so the response replaces the list, while load-more increments it before requesting and a failed
 * later page steps it back. Tapping a message sends a status update for its id and opens
 * OrderActivity with its referId. The delete flow confirms first, calls
 * platform/deleteOldMessage.do, and on success reloads from page 1.
 */
package jp.caldazo.mall.view.mine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.http.BaseObserver;
import com.pelvalia.android.wxtlib.http.RetrofitClient;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.mine.adapter.MessageAdapter;
import jp.caldazo.mall.view.mine.contract.IMessageCenterView;
import jp.caldazo.mall.view.mine.model.MessageBean;
import jp.caldazo.mall.view.mine.presenter.MessageCenterPresenter;
import jp.caldazo.mall.view.order.view.OrderActivity;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.EmptyView;

public class MessageCenterActivity extends BaseMvpActivity<MessageCenterPresenter> implements IMessageCenterView {
    private MessageAdapter mAdapter;
    private ArrayList<MessageBean> list = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * This is a 1-based page number sent as "currentPage". A value of 1 makes the response clear
     * the list before adding to it, and any higher value appends.
     */
    private int currentPage = 1;

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "消息中心";
        mOptions.showElevation = false;
        mOptions.showRightText = true;
        mOptions.rightTextStr = "删除已读";
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground, such as coming back from an opened message, reloads from
        // page 1, so the list reflects status changes made elsewhere.
        showProgress();
        currentPage = 1;
        getMessageList();
    }

    @Override
    protected void initViews() {
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
        }
        mAdapter = new MessageAdapter(list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request is sent. The response handler undoes this
                // if a later page comes back with an unhandled code.
                currentPage++;
                getMessageList();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The status update is not awaited, so OrderActivity opens whether or not that
                // call succeeds.
                MessageCenterActivity.updateMessageInfo(list.get(position).getMessageId());
                OrderActivity.start(mContext, list.get(position).getReferId());
            }
        });
    }


    @Override
    protected MessageCenterPresenter createPresenter() {
        return new MessageCenterPresenter(this);
    }

    @OnClick(R.id.tv_right)
    void deleteMessage() {
        // The first callback dismisses the dialog, shows progress and deletes. The second only
        // dismisses, so list and cursor stay untouched.
        AlertDialogs.getInstance().showConfirmDialog(mContext, "确认删除消息？", "删除之后不可再恢复", "取消", "确定", () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
            showProgress();
            delete();
        }, () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
        });
    }

    private void delete() {
        JSONObject json = new JSONObject();
        // The request body is empty. Only code "0" triggers the toast and the page-1 reload, and
        // any other code just hides the progress indicator.
        RetrofitClient.getDataFromService("platform/deleteOldMessage.do", json).compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String message, String data) {
                hideProgress();
                if (code.equals("0")) {
                    CustomToast.showToast("删除成功");
                    currentPage = 1;
                    getMessageList();
                }
            }
        });
    }

    private void getMessageList() {
        JSONObject json = new JSONObject();
        json.put("pageSize", Constant.PAGE_SIZE);
        json.put("currentPage", currentPage);
        RetrofitClient.getDataFromService("platform/getMessageList.do", json).compose(bindToLife()).subscribe(new BaseObserver() {
            @Override
            public void loadSuccess(String code, String message, String data) {
                hideProgress();
                if (code.equals("0")) {
                    List<MessageBean> messages = JSON.parseArray(data, MessageBean.class);
                    // The load-more footer is reset on every "0" response before the list is
                    // touched, so it leaves its loading state even when the page is empty.
                    mAdapter.loadMoreComplete();
                    if (currentPage == 1) {
                        list.clear();
                    }
                    if (messages.size() > 0) {
                        list.addAll(messages);
                        mAdapter.loadMoreComplete();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page 1 shows the empty view. An empty later page calls
                        // loadMoreEnd so no more pages are requested. For example, with two full
                        // pages loaded, an empty page 3 ends paging and currentPage stays at 3.
                        if (currentPage == 1) {
                            mAdapter.notifyDataSetChanged();
                            mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.empty_message, "暂无任何消息"));
                        } else {
                            mAdapter.loadMoreEnd();
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                } else if (code.equals("100006")) {
                    // Code "100006" is treated the same as an empty result, with the empty view on
                    // page 1 and end of paging on later pages.
                    if (currentPage == 1) {
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.empty_message, "暂无任何消息"));
                    } else {
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    }

                } else if (currentPage > 1) {
                    // the same page is asked again on the next load-more
                    currentPage--;
                    // Resetting the footer lets the user trigger load-more again for the page that
                    // just failed.
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * This is static and not composed with bindToLife(), so the request is not tied to this
     * activity's lifecycle, and its response is never inspected.
     */
    public static void updateMessageInfo(int messageId) {
        JSONObject json = new JSONObject();
        json.put("messageId", messageId);
        RetrofitClient.getDataFromService("platform/updateMessageStatus.do", json).subscribe();
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_message_center;
    }

    @Override
    public void loadComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here fills mRecyclerView and attaches the tv_right click to deleteMessage
        // through the generated binding class.
        ButterKnife.bind(this);

    }
}
