/*
 * Keeps its own list of picked MediaBean photos and lays out one grid cell per photo, plus a
 * trailing add cell while under MAX_PICS. setData replaces the list wholesale. The delete mark
 * removes one entry and reports it through removeUploadBean. The add cell hands the listener a
 * copy of the list for a new pick. Callers see only copies or removed items, never the list
 * itself.
 */
package jp.caldazo.mall.view.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.pelvalia.android.wxtlib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jp.caldazo.mall.R;

/**
 * The photos of a review in a grid: one cell per picked photo, each with a delete mark, and an
 * "add" cell after them while fewer than nine are picked. The add cell asks the listener to open
 * the gallery with the current selection; tapping a photo previews the selection full screen.
 */
public class EvaluationImgAdapter extends RecyclerView.Adapter<EvaluationImgAdapter.ViewHolder> {

    private static final int MAX_PICS = 9;

    private Context mContext;
    /**
     * A private list: setData copies entries in, so later changes to the caller's list do not show
     * here.
     */
    private List<MediaBean> mData = new ArrayList<>();
    private OnPicListener mListener;

    public EvaluationImgAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnPicListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the shown photos with the gallery's whole current selection.
     */
    public void setData(List<MediaBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The add cell is the one at index mData.size(), which exists only when getItemCount added
        // it. For example, with 3 photos, positions 0 to 2 show photos and position 3 is the add
        // cell.
        if (position == mData.size()) {
            holder.ivImg.setImageResource(R.mipmap.ic_add_pic);
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setOnClickListener(view -> {
                if (mListener != null) {
                    // Passes a copy, so the listener can keep or change it without altering the
                    // shown photos.
                    mListener.selectPic(new ArrayList<>(mData));
                }
            });
            return;
        }
        MediaBean mediaBean = mData.get(position);
        GlideUtils.loadImageView(mediaBean.getOriginalPath(), holder.ivImg);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(view -> {
            // Read at click time, not from the bound position, because deletions shift items. A
            // holder no longer in the adapter reports -1 and is skipped.
            int index = holder.getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }
            MediaBean removed = mData.remove(index);
            // A whole-list refresh, so the add cell comes back when the count drops from 9 to 8.
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.removeUploadBean(removed);
            }
        });
        holder.ivImg.setOnClickListener(view -> {
            ArrayList<String> photos = new ArrayList<>();
            for (MediaBean bean : mData) {
                photos.add(bean.getOriginalPath());
            }
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photos", photos);
            // Read at click time, so the preview opens on the tapped photo even after earlier
            // deletions.
            intent.putExtra("position", holder.getAdapterPosition());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 cells, 8 give 9, and 9 give 9 with no add cell.
        return mData.size() < MAX_PICS ? mData.size() + 1 : mData.size();
    }

    public interface OnPicListener {
        void selectPic(List<MediaBean> current);

        void removeUploadBean(MediaBean removed);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
