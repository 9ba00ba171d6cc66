/*
 * Lays out a horizontal, bottom-aligned bar of TabItemView children and keeps their selected look
 * matched to the tapped position. setTabItemViews rebuilds the bar and wires each tab's click to
 * updatePosition and then the listener. The center view becomes a child but is never stored in
 * tabItemViews.
 */
package oblelio.com.myview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：若干个tab，中间可放一个自定义view（不计入tab序号）。
 */
public class BottomTabView extends LinearLayout {

    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    private final List<TabItemView> tabItemViews = new ArrayList<>();
    private OnTabItemSelectListener onTabItemSelectListener;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
    }

    /** 设置tab，centerView放在正中间 */
    public void setTabItemViews(List<TabItemView> tabs, View centerView) {
        // Clears both the children and the list first, so a second call replaces the bar instead
        // of appending to it.
        removeAllViews();
        tabItemViews.clear();
        tabItemViews.addAll(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // The center view goes in before tab tabs.size()/2. With four tabs it sits between
            // tabs 1 and 2; with five it sits before tab 2, leaving two tabs on the left and three
            // on the right. An empty list adds nothing.
            if (centerView != null && i == tabs.size() / 2) {
                addView(centerView);
            }
            // Copied into a final local so each lambda captures its own tab index.
            final int position = i;
            TabItemView tab = tabs.get(i);
            tab.setOnClickListener(v -> {
                // The highlight changes before the listener runs, so the listener already sees the
                // new selection.
                updatePosition(position);
                if (onTabItemSelectListener != null) {
                    onTabItemSelectListener.onTabItemSelect(position);
                }
            });
            addView(tab);
        }
    }

    /** 只改变选中样式，不回调监听 */
    public void updatePosition(int position) {
        // A position outside 0 to size-1 leaves every tab unselected instead of throwing.
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        onTabItemSelectListener = listener;
    }

    /**
     * 单个tab：图标加文字，选中和未选中的图标、颜色不同。
     */
    public static class TabItemView extends LinearLayout {
        private final ImageView ivIcon;
        private final TextView tvText;
        private final int normalColor;
        private final int selectedColor;
        private final int normalIcon;
        private final int selectedIcon;

        public TabItemView(Context context, String text, @ColorRes int normalColor, @ColorRes int selectedColor,
                           @DrawableRes int normalIcon, @DrawableRes int selectedIcon) {
            super(context);
            // Color resource ids are resolved to color values once here. Icon ids are kept as ids
            // and applied on each status change.
            this.normalColor = ContextCompat.getColor(context, normalColor);
            this.selectedColor = ContextCompat.getColor(context, selectedColor);
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            setOrientation(VERTICAL);

            float density = getResources().getDisplayMetrics().density;
            // Converts 24 dp to pixels, so a density of 3.0 gives 72 px; the cast drops any
            // fraction.
            int iconSize = (int) (24 * density);
            ivIcon = new ImageView(context);
            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
            addView(ivIcon, iconParams);

            tvText = new TextView(context);
            tvText.setText(text);
            tvText.setTextSize(12);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            textParams.topMargin = (int) (2 * density);
            textParams.bottomMargin = (int) (6 * density);
            addView(tvText, textParams);
            // Every tab starts unselected until updatePosition picks one.
            setStatus(false);
        }

        void setStatus(boolean selected) {
            setSelected(selected);
            ivIcon.setImageResource(selected ? selectedIcon : normalIcon);
            tvText.setTextColor(selected ? selectedColor : normalColor);
        }
    }
}
