/*
 * Requests a share record for one product library, turns a share-page URL built from it into a QR
 * bitmap, and shows it beside the library's name, validity period and code. newInstance stores the
 * id in arguments and onCreate reads it back. onAttach creates the loading dialog that getQcode
 * needs, and onCreateView binds the views before starting getQcode, so the response callback
 * always finds them. The share button opens a bottom sheet whose entries report to the same
 * onClick as the main buttons; the save and share entries capture the rounded layout into a
 * gallery file through savaImg once storage permission is held. Static helpers build chat-app
 * share intents and media store entries.
 */
package oblelio.com.mainui.productlibray;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wscustomview.RoundLayout;

import oblelio.com.BuildConfig;
import oblelio.com.R;
import oblelio.com.app.MyApp;
import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.UserQRcodeDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductLibraryQRcodeApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.CameraPhotoUtil;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.wxapi.ShareDestination;
import oblelio.com.wxapi.WeiCharShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Dialog showing the QR code of a product library.
 * Use the {@link LinkQcodeDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LinkQcodeDialogFragment extends DialogFragment implements View.OnClickListener {
  /**
   * Bundle keys written by newInstance and read in onCreate; both sides must use the same constant
   * or the value comes back as the default.
   */
  private static final String FLAG_LIB_ID = "param1";
  private static final String ARG_PARAM2 = "param2";

  private int mLibId;
  private String mParam2;
  /**
   * The inflated layout; showSharePopup also uses it as the popup anchor.
   */
  private View rootView = null;
  private ImageView imageView = null;
  private TextView tv_name;
  private TextView validity_period = null;
  private TextView tv_code;
  /**
   * Kept from onCreateView so showShareDialog and showSharePopup can inflate the share layout
   * later, which means they only work after onCreateView has run.
   */
  private LayoutInflater inflater = null;
  private View close = null;
  private RoundLayout roundLayout = null;
  private View bt_share;
  private View v_copy;
  /**
   * Created in onAttach; getQcode calls it at once, so getQcode cannot run before the fragment is
   * attached.
   */
  private LoadingDialogUtil loadingDialogUtil = null;
  private PopupWindow sharePopup = null;
  private OnFragmentInteractionListener mListener;
  /**
   * Built lazily by showShareDialog and then reused; savaImg and the cancel entry dismiss it, so
   * both rely on the sheet having been created first.
   */
  private Dialog shareDialog = null;


  public LinkQcodeDialogFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param libId Library id.
   * @param param2 Parameter 2.
   * @return A new instance of fragment LinkQcodeDialogFragment.
   */
  public static LinkQcodeDialogFragment newInstance(int libId, String param2) {
    // The id goes into a Bundle rather than a field because fragment arguments are restored when
    // the system recreates the fragment.
    LinkQcodeDialogFragment fragment = new LinkQcodeDialogFragment();
    Bundle args = new Bundle();
    args.putInt(FLAG_LIB_ID, libId);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Copies the file at imagePath into the system image store and returns the URI string the store
   * hands back; a missing file prints the exception and returns the initial empty string.
   */
  private static String insertImageToSystem(Context context, String imagePath) {

    String url = "";
    try {
      url = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, "sharename", "你对图片的描述");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Asks PackageManager for the package: a NameNotFoundException means it is not installed, any
   * answer means it is.
   */
  private static boolean checkInstallation(Context context, String packageName) {

    try {
      context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;

    }

  }

  /**
   * Opens the chat app's timeline share screen with an image stream; any Throwable along the way
   * becomes a failure toast. The context must be an Activity, because the intent is started for a
   * result with request code 1000.
   */
  public static void shareToWeChat(Context context, File file) {

    try {
      //判断包是否存在
      if (!checkInstallation(context, "com.tencent.mm")) {
        ToastManager.showToast("没装微信");
        return;
      }

      Intent Timeintent = new Intent();
      ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");// 前面是包名，后边是要跳转的activity名
      Timeintent.setComponent(comp);
      Timeintent.setAction(Intent.ACTION_SEND_MULTIPLE);
      Timeintent.setType("image/*");
      ArrayList<Uri> Uris = new ArrayList<Uri>();
      File dir = context.getExternalFilesDir(null);
      if (dir == null || dir.getAbsolutePath().equals("")) dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
      file.deleteOnExit();

      Drawable d = null;
      BitmapDrawable bd = null;
      // Below API 22 the Resources lookup is used, otherwise Context.getDrawable; both results are
      // cast to BitmapDrawable, so a non-bitmap icon would throw into the outer catch.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
        d = context.getResources().getDrawable(R.mipmap.ic_launcher);
        bd = (BitmapDrawable) d;
      } else {
        d = context.getDrawable(R.mipmap.ic_launcher);
        bd = (BitmapDrawable) d;
      }
      try (FileOutputStream out = new FileOutputStream(file)) {
        bd.getBitmap().compress(Bitmap.CompressFormat.JPEG, 75, out);
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        Uris.add(Uri.fromFile(file));
      } else {

        Uris.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                file.getAbsolutePath(), "bigbang.jpg", null)));
      }

      Timeintent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, Uris);
      ((Activity) context).startActivityForResult(Timeintent, 1000);
    } catch (Throwable t) {
      ToastManager.showToast("分享失败");
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments mLibId stays 0 and that id is what getQcode requests.
    if (getArguments() != null) {
      mLibId = getArguments().getInt(FLAG_LIB_ID);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // A transparent window background lets the layout's own rounded container show without the
    // default dialog frame.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.inflater = inflater;
    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_link_qcode_dialog, container, false);
    imageView = rootView.findViewById(R.id.iv);
    // With a null record createQRcode returns at once; the real code is drawn when getQcode's
    // response arrives.
    createQRcode(null, ScreenUtil.getResourceDimen(R.dimen.dp_235), ScreenUtil.getResourceDimen(R.dimen.dp_235));
    rootView.findViewById(R.id.bt_download).setOnClickListener(this);
    tv_name = rootView.findViewById(R.id.tv_name);
    validity_period = rootView.findViewById(R.id.validity_period);
    tv_code = rootView.findViewById(R.id.tv_code);
    close = rootView.findViewById(R.id.close);
    close.setOnClickListener(this);
    bt_share = rootView.findViewById(R.id.bt_share);
    bt_share.setOnClickListener(this);
    v_copy = rootView.findViewById(R.id.tv_copy);
    v_copy.setOnClickListener(this);
    roundLayout = rootView.findViewById(R.id.rl);
    //load data
    getQcode(mLibId);
    return rootView;
  }

  /**
   * Forwards to mListener only when one is set; onDetach clears it.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Built on attach because the activity is available from here on, and getQcode depends on this
    // object.
    loadingDialogUtil = new LoadingDialogUtil(getActivity());
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onClick(View v) {
    // One listener serves the main layout and the share sheet's entries, dispatching by view id.
    // Each share or save entry takes its file from savaImg and stops when that is null, which is
    // the case while permission is being requested.
    switch (v.getId()) {
      case R.id.bt_download:
        break;
      case R.id.close:
        dismiss();
        break;
      case R.id.bt_share:
        showShareDialog();
        break;
      case R.id.tv_friend:
        File file = savaImg();
        if (file == null) {
          return;
        }
        // The friend and moment entries differ only in the scene value passed to WeiCharShareUtil.
        WeiCharShareUtil.shareToWeChatWithImg(file.getAbsolutePath(), ShareDestination.WeChat.getScene());
        break;
      case R.id.tv_circle:
        File file1 = savaImg();
        if (file1 == null) {
          return;
        }

        WeiCharShareUtil.shareToWeChatWithImg(file1.getAbsolutePath(), ShareDestination.Moment.getScene());
        break;
      case R.id.tv_save:
        File file2 = savaImg();
        if (file2 == null) {
          return;
        }
        ToastManager.showToast("保存成功");
        break;
      case R.id.bt_cancel:
        shareDialog.dismiss();
        break;
      case R.id.tv_copy:
        onClickCopy();
        break;
    }
  }

  /**
   * Returns the saved gallery file when both storage permissions are held. Otherwise it requests
   * them under WRITE_AND_READ_EXTERNAL_STORAGE and returns null, leaving the share sheet open.
   */
  private File savaImg() {
    String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    if (EasyPermissions.hasPermissions(getContext().getApplicationContext(), perms)) {
      shareDialog.dismiss();
      // hide the buttons so they are not part of the saved image
      close.setVisibility(View.GONE);
      v_copy.setVisibility(View.GONE);
      bt_share.setVisibility(View.GONE);
      // The name ends in the current epoch milliseconds, so saves made in different milliseconds
      // get different files.
      File fimg = CameraPhotoUtil.saveBmp2Gallery(CameraPhotoUtil.getViewBp(roundLayout), "chanpinbang" + new Date().getTime());
      // Restored right after the capture, so the buttons are gone only while getViewBp renders the
      // layout.
      bt_share.setVisibility(View.VISIBLE);
      close.setVisibility(View.VISIBLE);
      v_copy.setVisibility(View.VISIBLE);
      return fimg;
    } else {
      EasyPermissions.requestPermissions(LinkQcodeDialogFragment.this, "需要访问权限", PermissionGrantedCode.WRITE_AND_READ_EXTERNAL_STORAGE, perms);
    }
    return null;
  }

  /**
   * Returns silently for a null record or an empty code. Otherwise the code and share name go in
   * through addEncodedQueryParameter and are taken as already encoded, while the logo URL (image
   * host plus logo path) is percent-encoded. The resulting string is encoded as a QR_WIDTH by
   * QR_HEIGHT matrix and shown in imageView. Any encoding error is printed and leaves the previous
   * image in place.
   */
  public void createQRcode(UserQRcodeDto userQRcodeDto, int QR_WIDTH, int QR_HEIGHT) {
    if (userQRcodeDto == null) {
      return;
    }
    String code = userQRcodeDto.getCode();
    if (TextUtils.isEmpty(code)) {
      return;
    }
    HttpUrl url = new HttpUrl.Builder()
            .scheme("http")
            .host("static.catalog.example")
            .addPathSegments("weblib/index.html")
            .addEncodedQueryParameter("libraryId", code)
            .addEncodedQueryParameter("libraryName", userQRcodeDto.getShareName())
            .addQueryParameter("libraryLogo", ImageLoad.getHost() + userQRcodeDto.getLogo())
            .build();
    String text = url.toString();
    Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
    // 设置编码
    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
    // Level M lets a code with roughly 15% of its modules damaged still decode; MARGIN sets the
    // quiet zone around the symbol.
    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);

    hints.put(EncodeHintType.MARGIN, 2);//边框间距
    try {
      // 生成二维矩阵,编码时指定大小
      BitMatrix matrix = new MultiFormatWriter().encode(text,
              BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
      // 二维矩阵转为一维像素数组,也就是一直横着排了
      int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
      // Row-major flattening: module (x, y) goes to index y * QR_WIDTH + x, so in a 600-wide code
      // (5, 2) lands at 1205. Set modules become BLACK and the rest WHITE, which leaves no
      // transparent pixels.
      for (int y = 0; y < QR_HEIGHT; y++) {
        for (int x = 0; x < QR_WIDTH; x++) {
          if (matrix.get(x, y)) {
            pixels[y * QR_WIDTH + x] = Color.BLACK;
          } else {
            pixels[y * QR_WIDTH + x] = Color.WHITE;
          }
        }
      }
      // A stride of QR_WIDTH makes setPixels read one row per QR_WIDTH entries, matching the
      // flattening above.
      Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0,
              QR_WIDTH, QR_HEIGHT);
      // 显示到我们的ImageView上面
      imageView.setImageBitmap(bitmap);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
  }

  /**
   * Returns a plain Dialog with theme 0, so the activity's default dialog theme applies; the
   * dialog built by super is discarded.
   */
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    return new Dialog(getActivity(), 0);
  }

  /**
   * Shows the loading dialog, posts the id wrapped in EntityDtoInt32, runs the call on the io
   * scheduler and delivers the result on the main thread, where onNext may touch views. Both
   * onNext and onNetError hide the loading dialog.
   */
  public void getQcode(int libId) {
    loadingDialogUtil.showDialogLoading();
    EntityDtoInt32 intDto = new EntityDtoInt32();
    intDto.setId(libId);
    BaseApiClient.getInstance().getApiClient()
            .createService(ProductLibraryQRcodeApi.class)
            .createUserQRcode(intDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new NetWorkObserver<UserQRcodeDto>() {
              @Override
              public void onNext(UserQRcodeDto userQRcodeDto) {
                loadingDialogUtil.hideLoading();
                createQRcode(userQRcodeDto, ScreenUtil.getResourceDimen(R.dimen.dp_235), ScreenUtil.getResourceDimen(R.dimen.dp_235));
                // The empty-string concatenation writes the text null instead of throwing when the
                // share name is missing.
                tv_name.setText("" + userQRcodeDto.getShareName());
                validity_period.setText("有效期" + userQRcodeDto.getValidityPeriod());
                tv_code.setText(userQRcodeDto.getCode());
              }

              @Override
              public void onComplete() {
              }

              @Override
              public void onNetError(NetResponse.Error error) {
                loadingDialogUtil.hideLoading();
              }
            });
  }

  /**
   * Builds the popup once and reuses it; each call shows it below rootView, shifted left by dp_120
   * and aligned with Gravity.BOTTOM.
   */
  public void showSharePopup() {
    if (sharePopup == null) {
      sharePopup = new PopupWindow(getActivity());
      sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      sharePopup.setHeight(ScreenUtil.getResourceDimen(R.dimen.dp_120));

      View view = inflater.inflate(R.layout.pop_share, null, false);
      sharePopup.setContentView(view);
    }


    sharePopup.showAsDropDown(rootView, -ScreenUtil.getResourceDimen(R.dimen.dp_120), 0, Gravity.BOTTOM);
  }

  /**
   * Built once as a bottom sheet of full screen width and dp_169 height, set both in the content
   * params and in the window attributes. Zero decor padding and a null background let it span edge
   * to edge. Later calls only show it again, and its entries report to this fragment's onClick.
   */
  public void showShareDialog() {
    if (shareDialog == null) {
      shareDialog = new Dialog(getActivity());
      View view = inflater.inflate(R.layout.pop_share, null, false);
      int w = (int) ScreenUtil.getScreenSize()[0];
      int h = ScreenUtil.getResourceDimen(R.dimen.dp_169);
      shareDialog.setContentView(view, new ViewGroup.LayoutParams(w, h));
      WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
      params.width = w;
      params.height = h;
      shareDialog.getWindow().setAttributes(params);
      shareDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
      shareDialog.getWindow().setBackgroundDrawable(null);
      shareDialog.getWindow().setGravity(Gravity.BOTTOM);
      view.findViewById(R.id.tv_save).setOnClickListener(this);
      view.findViewById(R.id.tv_circle).setOnClickListener(this);
      view.findViewById(R.id.tv_friend).setOnClickListener(this);
      view.findViewById(R.id.bt_cancel).setOnClickListener(this);
    }
    shareDialog.show();

  }

  /**
   * Adds the file to the media store, then shares it through a FileProvider URI whose authority is
   * the application id plus .fileprovider, so the provider declaration must use that authority and
   * cover the file's path. The user picks the target app from a chooser.
   */
  public void nativeShare(File file) {
    MyApp context = MyApp.getInstance();
    insertImageToSystem(context, file.toString());
    Uri imageUri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", file);
    Intent photoIntent = new Intent();
    photoIntent.setAction(Intent.ACTION_SEND);
    photoIntent.setType("image/*");
    photoIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
    Intent intentChooser = Intent.createChooser(photoIntent, "分享");
    getActivity().startActivity(intentChooser);
  }

  /**
   * Copies whatever tv_code shows: the code set by getQcode's onNext, or the layout's initial text
   * before the response arrives.
   */
  public void onClickCopy() {
    ClipboardManager cmb = (ClipboardManager) MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    cmb.setText(tv_code.getText());
    ToastManager.showToast("复制成功，可以发给朋友们了。");
  }
}
