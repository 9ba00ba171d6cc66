/*
 * Draws a solid nv_blue view with a half-circle notch cut into the middle of the left and right
 * edges and a white dashed line running between the notches. onSizeChanged stores the size that
 * onDraw uses to place the notches and the line.
 */
package oblelio.com.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zendevex.wsbaselib.util.ScreenUtil;

import oblelio.com.R;

public class SquareLayout extends View{

    private Paint mPaint = null;
    private Paint xPaint = null;
    private Path path = null;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);//只保留重叠部分
    Bitmap bitmap = null;
    private  int mWidth=0;
    private  int mHeight=0;
    /**
     * Radius of each notch, read from a dimension resource.
     */
    private int decotionWidth= ScreenUtil.getResourceDimen(R.dimen.dp_15);


    public SquareLayout(Context context){

        this(context, null);

    }

    public SquareLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    private void initPaint(){
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.left_up);
        mPaint = new Paint();
        path = new Path();
        xPaint = new Paint();
        xPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawColor(getResources().getColor(R.color.nv_blue));
        mPaint.setColor(getResources().getColor(R.color.nv_blue));
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Circle centred on the left edge at mid-height; sweeping 180 degrees from -90 covers its
        // right half, the part inside the view.
        RectF leftRect=new RectF(-decotionWidth,mHeight/2-decotionWidth,decotionWidth,mHeight/2+decotionWidth);

        mPaint.setColor(Color.RED);
        // In CLEAR mode the arc erases what it covers instead of painting.
        c.drawArc(leftRect,-90,180,true,mPaint);

        RectF rightRect=new RectF(mWidth-decotionWidth,mHeight/2-decotionWidth,mWidth+decotionWidth,mHeight/2+decotionWidth);
        // Starting at 90, the sweep covers the left half of a circle centred on the right edge.
        c.drawArc(rightRect,90,180,true,mPaint);

        // The mode is reset so later draws with mPaint paint normally.
        mPaint.setXfermode(null);
        //设置虚线
        path.reset();
        path.moveTo(decotionWidth+2,mHeight/2);
        path.lineTo(mWidth-decotionWidth,mHeight/2);
        path.addRect(0, 0, 5, 1, Path.Direction.CW);
        // The path is both the drawn contour and the dash stamp, placed every 10 px and
        // translated, not rotated.
        xPaint.setPathEffect(new PathDashPathEffect(path, 10, 0, PathDashPathEffect.Style.TRANSLATE));
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        c.drawPath(path, xPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth=w;
        mHeight=h;
    }

}
