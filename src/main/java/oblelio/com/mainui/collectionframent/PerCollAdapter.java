/*
 * Binds BrowsingHistoryDto items to image cards and, in delete mode, shows a selection flag on
 * each card driven by that item's isCollect field. In delete mode, tapping an image flips the
 * item's isCollect and redraws its flag; getSelectedItems returns every item whose isCollect is
 * true. upData replaces the list and addMore appends to it. setShowDeleteView resets every item to
 * unselected and redraws the list. The ItemClickListener is told about each image tap in either
 * mode.
 */
package oblelio.com.mainui.collectionframent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendevex.wsbaselib.imageload.ImageLoad;

import oblelio.com.R;
import oblelio.com.entrygen.BrowsingHistoryDto;
import oblelio.com.myview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PerCollAdapter extends RecyclerView.Adapter<PerCollAdapter.PerViewHolder> {
    @NonNull
    @Override
    public PerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.rv_item_percoll, parent, false);
        return new PerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PerViewHolder holder, final int position) {
        // position is fixed at bind time and captured by the click lambda below.
        final BrowsingHistoryDto dto = browsingHistoryDtoList.get(position);
        holder.tv_title.setText(dto.getModel());
        holder.tv_name.setText(dto.getName());

        ImageLoad.get().loadFileImg(holder.imageView, dto.getCoverImg());
        // The flag shows only in delete mode; its drawable is chosen from isCollect.
        if (isShowDeleteView) {
            holder.v_flag.setVisibility(View.VISIBLE);
            int flagResID = dto.isIsCollect() ? R.drawable.product_select_true : R.drawable.product_select_false;
            holder.v_flag.setBackgroundResource(flagResID);
        } else {
            holder.v_flag.setVisibility(View.GONE);
        }

        // In delete mode the item is toggled before the listener is called, so the listener
        // already sees the new selection.
        holder.imageView.setOnClickListener(v -> {
            if (isShowDeleteView) {
                //改变位置图片
                tiggerFlag(position);
                // The flag is redrawn directly on this holder instead of notifying the adapter, so
                // no rebind happens.
                int flagResID = dto.isIsCollect() ? R.drawable.product_select_true : R.drawable.product_select_false;
                holder.v_flag.setBackgroundResource(flagResID);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return browsingHistoryDtoList.size();
    }

    class PerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tv_name, tv_title;
        public View v_flag;

        public PerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_main);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_detail);
            v_flag = itemView.findViewById(R.id.v_flag);


        }
    }

    private List<BrowsingHistoryDto> browsingHistoryDtoList = new ArrayList<>();
    private Context context = null;
    private LayoutInflater layoutInflater = null;
    private boolean isShowDeleteView = false;
    /**
     * Holds one false per item and is refilled by initDeleFlag. Selection itself lives in each
     * item's isCollect.
     */
    private List<Boolean> deletaFlagList = new ArrayList<Boolean>();
    private ItemClickListener itemClickListener = null;


    public PerCollAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void upData(List<BrowsingHistoryDto> dataArry) {
        browsingHistoryDtoList.clear();
        // The elements are copied into the adapter's own list, so later changes to dataArry's size
        // do not affect it. The items themselves are shared.
        browsingHistoryDtoList.addAll(dataArry);
        initDeleFlag();
        notifyDataSetChanged();
    }

    public void addMore(List<BrowsingHistoryDto> dataArry) {
        browsingHistoryDtoList.addAll(dataArry);
        initDeleFlag();
        notifyDataSetChanged();
    }


    private void initDeleFlag() {
        deletaFlagList.clear();
        for (int i = 0; i < browsingHistoryDtoList.size(); i++) {
            deletaFlagList.add(false);
        }
    }

    private void setItemFlag(int position, Boolean flag) {
        deletaFlagList.set(position, false);
    }

    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    /**
     * Selection is cleared every time the mode is set, on entering delete mode as well as on
     * leaving it.
     */
    public void setShowDeleteView(boolean isShowDeleteView) {

        initDeleFlag();
        this.isShowDeleteView = isShowDeleteView;
        switchProductsSelectStateQuietly(false);
        notifyDataSetChanged();
    }

    /**
     * This changes the DTO in place without notifying the adapter, so the caller must redraw the
     * row itself.
     */
    public void tiggerFlag(int position) {
        boolean cur = browsingHistoryDtoList.get(position).isIsCollect();
        browsingHistoryDtoList.get(position).setIsCollect(!cur);


    }


    /**
     * Items are returned in list order. The result is an empty list when nothing is selected.
     */
    public List<BrowsingHistoryDto> getSelectedItems() {
        List<BrowsingHistoryDto> selectedItems = new ArrayList<>();
        for (int i = 0; i < browsingHistoryDtoList.size(); i++) {
            if (browsingHistoryDtoList.get(i).isIsCollect()) {
                selectedItems.add(browsingHistoryDtoList.get(i));
            }
        }
        return selectedItems;
    }


    /**
     * 设置全部产品的选中状态
     */
    public void switchProductsSelectState(boolean state) {
        for (BrowsingHistoryDto browsingHistoryDto : browsingHistoryDtoList) {
            browsingHistoryDto.setIsCollect(state);
        }
        notifyDataSetChanged();

        if (itemClickListener != null) {
            // The listener gets position 0 as a general change signal after a bulk select, not as
            // a tap on the first item.
            itemClickListener.onItemClick(0);
        }
    }


    /**
     * Does the same as switchProductsSelectState but does not notify itemClickListener.
     */
    public void switchProductsSelectStateQuietly(boolean state) {
        for (BrowsingHistoryDto browsingHistoryDto : browsingHistoryDtoList) {
            browsingHistoryDto.setIsCollect(state);
        }
        notifyDataSetChanged();
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public BrowsingHistoryDto getItem(int postion){
        return browsingHistoryDtoList.get(postion);
    }


}
