/*
 * Lists the user's product libraries from the server, shows the image of the one marked staple in
 * a header, and lets the user switch to, remove, or show a link code for a library. onCreate sets
 * up the views and the RecyclerView with its click callbacks, then calls refresh, which resets
 * skipCount and runs loadList. A delete, a return through onActivityResult, or a "library_add" bus
 * event loads the list again. loadList keeps listData, maxCount and jump_id in step with the
 * latest response. A successful switch saves the chosen id locally, posts bus events and closes
 * the screen.
 */
package oblelio.com.mainui.productlibray;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wscustomview.SwipeItemLayout;

import oblelio.com.R;
import oblelio.com.base.BaseActivity;
import oblelio.com.entrygen.EntityDtoInt32;
import oblelio.com.entrygen.PagedResultDtoUserLibraryDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UserLibraryDto;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.UserOfProductLibraryApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *样品库管理界面
 */

public class NewProductLibraryManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * iv_header shows the staple library's image; tapping img_link opens the link-code dialog for
     * jump_id.
     */
    private ImageView iv_header, img_link;
    private NestedScrollView ns_view;
    private TextView tv_msg;
    private RecyclerView recyclerView = null;
    private NewProductLibraryAdapter productLibraryAdapter = null;
    /**
     * Total count reported by the last response; it is overwritten on each load.
     */
    private int maxCount = 0;
    /**
     * Offset sent to getUserLibrary; this class only ever sets it to 0, so every request starts at
     * the first row.
     */
    private int skipCount = 0;
    /**
     * Page size sent with each request, so one load returns at most 200 libraries.
     */
    private int perCount = 200;
    /**
     * Id of the library with isStaple == 1 in the last loaded page; it stays 0 until a load finds
     * one.
     */
    private int jump_id;
    /**
     * Copy of the latest page; the overlap decoration reads its size to find the last row.
     */
    List<UserLibraryDto> listData = new ArrayList<UserLibraryDto>();

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, NewProductLibraryManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_library_manager);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.head_right).setOnClickListener(this);

        // Both init methods run before refresh, so the response callback finds ns_view, tv_msg,
        // iv_header and the adapter already assigned.
        initView();
        initRecyclerView();

        //刷新
        refresh();

        // From here on, a "library_add" event reloads the list.
        initRxBus();
    }

    private void initView() {
        iv_header = findViewById(R.id.iv_main);
        img_link = findViewById(R.id.img_link);
        ns_view = findViewById(R.id.ns_view);
        tv_msg = findViewById(R.id.tv_msg);
        img_link.setOnClickListener(this);
    }


    private void refresh() {
        //重置
        skipCount = 0;
        loadList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_link:
                // Shows the dialog for the staple library; before any load has found one, jump_id
                // is still 0.
                LinkQcodeDialogFragment.newInstance(jump_id, "").show(getSupportFragmentManager(), "");
                break;
            case R.id.head_right:
                // Opens ProductLinkCodeActivity in its FROME_ADD mode.
                ProductLinkCodeActivity.startActivity(this, ProductLinkCodeActivity.FROME_ADD);
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        productLibraryAdapter = new NewProductLibraryAdapter(this);
        productLibraryAdapter.setOnItemClickListener(new NewProductLibraryAdapter.OnItemClickListener() {

            @Override
            public void onMainClick(int postion) {
                UserLibraryDto item = productLibraryAdapter.getItem(postion);
                // Tapping the library that is already staple does nothing; any other row asks
                // whether to switch to it, by name.
                if (item.getIsStaple() == 1) {
                    return;
                }
                new AlertDialog.Builder(NewProductLibraryManagerActivity.this)
                        .setMessage("是要切换到\"" + item.getName() + "\"产品库吗？")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the item captured when the row was tapped, not when confirm
                                // is pressed.
                                switchoverLibrary(item.getId());
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }

            @Override
            public void onDeleteClick(int postion) {
                new AlertDialog.Builder(NewProductLibraryManagerActivity.this)
                        .setMessage("要移除本产品库吗")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is looked up again when confirm is pressed, using the
                                // position from the tap.
                                UserLibraryDto item = productLibraryAdapter.getItem(postion);
                                deleteLibRequest(item.getId());

                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }

            @Override
            public void onlinkClick(int position) {
                // Opens the link-code dialog for the tapped row's library id rather than for
                // jump_id.
                LinkQcodeDialogFragment.newInstance(productLibraryAdapter.getItem(position).getId(), "").show(getSupportFragmentManager(), "");
            }
        });

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //屏蔽recyclerview滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(productLibraryAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // SpacesItemDecoration gives every row a bottom gap of dp_10; the decoration added next
        // adds its own offset on top.
        recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenUtil.getResourceDimen(R.dimen.dp_10)));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every item except the last gets a bottom offset of -133 dp, so the next card is
                // pulled up and overlaps it. Offsets from both decorations add up, so the net gap
                // is dp_10 minus 133 dp. The last index comes from listData, so it only matches the
                // rows while listData holds what the adapter shows.
                if (parent.getChildPosition(view) != listData.size() - 1) {
                    outRect.bottom = -ScreenUtil.dip2px(133);
                }
            }
        });
    }

    /**
     * The Disposable returned by subscribeWith is not kept, which is what the CheckResult lint
     * would flag.
     */
    @SuppressLint("CheckResult")
    private void loadList() {
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class)
                .getUserLibrary("", skipCount, perCount)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<PagedResultDtoUserLibraryDto>() {

                    @Override
                    public void onNext(PagedResultDtoUserLibraryDto value) {
                        maxCount = value.getTotalCount();
                        List<UserLibraryDto> libList = value.getItems();

                        // An empty page hides the scroll view and shows tv_msg; a non-empty page
                        // does the reverse.
                        if (libList.size() == 0) {
                            ns_view.setVisibility(View.GONE);
                            tv_msg.setVisibility(View.VISIBLE);
                        }else {
                            ns_view.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.GONE);
                        }
                        // Every staple item found loads its image into the header and sets
                        // jump_id, so the last one wins. With none, both keep their earlier
                        // values.
                        for (int i = 0; i < libList.size(); i++) {
                            if (libList.get(i).getIsStaple() == 1) {
                                ImageLoad.get().loadFileImg(iv_header, libList.get(i).getImg());
                                jump_id = libList.get(i).getId();
                            }
                        }

                        // On the first page the adapter gets listData, and "user_profile_change"
                        // is posted with an empty string. Since skipCount stays 0, this branch is
                        // the one taken.
                        if (skipCount == 0) {
                            RxBusUtils.post("user_profile_change", "");
                            listData.clear();
                            listData.addAll(value.getItems());
                            productLibraryAdapter.upDate(listData);
                        } else {
                            listData.clear();
                            listData.addAll(value.getItems());
                        }
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first row whatever the request or result code.
        refresh();
    }

    private void deleteLibRequest(int id) {
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class)
                .deleteLibrary(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
                    @Override
                    public void onNext(SimpleResponseBoolean value) {
                        // The server's boolean decides the outcome. On true, the list is reloaded
                        // and a success toast is shown; on false, only a failure toast is shown.
                        if (value.isResult()) {

                            refresh();
                            ToastManager.showToast("删除成功");
                        } else {
                            ToastManager.showToast("删除失败");

                        }
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                        // Network errors show the server or client message as a toast.
                        ToastManager.showToast(error.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the id wrapped in an EntityDtoInt32 body. A false result shows a failure toast and
     * leaves the screen open.
     */
    public void switchoverLibrary(int libID) {

        EntityDtoInt32 data = new EntityDtoInt32();
        data.setId(libID);
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class)
                .switchoverLibrary(data)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {

                    @Override
                    public void onNext(SimpleResponseBoolean value) {
                        if (!value.isResult()) {
                            ToastManager.showToast("切换失败");
                            return;
                        }
                        // The stored dto carries only the id; no other fields are set before it is
                        // saved and posted.
                        UserProductLibraryDto libraryDto = new UserProductLibraryDto();
                        libraryDto.setId(libID);
                        // The local save happens before the two bus posts and before the screen
                        // closes.
                        LocalFlagManager.saveCurrentUserProductLibrau(libraryDto);
                        RxBusUtils.post("user_profile_change", libraryDto);
                        RxBusUtils.post("changeTOMain", "");
                        finish();
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                        ToastManager.showToast(error.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Gives every row the same bottom gap of space pixels and leaves the other sides at zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }

    @Override
    protected void onResume() {
        // Nothing reloads here; reloads come from onActivityResult, a delete, or the bus event.
        super.onResume();

    }

    private void initRxBus() {
        RxBusUtils.receive("library_add", new RxBusReceiver<Object>() {
            @Override
            public void receive(Object info) {
                // Calls loadList directly, without going through refresh; skipCount is still 0, so
                // the first page is fetched.
                loadList();

            }
        });
    }
}
