/*
 * Creates or edits a user profile. onCreate looks up the user named by the "userName" extra. A
 * found user puts the screen in edit mode: the fields are filled and the delete button shows. A
 * null result leaves an empty form with female preselected. A photo goes through a permission
 * request, the picker, onActivityResult and loadPhoto, which stores the decoded bitmap in photo.
 * The birth date comes from BirthDialog through onBirthSelected into birthday. The complete button
 * validates the fields, checks for a duplicate name, then replaces or saves the user through
 * ScaleUtils and sends an edit or add broadcast before finishing.
 */
package com.quanolin.smartscale;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.image.CachePathResolver;
import com.quanolin.smartscale.image.GlideImageLoader;
import com.quanolin.smartscale.widget.AppSettingsHelper;
import com.quanolin.smartscale.widget.BirthDialog;
import com.quanolin.smartscale.widget.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CreateNewUser extends BaseActivity

    implements View.OnClickListener, BirthDialog.BirthSelectListener {

  /**
   * Broadcast actions sent after a change: add after saving a new user, edit with the new name in
   * the "username" extra, and delete after removal.
   */
  private static final String ACTION_ADD_USER = "com.quanolin.smartscale.addnewuser";
  public static final String ACTION_DELETE_USER = "com.quanolin.smartscale.deletenewuser";
  private static final int MODE_ADD = 1;
  private static final int MODE_EDIT = 2;
  private static final String ACTION_EDIT_USER = "com.quanolin.smartscale.edituser";
  private Spinner genderSpinner;
  private EditText nameEdit;
  private TextView ageEdit;
  private EditText heightEdit;
  private CircleImageView photoView;
  private TextView addPhotoText;
  /**
   * The bitmap saved with the user. It is taken from the existing user in edit mode and replaced
   * whenever a picked image finishes loading.
   */
  private Bitmap photo;
  private Button deleteButton;
  /**
   * The user being edited, or null when adding; this null check decides edit versus add throughout
   * the class.
   */
  private UserInfo userInfo;
  /**
   * Built as year-month-1 and only ever set together with the age text, which the age validation
   * on save relies on.
   */
  private String birthday;
  private RxPermissions permissionRequester;

  private String[] PERMISSIONS = {
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
  };
  /**
   * Spinner labels: index 0 is male and index 1 is female. gender stores the selected index as a
   * byte.
   */
  private String[] genderNames = new String[2];
  private byte gender = 0;
  /**
   * Set by the name TextWatcher. The watcher is attached before edit mode calls setText on the
   * name, so filling an existing user's name also sets this flag.
   */
  private boolean nameChanged = false;

  /**
   * The add-photo hint hides at once, but Glide delivers the bitmap asynchronously. Until
   * onResourceReady runs, photo still holds the previous image, so a save pressed in between keeps
   * the old picture.
   */
  private void loadPhoto(String picPath) {
    addPhotoText.setVisibility(View.GONE);
    Glide.with(this)
        .asBitmap()
        .load(picPath)
        .into(
            new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(
                  @NonNull @NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                photoView.setImageBitmap(resource);
                photo = resource;
              }
            });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 188 is the request code passed to forResult in configurePicker; other codes and a
      // cancelled picker are ignored.
      if (requestCode == 188) {
        // 图片、视频、音频选择结果回调
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
          // Only the first selection is used, matching the picker's maximum of one image.
          String picPath = selectList.get(0).getPath();
          // An empty path is logged and ignored, so the current photo stays.
          if (TextUtils.isEmpty(picPath)) {
            Log.e("TAG", "photoPath is null ");
            return;
          }
          loadPhoto(picPath);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.add_photo_text:
      case R.id.create_user_photo:
        Log.d("WWW", "onClick: ");
        // RxPermissions emits a single true only when both the storage and camera permissions are
        // granted; any denial takes the dialog branch.
        permissionRequester
            .request(PERMISSIONS)
            .subscribe(
                new Consumer<Boolean>() {
                  @Override
                  public void accept(@NotNull Boolean granted) throws Exception {
                    if (granted) {
                      PictureSelectionModel selectionModel =
                          PictureSelector.create(CreateNewUser.this)
                              .openGallery(PictureMimeType.ofImage());
                      configurePicker(selectionModel);
                    } else {
                      // On denial, the positive button opens this app's system settings so the
                      // permissions can be granted there. The negative button closes the whole
                      // form, not just the dialog.
                      new AlertDialog.Builder(CreateNewUser.this)
                          .setMessage(R.string.noLocationPermissionErr)
                          .setPositiveButton(
                              R.string.del_yes,
                              new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                  AppSettingsHelper.openAppSettings(CreateNewUser.this);
                                }
                              })
                          .setNegativeButton(
                              R.string.del_no,
                              new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                  finish();
                                }
                              })
                          .show();
                    }
                  }
                });
        break;
      // Gender changes come through the spinner listener set in initViews, so this click needs no
      // action.
      case R.id.gender_selector:
        break;
      case R.id.age_edit:
        // The birth date is picked, never typed; this activity is the listener, so the choice
        // comes back through onBirthSelected.
        BirthDialog dialog = new BirthDialog(this);
        dialog.setListener(this);
        dialog.show();
        break;
      case R.id.close:
        finish();
        break;
      case R.id.complete:
        // after complete
        boolean hasError = false;
        // Every check runs before the single return, so all empty fields show their errors at
        // once.
        if (TextUtils.isEmpty(nameEdit.getText())) {
          String tips = getResources().getString(R.string.empty_name);
          nameEdit.setError(tips);
          hasError = true;
        }
        if (TextUtils.isEmpty(ageEdit.getText())) {
          String tips = getResources().getString(R.string.empty_age);
          ageEdit.setError(tips);
          hasError = true;
        }
        if (TextUtils.isEmpty(heightEdit.getText())) {
          String tips = getResources().getString(R.string.empty_height);
          heightEdit.setError(tips);
          hasError = true;
        }

        // Accepted heights run from 50 to 250 inclusive. For example, 49 gets the min_height
        // error, 251 gets max_height, and 50 and 250 pass.
        if (!TextUtils.isEmpty(heightEdit.getText())) {
          int height = Integer.valueOf(heightEdit.getText().toString());
          if (height < 50) {
            String tips = getResources().getString(R.string.min_height);
            heightEdit.setError(tips);
            hasError = true;
          } else {
            if (height > 250) {
              String tips = getResources().getString(R.string.max_height);
              heightEdit.setError(tips);
              hasError = true;
            }
          }
        }
        if (hasError) return;

        UserInfo pendingUser = new UserInfo();
        pendingUser.name = nameEdit.getText().toString();
        pendingUser.birth = birthday;
        pendingUser.gender = gender;
        // The checks above have already returned when the height is empty, so this parse always
        // runs on a save.
        if (!TextUtils.isEmpty(heightEdit.getText().toString()))
          pendingUser.height = Integer.valueOf(heightEdit.getText().toString());

        // When no picture was loaded and the edited user had none, the new object's photo is left
        // unassigned.
        if (photo != null) pendingUser.photo = photo;

        // Copying bodyInfo from the old record makes the replacement record carry the same body
        // data.
        if (userInfo != null) {
          pendingUser.bodyInfo = userInfo.bodyInfo;
        }

        if (userInfo != null) {
          // The duplicate check runs only when the name differs from the stored one, so saving
          // under the unchanged name never collides with the user's own record.
          if (nameChanged
              && !pendingUser.name.equals(userInfo.name)
              && ScaleUtils.userExists(this, pendingUser.name)) {
            Toast.makeText(this, R.string.user_exist, Toast.LENGTH_SHORT).show();
            return;
          }
          // replaceUser receives both the old and the new record; the broadcast then names the
          // user by the new name.
          ScaleUtils.replaceUser(this, userInfo, pendingUser);
          Intent intent = new Intent(ACTION_EDIT_USER);
          intent.putExtra("username", pendingUser.name);
          sendBroadcast(intent);
        } else {
          // In add mode every name is checked against existing users before saving.
          if (ScaleUtils.userExists(this, pendingUser.name)) {
            Toast.makeText(this, R.string.user_exist, Toast.LENGTH_SHORT).show();
            return;
          }
          ScaleUtils.saveUser(pendingUser, this, true);
          sendBroadcast(new Intent(ACTION_ADD_USER));
        }
        // RESULT_OK tells a caller that started this screen for a result that a user was saved.
        // The close button finishes without it, leaving the default cancelled result.
        setResult(RESULT_OK);
        finish();
        break;
      // The delete button is visible only in edit mode, so userInfo is non-null here. Cancelling
      // does nothing; confirming deletes the user, broadcasts ACTION_DELETE_USER and closes the
      // form.
      case R.id.del_user:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.del_confirm);
        builder.setNegativeButton(
            R.string.del_no,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            });
        builder.setPositiveButton(
            R.string.del_yes,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ScaleUtils.deleteUser(userInfo, CreateNewUser.this);

                sendBroadcast(new Intent(ACTION_DELETE_USER));
                finish();
              }
            });
        builder.create().show();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Created here, before any click can request permissions through it.
    permissionRequester = new RxPermissions(this);
    String userName = intent.getStringExtra("userName");
    // The result decides the mode for the whole screen: null means add, anything else means edit.
    userInfo = ScaleUtils.findUserById(userName);
    initViews();
  }

  void initViews() {
    setContentView(R.layout.create_new_user_layout);
    ImageButton completeButton;
    findViewById(R.id.gender_selector).setOnClickListener(this);
    completeButton = ((ImageButton) findViewById(R.id.complete));
    completeButton.setOnClickListener(this);

    ImageButton closeButton = ((ImageButton) findViewById(R.id.close));
    closeButton.setOnClickListener(this);

    nameEdit = (EditText) findViewById(R.id.name_edit);
    nameEdit.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            nameChanged = true;
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    ageEdit = (TextView) findViewById(R.id.age_edit);
    ageEdit.setOnClickListener(this);

    heightEdit = (EditText) findViewById(R.id.height_edit);
    photoView = (CircleImageView) findViewById(R.id.create_user_photo);
    photoView.setOnClickListener(this);

    addPhotoText = (TextView) findViewById(R.id.add_photo_text);
    addPhotoText.setOnClickListener(this);

    genderNames[0] = getResources().getString(R.string.Male);
    genderNames[1] = getResources().getString(R.string.Female);

    genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
    ArrayAdapter<String> spinnerAdapter =
        new ArrayAdapter<String>(this, R.layout.gender_spinner_item_lay, genderNames);
    spinnerAdapter.setDropDownViewResource(R.layout.gender_spinner_item_lay);
    genderSpinner.setAdapter(spinnerAdapter);
    genderSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position doubles as the gender code, 0 male and 1 female, following the order of
            // genderNames.
            gender = (byte) position;
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });

    if (userInfo != null) {
      nameEdit.setText(userInfo.name);
      heightEdit.setText(userInfo.height + "");
      // Any nonzero stored gender selects the female entry.
      if (userInfo.gender == 0) {
        genderSpinner.setSelection(0);
      } else {
        genderSpinner.setSelection(1);
      }
      if (userInfo.photo != null) {
        photoView.setImageBitmap(userInfo.photo);
        photo = userInfo.photo;
      }
      birthday = userInfo.birth;
      // birthday is copied as well, so saving without opening the dialog keeps the same date, and
      // the age text it passes validation.
      ageEdit.setText(ScaleUtils.getAgeFromBirthday(userInfo.birth) + "");
    } else {
      // New users default to female. gender is set directly too, so the field matches the spinner
      // even before its listener reports the selection.
      gender = 1;
      genderSpinner.setSelection(1);
    }

    deleteButton = (Button) findViewById(R.id.del_user);
    deleteButton.setOnClickListener(this);
    if (userInfo != null) deleteButton.setVisibility(View.VISIBLE);
    else deleteButton.setVisibility(View.GONE);
  }

  @Override
  public void onBirthSelected(int year, int month) {
    // month counts January as 1, Calendar.MONTH as 0: this month and later are refused.
    if (year == Calendar.getInstance().get(Calendar.YEAR)
        && month - 1 >= Calendar.getInstance().get(Calendar.MONTH)) {
      // Example: in the current year with Calendar.MONTH 4, month 5 gives 4 >= 4 and is refused
      // here, while month 4 gives 3 and is accepted.
      Toast.makeText(this, R.string.birth_err, Toast.LENGTH_SHORT).show();
      return;
    }
    // The day is fixed to 1 and the month is not zero-padded, so choosing March gives a string
    // ending in -3-1. The same string feeds getAgeFromBirthday for the age shown.
    birthday = year + "-" + month + "-" + "1";
    int age = ScaleUtils.getAgeFromBirthday(year + "-" + month + "-" + "1");
    ageEdit.setText(age + "");
  }

  /**
   * 配置相册
   */
  private PictureSelectionModel configurePicker(PictureSelectionModel selectionModel) {
    // 主题样式设置
    int themeId = R.style.picture_style;
    // 最大图片选择数量
    int maxSelectNum = 1;
    // 最小选择数量
    int minSelectNum = 1;
    // 每行显示个数
    int imageSpanCount = 3;
    // 图片选择样式 单选 1/多选 2
    int selectionMode = 2;
    // 是否可预览图片
    boolean enablePreview = true;
    // 是否可预览视频
    boolean enPreviewVideo = true;
    // 是否显示拍照选项
    boolean showCamera = false;
    // 是否选择gif图片
    boolean enablePreviewGif = true;
    // 是否压缩
    boolean enableCompressCamera = false;
    // 是否可以选原图
    boolean enableOriginImage = true;
    // 压缩图片最大高度
    int maxHeight = 100;
    // 图片压缩质量
    int quality = 90;
    // 是否循环滑动
    boolean enableLoop = true;

    // All the settings above go into one chained builder, with the app's Glide loader and cache
    // resolver singletons plugged in. forResult(188) launches the picker, and its selection
    // returns to onActivityResult under that code.
    selectionModel
        .loadImageEngine(GlideImageLoader.getInstance())
        .theme(themeId)
        .enableLoop(enableLoop)
        .maxSelectNum(maxSelectNum)
        .minSelectNum(minSelectNum)
        .imageSpanCount(imageSpanCount)
        .Q(false)
        .isGif(enablePreviewGif)
        .b(!SdkVersionUtils.checkedAndroid_Q())
        .loadCacheResourcesCallback(CachePathResolver.getInstance())
        .A(-1)
        .K(false)
        .selectionMode(selectionMode)
        .isOriginalImageControl(enableOriginImage)
        .withAspectRatio(1, 1)
        .isCamera(showCamera)
        .previewVideo(enPreviewVideo)
        .previewImage(enablePreview)
        .compress(enableCompressCamera)
        .compressQuality(quality)
        .maxHeight(maxHeight)
        .forResult(188);
    return selectionModel;
  }
}
