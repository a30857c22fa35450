/*
 * Shows the images listed in the shared UtilsCons.ImageGallery and adds a multi-select mode. A
 * long press while not selecting checks that row, reports it, turns on the adapter-wide isSelected
 * flag and rebinds every row. The rebind reveals the checkboxes and dims the thumbnails. In that
 * mode, taps toggle a row's check and report the path as checked or unchecked. Outside it, a tap
 * reports only the position. setSelected lets the owner leave the mode, and the rebind that
 * follows unchecks every row.
 */
package com.elnevik.manphotosuit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.util.MyImageView;
import com.elnevik.manphotosuit.util.UtilsCons;

public class ListOfImgAdapter extends RecyclerView.Adapter<ListOfImgAdapter.MyViewHolder> {
    /**
     * One flag for the whole adapter, read by every holder's listeners and by onBindViewHolder.
     */
    private boolean isSelected = false;
    imageClick imageClick;
    private Context context;

    public ListOfImgAdapter(Context context, imageClick listener) {
        this.context = context;
        this.imageClick = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyImageView imgAlbumList;
        RelativeLayout lyAlubumList;
        AppCompatCheckBox imgCheck;

        public MyViewHolder(View view) {
            super(view);
            imgAlbumList = view.findViewById(R.id.imgAlbumList);
            imgCheck = view.findViewById(R.id.imgCheck);
            lyAlubumList = view.findViewById(R.id.lyAlubumList);

            lyAlubumList.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isSelected) {
                        // Returning false leaves the long press unconsumed, so when the finger
                        // lifts the framework treats it as a normal click, which toggles the row
                        // in selection mode.
                        return false;
                    }else {
                        imgCheck.setChecked(true);
                        imageClick.onImageChecked(UtilsCons.ImageGallery.get(getAdapterPosition()), getAdapterPosition());
                        imageClick.onClick();
                        // The flag flips before notifyDataSetChanged, so the rebind that follows
                        // already sees selection mode and shows the checkboxes.
                        isSelected = true;
                        imageClick.onLongClick(true);
                        // Rebinds every row. The pressed row keeps its check because bind in
                        // selection mode does not change the checked state.
                        notifyDataSetChanged();
                        return true;
                    }
                }
            });

            lyAlubumList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isSelected){
                        if (imgCheck.isChecked()){
                            imgCheck.setChecked(false);
                            imageClick.onImageUnChecked(UtilsCons.ImageGallery.get(getAdapterPosition()), getAdapterPosition());
                            imageClick.onClick();
                        }else {
                            imgCheck.setChecked(true);
                            // Checking dims this row. Unchecking leaves the dim in place, because
                            // every row is dimmed anyway while in selection mode.
                            imgAlbumList.setColorFilter(Color.argb(150, 0, 0, 0));
                            imageClick.onImageChecked(UtilsCons.ImageGallery.get(getAdapterPosition()), getAdapterPosition());
                            imageClick.onClick();
                        }
                    }else {
                        // Outside selection mode, a tap reports only the position and nothing is
                        // checked.
                        imageClick.viewpagerClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_of_img, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Giving every position its own view type means RecyclerView never reuses a holder for a
     * different position, so a row's checkbox state stays with its image. The cost is one holder
     * per item.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Setting false rebinds every row, which unchecks and hides all checkboxes and removes the
     * dim. Setting true shows the checkboxes without changing their checked state.
     */
    public void setSelected(boolean isSelected){
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The image comes straight from the shared list; the adapter keeps no copy of its own.
        Glide.with(context).load(UtilsCons.ImageGallery.get(position)).into(holder.imgAlbumList);
        if (isSelected) {
            holder.imgCheck.setVisibility(View.VISIBLE);
            // Black at alpha 150 of 255, about 59%, is laid over the thumbnail to mark selection
            // mode.
            holder.imgAlbumList.setColorFilter(Color.argb(150, 0, 0, 0));
        } else {
            holder.imgCheck.setChecked(false);
            holder.imgCheck.setVisibility(View.GONE);
            // A fully transparent filter, which removes the dim when leaving selection mode.
            holder.imgAlbumList.setColorFilter(Color.argb(0, 0, 0, 0));
        }

    }

    @Override
    public int getItemCount() {
        return UtilsCons.ImageGallery.size();
    }

    /**
     * onClick fires after every check change, and onLongClick only when selection mode starts.
     */
    public interface imageClick {
        public void onImageChecked(String imgPath, int pos);

        public void onImageUnChecked(String imgPath, int pos);

        public void viewpagerClick(int pos);


        public void onLongClick(boolean longClick);

        public void onClick();
    }
}
