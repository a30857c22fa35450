/*
 * Home screen that starts the app's flows: pick a photo from the gallery, take one with the
 * camera, open the saved-images list, or open the privacy policy page. Both photo routes end the
 * same way: the chosen file is decoded into the static UtilsCons.orignalbitmap, and
 * FreeCropImageActivity is started to read it. When CAMERA is not granted, the camera route asks
 * for permissions with request code 1001 and opens the camera from the permission callback once
 * the first result is granted. Back opens ExitOfAppActivity and hands it a ResultReceiver that
 * finishes this screen on any result.
 */
package com.elnevik.manphotosuit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elnevik.manphotosuit.R;
import com.elnevik.manphotosuit.util.SaveImageUtil;
import com.elnevik.manphotosuit.util.UtilsCons;

import java.io.File;

public class MainOfAppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Requested together for the camera; the permission callback checks only the first grant
     * result, so the order here decides which permission gates the camera.
     */
    String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Request code for the gallery pick; the camera uses 2, and the two must stay different
     * because onActivityResult tells the routes apart only by code.
     */
    private int GALLERY = 1;
    /**
     * Path of the camera output file, set by openBackCamera before the capture starts and read
     * when the capture returns.
     */
    String imageFilePath;
    ImageView lyGallery, lyCamera, lyMyCreation, txtPrivacy, txt;

    int check = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        bind();
    }

    private void bind() {
        lyGallery = findViewById(R.id.lyGallery);
        lyCamera = findViewById(R.id.lyCamera);
        lyMyCreation = findViewById(R.id.lyMyCreation);
        txtPrivacy = findViewById(R.id.txtPrivacy);
        txt = findViewById(R.id.txt);
        lyGallery.setOnClickListener(this);
        lyCamera.setOnClickListener(this);
        lyMyCreation.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lyGallery:
                check = 1;
                try {
                    // ACTION_PICK over external images returns a content URI in the result data,
                    // which onActivityResult resolves to a file path.
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, GALLERY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lyCamera:
                check = 2;
                try {
                    // Only CAMERA is checked here; when it is granted, the camera opens at once
                    // without asking for the storage permissions.
                    if (isCameraAllowed()) openBackCamera();
                    else ActivityCompat.requestPermissions(this, perms, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lyMyCreation:
                Intent creationsIntent = new Intent(MainOfAppActivity.this, ListOfImageActivity.class);
                startActivity(creationsIntent);
                break;
            case R.id.txtPrivacy:
                // The page address comes from the policy string resource, and
                // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy)))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                );
                break;
        }
    }

    private void openPrivacyPolicy() {
        startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * True only when CAMERA is granted at this moment.
     */
    private boolean isCameraAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // An empty grantResults array means the request was interrupted; that case and any
            // refusal both end in the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    openBackCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "permissions required must..", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here before any request code is looked at.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (data != null) {
                try {
                    // The picked content URI is resolved to a file path through the DATA column.
                    // The cursor is closed in finally even if reading throws, and any exception in
                    // this block ends in the same no_image toast as a missing path.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                    if (cursor != null) {
                        String picturePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                        if (picturePath != null) {
                            Intent intent = new Intent(getApplicationContext(), FreeCropImageActivity.class);
                            // The static field must be assigned before startActivity so the crop
                            // screen finds the bitmap. It is a full-resolution decode, null when the
                            // file is no image or can't be read.
                            UtilsCons.orignalbitmap = BitmapFactory.decodeFile(picturePath);
                            if (UtilsCons.orignalbitmap != null) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            // The camera writes the photo to the file given by EXTRA_OUTPUT, so the result data is
            // not read. The path goes along as the "picture" extra and is decoded into the static
            // bitmap before the crop screen starts.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getApplicationContext(), FreeCropImageActivity.class);
                intent.putExtra("picture", imageFilePath);
                UtilsCons.orignalbitmap = BitmapFactory.decodeFile(imageFilePath);
                startActivity(intent);
            }
        }
    }


    /**
     * The output file is always asked for by the fixed name temp.jpg. The camera app writes
     * through a FileProvider URI with the same authority as the share screens.
     */
    public void openBackCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = SaveImageUtil.getTemporaryFile(this,"temp.jpg");
        imageFilePath = photoFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainOfAppActivity.this, getPackageName() + ".provider", photoFile));
        startActivityForResult(intent, 2);
    }

    /**
     * Only builds a File object for temp.jpg in the public Pictures directory and stores its path;
     * nothing is created on disk.
     */
    private File createImageFile() {

        File Pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
        File file = new File(Pic, "temp.jpg");
        imageFilePath = file.getAbsolutePath();
        return file;
    }

    /*
     * This Method is used for Check Internet Availability
     * */
    public boolean isOnline() {
        // A network that is still connecting counts as online; with no active network the result
        // is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    @Override
    public void onBackPressed() {
        Intent exitIntent = new Intent(this, ExitOfAppActivity.class);
        // With a null Handler, onReceiveResult runs on whatever thread delivers the send rather
        // than being posted to the main thread. super.onBackPressed is not called, so this screen
        // stays until that result arrives.
        exitIntent.putExtra("activityexit", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                MainOfAppActivity.this.finish();
            }
        });
        startActivity(exitIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
