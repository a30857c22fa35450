/*
 * Shows sticker categories as small thumbnails with captions and reports which thumbnail was
 * tapped. addAll replaces the backing list and refreshes the view. Each bind loads the stored path
 * through Glide as a Uri, shows the name without its extension, and adds a listener that returns
 * the full name and position through interfaceClick.
 */
package com.elnevik.manphotosuit.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.object.ObjStickerImage;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class ImageStickerTypeSmallAdapter extends RecyclerView.Adapter<ImageStickerTypeSmallAdapter.MyViewHolder> {

    Context context;

    public ImageStickerTypeSmallAdapter(Context context, interfaceclick interfaceClick) {
        this.interfaceClick = interfaceClick;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView categoryimgsmall;
        RelativeLayout mainLyt;
        TextView txtOptionName;

        public MyViewHolder(View view) {
            super(view);
            mainLyt = view.findViewById(R.id.mainLyt);
            categoryimgsmall = view.findViewById(R.id.categoryimgsmall);
            txtOptionName = view.findViewById(R.id.txtOptionName);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_stickercategarysmall, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Anything thrown while binding, such as a null path, is caught and dropped, so the row
        // may show an old image or no listener.
        try {
            Glide.with(context)
                    .load(Uri.parse(objStickers.get(position).getStickerpath()))
                    .into(holder.categoryimgsmall);

            String stickerName = objStickers.get(position).getStickerName();
            // Only the last extension is removed; for example, "Flags.webp" is captioned "Flags".
            holder.txtOptionName.setText(FilenameUtils.removeExtension(stickerName));

            holder.categoryimgsmall.setOnClickListener(v -> {
                // Only the small image reacts to taps, and the caller receives the name with its
                // extension plus the position captured at bind time.
                interfaceClick.Click(objStickers.get(position).getStickerName(), position);
            });

        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return objStickers.size();
    }

    /**
     * Clears the list before copying, so a null argument leaves the adapter empty; the exception
     * is discarded and the view is still refreshed.
     */
    public void addAll(ArrayList<ObjStickerImage> catList) {
        try {
            objStickers.clear();
            objStickers.addAll(catList);
        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner; receives the sticker name and its row position.
     */
    public interface interfaceclick {
        public void Click(String sticker, int imgPos);
    }

    interfaceclick interfaceClick;
    /**
     * Created with the adapter, so getItemCount returns zero until addAll fills it.
     */
    ArrayList<ObjStickerImage> objStickers = new ArrayList<>();
}
