/*
 * Shows the logged-in user's avatar, nickname, sex and city, and edits each through other screens
 * or the server. onActivityResult routes results by the request-code fields and ignores any result
 * that is not RESULT_OK. A new avatar comes from the camera or the album, is rotated upright or
 * scaled, saved as a PNG to the static temp file, cropped in CutImgActivity, and on the crop
 * result uploaded by uploadHead. The static tempPicPath is read by these steps but only cleared in
 * this class, so it must hold a path when a camera or album result arrives. City changes are
 * posted through updateUser; nickname and sex results are shown from the stored user or the
 * returned intent.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity {
    /**
     * Request codes routed in onActivityResult; as final fields with literal values they are
     * constant expressions, which the switch case labels require.
     */
    final int cameraRequest = 0;
    final int albumRequest = 1;
    private final int cropRequest = 2;
    final int nickRequest = 4;
    private final int sexRequest = 5;
    final int cityRequest = 6;

    /**
     * Static, so path and file persist across instances; tempPicFile is created lazily by
     * saveTempBitmap and both are reset by clearTempFiles.
     */
    static String tempPicPath;
    static File tempPicFile;
    
    /** 标题栏中间文字 */
    private TextView titleText;
    
    private RelativeLayout headItem;
    private RelativeLayout nickItem;
    private RelativeLayout sexItem;
    private RelativeLayout positionItem;
    
    /** 头像，昵称，性别，籍贯 */
    ImageView headImage;
    private TextView nickText;
    TextView sexText;
    TextView positionText;
    
    User currentUser;
    /**
     * Names indexed by the user's sex value; showUserInfo wraps the index with modulo.
     */
    String[] sexNames;
    
    /** 城市id和名称 */
    private int[] cityPks;
    private String[] cityNames;
    /** 头像显示尺寸 */
    int headSize = 5;

    /**
     * @Title: handleCameraResult @Description: 处理拍照返回的结果 @param
     * intent @return void @throws
     */
    private void handleCameraResult(Intent intent) {
        // Below KitKat the photo is read from tempPicPath and rotated by its EXIF orientation;
        // from KitKat on, the bitmap in the "data" extra is scaled to the screen width instead.
        // Either result is written to the temp file and sent to CutImgActivity with cropRequest;
        // any exception shows a load-error tip.
        try {
            int degree = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ExifInterface exifInterface = new ExifInterface(
                        UserCenterActivity.tempPicPath);
                // 获取图片的旋转方向 注：旋转方向不是摄像头的方向而是拍摄后照片的方向
                int ori = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                // Orientations other than the three rotations, including normal and mirrored ones,
                // keep degree 0.
                switch (ori) {
                    default:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
                Bitmap bitMap = DisplayUtils.getBitMap(
                        UserCenterActivity.tempPicPath, getWindowManager());
                Matrix matrix = new Matrix();
                int bw = bitMap.getWidth();
                int bh = bitMap.getHeight();
                // Rotating by the EXIF angle turns the image upright, e.g. ROTATE_90 gives 90
                // degrees; filtering smooths the rotated pixels.
                matrix.setRotate(degree);
                // 根据图片的旋转方向对图片进行逆向旋转
                Bitmap b = Bitmap.createBitmap(bitMap, 0, 0, bw, bh, matrix,
                        true);
                saveTempBitmap(b);
            } else {
                Bundle bundle = intent.getExtras();
                Bitmap bitmap = (Bitmap) bundle.get("data");
                Matrix matrix = new Matrix();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);

                // E.g. a 270-pixel-wide bitmap on a 1080-pixel-wide screen gives scale 4.0, so
                // 270×360 becomes 1080×1440; height uses the same factor to keep the aspect ratio.
                float scaleSize = (float) dm.widthPixels / bitmap.getWidth();
                matrix.postScale(scaleSize, scaleSize);
                Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scaleSize),
                        (int) (bitmap.getHeight() * scaleSize), true);
                saveTempBitmap(resizeBitmap);
            }
            Intent cutImage = new Intent(this, CutImgActivity.class);
            cutImage.putExtra("tempPath", UserCenterActivity.tempPicPath);
            startActivityForResult(cutImage, this.cropRequest);
        } catch (Exception e) {
            e.printStackTrace();
            showTips(R.string.ins_tips_load_image_err);
        }
    }

    /**
     * @Title: saveTempBitmap @Description: 保存图片到临时文件 @param @param
     * bitMap @return void @throws
     */
    private void saveTempBitmap(Bitmap bitMap) throws IOException {
        // Writes the bitmap as lossless PNG, where quality 100 has no effect. Once tempPicFile is
        // set it is reused and tempPicPath no longer chooses the target, so path and file must be
        // reset together, as clearTempFiles does.
        System.out.println("*************************************");
        System.out.println(UserCenterActivity.tempPicPath);
        if (UserCenterActivity.tempPicFile == null) {
            UserCenterActivity.tempPicFile = new File(
                    UserCenterActivity.tempPicPath);
            UserCenterActivity.tempPicFile.createNewFile();
        }
        FileOutputStream fOut = new FileOutputStream(
                UserCenterActivity.tempPicFile);
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        fOut.close();
    }

    /**
     * @Title: handleAlbumImage @Description: 加载从相册选取的照片 @param @param
     * filePath @return void @throws
     */
    private void handleAlbumImage(String filePath) {
        // Unlike the camera path, the album image is rotated by its EXIF orientation on every API
        // level, loaded with the single-argument getBitMap, then saved over the temp file and sent
        // to cropping.
        try {
            int degree = 0;
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取图片的旋转方向 注：旋转方向不是摄像头的方向而是拍摄后照片的方向
            int ori = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                default:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            Bitmap bitMap = DisplayUtils.getBitMap(filePath);
            Matrix matrix = new Matrix();
            int bw = bitMap.getWidth();
            int bh = bitMap.getHeight();
            matrix.setRotate(degree);
            // 根据图片的旋转方向对图片进行逆向旋转
            Bitmap b = Bitmap.createBitmap(bitMap, 0, 0, bw, bh, matrix,
                    true);
            saveTempBitmap(b);
            Intent cutImage = new Intent(this, CutImgActivity.class);
            cutImage.putExtra("tempPath", UserCenterActivity.tempPicPath);
            startActivityForResult(cutImage, this.cropRequest);
        } catch (Exception e) {
            e.printStackTrace();
            showTips(R.string.ins_tips_load_image_err);
        }
    }
    
    /**
     * Fills the four rows from the stored user; without a logged-in user the layout's defaults
     * stay.
     */
    private void showUserInfo() {
        currentUser = DataUtils.getUser();
        if (currentUser != null) {
            String position = "";
            if (!StringUtils.isEmpty(currentUser.getCity())) {
                // The city is stored as a numeric string matched against cityPks, whose names sit
                // at the same index in cityNames; e.g. "12" found at index 4 shows cityNames[4],
                // and no match leaves the text empty. A non-numeric city makes parseInt throw.
                int cityPk = Integer.parseInt(currentUser.getCity());
                for(int i=0;i<cityPks.length;i++){
                	if(cityPks[i]==cityPk){
                		position = cityNames[i];
                		break;
                	}
                }
            }           
            String head = currentUser.getHead();           
            // A non-empty head that does not start with "http" is treated as a file name and
            // prefixed with the avatar host; full URLs pass through unchanged.
            if (!(StringUtils.isEmpty(head)) && !head.startsWith("http")) {
                head = "http://www.avatarhost.example/files/"+head;
            }
            DisplayUtils.showImage(headImage, head, headSize, R.drawable.ins_ico_head);
            nickText.setText(StringUtils.isEmpty(currentUser.getName()) ? "" : currentUser.getName());
            // Null or -1 shows empty; other values index sexNames modulo its length, e.g. 3 with
            // two names shows sexNames[1].
            sexText.setText((currentUser.getSex() != null) && (currentUser.getSex() != -1) ? sexNames[currentUser.getSex()%sexNames.length] : "");
            positionText.setText(position);
        }
    }
    
    private void bindClicks() {
        headItem.setOnClickListener(new HeadEditClickListener(this));
        nickItem.setOnClickListener(new NickEditClickListener(this));
        sexItem.setOnClickListener(new SexEditClickListener(this));
        positionItem.setOnClickListener(new CityEditClickListener(this));
    }
    
    /** 删除临时图片文件 */
    final void clearTempFiles() {
        // Deletes the file at tempPicPath if present, then nulls both statics so the next
        // saveTempBitmap creates a new file.
        if (!(StringUtils.isEmpty(UserCenterActivity.tempPicPath))) {
            File tempPicFile = new File(UserCenterActivity.tempPicPath);
            if (tempPicFile.exists()) {
                tempPicFile.delete();
            }
        }
        UserCenterActivity.tempPicFile = null;
        UserCenterActivity.tempPicPath = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed result returns here, so a cancelled crop uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case cameraRequest:
                        try {
                            handleCameraResult(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTips(R.string.ins_tips_load_image_err);
                        }
                    break;
                case albumRequest:
                        try {
                            // DisplayUtils.getPath turns the returned content URI into a file
                            // path, which handleAlbumImage then reads.
                            handleAlbumImage(DisplayUtils.getPath(this, intent.getData()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTips(R.string.ins_tips_load_image_err);
                        }
                    break;
                case cropRequest:
                    // Uploads the cropped image, which is expected at tempPicFile.
                    uploadHead();
                    break;
                case nickRequest:
                    // The name is re-read from the stored user rather than from the returned
                    // intent.
                    currentUser = DataUtils.getUser();
                    nickText.setText(currentUser.getName());
                    break;
                case sexRequest:
                    currentUser = DataUtils.getUser();
                    // The new sex index comes from extra "s", defaulting to 0.
                    sexText.setText(sexNames[intent.getIntExtra("s", 0)]);
                    break;
                case cityRequest:
                    // Posts the city key from extra "k" with name "n"; sex is null, so only the
                    // city is sent.
                    updateUser(intent.getIntExtra("k", 0),intent.getStringExtra("n"),null);
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_page_user_center);
        OverAllVariable.allactivity.add(this);
        // Replaces the field default with 30 dp in pixels, e.g. 90 at density 3.
        headSize = (int) (30 * getResources().getDisplayMetrics().density);

        // Creates the album directory if it is missing.
        File tempDir = new File(Constants.ALBUM_PATH);
        if (!(tempDir.exists())) {
            tempDir.mkdirs();
        }
        
        // Arrays are loaded and views found before showUserInfo, which reads both.
        sexNames = getResources().getStringArray(R.array.ins_user_sex);
        cityPks = getResources().getIntArray(R.array.city_pk);
        cityNames = getResources().getStringArray(R.array.city_name);
        
        titleText = (TextView) findViewById(R.id.page_title_text);
        titleText.setText(R.string.ins_title_user_center);
        
        headItem = (RelativeLayout)findViewById(R.id.user_head);
        nickItem = (RelativeLayout)findViewById(R.id.user_nick);
        sexItem = (RelativeLayout)findViewById(R.id.user_sex);
        positionItem = (RelativeLayout)findViewById(R.id.user_position);
        
        headImage = (ImageView)findViewById(R.id.head_pic);
        nickText = (TextView)findViewById(R.id.nick_text);
        sexText = (TextView)findViewById(R.id.sex_text);
        positionText = (TextView)findViewById(R.id.position_text);
        
        showUserInfo();
        bindClicks();
    }
    
    /**
     * @Title: updateUser @Description: 更新用户的城市或性别 @param @param city @param @param
     * cityName @param @param sex @return void @throws
     */
    public void updateUser(final Integer city, final String cityName, final Integer sex) {
        // Offline it returns without a request. The user key k is sent each time, c and s only
        // when given; cityName is not sent and goes only to UserInfoUpdateHandler with city and
        // sex. currentUser, set in showUserInfo, must not be null.
        if (!HttpUtils.isConnectInternet(this)) {
            return;
        } else {
            Map<String,String> params = new HashMap<String,String>();
            params.put("k", currentUser.getPk().toString());
            if (city != null) {
                params.put("c", city.toString());
            }
            if (sex != null) {
                params.put("s", sex.toString());
            }
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(ConsRemove.get("update"), HttpUtils.generate(params), new UserInfoUpdateHandler(this, city,cityName,sex));
        }
    }
    
    /** 上传裁剪后的头像 */
    public void uploadHead() {
        // Posts the user key with the cropped file as "file"; with no temp file, or one that
        // cannot be opened, the request still goes out with only the key.
        if (!HttpUtils.isConnectInternet(this)) {
            return;
        } else {
            Map<String,String> params = new HashMap<String,String>();
            params.put("k", currentUser.getPk().toString());
            
            RequestParams rq = HttpUtils.generate(params);
            try{
	            if(tempPicFile!=null){
	            	rq.put("file", tempPicFile);
	            }
            }catch(FileNotFoundException e){
            	e.printStackTrace();
            }
            // AvatarUploadHandler receives this activity to act on the upload result.
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(ConsRemove.get("upload"), rq,new AvatarUploadHandler(this));
        }
    }
    
}
