/*
 * Renders a fixed palette of 32 colour swatches and reports the index of the tapped one. Each
 * swatch is made by tinting the same sample drawable with that colour. The owner sets sColor to
 * one of the palette strings and calls addAll to rebind, which gives the matching swatch a yellow
 * card background and the others a transparent one. The hairColors array drives both the item
 * count and the colour parsed at each position, so its order defines the indexes sent to the
 * callback.
 */
package com.elnevik.manphotosuit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.util.UtilsCons;

public class ColorStickerAdapter extends RecyclerView.Adapter<ColorStickerAdapter.MyViewHolder> {

    Context context;

    public ColorStickerAdapter(Context context, interfaceclick interfaceClick) {
        this.interfaceClick = interfaceClick;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView color_tv;
        CardView card;

        public MyViewHolder(View view) {
            super(view);
            color_tv = view.findViewById(R.id.color_tv);
            card = view.findViewById(R.id.card);

        }
    }

    /**
     * Selected palette entry, compared by exact string, so "#ff8000" would not match "#FF8000".
     * While it is null, bind leaves each card's background as it was.
     */
    public String sColor;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color_sticker, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new tinted bitmap is decoded and built on every bind, from the entry's hex string.
        changeBitmapColor(holder.color_tv, Color.parseColor(hairColors[position]));

        if (sColor != null) {
            if (sColor.equals(hairColors[position])) {
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
            } else {
                holder.card.setCardBackgroundColor(Color.TRANSPARENT);
            }
        }

        holder.color_tv.setOnClickListener(v -> {
            // Reports the palette index rather than the colour string.
            interfaceClick.Click(position);
        });

    }


    @Override
    public int getItemCount() {
        return hairColors.length;
    }


    /**
     * Triggers a full rebind without changing any data, which redraws the highlight after sColor
     * changes.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    /**
     * Each entry must be a "#RRGGBB" string that Color.parseColor accepts. The 32 entries give
     * positions 0 to 31.
     */
    String[] hairColors = {"#FFFFFF", "#FF8000", "#F0E68C", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239",
            "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D",
            "#EEE0E5", "#FF4040", "#D02090", "#8E8E38", "#71635A",
            "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF",
            "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE",
            "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68", "#404040"};

    public interface interfaceclick {
        public void Click(int colorPosition);
    }

    interfaceclick interfaceClick;


    /**
     * Decodes the sample drawable and copies it as a mutable bitmap, because a Canvas can only
     * draw into a mutable bitmap. It then tries to round it through UtilsCons.getRoundBitmap,
     * draws the bitmap over itself through a lighting filter, and shows the result.
     */
    public void changeBitmapColor(ImageView imageView, int color) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sample);
        Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

        Bitmap roundBitmap = UtilsCons.getRoundBitmap(resultBitmap);

        Paint p = new Paint();
        // The filter multiplies each pixel's RGB by the colour's channels and adds 1 to blue. For
        // example, #FF8000 keeps red, scales green to about half (0x80/0xFF) and removes blue
        // apart from that added 1, so a white sample turns orange.
        ColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        if (roundBitmap != null) {
            Canvas canvas = new Canvas(roundBitmap);

            canvas.drawBitmap(roundBitmap, 0, 0, p);
            imageView.setImageBitmap(roundBitmap);
        } else {
            Canvas canvas = new Canvas(resultBitmap);

            canvas.drawBitmap(resultBitmap, 0, 0, p);
            imageView.setImageBitmap(resultBitmap);
        }
    }
}
