/*
 * Shows suit images stored in the app's assets, for a suit-picking dialog, and returns the tapped
 * suit's path. addAll swaps in a new list and refreshes the view. Each bind prefixes the relative
 * asset path so Glide can load it, and adds a tap listener that passes the unprefixed path to
 * interfaceClick.
 */
package com.elnevik.manphotosuit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.object.ObjSuitImageOption;

import java.util.ArrayList;

public class SuitTypeOptionAdapter extends RecyclerView.Adapter<SuitTypeOptionAdapter.MyViewHolder> {

    /**
     * Backing list. It starts empty, so nothing is shown until addAll is called.
     */
    ArrayList<ObjSuitImageOption> objSuitOptions = new ArrayList<>();
    Context context;
    interfaceclick interfaceClick;


    public SuitTypeOptionAdapter(Context context, interfaceclick interfaceClick) {
        this.context = context;
        this.interfaceClick = interfaceClick;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgFramesList;

        public MyViewHolder(View view) {
            super(view);
            imgFramesList = view.findViewById(R.id.imgFramesList);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_suit_dialog_frames, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A failure while binding, such as an out-of-range position, is caught, and the row keeps
        // its previous content.
        try {
            String assetPath = "file:///android_asset/" + objSuitOptions.get(position).getSuitpath();
            Glide.with(context)
                    .load(assetPath)
                    .into(holder.imgFramesList);

            holder.imgFramesList.setOnClickListener(view -> {
                interfaceClick.onClick(objSuitOptions.get(position).getSuitpath());
            });
        } catch (Exception ignored) {
        }

    }

    @Override
    public int getItemCount() {
        return objSuitOptions.size();
    }

    /**
     * Replaces the whole list. A null argument throws after the clear, so the adapter is refreshed
     * as empty.
     */
    public void addAll(ArrayList<ObjSuitImageOption> objSuit) {
        try {
            objSuitOptions.clear();
            objSuitOptions.addAll(objSuit);
        } catch (Exception ignored) {
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to receive the selected suit's asset-relative path.
     */
    public interface interfaceclick {
        public void onClick(String Suit);
    }
}
