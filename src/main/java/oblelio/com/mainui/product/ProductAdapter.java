/*
 * Adapter for a product grid with an optional edit mode in which rows show check boxes. Selection
 * is stored on each ProductWebDto through isCollect, so it survives rebinding and is gathered by
 * getSelectedProduct. In edit mode, checking a row or calling checkAllData reports the current
 * selection through UpdateListener. Outside edit mode, a row click is reported as a position
 * through ItemClickListener. upData replaces the backing list and addData appends to it.
 */
package oblelio.com.mainui.product;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendevex.wsbaselib.imageload.ImageLoad;

import oblelio.com.R;
import oblelio.com.entrygen.ProductWebDto;
import oblelio.com.myview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * This list belongs to the adapter. upData and addData copy entries into it, so later changes
     * to the caller's list do not affect the rows.
     */
    private List<ProductWebDto> productInfoDtos = new ArrayList<>();
    private boolean showEditView = false;
    private UpdateListener updateListener = null;
    private ItemClickListener itemClickListener = null;


    public ProductAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.rv_item_product, viewGroup, false);
        return new ProductViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder productViewHolder, int position) {
        ProductWebDto productWebDto = productInfoDtos.get(position);
        productViewHolder.tv_name.setText(productWebDto.getName());
        productViewHolder.tv_title.setText(productWebDto.getModel());
        ImageLoad.get().loadFileImg(productViewHolder.imageView, productWebDto.getCoverImg());
        if (showEditView) {
            productViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is detached before setChecked because a recycled view still carries
            // the previous row's listener. Left in place, it would write this row's state into
            // another item.
            productViewHolder.checkBox.setOnCheckedChangeListener(null);
            // A null flag counts as unchecked.
            productViewHolder.checkBox.setChecked(productWebDto.isIsCollect() == null ? false : productWebDto.isIsCollect());
            productViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                productWebDto.isCollect(isChecked);
                if (updateListener != null) {
                    List<ProductWebDto> selectedProduct = getSelectedProduct();
                    updateListener.upData(selectedProduct);
                }
            });
            // Tapping anywhere on the row toggles the box, which runs the listener above and
            // reports the new selection.
            productViewHolder.itemView.setOnClickListener(v -> productViewHolder.checkBox.performClick());
        } else {
            productViewHolder.checkBox.setVisibility(View.GONE);
            productViewHolder.checkBox.setOnCheckedChangeListener(null);
            productViewHolder.itemView.setOnClickListener(null);
            // The listener captures the position at bind time. Every data change calls
            // notifyDataSetChanged, which rebinds the rows and keeps the position current.
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return productInfoDtos.size();
    }


    public void upData(List<ProductWebDto> productInfoDtos) {
        this.productInfoDtos.clear();
        this.productInfoDtos.addAll(productInfoDtos);
        notifyDataSetChanged();
    }

    public void addData(List<ProductWebDto> productInfoDtos) {
        this.productInfoDtos.addAll(productInfoDtos);
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears every selection. updateListener is called without a null check, so
     * it must be set before this runs.
     */
    public void showEditView(boolean isShow) {
        this.showEditView = isShow;
        if (!isShow) {
            for (ProductWebDto productInfoDto : productInfoDtos) {
                productInfoDto.isCollect(false);
            }
        }
        notifyDataSetChanged();
        updateListener.upData(getSelectedProduct());
    }

    public List<ProductWebDto> getSelectedProduct() {
        List<ProductWebDto> dtos = new ArrayList<>();
        for (ProductWebDto productInfoDto : productInfoDtos) {
            // Null flags are skipped, so an item that was never touched counts as unselected. The
            // result keeps the adapter's list order.
            if (productInfoDto.isIsCollect() != null && productInfoDto.isIsCollect()) {
                dtos.add(productInfoDto);
            }
        }
        return dtos;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    interface UpdateListener {
        public void upData(List<ProductWebDto> productInfoDtos);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public ProductWebDto getItem(int index) {
        return this.productInfoDtos.get(index);
    }

    public void checkAllData(boolean isCollect) {
        // Select-all only acts in edit mode. Outside it the call is ignored and no listener fires.
        if (!showEditView) {
            return;
        }
        for (ProductWebDto p : productInfoDtos) {
            p.isCollect(isCollect);
        }
        notifyDataSetChanged();
        if (updateListener != null) {
            List<ProductWebDto> selectedProduct = getSelectedProduct();
            updateListener.upData(selectedProduct);
        }
    }
}
