/*
 * Full-screen pager over saved images that are kept in the shared static list
 * UtilsCons.ImageGallery. onCreate refills that list from the project folder, sorts it in
 * descending order, opens at the "position" extra and shows the current file name, without its
 * extension, in the header. Delete removes the file and its list entry, rebuilds the pages and
 * notifies the media scanner. The adapter reads the shared list on every call, so any change to
 * the list must be followed by notifyDataSetChanged.
 */
package com.elnevik.manphotosuit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.fragment.MediaFragment;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.File;
import java.util.Collections;

import org.apache.commons.io.FilenameUtils;

public class ViewPagerActivity extends AppCompatActivity {
    ViewPager vpListImg;
    TextView txtListOfImg;
    ImageView imgBackListOfImg;
    PagerAdapter mPagerAdapter;
    LinearLayout lyvpDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        bind();
        fetchImage();
        int position = getIntent().getIntExtra("position", 0);

        // With an empty list no adapter is set and the header stays blank; only the back and
        // delete listeners are attached.
        if (UtilsCons.ImageGallery.size() != 0) {
            // The entries are path strings, so this gives descending lexical order; for example
            // ".../img_2.jpg" comes before ".../img_10.jpg" because '2' > '1'.
            Collections.sort(UtilsCons.ImageGallery);
            Collections.reverse(UtilsCons.ImageGallery);

            mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            vpListImg.setAdapter(mPagerAdapter);

            // The extra indexes the list as sorted here; a value past the end makes the get on the
            // next line throw.
            vpListImg.setCurrentItem(position);
            // For example, ".../Suit_123.jpg" gives the last segment "Suit_123.jpg" and the header
            // text "Suit_123".
            String fileName = FilenameUtils.removeExtension(Uri.parse(UtilsCons.ImageGallery.get(position)).getLastPathSegment());
            txtListOfImg.setText(fileName);

            vpListImg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    String fileName = FilenameUtils.removeExtension(Uri.parse(UtilsCons.ImageGallery.get(position)).getLastPathSegment());
                    txtListOfImg.setText(fileName);
                }
            });
        }


        imgBackListOfImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lyvpDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ViewPagerActivity.this)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The same current index picks both the file and the list entry,
                                // so the two stay aligned; a missing file or a failed delete
                                // leaves the list and the pages unchanged.
                                File file = new File(UtilsCons.ImageGallery.get(vpListImg.getCurrentItem()));
                                if (file.exists()) {
                                    if (file.delete()) {
                                        UtilsCons.ImageGallery.remove(vpListImg.getCurrentItem());
                                        // This redraws the pages only because getItemPosition
                                        // returns POSITION_NONE, which makes every page be rebuilt
                                        // from the shortened list.
                                        mPagerAdapter.notifyDataSetChanged();
                                        if (UtilsCons.ImageGallery.size() <= 0) {
                                            finish();
                                        } else {
                                            // A page that moves into the deleted one's place fires no onPageSelected, so the header is set here.
                                            txtListOfImg.setText(FilenameUtils.removeExtension(Uri.parse(UtilsCons.ImageGallery.get(vpListImg.getCurrentItem())).getLastPathSegment()));
                                        }

                                        // Tells the media scanner about the removed path so other
                                        // gallery apps drop it.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    }
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setMessage("Are you sure want to delete?")
                        .show();
            }
        });
    }

    private void bind() {
        vpListImg = findViewById(R.id.vpListImg);
        txtListOfImg = findViewById(R.id.txtListOfImg);
        imgBackListOfImg = findViewById(R.id.imgBackListOfImg);
        lyvpDelete = findViewById(R.id.lyvpDelete);

    }

    /**
     * The shared list is cleared first, so it holds only what listAllImages adds for this folder
     * during this visit.
     */
    private void fetchImage() {
        UtilsCons.ImageGallery.clear();
        UtilsCons.listAllImages(new File(SaveImageUtil.getFolderName(ViewPagerActivity.this, UtilsCons.ProjectFolder_Path)));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Holds no copy of the data; count, pages and titles all read UtilsCons.ImageGallery at call
     * time.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        PagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            MediaFragment mediaFragment = new MediaFragment();
            mediaFragment.setContext(ViewPagerActivity.this);
            mediaFragment.setPath(UtilsCons.ImageGallery.get(position));
            return mediaFragment;
        }

        @Override
        public int getCount() {
            return UtilsCons.ImageGallery.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Unlike the header, the title keeps the file extension.
            return Uri.parse(UtilsCons.ImageGallery.get(position)).getLastPathSegment();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
