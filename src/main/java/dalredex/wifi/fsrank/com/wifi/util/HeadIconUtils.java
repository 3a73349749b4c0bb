/*
 * Starts the picture flows used to change an avatar: picking from the gallery, taking a photo with
 * the camera, and two kinds of square crop. gallery and camera first ask Acp for storage and
 * camera permissions, and they build their intent only inside onGranted, so a denial starts
 * nothing and the activity gets no result. Each flow reports back through the activity's
 * onActivityResult under its own Constant request code. camera stores its photo in the caller's
 * imageFile, which cropPicture can then crop into the same file, while cropPhoto takes any image
 * Uri and returns the crop as a bitmap in the result.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.confign.Constant;

import java.io.File;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 头像修改相关操作
 */

public class HeadIconUtils {


    /**切换图库获取图库图片
     *
     */
    public static void gallery(final Activity context){
        // The same three permissions as in camera are requested here; the string resources fill
        // the rationale and denial dialogs that Acp shows.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setRationalMessage(context.getString(R.string.the_function_grant))//权限说明。ACP建议开发者，在向用户申请权限时如果弹出系统的权限申请框，需要添加一个弹出框提示用户我们因为什么向   用户申请权限。如果不需要向用户显示说明，此处可以设置为空
                        .setRationalBtn(context.getString(R.string.iKnown))//权限说明弹出框里的按钮，如果权限被拒绝或者意外关闭，会弹出权限说明提示框，如果权限说明为空，则不执行此处
                        .setDeniedCloseBtn(context.getString(R.string.close))//系统权限申请被拒或者申请过程中出现未知错误，权限无法申请，会弹出一个没有权限的提示框，在该提示框中如果不想继续设置权限，点击关闭按钮
                        .setDeniedMessage(context.getString(R.string.the_authority_no))//权限被拒且点击关闭之后，用户可以通过提示框右下角的按钮去设置权限，该方法就是设置权限前的提示说明，如果为空，则不执
                        .setDeniedSettingBtn(context.getString(R.string.setAuthority))//系统权限申请被拒，弹出的提示框，右下角可以去设置权限的按钮
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,//读写权限
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {


                        // 调用返回的方法
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The result reaches the calling activity's onActivityResult with request
                        // code CHOOSE_PICTURE, which must match the code checked there.
                        context.startActivityForResult(intent, Constant.CHOOSE_PICTURE);

                        LogUtil.d("--------gallery--onGranted------------");

                    }

                    // A denial only logs, so the caller sees neither a picker nor an
                    // onActivityResult call.
                    @Override
                    public void onDenied(List<String> permissions) {


                        LogUtil.d("--------gallery--onDenied------------");
                    }
                });


    }



    /**切换摄像头获取图库图片
     *
     */
    public static void camera( final Activity context, final File imageFile){
        // Same permission request as gallery; the capture intent is built only inside onGranted.
        Acp.getInstance(context).request(new AcpOptions.Builder()
                        .setRationalMessage(context.getString(R.string.the_function_grant))//权限说明。ACP建议开发者，在向用户申请权限时如果弹出系统的权限申请框，需要添加一个弹出框提示用户我们因为什么向   用户申请权限。如果不需要向用户显示说明，此处可以设置为空
                        .setRationalBtn(context.getString(R.string.iKnown))//权限说明弹出框里的按钮，如果权限被拒绝或者意外关闭，会弹出权限说明提示框，如果权限说明为空，则不执行此处
                        .setDeniedCloseBtn(context.getString(R.string.close))//系统权限申请被拒或者申请过程中出现未知错误，权限无法申请，会弹出一个没有权限的提示框，在该提示框中如果不想继续设置权限，点击关闭按钮
                        .setDeniedMessage(context.getString(R.string.the_authority_no))//权限被拒且点击关闭之后，用户可以通过提示框右下角的按钮去设置权限，该方法就是设置权限前的提示说明，如果为空，则不执
                        .setDeniedSettingBtn(context.getString(R.string.setAuthority))//系统权限申请被拒，弹出的提示框，右下角可以去设置权限的按钮
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,//读写权限
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // 调用返回的方法
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的存储路径
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                        } else {
                            // The read and write grants let the camera app open the content Uri
                            // and write the photo into imageFile through it.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The authority must match a provider declared in the manifest, and
                            // imageFile must lie under one of that provider's configured paths,
                            // otherwise getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(context, Constant.FILE_CONTENT_FILEPROVIDER, imageFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }

                        // Request code TAKE_PHOTO. With EXTRA_OUTPUT set, the photo is written to
                        // imageFile rather than returned in the result intent.
                        context.startActivityForResult(intent, Constant.TAKE_PHOTO);
                        LogUtil.d("--------camera--onGranted------------");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LogUtil.d("--------camera--onDenied------------");
                    }
                });

    }



    /**裁剪图片
     *
     */
    public static void cropPhoto( Activity context,Uri uri) {
        // This crop action is handled by an installed camera or gallery app rather than by the
        // platform; if no app handles it, startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
        intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
        intent.putExtra("aspectY", 1);// x:y=1:1
        intent.putExtra("outputX", 80);//图片输出大小
        intent.putExtra("outputY", 80);
        // With return-data true the cropped 80x80 bitmap comes back in the result's "data" extra
        // under request code CROP_SMALL_PICTURE. The small size keeps it within the intent size limit.
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, Constant.CROP_SMALL_PICTURE);
    }


    /**裁剪图片，结果写回 imageFile
     *
     */
        public static void cropPicture( Activity context,File imageFile) {

            // The crop overwrites imageFile itself, which is where the CROP_SMALL_PICTURE_ANDROIDN
            // handlers read it back.
            String crop_image = imageFile.getPath();


           // 设置原图uri
            Uri uri;
            // Unlike camera, this has no SDK check: the source is always a FileProvider content
            // Uri, so imageFile must be covered by the provider's paths on every Android version.
            uri = FileProvider.getUriForFile(context, Constant.FILE_CONTENT_FILEPROVIDER, imageFile);

            Intent intent = new Intent("com.android.camera.action.CROP");

            Uri outPutUri = Uri.fromFile(new File(crop_image));
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);

            intent.putExtra("noFaceDetection", false);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
            intent.putExtra("aspectX", 1);// 这两项为裁剪框的比例.
            intent.putExtra("aspectY", 1);// x:y=1:1
            intent.putExtra("outputX", 80);//图片输出大小
            intent.putExtra("outputY", 80);

            // With return-data false the crop is only written to outPutUri, and the result for
            // request code CROP_SMALL_PICTURE_ANDROIDN carries no bitmap.
            intent.putExtra("return-data",false);
            // CompressFormat.JPEG.toString() is the enum name "JPEG", which asks the crop app to
            // encode its output as JPEG.
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            context.startActivityForResult(intent, Constant.CROP_SMALL_PICTURE_ANDROIDN);
        }






}
