/*
 * Finds the name, title, image and checkbox views of one product row once, in the constructor, and
 * exposes them as public fields for the code that binds the row.
 */
package oblelio.com.mainui.product;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import oblelio.com.R;

/**
 * 产品列表项(rv_item_product)
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_name, tv_title;
    public ImageView imageView;
    public CheckBox checkBox;

    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_title = itemView.findViewById(R.id.tv_title);
        imageView = itemView.findViewById(R.id.iv_main);
        checkBox = itemView.findViewById(R.id.cb_check);
    }
}
