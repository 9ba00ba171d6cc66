/*
 * Shows a centered dialog that lists the user's favorites folders in a two-column grid and reports
 * which one was tapped. Creating the view triggers a refresh that runs loadData, and the result
 * reaches ColAdapter.upData on the main thread, which also shows or hides the empty-list message.
 * The add button opens a reusable name-entry dialog; a non-empty name is sent to createFavorites,
 * and a successful create reloads the list. Tapping a folder passes its id to setData, which sends
 * it to a target fragment through onActivityResult, to a registered OnSelectListener, or to both,
 * and dismisses.
 */
package oblelio.com.mainui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.zendevex.wsbaselib.util.ScreenUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import oblelio.com.R;
import oblelio.com.entrygen.CreateFavoritesDto;
import oblelio.com.entrygen.FavoritesDto;
import oblelio.com.entrygen.SimpleResponseBoolean;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.BaseApiClient;
import oblelio.com.network.common.myconverter.NetWorkObserver;
import oblelio.com.network.data.api.FavoritesApi;
import oblelio.com.network.dto.entry.NetResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收藏夹弹窗
 */
public class   SelectCollFragmentDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private PullLoadMoreRecyclerView recyclerView = null;
    private TextView tv_msg = null;
    private View tv_add_coll = null;
    private ColAdapter colAdapter = new ColAdapter();
    private View cancel = null;
    private View rootView = null;
    private Dialog editDialog = null;

    private String mParam1;
    private String mParam2;

    public SelectCollFragmentDialog() {
    }


    /**
     * Stores both strings in the arguments bundle rather than in fields, so onCreate can read them
     * back after the fragment is recreated.
     */
    public static SelectCollFragmentDialog newInstance(String param1, String param2) {
        SelectCollFragmentDialog fragment = new SelectCollFragmentDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_select_coll_fragment_dialog, container, false);
        tv_add_coll = rootView.findViewById(R.id.tv_add_coll);
        tv_add_coll.setOnClickListener(this);
        recyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.rv);
        // Two columns per row; pushing up to load more is turned off, so only pull-to-refresh
        // reaches the listener, and onLoadMore is left empty.
        recyclerView.setGridLayout(2);
        recyclerView.setAdapter(colAdapter);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The listener is set first so that this refresh goes through onRefresh to loadData. The
        // response arrives later on the main thread, so tv_msg is already assigned when upData
        // runs.
        recyclerView.refresh();
        tv_msg = (TextView) rootView.findViewById(R.id.tv_msg);
        cancel = rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        return rootView;
    }

    /**
     * Both delivery paths run when both a target fragment and a listener are set. The target
     * fragment receives the id under the "collectID" extra with ProductFragment.RequestCollCode
     * and RESULT_OK.
     */
    public void setData(String id){
        if(getTargetFragment()!=null){
            Intent intent = new Intent();
            intent.putExtra("collectID",id);
            getTargetFragment().onActivityResult(ProductFragment.RequestCollCode, Activity.RESULT_OK, intent);
            dismiss();
        }
        if(onSelectListener!=null){
            onSelectListener.onSelected(id);
            dismiss();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing is done here because the dialog's window exists only after the dialog has
        // been created. The transparent background lets the layout's own background show without
        // the default dialog frame.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ScreenUtil.getResourceDimen(R.dimen.dp_325);
        // Height is the sum of the dp_300 dimension taken twice plus dp_75, each resolved to
        // pixels by ScreenUtil.
        params.height = ScreenUtil.getResourceDimen(R.dimen.dp_300)+ScreenUtil.getResourceDimen(R.dimen.dp_300)+ScreenUtil.getResourceDimen(R.dimen.dp_75);
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_coll:
                showDialog();
                break;
            case R.id.cancel:
                dismiss();
                break;

        }
    }

    /**
     * The edit dialog is built and sized only on the first call and then kept in editDialog, so
     * each later call reuses it. Its views are looked up again on every call, and the click
     * listeners set here replace the ones set by the previous call.
     */
    private void showDialog() {
        if (editDialog == null) {
            editDialog = new Dialog(getActivity());
            editDialog.setContentView(R.layout.dialog_edit);
            WindowManager.LayoutParams lp = editDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.alpha = 1.0f;
            lp.width = ScreenUtil.getResourceDimen(R.dimen.dp_250);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            editDialog.getWindow().setAttributes(lp);
            editDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        EditText et_name = (EditText) editDialog.findViewById(R.id.et_name);
        View sureButton = editDialog.findViewById(R.id.tv_sure);
        View cancelButton = editDialog.findViewById(R.id.tv_cancel);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and returns, leaving the dialog open so the user can
                // correct it.
                if (TextUtils.isEmpty(et_name.getText())) {
                    ToastManager.showToast("收藏夹名字不能为空");
                    return;
                }
                creatNewFavorite(et_name.getText().toString());
                // The field is cleared before dismissing because the same dialog instance is shown
                // again next time.
                et_name.setText("");
                editDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }


    /**
     * 创建新的收藏夹
     * @param favoritesName
     */
    private void creatNewFavorite(String favoritesName) {
        // On success a toast is shown and loadData refreshes the grid so the new folder appears.
        // onNetError is empty, so a failed create gives no feedback and leaves the list unchanged.
        CreateFavoritesDto createFavoritesDto = new CreateFavoritesDto();
        createFavoritesDto.setFavoritesName(favoritesName);
        BaseApiClient.getInstance().getApiClient()
                .createService(FavoritesApi.class)
                .createFavorites(createFavoritesDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NetWorkObserver<SimpleResponseBoolean>() {
                    @Override
                    public void onNext(SimpleResponseBoolean value) {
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
     * The request runs on the io scheduler because subscribeOn affects the source wherever it
     * appears in the chain. Results are delivered on the main thread, where the views can be
     * touched.
     */
    private void loadData() {
        BaseApiClient.getInstance().getApiClient()
                .createService(FavoritesApi.class)
                .getUserFavorites()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new NetWorkObserver<List<FavoritesDto>>() {
                    @Override
                    public void onNetError(NetResponse.Error error) {
                        // Both the error and success paths stop the refresh indicator, so a
                        // failure does not leave the list stuck in the refreshing state.
                        recyclerView.setPullLoadMoreCompleted();
                        ToastManager.showToast("" + error.getMessage());
                    }

                    @Override
                    public void onNext(List<FavoritesDto> favoritesDtos) {
                        recyclerView.setPullLoadMoreCompleted();
                        colAdapter.upData(favoritesDtos);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds its own list, which upData replaces in full on each load. Nothing is appended, and
     * there is no paging.
     */
    class ColAdapter extends RecyclerView.Adapter<CollHodler> {

        List<FavoritesDto> favoritesDtos = new ArrayList<>();

        @NonNull
        @Override
        public CollHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_item_coll_select, parent, false);
            return new CollHodler(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CollHodler hodler, int position) {
            FavoritesDto favoritesDto = favoritesDtos.get(position);
            // String concatenation turns a null name or count into the text "null" instead of
            // throwing inside setText.
            hodler.tv_name.setText("" + favoritesDto.getFavoritesName());
            hodler.tv_number.setText("" + favoritesDto.getCount());
            // coll_default is used as the placeholder for folders without an image.
            ImageLoad.get().loadFileImg(hodler.imageView, favoritesDto.getImg(), R.drawable.coll_default);
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is converted to a String the same way, so a numeric id such as 12
                    // reaches setData as "12".
                    setData(""+favoritesDto.getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return favoritesDtos.size();
        }

        /**
         * The incoming list must not be null, because size() is called on it. An empty list shows
         * tv_msg and hides nothing else; a non-empty one hides tv_msg. The contents are copied
         * into the adapter's own list, so later changes to the caller's list do not affect what is
         * shown.
         */
        public void upData(List<FavoritesDto> favoritesDtos) {
            if (favoritesDtos.size() == 0) {
                tv_msg.setVisibility(View.VISIBLE);
            } else {
                tv_msg.setVisibility(View.GONE);
            }
            this.favoritesDtos.clear();
            this.favoritesDtos.addAll(favoritesDtos);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the name, count and image views once for each recycled row, so onBindViewHolder
     * does not search the view tree again.
     */
    class CollHodler extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_number;

        public ImageView imageView = null;

        public CollHodler(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }

    }

    /**
     * Receives the chosen folder id when no target fragment is used, or in addition to it.
     */
    public interface OnSelectListener{
        /**
         * 选中返回id
         *
         */
        void onSelected(String id);

        /**
         * 取消选择
         */
        void onCancel();

    }

    /**
     * Stays null unless setOnSelectListener is called, and setData checks for this before calling
     * it.
     */
    private OnSelectListener onSelectListener=null;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
