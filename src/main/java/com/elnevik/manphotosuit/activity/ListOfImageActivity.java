/*
 * Shows the saved images of the project folder in a three-column grid and lets the user open one,
 * or select several to share or delete. The path list lives in the static UtilsCons.ImageGallery,
 * which fetchImage clears, refills from the folder and puts in descending order on create and on
 * every resume. The adapter reads that same list, so any change to it must be followed by
 * notifyDataSetChanged. Selection runs through the adapter's callbacks: checked paths gather in
 * selectedImages, isSelected mirrors the adapter's selection mode, and the share and delete bar
 * lyListOfImg shows while at least one path is selected.
 */
package com.elnevik.manphotosuit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.adapter.ListOfImgAdapter;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.SpacesItemDecoration;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ListOfImageActivity extends AppCompatActivity {

    ImageView imgBackImgList;
    RecyclerView recImgList;
    /**
     * Public and static so other classes can reach the grid's adapter; each onCreate replaces it
     * with a new one.
     */
    public static ListOfImgAdapter listOfImgAdapter;
    /**
     * Paths in the order they were checked; onImageChecked adds without looking for duplicates,
     * and onImageUnChecked removes one match.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Set from the adapter's long-click callback; back uses it to decide between leaving selection
     * mode and finishing.
     */
    private boolean isSelected = false;


    LinearLayout lyListOfImg, lyDeleteList, lyShareList;
    TextView imgNoImages;

    Handler handler = new Handler();
    /**
     * spanCount must equal the column count given to the GridLayoutManager, so the decoration
     * spaces the cells of the real grid.
     */
    int spanCount = 3; // 3 columns
    int spacing = 10;
    boolean includeEdge = true;

    SpacesItemDecoration spacesItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_image);
        bind();
        fetchImage();
        // Visibility is picked once here from the fresh list, and onResume repeats the choice.
        if (UtilsCons.ImageGallery.size() > 0) {
            recImgList.setVisibility(View.VISIBLE);
            imgNoImages.setVisibility(View.GONE);
        } else {
            recImgList.setVisibility(View.GONE);
            imgNoImages.setVisibility(View.VISIBLE);
        }

        // Sort then reverse gives descending string order: paths ending a.jpg, c.jpg, b.jpg become
        // c.jpg, b.jpg, a.jpg. fetchImage already left the list in that order, and applying both
        // calls again gives the same result.
        Collections.sort(UtilsCons.ImageGallery);
        Collections.reverse(UtilsCons.ImageGallery);
        listOfImgAdapter = new ListOfImgAdapter(ListOfImageActivity.this, new ListOfImgAdapter.imageClick() {
            @Override
            public void onClick() {
                // Called by the adapter after a tap changes the selection; the bar follows whether
                // anything is left selected.
                if (selectedImages.size() > 0) {
                    lyListOfImg.setVisibility(View.VISIBLE);
                } else {
                    lyListOfImg.setVisibility(View.GONE);
                }

            }

            @Override
            public void onLongClick(boolean selectionMode) {

                isSelected = selectionMode;

            }

            @Override
            public void viewpagerClick(int position) {
                // Only the index is passed, and the pager reads the order the grid shares with it,
                // so the index holds only while that list keeps its order.
                Intent intent = new Intent(ListOfImageActivity.this, ViewPagerActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);

            }

            @Override
            public void onImageChecked(String imgname, int position) {
                selectedImages.add(imgname);

            }

            @Override
            public void onImageUnChecked(String imgname, int position) {
                // Removes only the first path equal to imgname, ignoring case, then stops, so a
                // path added twice needs two unchecks.
                for (int i = 0; i < selectedImages.size(); i++) {
                    try {
                        if (selectedImages.get(i).equalsIgnoreCase(imgname)) {
                            selectedImages.remove(i);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recImgList.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recImgList.setItemAnimator(new DefaultItemAnimator());

        // Removes any earlier decoration before adding a new one, so spacing is not stacked.
        if (spacesItemDecoration != null) {
            recImgList.removeItemDecoration(spacesItemDecoration);
        }

        spacesItemDecoration = new SpacesItemDecoration(spanCount, spacing, includeEdge);
        recImgList.addItemDecoration(spacesItemDecoration);

        recImgList.setAdapter(listOfImgAdapter);

        imgBackImgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        lyShareList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every selected path becomes a content URI through the same provider authority as
                // the other screens. With nothing selected the list is empty, but the bar holding
                // this button is hidden then.
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("image/*");

                ArrayList<Uri> imageUris = new ArrayList<Uri>();

                for (String path : selectedImages) {
                    File file = new File(path);
                    imageUris.add(FileProvider.getUriForFile(ListOfImageActivity.this, getPackageName() + ".provider", file));
                }
                // Unlike the single-image share screen, the link here is built from the package
                // name rather than read from a string resource.
                String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\nCreated By : " + link);
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                startActivity(Intent.createChooser(share, "Share Image using"));

                // The selection is reset 1500 ms after the chooser starts, on the main thread
                // through handler. The URIs are already in the intent, so clearing selectedImages
                // does not change what is shared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listOfImgAdapter.setSelected(false);
                        isSelected = false;
                        selectedImages.clear();
                        lyListOfImg.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });


        lyDeleteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(ListOfImageActivity.this)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            // The dialog is automatically
                            // dismissed when a dialog button is clicked.
                            public void onClick(DialogInterface dialog, int which) {
                                // For each selected path whose file exists and deletes, every
                                // entry of ImageGallery equal to it, ignoring case, is removed and
                                // the adapter refreshed, and the no-images label shows once the
                                // list is empty. The media scanner broadcast goes out for each
                                // existing file whether or not its delete succeeded.
                                for (String path : selectedImages) {


                                    File file = new File(path);
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            for (int i = 0; i < UtilsCons.ImageGallery.size(); i++) {
                                                if (path.equalsIgnoreCase(UtilsCons.ImageGallery.get(i))) {
                                                    file.delete();
                                                    UtilsCons.ImageGallery.remove(i);
                                                    listOfImgAdapter.notifyDataSetChanged();
                                                    // Only the label is shown here; the grid itself is
                                                    // hidden by onResume when it finds the folder empty.
                                                    if (UtilsCons.ImageGallery.size() <= 0) {
                                                        imgNoImages.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                        // Asks the media scanner to rescan the path so other media
                                        // apps drop the deleted file.
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    }
                                }

                                // Selection mode ends after YES, whatever the delete results were.
                                listOfImgAdapter.setSelected(false);
                                isSelected = false;
                                selectedImages.clear();
                                lyListOfImg.setVisibility(View.GONE);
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
        imgBackImgList = findViewById(R.id.imgBackImgList);
        recImgList = findViewById(R.id.recImgList);
        imgNoImages = findViewById(R.id.imgNoImages);
        lyListOfImg = findViewById(R.id.lyListOfImg);
        lyDeleteList = findViewById(R.id.lyDeleteList);
        lyShareList = findViewById(R.id.lyShareList);

    }


    /**
     * SaveImageUtil resolves the project folder for this context, and UtilsCons.listAllImages
     * fills ImageGallery from it. The list is emptied first, so repeated calls do not duplicate
     * entries.
     */
    private void fetchImage() {
        UtilsCons.ImageGallery.clear();
        File folder = new File(SaveImageUtil.getFolderName(ListOfImageActivity.this, UtilsCons.ProjectFolder_Path));
        UtilsCons.listAllImages(folder);
        // onResume refills the list too, so the order the grid and the pager share is kept here.
        Collections.sort(UtilsCons.ImageGallery);
        Collections.reverse(UtilsCons.ImageGallery);

    }


    @Override
    public void onBackPressed() {
        // A back press in selection mode only leaves that mode: it clears the paths, hides the bar
        // and tells the adapter. A press outside selection mode finishes.
        if (isSelected) {
            selectedImages.clear();
            lyListOfImg.setVisibility(View.GONE);
            isSelected = false;
            listOfImgAdapter.setSelected(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return, so files added or deleted while away,
        // for example in the pager, show up. The adapter is told because it reads the list that
        // was just rebuilt.
        fetchImage();
        listOfImgAdapter.notifyDataSetChanged();
        if (UtilsCons.ImageGallery.size() <= 0) {
            recImgList.setVisibility(View.GONE);
            imgNoImages.setVisibility(View.VISIBLE);
        } else {
            recImgList.setVisibility(View.VISIBLE);
            imgNoImages.setVisibility(View.GONE);
        }
    }
}
