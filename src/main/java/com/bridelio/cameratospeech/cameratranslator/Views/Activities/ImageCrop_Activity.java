/*
 * Lets the user crop an image whose file path arrives in the KEY_INTENT_CROP extra. onCreate first
 * reads that path and then decodes the file into the CropImageView, so the path must be loaded
 * before loadImage runs. The menu offers a 90-degree rotate and a crop action. Cropping writes the
 * crop area as a JPEG to a new temp file from File_Utils and returns that file's path under the
 * same key with RESULT_OK. The up button and any save failure finish the activity without a
 * result, so the caller gets RESULT_CANCELED.
 */
package com.bridelio.cameratospeech.cameratranslator.Views.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bridelio.cameratospeech.cameratranslator.Controller.Util.File_Utils;
import com.bridelio.cameratospeech.cameratranslator.Models.My_Constants;
import com.bridelio.cameratospeech.cameratranslator.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCrop_Activity extends AppCompatActivity {

    public CropImageView cropView;

    /**
     * Stays null until loadImagePath runs; it also stays null when the extra is missing.
     */
    public String imagePath = null;

    public static InterstitialAd mInterstitialAd;

    public final void loadImagePath(){
        try {
            Intent intent = getIntent();
            // A missing extra gives null here rather than an exception. BitmapFactory.decodeFile
            // then returns null, so loadImage shows no image.
            imagePath = intent.getStringExtra(My_Constants.KEY_INTENT_CROP);
        } catch (Exception e){
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_actvty);

        setupActionBar();
        loadImagePath();
        loadImage();
    }

    public final void setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // tạo menu trên actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Xử lý sự kiện click trên menu
        int itemId = item.getItemId();
        // khi click nút back trên actionbar
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // click nút OK - hoàn thành cắt hình
        if (itemId == R.id.action_crop) {
            saveCroppedImage();
            return true;
        }
        // khi click nút xoay
        if (itemId == R.id.action_rotate) {
            rotateImage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadImage(){
        cropView = findViewById(R.id.CropImageView);
        cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // load hình ảnh từ đường dẫn lấy được
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // set hình ảnh
        cropView.setImageBitmap(bitmap);
    }

    public final void saveCroppedImage(){
        // The bitmap holds only the area inside the crop window, after any rotation.
        Bitmap result = cropView.getCroppedImage();
        String outImagePath = File_Utils.getInstance().createTempFile();

        // lưu ảnh ra ngoài
        File file = new File(outImagePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting and gives the least compression loss.
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            Intent i = new Intent();
            i.putExtra(My_Constants.KEY_INTENT_CROP, outImagePath);
            // The caller reads the cropped file's path under the same key it used to send the
            // source path.
            setResult(RESULT_OK, i);

            finish();

        } catch (Exception e) {
            // Any failure while writing the file ends the activity without setResult, so the
            // caller receives RESULT_CANCELED and no path.
            finish();
        }
    }

    public final void rotateImage() {
        // Each call turns the image by 90 degrees, so four calls bring it back to where it
        // started.
        cropView.rotateImage(90);
    }
}
