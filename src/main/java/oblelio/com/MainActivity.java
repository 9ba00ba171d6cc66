/*
 * Hosts the app's four tab screens above a custom bottom tab bar with a scan button in its center,
 * and routes what the user does there. onCreate builds the tabs, adds all four fragments to the
 * container hidden, and then switches between them with show/hide. Tabs other than the first, and
 * scanning, require a logged-in user from LocalFlagManager. A scan result either opens a
 * product-library page or becomes a product lookup whose result opens the detail screen. RxBus
 * events, the update checker and a one-time highlight guide also feed into this activity, which
 * installs downloaded APKs and finishes on a quick double back press.
 */
package oblelio.com;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wsbaselib.util.doubleclick.DoubleClick;
import com.zendevex.wsbaselib.util.doubleclick.DoubleClickListener;

import oblelio.com.app.MyApp;
import oblelio.com.entrygen.EntityDtoString;
import oblelio.com.entrygen.ProductDto;
import oblelio.com.mainui.collectionframent.CollectionFragment;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.index.IndexFragment;
import oblelio.com.mainui.personfragment.PersonFragment;
import oblelio.com.mainui.personfragment.login.LoginActivity;
import oblelio.com.mainui.personfragment.welcome.InstallApkUtil;
import oblelio.com.mainui.product.ProductFragment;
import oblelio.com.mainui.productlibray.ProductLinkCodeActivity;
import oblelio.com.myview.BottomTabView;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.ProductInfoApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LoadingDialogUtil;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.MyOnBaseCallback;
import oblelio.com.util.PermissionGrantedCode;
import oblelio.com.util.donloadapk.DownloadService;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.OvalLightShape;

/**
 * ProductFragment reports through onFragmentInteraction whether it wants the bottom bar and the
 * matching container padding.
 */
public class MainActivity extends AppCompatActivity
		implements ProductFragment.OnFragmentInteractionListener {

	/**
	 * Starts the activity with a plain intent that carries no extras or flags.
	 */
	public static void startActivityGo(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Square scan button that BottomTabView places among the tabs; the first-run highlight guide
	 * in onWindowFocusChanged also points at it.
	 */
	View centerView;

	private BottomTabView bottom_view;

    private HighLight mHightLight = null;

    /**
     * The order in which tabs are added sets the positions 0 to 3 that checkFragment and
     * updatePosition use.
     */
    private List<BottomTabView.TabItemView> tabItemViewList = new ArrayList<>();
	private FrameLayout fl_container = null;

	private FragmentManager fragmentManager = null;

	private IndexFragment indexFragment = null;

	private ProductFragment productFragment = null;

	private CollectionFragment collectionFragment = null;

	private PersonFragment personFragment = null;

	// 显示加载对话框
	private LoadingDialogUtil loadingDialogUtil = null;

	// 扫描结果的产品查询，界面销毁时取消
	private NetWorkObserver<ProductDto> productObserver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fl_container and fragmentManager must be assigned before initBottomView, because that
		// calls checkFragment(0), which uses the fragment manager.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		fl_container = (FrameLayout) findViewById(R.id.fl_container);
		fragmentManager = getSupportFragmentManager();
		initBottomView(savedInstanceState);
		initLoading();
		initRxBus();
		initReceive();
		// initCheckUpdate creates installApkUtil, so it has to run before getLastVersion on the
		// next line, or that call would hit a null field.
		initCheckUpdate();
		installApkUtil.getLastVersion();

	}

	private void initRxBus() {
		// The "install" event must carry the APK path as a String, since the cast is unchecked.
		RxBusUtils.receive(this, "install", new RxBusReceiver<Object>() {
			@Override
			public void receive(Object param) {
				//安装下载好的apk
				installNormal(MainActivity.this, (String) param);
			}
		});

		RxBusUtils.receive(this, "finishActivity", new
				RxBusReceiver<Object>() {
					@Override
					public void receive(Object param) {
						//关闭当前界面
						finish();
					}
				});
	}

	/**
	 * 安装应用
	 *
	 * @param context 上下文
	 * @param path    地址
	 */
	private void installNormal(Context context, String path) {
		// Android N and later get a FileProvider content URI whose authority is APPLICATION_ID
		// plus ".fileprovider"; that string has to match the provider declared for the app. Older
		// versions get a plain file URI.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		//兼容7.0
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			File file = new File(path);
			//参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,   参数3  共享的文件
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri apkUri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID +
					".fileprovider", file);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android" +
					".package-archive");

			//8.0判断是否安装未知应用权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On Android O and later the install permission is requested under
				// PermissionGrantedCode.INSTALL when it is missing.
				String[] permissions = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
				if (!EasyPermissions.hasPermissions(MainActivity.this,permissions)) {
					EasyPermissions.requestPermissions(MainActivity.this, "需要安装权限",
							PermissionGrantedCode.INSTALL, permissions);
				}
			}
		} else {
			intent.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.android.package-archive");
		}
		Log.d(DownloadService.TAG, "来进行安装了" + path);

		// NEW_TASK is added on every version because initCheckUpdate passes the application
		// context, and starting an activity from a non-Activity context needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void initBottomView(Bundle savedInstanceState) {
		// Each tab gets a title, an unselected icon and a selected icon; the text colors come from
		// createTabview.
		BottomTabView.TabItemView indexTabView = createTabview
				("首页", R.drawable.tabbar_home_nor,
						R.drawable.tab_nv_home_s);

		BottomTabView.TabItemView productTabView = createTabview
				("产品", R.drawable.tab_nv_product_n,
						R.drawable.tabbar_product_selected);

		BottomTabView.TabItemView collectionTabView = createTabview
				("收藏", R.drawable.tab_nv_collection_n,
						R.drawable.tabbar_collection_selected);

		BottomTabView.TabItemView personTabView = createTabview
				("我的", R.drawable.tab_nv_person_n,
						R.drawable.tabbar_mine_selected);

		tabItemViewList.add(indexTabView);
		tabItemViewList.add(productTabView);
		tabItemViewList.add(collectionTabView);
		tabItemViewList.add(personTabView);

		// Center scan button, 55dp square, with a 10dp bottom margin and a 5dp top margin.
		centerView = new View(this);

		LinearLayout.LayoutParams centerViewParams = new LinearLayout.LayoutParams(ScreenUtil
				.getResourceDimen(R.dimen.dp_55), ScreenUtil.getResourceDimen(R.dimen.dp_55));

		centerViewParams.bottomMargin = ScreenUtil.getResourceDimen(R.dimen.dp_10);
		centerViewParams.topMargin = ScreenUtil.getResourceDimen(R.dimen.dp_5);
		centerView.setBackgroundResource(R.drawable.icon_tab_search);
		centerView.setLayoutParams(centerViewParams);

		bottom_view = (BottomTabView) findViewById(R.id.bottom_view);
		bottom_view.setTabItemViews(tabItemViewList, centerView);

		// Only a single click acts, by starting the scan; a double click is handled and ignored.
		centerView.setOnClickListener(new DoubleClick(new DoubleClickListener() {
			@Override
			public void onSingleClick(View v) {
				goScan();
			}

			@Override
			public void onDoubleClick(View v) {
			}
		}));

		// Tab 0 is shown and highlighted on start, whatever the login state.
		checkFragment(0);
		bottom_view.updatePosition(0);
		// Without a logged-in user, tapping tab 0 does nothing more, while any other tab opens
		// login marked FROM_MAIN and moves the highlight back to 0; returning early keeps the
		// current fragment.
		bottom_view.setOnTabItemSelectListener(position -> {
			//未登录跳转登陆界面
			if (LocalFlagManager.getUserInfo() == null) {
				if (position == 0) {//不跳转到登陆界面
				} else {
					LoginActivity.startActivity(MainActivity.this, LoginActivity.FROM_MAIN);
					bottom_view.updatePosition(0);
				}
				return;
			}
			checkFragment(position);
		});

	}

	/**
	 * With CAMER_CODE, EasyPermissions runs this method again once the camera permission is granted,
	 * which is why onRequestPermissionsResult forwards the result to it.
	 */
	@AfterPermissionGranted(PermissionGrantedCode.CAMER_CODE)
	private void goScan() {
		// Without a logged-in user this returns without any message. Request code 200 is what
		// onActivityResult matches when the scanner returns.
		if (LocalFlagManager.getUserInfo() == null) {
			return;
		}
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			ScanActivity.startScanActivity(MainActivity.this, 200);
		} else {
			// Do not have permissions, request them now
			EasyPermissions.requestPermissions(MainActivity.this, "扫描二维码需要使用相机权限", PermissionGrantedCode.CAMER_CODE, Manifest
					.permission.CAMERA);
		}
	}

	/**
	 * Creates all four fragments again if any of them is null, then runs one transaction per
	 * fragment, showing the one at position and hiding the rest. A position outside 0 to 3 hides
	 * all four. commitAllowingStateLoss avoids an exception if this runs after the state is saved.
	 */
	private void checkFragment(int position) {
		if (indexFragment == null || productFragment == null || collectionFragment == null ||
				personFragment == null) {
			initFragment();
		}
		//首界面
		if (position == 0) {
			fragmentManager.beginTransaction().show(indexFragment).commitAllowingStateLoss();
		} else {
			fragmentManager.beginTransaction().hide(indexFragment).commitAllowingStateLoss();
		}
		//产品
		if (position == 1) {
			fragmentManager.beginTransaction().show(productFragment).commitAllowingStateLoss();
		} else {
			fragmentManager.beginTransaction().hide(productFragment).commitAllowingStateLoss();
		}
		//收藏
		if (position == 2) {
			fragmentManager.beginTransaction().show(collectionFragment).commitAllowingStateLoss();
		} else {
			fragmentManager.beginTransaction().hide(collectionFragment).commitAllowingStateLoss();
		}
		//我的
		if (position == 3) {
			fragmentManager.beginTransaction().show(personFragment).commitAllowingStateLoss();
		} else {
			fragmentManager.beginTransaction().hide(personFragment).commitAllowingStateLoss();
		}
	}

	private void initFragment() {
		// Fragments already in the manager, for example ones restored after the activity is
		// recreated, are removed first so they do not stack under the new ones in fl_container.
		// The loop runs over a copy of the manager's list.
		List<Fragment> fragmentList = fragmentManager.getFragments();
		List<Fragment> oldList = new ArrayList<>();
		if (!fragmentList.isEmpty()) {
			oldList.addAll(fragmentList);
			for (Fragment fragment : oldList) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
		indexFragment = IndexFragment.newInstance("", "");
		productFragment = ProductFragment.newInstance("", "");
		collectionFragment = CollectionFragment.newInstance("", "");
		personFragment = PersonFragment.newInstance("", "");

		// All four are added and hidden, and the index fragment is shown, in one transaction, so
		// checkFragment can later just toggle visibility.
		fragmentManager.beginTransaction().add(R.id.fl_container, indexFragment).hide
				(indexFragment).add(R.id.fl_container, productFragment).hide(productFragment)
				.add(R.id.fl_container, collectionFragment).hide(collectionFragment).add(R.id
						.fl_container, personFragment).hide(personFragment).show(indexFragment)
				.commit();
	}

	private BottomTabView.TabItemView createTabview(String text, @DrawableRes int
			drawableidNormal, @DrawableRes int drawableidSelecter) {
		//实例化
		BottomTabView.TabItemView tabView = new BottomTabView.TabItemView(this, text, R.color
				.nv_gray, R.color.nv_blue, drawableidNormal, drawableidSelecter);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.getResourceDimen(R.dimen
						.dp_65));
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.weight = 1;
		tabView.setLayoutParams(layoutParams);
		// Fully transparent background, so the bar's own background shows through.
		tabView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		tabView.setGravity(Gravity.BOTTOM);
		return tabView;

	}

	public void setBottomViewShow(boolean isShow) {
		bottom_view.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}


	//隐藏底部view，改变container的padding值
	@Override
	public void onFragmentInteraction(boolean isNeedFull) {
		// true pads the container bottom by 65dp, the tab height, so content is not drawn under
		// the visible bar; false removes the padding and sets the bar to GONE.
		if (isNeedFull) {
			fl_container.setPadding(0, 0, 0, ScreenUtil.getResourceDimen(R.dimen.dp_65));
		} else {
			fl_container.setPadding(0, 0, 0, 0);
		}
		setBottomViewShow(isNeedFull);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Acts only when requestCode, resultCode and the extra "resultType" are all 200. It reads
		// the extras of data without a null check.
		if (requestCode == 200 && resultCode == 200) {
			Bundle bundle = data.getExtras();
			int result = bundle.getInt("resultType");
			if (result == 200) {
				String scanResult = bundle.getString("scanData");

				// 扫描到产品库链接时打开产品库页面，否则按扫描内容查询产品
				if (scanResult.contains("http://static.catalog.example" +
						"/weblib/index.html?libraryId=")) {
					// HttpUrl.parse returns null for text that is not a well-formed http or https
					// URL, which leads to the "解析失败" toast.
					HttpUrl url = HttpUrl.parse(scanResult);
					if (url != null) {
						String libraryId = url.queryParameter("libraryId");
						ProductLinkCodeActivity.startActivity(this, ProductLinkCodeActivity.FROME_MAIN, libraryId);
					} else {
						ToastManager.showToast("解析失败");
					}
				} else {
					loadProductDtoByUrl(scanResult);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//初始化加载对话框
	private void initLoading() {
		loadingDialogUtil = new LoadingDialogUtil(this);
	}

	private void loadProductDtoByUrl(String url) {
		// The scanned text itself is sent as the id of the request body.
		EntityDtoString dtoString = new EntityDtoString();
		dtoString.setId(url);
		// The request runs on the io scheduler and its callbacks run on the main thread, where the
		// loading dialog is touched. The observer is kept in productObserver so onDestroy can
		// cancel it.
		productObserver = BaseApiClient.getInstance().getApiClient().createService(ProductInfoApi.class)
				.product(dtoString).subscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new NetWorkObserver<ProductDto>() {

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// Shown on subscribe and hidden in both onNetError and onNext.
						loadingDialogUtil.showDialogLoading();
					}

					@Override
					public void onNetError(NetResponse.Error error) {
						loadingDialogUtil.hideLoading();
					}

					@Override
					public void onNext(ProductDto data) {
						loadingDialogUtil.hideLoading();
						// Opens the detail screen with the returned product id, marked as coming
						// from a scan.
						DetailActivity.startActivity(MainActivity.this, data.getId(), DetailActivity.TAG_FROM_SCAN);

					}
				});
	}

	@Override
	protected void onDestroy() {
		if (productObserver != null) {
			productObserver.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[]
			permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passing this activity lets EasyPermissions call its @AfterPermissionGranted methods once
		// the permission is granted.
		EasyPermissions.onRequestPermissionsResult(
				requestCode, permissions, grantResults, this);
	}

	private void initReceive() {
		// The "changeTOMain" event moves both the tab highlight and the visible fragment back to
		// position 0.
		RxBusUtils.receive(this, "changeTOMain", new
				RxBusReceiver<Object>() {
					@Override
					public void receive(Object param) {
						bottom_view.updatePosition(0);
						checkFragment(0);
					}
				});
	}


	//app检查更新
	private InstallApkUtil installApkUtil;

	private void initCheckUpdate() {
		installApkUtil = new InstallApkUtil(this);
		installApkUtil.setInstallOberver(new InstallApkUtil.InstallOberver() {
			@Override
			public void onInstall(String filePath) {
				// Installs with the application context rather than the activity.
				installNormal(MyApp.getInstance(), filePath);
			}
		});
	}

    /**
     * Time of the last back press that did not exit, in milliseconds. Starting at 0 means the
     * first press only records the time.
     */
    private long mPressedTime = 0;

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // Example: a press at t records t, and a second press at t+1500 finishes the activity. A
        // second press at t+2500 instead becomes the new recorded time.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            mPressedTime = mNowTime;
        } else {//退出程序
            ToastManager.hideToast();
            finish();
        }
    }

	/**
	 * Overrides the PersistableBundle variant with an empty body and does not call super. The
	 * one-argument onSaveInstanceState is not overridden.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The index fragment exists only after checkFragment has run, so a new intent refreshes
		// its data only in that case.
		if (indexFragment != null) {
			indexFragment.freshData();
		}
		Log.d("catalogdev", "activity on NewIntent");
	}

    /**
     * 系统事件引导显示
     *
     */
    public void showKnownTipView(View view) {
        // autoRemove(false) together with intercept(true) keeps the overlay up and blocks touches
        // until its click callback calls remove. The scan_study layout is placed around an oval
        // highlight on view.
        mHightLight = new HighLight(this)
                .autoRemove(false)//背景点击时高亮布局不自动移除
                .intercept(true)
                .setClickCallback(() -> remove(view))
                .addHighLight(view, R.layout.scan_study, new MyOnBaseCallback(10), new OvalLightShape(5, 5, 20));
        mHightLight.show();
    }

    public void remove(View view) {

        // The view argument is not used; this removes the single overlay held in mHightLight.
        mHightLight.remove();
    }

    public void add(View view) {
        // Shows the existing overlay again. This works only after showKnownTipView has created
        // mHightLight.
        mHightLight.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide appears on a focus gain only while getHightHelperShow reports false for
        // Main_Light. Posting to the decor view defers it until the current layout pass is done,
        // so centerView has a position. reSetHightHelperShow is then called for the same key.
        if(hasFocus&&!LocalFlagManager.getHightHelperShow(LocalFlagManager.Main_Light)){
            getWindow().getDecorView().post(() -> {
                showKnownTipView(centerView);
                LocalFlagManager.reSetHightHelperShow(LocalFlagManager.Main_Light);
            });
        }
    }
}
