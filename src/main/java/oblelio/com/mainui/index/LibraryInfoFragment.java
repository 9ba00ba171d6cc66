/*
 * Dialog fragment that shows a library description passed in through its arguments bundle, with a
 * close control that dismisses it. newInstance stores the text in the arguments, which the
 * framework keeps when it rebuilds the fragment through the empty constructor.
 */
package oblelio.com.mainui.index;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import oblelio.com.R;

/**
 * 产品库简介弹窗
 */
public class LibraryInfoFragment extends DialogFragment {
    private static final String ARG_DESCRIBE = "describe";

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public LibraryInfoFragment() {
    }

    /** 第二个参数调用方传"",未使用 */
    public static LibraryInfoFragment newInstance(String describe, String param2) {
        LibraryInfoFragment fragment = new LibraryInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIBE, describe);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and the
        // title removal is skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.fragment_library_info, container, false);
        TextView tv_info = rootView.findViewById(R.id.tv_info);
        // Falls back to empty text when no arguments were set, for example after direct
        // construction.
        tv_info.setText(getArguments() == null ? "" : getArguments().getString(ARG_DESCRIBE));
        rootView.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        return rootView;
    }
}
