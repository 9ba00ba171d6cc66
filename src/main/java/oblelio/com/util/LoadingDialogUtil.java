/*
 * Shows and hides one centred 80dp loading dialog for an Activity. The dialog is built the first
 * time it is shown and then reused, so later calls only show it again.
 */
package oblelio.com.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ldoublem.loadingviewlib.view.LVBlock;
import com.zendevex.wsbaselib.util.ScreenUtil;

import oblelio.com.R;

public class LoadingDialogUtil {
    /**
     * Stays null until the first showDialogLoading call; hideLoading does nothing before then.
     */
    private Dialog loadingDialog = null;

    private Activity activity = null;

    public LoadingDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void showDialogLoading() {
        // The window size, transparent background and content view are set only once. Later calls
        // reuse this dialog, and its animation is not started again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this.activity);
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            lp.width = ScreenUtil.getResourceDimen(R.dimen.dp_80); // 宽度
            lp.height = ScreenUtil.getResourceDimen(R.dimen.dp_80); // 高度
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // A transparent background leaves only the 80dp content visible, with no default
            // dialog frame behind it.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            LVBlock lvBlock = new LVBlock(this.activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.getResourceDimen(R.dimen.dp_80), ScreenUtil.getResourceDimen(R.dimen.dp_80));
            lvBlock.setViewColor(this.activity.getResources().getColor(R.color.nv_blue));
            lvBlock.setLayoutParams(layoutParams);
            // The dialog shows the ll_loading layout, and the animated view is looked up in it by
            // id. The view must exist there, or startAnim throws.
            loadingDialog.setContentView(R.layout.ll_loading);
            LVBlock ll_load = loadingDialog.findViewById(R.id.ll_load);
            ll_load.startAnim();
        }
        loadingDialog.show();
    }


    public void hideLoading() {
        if (loadingDialog != null) {
            // The dialog is dismissed but kept, so a later showDialogLoading shows it again
            // without rebuilding it.
            loadingDialog.dismiss();
        }
    }

}
