/*
 * Shows the user's favorite folders in a two-column pull-to-refresh grid and lets the user create,
 * rename and delete them through the favorites API. Pull-to-refresh, a successful create and two
 * RxBus topics all lead to loadData, which fetches the whole folder list and replaces the
 * adapter's contents with it. The header-right button toggles the adapter's delete mode. While
 * delete mode is on, a long press opens rename, the add button is ignored and both refresh
 * gestures are disabled. One edit dialog and one loading dialog are created lazily and reused for
 * as long as the fragment instance lives.
 */
package oblelio.com.mainui.collectionframent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ldoublem.loadingviewlib.view.LVBlock;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import oblelio.com.R;
import oblelio.com.entrygen.CreateFavoritesDto;
import oblelio.com.entrygen.FavoritesDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.entrygen.UpdateFavoritesDto;
import oblelio.com.mainui.product.ProductFragment;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.Transformer;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.FavoritesApi;
import oblelio.com.network.dto.entry.NetResponse;
import oblelio.com.util.LocalFlagManager;
import oblelio.com.util.rxbus.RxBusReceiver;
import oblelio.com.util.rxbus.RxBusUtils;

import java.util.List;

/**
 * The host activity must implement ProductFragment.OnFragmentInteractionListener; onAttach throws
 * a RuntimeException for any other context.
 */
public class CollectionFragment extends Fragment implements PullLoadMoreRecyclerView.PullLoadMoreListener, View.OnClickListener {
    private TextView cancel;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Both strings go into the fragment's argument bundle, which Android keeps when it re-creates
     * the fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static CollectionFragment newInstance(String param1, String param2) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private PullLoadMoreRecyclerView recyclerView = null;
    private TextView tv_msg = null;
    private Dialog editDialog = null;

    public CollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-argument constructor instead
        // of newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View rootView = null;

    private View bottom_bar = null;

    private TextView delete = null;

    private TextView head_right;


    private CollAdapter collAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        // initView runs first because the RxBus receivers call loadData, which needs recyclerView,
        // tv_msg and collAdapter to exist. Each call to onCreateView registers the two receivers
        // again.
        initView();
        initRxBusOberserColl();
        return rootView;
    }

    public void onButtonPressed(boolean type) {
        // After onDetach clears mListener, this method does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(type);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProductFragment.OnFragmentInteractionListener) {
            mListener = (ProductFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private ProductFragment.OnFragmentInteractionListener mListener;

    @Override
    public void onRefresh() {
        // There is no paging here. Every refresh reloads the full folder list.
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load more only ends the library's loading state, and it is disabled in initView anyway.
        // Posting the call lets it run on a later pass of the UI thread instead of inside the
        // listener callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setPullLoadMoreCompleted();
            }
        });
    }

    /**
     * 弹出编辑对话框
     */
    private void showDialog() {
        // One dialog is built once and shared by showDialog and showRenameDialog. Both replace the
        // confirm and cancel listeners each time, so confirm always acts for whichever method
        // opened it last.
        if (editDialog == null) {
            editDialog = new Dialog(getActivity());
            editDialog.setContentView(R.layout.dialog_edit);
            WindowManager.LayoutParams attrs = editDialog.getWindow().getAttributes();
            attrs.gravity = Gravity.CENTER;
            attrs.alpha = 1.0f;
            attrs.width = ScreenUtil.getResourceDimen(R.dimen.dp_250);
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            editDialog.getWindow().setAttributes(attrs);
            editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The views are looked up on every call because the dialog is shared. Cancel does not
        // clear et_name, so text typed before cancelling still shows the next time either dialog
        // opens.
        EditText et_name = editDialog.findViewById(R.id.et_name);
        View tv_sure = editDialog.findViewById(R.id.tv_sure);
        View tv_cancel = editDialog.findViewById(R.id.tv_cancel);
        TextView tv_title = editDialog.findViewById(R.id.tv_title);
        tv_title.setText("新建收藏夹");

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name shows a toast and keeps the dialog open, because the method
                // returns before dismiss is reached.
                if (!TextUtils.isEmpty(et_name.getText())) {
                } else {
                    ToastManager.showToast("收藏夹名字不能为空");
                    return;

                }
                if (!TextUtils.isEmpty(et_name.getText())) {
                    // charAt(0) and charAt(length - 1) are in range because the empty case has
                    // already returned. Only the space character is tested. For example, " abc"
                    // and "abc " are rejected, while "a b" passes.
                    char first = et_name.getText().toString().charAt(0);
                    char last = et_name.getText().toString().charAt(et_name.getText().length() - 1);
                    String firstText = String.valueOf(first);
                    String lastText = String.valueOf(last);
                    if (firstText.equals(" ") || lastText.equals(" ")) {
                        ToastManager.showToast("首个字母或尾部字母不能为空");
                        return;
                    }
                }
                creatNewFavorite(et_name.getText().toString());
                // The field is cleared before dismiss so that the next opening starts empty.
                et_name.setText("");
                editDialog.dismiss();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }


    /**
     * This builds the same shared dialog as showDialog. Unlike showDialog, it only rejects an
     * empty name, so leading or trailing spaces are sent as typed.
     */
    private void showRenameDialog(int favoID) {
        if (editDialog == null) {
            editDialog = new Dialog(getActivity());
            editDialog.setContentView(R.layout.dialog_edit);
            WindowManager.LayoutParams attrs = editDialog.getWindow().getAttributes();
            attrs.gravity = Gravity.CENTER;
            attrs.alpha = 1.0f;
            attrs.width = ScreenUtil.getResourceDimen(R.dimen.dp_250);
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            editDialog.getWindow().setAttributes(attrs);
            editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        EditText et_name = editDialog.findViewById(R.id.et_name);
        View tv_sure = editDialog.findViewById(R.id.tv_sure);
        View tv_cancel = editDialog.findViewById(R.id.tv_cancel);
        TextView tv_title = editDialog.findViewById(R.id.tv_title);
        tv_title.setText("输入收藏夹新名");
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(et_name.getText())) {
                } else {
                    ToastManager.showToast("收藏夹名字不能为空");
                    return;

                }
                // favoID is captured by this listener. Because the listener is replaced on every
                // opening, it always belongs to the item that was last long-pressed.
                changeFavoriteName(favoID, et_name.getText().toString());
                et_name.setText("");
                editDialog.dismiss();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        editDialog.show();

    }

    @Override
    public void onClick(View view) {
        // cancel and delete also register this listener, but no case here matches their ids, so
        // clicks on them do nothing.
        switch (view.getId()) {
            case R.id.iv_add:
                // Creating a folder is blocked while delete mode is on.
                if (collAdapter.isShowDeleteView()) {
                    return;
                }
                showDialog();
                break;
            case R.id.head_right:
                Log.d("coll_debug", "点击了右边的:" + collAdapter.isShowDeleteView() + ":" + collAdapter.getItemCount());
                // Delete mode can only be entered when there is at least one folder. With an empty
                // list, a tap on the header does nothing.
                if (!collAdapter.isShowDeleteView() && collAdapter.getItemCount() > 0) {
                    changeToEdit();
                } else if (collAdapter.isShowDeleteView()) {
                    changeToNormal();
                }
                break;
        }
    }


    /**
     * 进入编辑模式
     */
    private void changeToEdit() {
        //切换为删除模式
        collAdapter.setShowDeleteView(true);
        head_right.setText("取消");
        // Refresh stays off while editing, so a reload cannot replace the list under positions
        // already captured by delete and rename callbacks.
        setRecyclerViewState(false);
    }


    /**
     * 变为普通模式
     */
    private void changeToNormal() {
        head_right.setText("编辑");
        collAdapter.setShowDeleteView(false);
        setRecyclerViewState(true);
    }

    /**
     * 设置列表上拉和下拉刷新是否可用
     *
     * @param enabled
     */
    private void setRecyclerViewState(boolean enabled) {
        // Push is the library's load-more gesture and pull is pull-down refresh; both follow the
        // same flag.
        recyclerView.setPushRefreshEnable(enabled);
        recyclerView.setPullRefreshEnable(enabled);
    }


    private void initView() {
        recyclerView = rootView.findViewById(R.id.pmr);
        // setGridLayout(2) lays the folders out in two columns.
        recyclerView.setGridLayout(2);

        collAdapter = new CollAdapter(getActivity());
        recyclerView.setAdapter(collAdapter);

        collAdapter.setClickListener(new CollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Tapping a folder opens CollActivity with that folder's id and name, both read
                // from the adapter at tap time.
                CollActivity.start(getActivity(), collAdapter.getItem(postion).getId(), collAdapter.getItem(postion).getFavoritesName());
            }

            @Override
            public void onItemDelete(final int postion) {
                // The confirm label sits on the negative button and the cancel label on the
                // neutral one. Only the negative button starts a delete.
                new AlertDialog.Builder(getActivity()).setTitle("").setMessage("删除文件夹？")
                        .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog is dismissed once the delete request ends.
                                showDialogLoading();
                                // postion is the adapter position captured when the delete icon
                                // was tapped. deleteFavorite later removes that same position
                                // locally.
                                deleteFavorite(collAdapter.getItem(postion).getId(), postion);
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

            }

            @Override
            public void onLongClick(int position) {
                // A long press only opens rename while delete mode is on.
                if (!collAdapter.isShowDeleteView()) {
                    return;
                }
                showRenameDialog(collAdapter.getItem(position).getId());
            }
        });

        // Load more is turned off from the start because the whole list arrives in a single
        // request.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(this);

        rootView.findViewById(R.id.iv_add).setOnClickListener(this);
        // Starts the first refresh with the spinner already showing.
        recyclerView.refresh();
        recyclerView.setRefreshing(true);

        cancel = (TextView) rootView.findViewById(R.id.cancel);
        delete = (TextView) rootView.findViewById(R.id.delete);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);

        bottom_bar = rootView.findViewById(R.id.bottom_bar);
        head_right = (TextView) rootView.findViewById(R.id.head_right);
        head_right.setOnClickListener(this);


        // tv_msg is the empty-list message. loadData shows it for zero folders and hides it
        // otherwise.
        tv_msg = rootView.findViewById(R.id.tv_msg);
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // With no stored user info, no request is sent. The spinners stop and the current list
        // stays as it is.
        if (LocalFlagManager.getUserInfo() == null) {
            recyclerView.setPullLoadMoreCompleted();
            recyclerView.setRefreshing(false);
            return;
        }
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class)
                .getUserFavorites()
                .compose(Transformer.getIOTread2Main())
                .subscribeWith(new NetWorkObserver<List<FavoritesDto>>() {

                    @Override
                    public void onNext(List<FavoritesDto> list) {
                        // For example, an empty response shows tv_msg and also clears the grid
                        // through upData.
                        if (list.size() == 0) {
                            tv_msg.setVisibility(View.VISIBLE);
                        } else {
                            tv_msg.setVisibility(View.GONE);
                        }
                        // upData replaces the whole adapter list, so rows left over from an
                        // earlier load do not remain.
                        collAdapter.upData(list);
                        recyclerView.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                        recyclerView.setPullLoadMoreCompleted();
                        recyclerView.setRefreshing(false);
                        // A 401 shows the login-expired toast and any other code shows the network
                        // toast, so exactly one toast appears on each error.
                        if (error.getCode() == 401) {
                            ToastManager.showToast("登录过期，请重新登录");
                        }
                        if (error.getCode() != 401) {
                            ToastManager.showToast("网络状况不佳");
                        }

                    }
                });

    }


    /**
     * 新建收藏夹
     *
     * @param favoriteName
     */
    private void creatNewFavorite(String favoriteName) {
        CreateFavoritesDto createFavoritesDto = new CreateFavoritesDto();
        createFavoritesDto.setFavoritesName(favoriteName);
        // On success, the code shows a toast and reloads the whole list so the new folder appears.
        // A failed request shows nothing, because onNetError is empty.
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).createFavorites(createFavoritesDto)
                .compose(Transformer.getIOTread2Main())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {


                    @Override
                    public void onNext(SimpleResponseBoolean s) {
                        ToastManager.showToast("创建成功");
                        loadData();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {

                    }
                });
    }


    /**
     * 删除收藏夹
     */
    public void deleteFavorite(int favoriteID, final int postion) {
        // On success, only the row at postion is removed and no reload follows. The row count is
        // then checked to leave delete mode.
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).deleteFavorites(favoriteID)
                .compose(Transformer.getIOTread2Main())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {


                    @Override
                    public void onNext(SimpleResponseBoolean s) {
                        collAdapter.deleteItem(postion, tv_msg);
                        ToastManager.showToast("刪除成功");
                        // When the last folder is gone, delete mode is turned off, the header
                        // goes back to 编辑 and pull refresh works again.
                        if (collAdapter.getItemCount() == 0) {
                            collAdapter.setShowDeleteView(false);
                            head_right.setText("编辑");
                            setRecyclerViewState(true);
                        }

                        hideLoadView();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNetError(NetResponse.Error error) {
                        // The loading dialog opened by the confirm button is hidden on both
                        // success and failure.
                        hideLoadView();
                        ToastManager.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 加载中对话框
     */
    private Dialog loadingDialog = null;

    public void showDialogLoading() {
        // The dialog and its LVBlock animation are set up only once. startAnim runs at creation,
        // and later calls just show the existing dialog again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity());

            loadingDialog = new Dialog(getActivity());
            Window dialogWindow = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtil.getResourceDimen(R.dimen.dp_50);
            lp.height = ScreenUtil.getResourceDimen(R.dimen.dp_50);
            dialogWindow.setAttributes(lp);
            LVBlock testBlock = new LVBlock(getActivity());
            ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ScreenUtil.getResourceDimen(R.dimen.dp_50),
                    ScreenUtil.getResourceDimen(R.dimen.dp_50));
            testBlock.setViewColor(getResources().getColor(R.color.nv_blue));
            testBlock.setLayoutParams(vl);
            loadingDialog.setContentView(R.layout.ll_loading);
            LVBlock loadView = (LVBlock) loadingDialog.findViewById(R.id.ll_load);
            loadView.startAnim();
        }
        loadingDialog.show();
    }


    public void hideLoadView() {
        // The null check covers a call made before any loading dialog has been created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 收到收藏夹变化或新建库的消息时重新加载
     */
    private void initRxBusOberserColl() {
        // Both topics trigger a full reload. Their payloads are ignored.
        RxBusUtils.receive("collchange", new RxBusReceiver<Object>() {
            @Override
            public void receive(Object message) {
                loadData();
            }
        });
        RxBusUtils.receive("load_new_libaray", new RxBusReceiver() {
            @Override
            public void receive(Object message) {
                loadData();
            }
        });
    }


    /**
     * 修改收藏夹名字
     *
     * @param favoriteID
     * @param newName
     */
    private void changeFavoriteName(int favoriteID, String newName) {
        UpdateFavoritesDto update = new UpdateFavoritesDto();
        update.setId(favoriteID);
        update.setFavoritesName(newName);
        // On success, the code starts the refresh spinner and calls refresh to pick up the new
        // name. On failure, it shows the error's message in a toast.
        BaseApiClient.getInstance().getApiClient().createService(FavoritesApi.class).updateFavorites(update)
                .compose(Transformer.getIOTread2Main()).subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {


            @Override
            public void onNext(SimpleResponseBoolean s) {
                ToastManager.showToast("修改成功");
                recyclerView.setRefreshing(true);
                recyclerView.refresh();
            }

            @Override
            public void onNetError(NetResponse.Error error) {
                ToastManager.showToast(error.getMessage());
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden && head_right != null && collAdapter != null || null != bottom_bar) {
            changeToNormal();
        }
    }
}
