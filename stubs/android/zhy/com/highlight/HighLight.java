// Stand-in for the zhy.com.highlight library (not served by any registry): a guide overlay that dims the screen, lights up anchor views and shows a tip layout next to each.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight implements HighLightInterface {

    /** Sets the tip's margins from the anchor's position (see OnBaseCallback). */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** Draws the lit area of one anchor onto a bitmap the size of the overlay. */
    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    /** Margins of a tip inside the overlay; an unset (NaN) side is not used. */
    public static class MarginInfo {
        public float topMargin = Float.NaN;
        public float leftMargin = Float.NaN;
        public float rightMargin = Float.NaN;
        public float bottomMargin = Float.NaN;
    }

    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    private final Activity activity;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private HighLightInterface.OnClickCallback clickCallback;
    private HightLightView overlay;

    public HighLight(Context context) {
        this.activity = (Activity) context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        infos.add(info);
        return this;
    }

    /** The overlay added by show(), or null before it. */
    public HightLightView getHightLightView() {
        return overlay;
    }

    /** Adds the overlay over the activity's content; does nothing while it is showing. */
    @Override
    public HighLight show() {
        if (overlay != null && overlay.getParent() != null) {
            return this;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] rootLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        overlay = new HightLightView(activity, infos);
        for (ViewPosInfo info : infos) {
            int[] loc = new int[2];
            info.view.getLocationInWindow(loc);
            float left = loc[0] - rootLoc[0], top = loc[1] - rootLoc[1];
            info.rectF = new RectF(left, top, left + info.view.getWidth(), top + info.view.getHeight());
            info.marginInfo = new MarginInfo();
            if (info.onPosCallback != null) {
                info.onPosCallback.getPos(root.getWidth() - info.rectF.right, root.getHeight() - info.rectF.bottom,
                        new RectF(info.rectF), info.marginInfo);
            }
            View tip = LayoutInflater.from(activity).inflate(info.layoutId, overlay, false);
            ViewGroup.LayoutParams tlp = tip.getLayoutParams();
            FrameLayout.LayoutParams lp = tlp == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(tlp.width, tlp.height);
            MarginInfo m = info.marginInfo;
            int gravity = 0;
            if (!Float.isNaN(m.leftMargin)) {
                gravity |= Gravity.LEFT;
                lp.leftMargin = (int) m.leftMargin;
            } else if (!Float.isNaN(m.rightMargin)) {
                gravity |= Gravity.RIGHT;
                lp.rightMargin = (int) m.rightMargin;
            }
            if (!Float.isNaN(m.topMargin)) {
                gravity |= Gravity.TOP;
                lp.topMargin = (int) m.topMargin;
            } else if (!Float.isNaN(m.bottomMargin)) {
                gravity |= Gravity.BOTTOM;
                lp.bottomMargin = (int) m.bottomMargin;
            }
            lp.gravity = gravity == 0 ? Gravity.TOP | Gravity.LEFT : gravity;
            overlay.addView(tip, lp);
        }
        if (intercept) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                    if (autoRemove) {
                        remove();
                    }
                }
            });
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Takes the overlay off the screen; safe to call again. */
    @Override
    public HighLight remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        return this;
    }

    /** The overlay: a dimmed layer with the anchors' shapes cut out, holding the tip layouts. */
    public static class HightLightView extends FrameLayout {
        private final List<ViewPosInfo> infos;
        private Bitmap mask;

        HightLightView(Context context, List<ViewPosInfo> infos) {
            super(context);
            this.infos = infos;
            setWillNotDraw(false);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (w <= 0 || h <= 0) {
                return;
            }
            mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            canvas.drawColor(0xCC000000);
            Bitmap light = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (ViewPosInfo info : infos) {
                if (info.lightShape == null || info.rectF == null) {
                    continue;
                }
                ViewPosInfo copy = new ViewPosInfo();
                copy.layoutId = info.layoutId;
                copy.view = info.view;
                copy.marginInfo = info.marginInfo;
                copy.onPosCallback = info.onPosCallback;
                copy.lightShape = info.lightShape;
                copy.rectF = new RectF(info.rectF);
                info.lightShape.shape(light, copy);
            }
            Paint cut = new Paint();
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(light, 0, 0, cut);
            light.recycle();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mask != null) {
                canvas.drawBitmap(mask, 0, 0, null);
            }
        }
    }
}
