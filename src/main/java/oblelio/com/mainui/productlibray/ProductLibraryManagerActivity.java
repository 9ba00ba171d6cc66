/*
 * Shows the user's product libraries in a paged pull-to-refresh list and lets the user switch the
 * current library, remove one, open a link-code dialog for one, or open the link-code screen to
 * add one. Paging state is shared between the refresh/load-more listener and loadList. A refresh
 * resets skipCount to 0, and its response replaces the adapter data. A load-more advances
 * skipCount by perCount, and its response is appended. Deleting or switching a library, any
 * activity result, and a "library_add" bus event all go back through the refresh path.
 */
package oblelio.com.mainui.productlibray;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendevex.wsbaselib.util.ScreenUtil;
import com.zendevex.wscustomview.SwipeItemLayout;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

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

public class ProductLibraryManagerActivity extends BaseActivity implements View.OnClickListener {

    private PullLoadMoreRecyclerView recyclerView = null;

    private NewProductLibraryAdapter productLibraryAdapter = null;

    /**
     * Total item count reported by the server on the last successful page; load-more compares
     * skipCount against it, and it stays 0 until the first page arrives.
     */
    private int maxCount = 0;

    /**
     * Offset of the page being requested; 0 marks the first page, whose result replaces the list
     * instead of extending it.
     */
    private int skipCount = 0;

    /**
     * Page size sent with every request and the step added to skipCount on each load-more.
     */
    private int perCount = 20;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ProductLibraryManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_library_manager);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.head_right).setOnClickListener(this);
        initRecyclerView();
        // initRecyclerView must run first because refresh uses the recyclerView field it assigns;
        // refresh then fires onRefresh, which loads the first page.
        refresh();
        initRxBus();
    }

    private void refresh() {
        // The spinner is shown by hand, and refresh() reaches loadList through the onRefresh
        // listener set in initRecyclerView.
        recyclerView.setRefreshing(true);
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.head_right:
                ProductLinkCodeActivity.startActivity(this,ProductLinkCodeActivity.FROME_ADD);
                break;
        }
    }

    private void initRecyclerView() {
        productLibraryAdapter = new NewProductLibraryAdapter(this);
        productLibraryAdapter.setOnItemClickListener(new NewProductLibraryAdapter.OnItemClickListener() {
            @Override
            public void onMainClick(int postion) {
                UserLibraryDto item = productLibraryAdapter.getItem(postion);
                // A library with isStaple equal to 1 is treated as the current one, so tapping it
                // opens no dialog.
                if (item.getIsStaple().intValue() == 1) {
                    // already the current library, nothing to switch
                } else {
                    // The confirm label sits on the negative button and the cancel label on the
                    // neutral one; only the negative button calls switchoverLibrary, with the id
                    // captured when the row was tapped.
                    new AlertDialog.Builder(ProductLibraryManagerActivity.this).setMessage("是要切换到\"" + item.getName() + "\"产品库吗？").setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchoverLibrary(item.getId());

                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }

            }

            @Override
            public void onDeleteClick(int postion) {
                new AlertDialog.Builder(ProductLibraryManagerActivity.this).setMessage("要移除本产品库吗").setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item is looked up by position when confirm is pressed, not when the
                        // dialog opens.
                        UserLibraryDto userLibraryDto = productLibraryAdapter.getItem(postion);
                        deleteLibRequest(userLibraryDto.getId());

                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

            }

            @Override
            public void onlinkClick(int position) {
                // Opens the dialog fragment for this library's id, with an empty second argument
                // and an empty tag.
                LinkQcodeDialogFragment.newInstance(productLibraryAdapter.getItem(position).getId(),"").show(getSupportFragmentManager(),"");

            }

        });

        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.rv);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(productLibraryAdapter);
        // Routes touches to SwipeItemLayout rows so they can be swiped open, which is how the
        // delete action is reached.
        recyclerView.getRecyclerView().addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenUtil.getResourceDimen(R.dimen.dp_10)));
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Resetting the offset makes onNext take the replace branch instead of appending.
                skipCount = 0;
                loadList();
            }

            @Override
            public void onLoadMore() {
                // Compares the current offset with the server total. For an empty library maxCount
                // is 0, so 0 < 0 fails, no request is sent, and only the loading indicator is
                // stopped.
                if (skipCount < maxCount) {
                    skipCount += perCount;
                    loadList();
                } else {
                    recyclerView.setPullLoadMoreCompleted();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadList() {
        // Requests one page with an empty first argument, offset skipCount and limit perCount, on
        // the io scheduler, and delivers the result on the main thread.
        BaseApiClient.getInstance().getApiClient()
                .createService(UserOfProductLibraryApi.class).getUserLibrary("", skipCount, perCount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<PagedResultDtoUserLibraryDto>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetResponse.Error e) {
                        // A failed page is requested again by the next load-more.
                        if (skipCount > 0) {
                            skipCount -= perCount;
                        }
                        // Stopping the indicator lets the user pull or scroll again after a
                        // failure.
                        recyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onNext(PagedResultDtoUserLibraryDto productLibraryDtoPagedResultDto) {
                        // Kept for the next onLoadMore check.
                        maxCount = productLibraryDtoPagedResultDto.getTotalCount();
                        if (skipCount == 0) {
                            // On the first page, posts user_profile_change with an empty payload
                            // and replaces the adapter data; later pages only append.
                            RxBusUtils.post("user_profile_change", "");
                            productLibraryAdapter.upDate(productLibraryDtoPagedResultDto.getItems());

                        } else {
                            productLibraryAdapter.addData(productLibraryDtoPagedResultDto.getItems());
                        }
                        recyclerView.setPullLoadMoreCompleted();

                    }
                });
    }


    /**
     * Gives each row a bottom offset of space pixels and no other offsets, so rows are separated
     * and the last row has a trailing gap.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page on every returned result, whatever the request or result
        // code.
        refresh();
    }

    /**
     * 删除产品库的请求
     *  @param libraryId 产品库id
     */
    private void deleteLibRequest(int libraryId) {
        // The list reloads only when the server reports true; a false result or a network error
        // leaves the shown rows unchanged and shows a toast.
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class)
                .deleteLibrary(libraryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(SimpleResponseBoolean simpleResponseBoolean) {
                if (simpleResponseBoolean.isResult()) {
                    ToastManager.showToast("删除成功");
                    recyclerView.refresh();
                    recyclerView.setRefreshing(true);
                } else {
                    ToastManager.showToast("删除失败");
                }
            }

            @Override
            public void onNetError(NetResponse.Error e) {
                ToastManager.showToast(e.getMessage());
            }
        });
    }

    /**
     * 转换产品库的请求
     *
     * @param libID 产品库id
     */
    public void switchoverLibrary(int libID) {
        EntityDtoInt32 entityDtoInt32 = new EntityDtoInt32();
        entityDtoInt32.setId(libID);
        // Sends the chosen id wrapped in an EntityDtoInt32 and handles the reply on the main
        // thread.
        BaseApiClient.getInstance().getApiClient().createService(UserOfProductLibraryApi.class).switchoverLibrary(entityDtoInt32).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNetError(NetResponse.Error e) {
                ToastManager.showToast(e.getMessage());
            }

            @Override
            public void onNext(SimpleResponseBoolean value) {
                // A false result stops here, so the locally saved library and the bus events are
                // only produced on server success.
                if (!value.isResult()) {
                    ToastManager.showToast("切换失败");
                    return;
                }
                recyclerView.setRefreshing(true);
                recyclerView.refresh();
                // The saved library object carries only the id; it is stored locally and then
                // posted as the payload of user_profile_change.
                UserProductLibraryDto userProductLibraryDto = new UserProductLibraryDto();
                userProductLibraryDto.setId(libID);
                LocalFlagManager.saveCurrentUserProductLibrau(userProductLibraryDto);
                RxBusUtils.post("user_profile_change", userProductLibraryDto);
                // After this second event the screen finishes, so the refresh started above does
                // not keep it open.
                RxBusUtils.post("changeTOMain","");
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Registered in onCreate after initRecyclerView, because the callback uses recyclerView
     * through refresh.
     */
    private void initRxBus() {
        // Reloads the list from the first page.
        RxBusUtils.receive("library_add", new RxBusReceiver<Object>() {
            @Override
            public void receive(Object bean) {
                refresh();
            }
        });
    }
}
