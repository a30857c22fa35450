/*
 * Displays sticker images whose locations are stored as URI strings, and hands the tapped
 * sticker's path back to the caller. addAll replaces the list and refreshes the view. Each bind
 * parses the stored path into a Uri for Glide and adds a click listener that returns the original,
 * unparsed string through interfaceClick.
 */
package com.elnevik.manphotosuit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.object.ObjStickerImageDetail;
import com.elnevik.manphotosuit.util.SquareImageView;

import java.util.ArrayList;

public class ImageStickerDetailAdapter extends RecyclerView.Adapter<ImageStickerDetailAdapter.MyViewHolder> {

    /**
     * Starts empty; getItemCount reads its size directly.
     */
    ArrayList<ObjStickerImageDetail> objStickerDetails = new ArrayList<>();
    Context context;

    public ImageStickerDetailAdapter(Context context, interfaceClick interfaceClick) {
        this.context = context;
        this.interfaceClick = interfaceClick;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        SquareImageView sticker_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            sticker_img = itemView.findViewById(R.id.sticker_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_stickerdetail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Failures while binding are caught and ignored, so that row keeps whatever image and
        // listener it had before.
        try {
            // DiskCacheStrategy.ALL keeps both the source image and its resized form on disk, so a
            // sticker scrolled back into view can be served from the cache.
            Glide.with(context)
                    .load(Uri.parse(objStickerDetails.get(position).getStickerpath()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.sticker_img);

            holder.sticker_img.setOnClickListener(view -> {
                interfaceClick.click(objStickerDetails.get(position).getStickerpath());
            });

        } catch (Exception ignored) {
        }

    }

    @Override
    public int getItemCount() {
        return objStickerDetails.size();
    }

    /**
     * Clears the list, then copies in the new one. With a null argument, addAll throws after the
     * clear, the stack trace is printed, and the adapter is refreshed as empty.
     */
    public void addAll(ArrayList<ObjStickerImageDetail> sticker) {
        try {
            objStickerDetails.clear();
            objStickerDetails.addAll(sticker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to receive the tapped sticker's path string.
     */
    public interface interfaceClick {
        public void click(String stickerImg);
    }

    interfaceClick interfaceClick;
}
