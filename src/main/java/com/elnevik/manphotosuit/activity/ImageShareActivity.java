/*
 * Shows one finished image, whose path arrives in the "finalpath" extra, and offers four ways to
 * use it: a general share chooser, a share aimed at one app picked from a popup menu, setting it
 * as wallpaper, and leaving. Both ways out, the home button and back, send result code 1 with an
 * empty Bundle through the ResultReceiver stored under "Effectactivity" and then finish. The
 * screen that starts this one must therefore supply that receiver. Every share turns the path into
 * a content URI through FileProvider, using the package name plus ".provider" as the authority.
 */
package com.elnevik.manphotosuit.activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.File;
import java.io.IOException;

public class ImageShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onbind: more opens the per-app popup menu, and wallpaper sets the image as the home
     * wallpaper.
     */
    ImageView imgShare, imgHome, imgShareMore, more, wallpaper;
    private ImageView imgBack;
    /**
     * Absolute file path of the image, read once from the extras; every action below builds its
     * File or URI from it.
     */
    String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_share);

        onbind();
    }

    private void onbind() {
        // The activity needs extras that carry "finalpath"; the receiver under "Effectactivity" is
        // read later, and only when leaving.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("finalpath");
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        imgShare = findViewById(R.id.imgShare);

        // The Glide request is posted to the ImageView's message queue, so it runs on the main
        // thread; override makes Glide decode the file at 412 by 616 pixels rather than at full
        // size.
        new Thread(new Runnable() {
            @Override
            public void run() {
                imgShare.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(ImageShareActivity.this)
                                .load(path)
                                .override(412, 616)
                                .into(imgShare);
                    }
                });
            }
        }).start();
        imgHome = findViewById(R.id.imgHome);
        imgHome.setOnClickListener(this);
        imgShareMore = findViewById(R.id.imgShareMore);
        imgShareMore.setOnClickListener(this);
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
        wallpaper = findViewById(R.id.wallpaper);
        wallpaper.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgHome:
                try {
                    // If the extra is absent, send throws on the null receiver, the catch only
                    // logs it, and the activity stays open.
                    ResultReceiver homeReceiver = getIntent().getParcelableExtra("Effectactivity");
                    homeReceiver.send(1, new Bundle());
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgShareMore:
                try {
                    // EXTRA_TEXT carries the app name and the app_link string next to the image,
                    // so receivers that accept text get both. If getUriForFile rejects the path,
                    // for example one outside the provider's configured folders, it throws
                    // IllegalArgumentException; the catch logs it and no chooser opens.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, UtilsCons.app_name + "\nCreated By : " + getResources().getString(R.string.app_link));
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(path)));
                    startActivity(Intent.createChooser(share, "Share Image using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.more:
                // The popup is anchored to the tapped view and filled from main_share. Each item
                // maps to one package name passed to SharingToSocialMedia, and any other id does
                // nothing.
                PopupMenu menu = new PopupMenu(this, v);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        switch (id) {
                            case R.id.whatsapp:
                                SharingToSocialMedia("com.whatsapp");//package name of whatsapp
                                break;
                            case R.id.facebook:
                                SharingToSocialMedia("com.facebook.katana");//package name of Facebook
                                break;
                            case R.id.instagram:
                                SharingToSocialMedia("com.instagram.android");//package name of Instagram
                                break;
                        }
                        return false;
                    }
                });
                menu.inflate(R.menu.main_share);
                menu.show();

                break;
            case R.id.wallpaper:
                // Setting wallpaper of particular  bitmap as shown below
                File imagePath = new File(path);
                // Default options decode the file at full resolution; decodeFile gives null when
                // the file is missing or is not an image.
                BitmapFactory.Options options = new BitmapFactory.Options();

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath(), options);

                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(this, "Image set as wallaper", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Sends the image straight to one app: setPackage limits the intent to that package, so no
     * chooser shows, and FLAG_GRANT_READ_URI_PERMISSION lets that app read the content URI. The
     * package is checked first; if it is not installed, only a toast shows and nothing starts.
     */
    private void SharingToSocialMedia(String packageName) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        if (appInstalledOrNot(packageName)) {

            share.setPackage(packageName);
            startActivity(share);

        } else {
            Toast.makeText(this, "Application is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package the package manager cannot find,
     * so the catch is what yields false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = this.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Same exit as the home button: result code 1, an empty Bundle, then finish; super is not
     * called, so finish alone closes the screen.
     */
    @Override
    public void onBackPressed() {
        ResultReceiver homeReceiver = getIntent().getParcelableExtra("Effectactivity");
        homeReceiver.send(1, new Bundle());
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
