/*
 * Builds a dialog from R.layout.dialog_version_alter with a title, a scrollable message and up to
 * two buttons. The Builder only stores values, and nothing touches the views until create().
 * create() inflates the layout, fills the texts and wires each button through bindButton. A button
 * whose text was never set is hidden, and the split line between the buttons shows only when both
 * remain.
 */
package oblelio.com.mywidget.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import oblelio.com.R;

/**
 * 版本更新提示框：标题、说明、确定和取消按钮；点任一按钮先关闭对话框再回调。
 */
public class VersionAlterDialog extends Dialog {

    /**
     * Private so dialogs are made only through Builder.create().
     */
    private VersionAlterDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String sureText;
        private String cancelText;
        private View.OnClickListener sureListener;
        private View.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSureButton(String text, View.OnClickListener listener) {
            sureText = text;
            sureListener = listener;
            return this;
        }

        public Builder setCancleButton(String text, View.OnClickListener listener) {
            cancelText = text;
            cancelListener = listener;
            return this;
        }

        public VersionAlterDialog create() {
            VersionAlterDialog dialog = new VersionAlterDialog(context);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_version_alter);
            ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
            TextView tvMessage = dialog.findViewById(R.id.tv_dialog_message);
            tvMessage.setText(message);
            // Lets long release notes scroll inside the TextView instead of being clipped.
            tvMessage.setMovementMethod(new ScrollingMovementMethod());
            boolean hasSure = bindButton(dialog, R.id.tv_dialog_sure, sureText, sureListener);
            boolean hasCancel = bindButton(dialog, R.id.tv_dialog_cancel, cancelText, cancelListener);
            // 只有一个按钮时不要分隔线
            dialog.findViewById(R.id.v_dialog_split).setVisibility(hasSure && hasCancel ? View.VISIBLE : View.GONE);
            return dialog;
        }

        /** 没设置的按钮隐藏 */
        private boolean bindButton(Dialog dialog, int id, String text, View.OnClickListener listener) {
            // A null text hides the button, while an empty string still shows it. The return value
            // feeds the split-line check in create().
            TextView button = dialog.findViewById(id);
            if (text == null) {
                button.setVisibility(View.GONE);
                return false;
            }
            button.setText(text);
            // Dismiss runs first, so the listener sees a closed dialog; a null listener makes the
            // button only close it.
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            return true;
        }
    }
}
