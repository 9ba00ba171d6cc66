/*
 * Binds a list of favorites folders into rows that show a name, an item count and an image, and
 * routes taps to an OnItemClickListener. A parallel list of Boolean flags records which rows are
 * selected, and upData and deleteItem keep it the same length as the folder list. selectItems and
 * setAllselected read and write those flags. The isShowDeleteView mode reveals the edit views on
 * each row and also changes which callback a row tap reports.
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
import oblelio.com.entrygen.FavoritesDto;

import java.util.ArrayList;
import java.util.List;

public class CollAdapter extends RecyclerView.Adapter<CollAdapter.CollHoder> {

    private List<FavoritesDto> favoritesDtoList = new ArrayList<>();

    private Context context = null;
    private LayoutInflater inflater = null;
    private boolean isShowDeleteView = false;
    /**
     * One flag per folder at the same index; any change to favoritesDtoList must also resize this
     * list, or getItemFlag and selectItems would read another folder's flag.
     */
    private List<Boolean> deletaFlagList = new ArrayList<>();
    private OnItemClickListener clickListener;

    public CollAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public CollHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.rv_item_coll_index, parent, false);
        return new CollHoder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CollHoder hoder, final int position) {

        FavoritesDto dto = favoritesDtoList.get(position);
        hoder.tv_name.setText(dto.getFavoritesName());
        hoder.tv_number.setText(dto.getCount() + "");
        ImageLoad.get().loadFileImg(hoder.iv_main, dto.getImg(), R.drawable.img_collection_logo);

        if (isShowDeleteView) {
            hoder.v_flag.setVisibility(View.VISIBLE);
            hoder.iv_edit.setVisibility(View.VISIBLE);
        } else {
            hoder.v_flag.setVisibility(View.GONE);
            hoder.iv_edit.setVisibility(View.GONE);
        }

        if (clickListener != null) {
            // A row tap reports onItemClick outside edit mode and onItemDelete inside it; the edit
            // icon reports onLongClick only in edit mode.
            hoder.itemView.setOnClickListener(view -> {
                if (!isShowDeleteView)
                    clickListener.onItemClick(position);
                else {
                    clickListener.onItemDelete(position);
                }

            });

            hoder.iv_edit.setOnClickListener(v -> {
                if (isShowDeleteView)
                    clickListener.onLongClick(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return favoritesDtoList.size();
    }


    /**
     * Replaces all folders, clears every selection flag and redraws every row.
     */
    public void upData(List<FavoritesDto> data) {
        favoritesDtoList.clear();
        favoritesDtoList.addAll(data);
        deletaFlagList.clear();
        for (int i = 0; i < favoritesDtoList.size(); i++)
            deletaFlagList.add(false);
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class CollHoder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public TextView tv_number;
        public View v_flag;
        public ImageView iv_main;
        private ImageView iv_edit;

        public CollHoder(@NonNull View itemView) {

            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            v_flag = itemView.findViewById(R.id.v_flag);
            iv_main = itemView.findViewById(R.id.iv_main);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

    public FavoritesDto getItem(int position) {
        return favoritesDtoList.get(position);
    }

    interface OnItemClickListener {
        void onItemClick(int p);

        void onItemDelete(int p);

        void onLongClick(int p);
    }

    private void setItemFlag(int pos, Boolean flag) {
        deletaFlagList.set(pos, false);

    }

    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    public void setShowDeleteView(boolean showDeleteView) {

        isShowDeleteView = showDeleteView;
        notifyDataSetChanged();
    }

    /**
     * Flips one row's selection flag without notifying the adapter, so the row is not redrawn
     * here.
     */
    public void tiggerFlag(int pos) {
        boolean cur = deletaFlagList.get(pos);
        deletaFlagList.set(pos, !cur);

    }

    public boolean getItemFlag(int pos) {
        return deletaFlagList.get(pos);
    }

    /**
     * Collects the folders whose flag is true, in list order; the result is empty when nothing is
     * selected.
     */
    public List<FavoritesDto> selectItems() {
        List<FavoritesDto> list = new ArrayList<>();
        for (int i = 0; i < deletaFlagList.size(); i++)
            if (deletaFlagList.get(i))
                list.add(favoritesDtoList.get(i));
        return list;
    }

    /**
     * Marks every row selected and redraws all rows.
     */
    public void setAllselected() {
        for (int i = 0; i < deletaFlagList.size(); i++)
            deletaFlagList.set(i, true);
        notifyDataSetChanged();
    }

    /**
     * Drops the item and its flag, then notifies its removal and rebinds the later rows so their
     * positions follow. nodataview is shown once the list is empty.
     */
    public void deleteItem(int position, View nodataview) {
        favoritesDtoList.remove(position);
        deletaFlagList.remove(position);
        notifyItemRemoved(position);
        // Covers the rows after the removed one: removing index 2 from 6 folders leaves 5, so
        // positions 2 to 4 (count 3) are rebound.
        notifyItemRangeChanged(position, favoritesDtoList.size() - position);
        if (favoritesDtoList.size() == 0)
            nodataview.setVisibility(View.VISIBLE);
        else
            nodataview.setVisibility(View.GONE);
    }
}
