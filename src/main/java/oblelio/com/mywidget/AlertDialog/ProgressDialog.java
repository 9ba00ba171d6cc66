/*
 * Builds a no-title dialog from a layout and lets its builder update the bar and percent label
 * afterwards. The private constructor makes create the only way to get a dialog. create must run
 * before setValue, because create is where the two views are found.
 */
package oblelio.com.mywidget.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import oblelio.com.R;

/**
 * 下载进度对话框，显示百分比。
 */
public class ProgressDialog extends Dialog {

    /**
     * Assigned by create, so code holding only the dialog can still reach setValue.
     */
    public Builder builder;

    private ProgressDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private ProgressBar progressBar;
        private TextView tvValue;

        public Builder(Context context) {
            this.context = context;
        }

        /** 设置进度，0-100 */
        public void setValue(int percent) {
            progressBar.setProgress(percent);
            // The label shows the raw number with a percent sign, so a value of 45 displays 45%.
            tvValue.setText(percent + "%");
        }

        public ProgressDialog create() {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCanceledOnTouchOutside(false);
            progressBar = dialog.findViewById(R.id.pb_dialog_progress);
            tvValue = dialog.findViewById(R.id.tv_dialog_progress);
            dialog.builder = this;
            return dialog;
        }
    }
}
