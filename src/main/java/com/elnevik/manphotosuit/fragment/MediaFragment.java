package com.elnevik.manphotosuit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elnevik.manphotosuit.R;

public class MediaFragment extends Fragment {

    private Context mContext;
    private String path;
    private View rootView;
    private ImageView imgViewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreates has had no setter called: it takes the path back from
        // its arguments and its activity as the context.
        path = requireArguments().getString("path");
        if (mContext == null) {
            mContext = getActivity();
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Also kept in the arguments, which the system restores with the fragment.
     */
    public void setPath(String path) {
        this.path = path;
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_viewpager, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imgViewPager = rootView.findViewById(R.id.imgViewPager);
        // Glide follows mContext's lifecycle, not this fragment's. ALL caches both the source data
        // and the decoded result on disk.
        Glide.with(mContext)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgViewPager);

    }
}
