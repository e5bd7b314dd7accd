/*
 * Crops an avatar picture. The image path arrives in the "ext_uri" argument and is decoded at a
 * file-size-based sample rate into a CropImageView. The image can be rotated by the ROTATE_90D
 * step any number of times. On done, the cropped bitmap is saved through ProfileUtils and its path
 * is returned to the calling activity under the same key.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.account.ProfileUtils;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.view.crop.CropImageView;

import java.io.File;

/**
 * 裁剪头像图片的界面。
 */
public class ImgCropFragment extends BaseLoginFragment implements View.OnClickListener {
    protected CropImageView cropView;

    protected Button rotateBtn;

    protected Button doneBtn;

    /**
     * Set only when the argument holds a non-empty path; left null otherwise.
     */
    protected File imageFile;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.linghit_crop_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar.setTitle(R.string.linghit_profile_change_img_text);
        cropView = view.findViewById(R.id.linghit_login_crop_img_iv);
        rotateBtn = view.findViewById(R.id.linghit_login_crop_rotate_btn);
        doneBtn = view.findViewById(R.id.linghit_login_crop_done_btn);
        rotateBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        // The 7:5 frame ratio set here is followed by CropMode.RATIO_1_1 once a bitmap loads, so
        // that mode is applied only when decoding succeeds.
        cropView.setInitialFrameScale(1.0F);
        cropView.setFrameRatio(7, 5);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String path = bundle.getString("ext_uri");
            if (!TextUtils.isEmpty(path)) {
                imageFile = new File(path);
                if (imageFile.exists()) {
                    long fileLength = imageFile.length();
                    // 按文件大小选择采样率
                    int inSampleSize;
                    // Sample size rises with file size: a 3 MiB file falls in the 2–4 MiB band and
                    // gets 4, decoding at a quarter of each side. Sizes exactly on a band edge (1,
                    // 2, 4, 10 or 50 MiB) and anything of 100 MiB or more match no band and fall
                    // to 1. BitmapFactory rounds the value down to a power of two, so 10, 50 and
                    // 100 decode as 8, 32 and 64.
                    if (fileLength < 1048576) {
                        inSampleSize = 1;
                    } else if (fileLength > 1048576 && fileLength < 2 * 1048576) {
                        inSampleSize = 2;
                    } else if (fileLength > 2 * 1048576 && fileLength < 4 * 1048576) {
                        inSampleSize = 4;
                    } else if (fileLength > 4 * 1048576 && fileLength < 10 * 1048576) {
                        inSampleSize = 10;
                    } else if (fileLength > 10 * 1048576 && fileLength < 50 * 1048576) {
                        inSampleSize = 50;
                    } else if (fileLength > 50 * 1048576 && fileLength < 100 * 1048576) {
                        inSampleSize = 100;
                    } else {
                        inSampleSize = 1;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores two bytes per pixel with no alpha, half the memory of the
                    // default ARGB_8888.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inJustDecodeBounds = false;
                    if (inSampleSize <= 0) {
                        options.inSampleSize = 2;
                    } else {
                        options.inSampleSize = inSampleSize;
                    }
                    // decodeFile returns null for a file it cannot decode; the view then stays
                    // empty and the crop mode is never set.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    if (bitmap != null) {
                        cropView.setImageBitmap(bitmap);
                        cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rotateBtn) {
            // Each press rotates the bitmap currently in the view, so repeated presses add up
            // instead of starting from the original.
            int degrees = CropImageView.RotateDegrees.ROTATE_90D.getValue();
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap bitmap = cropView.getBitmap();
            // getBitmap is null when nothing was decoded (missing path or file, undecodable
            // file); there is then nothing to rotate.
            if (bitmap != null) {
                // Rotates the whole bitmap, not only the crop frame; the true flag filters the
                // result for smoother edges.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(rotatedBitmap);
            }
        } else if (v == doneBtn) {
            Bitmap bitmap = cropView.getCroppedBitmap();
            String localPath = bitmap == null ? "" : ProfileUtils.saveBitmap(bitmap);
            // With no picture, or if saving fails, the screen stays open with no result set; on
            // success the path goes back to the caller under the same "ext_uri" key used for input.
            if (!TextUtils.isEmpty(localPath)) {
                // setResult comes before finish so that the caller receives RESULT_OK together
                // with the saved path.
                Intent intent = new Intent();
                intent.putExtra("ext_uri", localPath);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }
}
