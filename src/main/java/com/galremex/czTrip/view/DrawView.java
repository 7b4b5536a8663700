/*
 * Draws, on a translucent surface layered above the window, a red line from a fixed start point to
 * the last touched point, with a bitmap beside the start point. A background thread started in
 * surfaceCreated calls doDraw about every 200 ms until surfaceDestroyed clears flag. The start row
 * comes from the static f, and the end point from the static x and y. onTouchEvent and onKeyDown
 * update x and y on the UI thread while the drawing thread reads them. Being static, all three are
 * shared by every instance and can be set from other classes.
 */
package com.galremex.czTrip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galremex.czTrip.R;

public class DrawView extends SurfaceView implements Runnable ,SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Canvas canvas;
    private Paint paint;
    /**
     * Line end point, shared by all instances; it stays at (150, 450) until a touch or key press
     * moves it.
     */
    public static int x = 150;
    int dx = 0;
    int dy = 0;
    public static int y = 450;
    Bitmap bm;
    Bitmap bm0;
    /**
     * Selects the start row. Values 1 to 10 start the line at (540, 150*f) and draw the bitmap at
     * (510, 150*f), so f=4 starts at (540, 600). Any other value, including the default 0, draws
     * nothing but still clears the surface.
     */
    public static int f = 0;


    private boolean flag;
    private Thread t;
    public DrawView(Context context, AttributeSet attrs){
        super(context, attrs);
        mHolder = this.getHolder();
        mHolder.addCallback(this);
        paint = new Paint();
        paint.setColor(0xffff0000);
        setFocusable(true);
        bm = BitmapFactory.decodeResource(getResources(), R.mipmap.b);
        bm0 = BitmapFactory.decodeResource(getResources(), R.mipmap.qiche);

        // Keeping the surface on top with a translucent format lets the views beneath show through
        // wherever nothing is drawn.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }
    public DrawView(Context context) {
        super(context);
    }

    public void doDraw(){
        // lockCanvas gives null when the surface is not ready, so the frame is skipped rather than
        // drawn on null.
        canvas = mHolder.lockCanvas();
        if (canvas == null) {
            return;
        }

        // CLEAR writes transparent pixels, which on this translucent surface uncovers the views
        // beneath instead of painting a background colour; SRC must be set again before drawing.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// 设置要画的paint模式
        canvas.drawPaint(paint);// 每次重画前，清空画布

        // 从这里开始是下一次的paint模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAntiAlias(true);
        paint.setColor(0xffff0000);
        paint.setStyle(Paint.Style.FILL);
        if (f==1){
            canvas.drawLine(540,150,x,y,paint);
            canvas.drawBitmap(bm0, 510, 150, paint);
        } else if (f==2){
            canvas.drawLine(540,300,x,y,paint);
            canvas.drawBitmap(bm0, 510, 300, paint);
        } else if (f==3){
            canvas.drawLine(540,450,x,y,paint);
            canvas.drawBitmap(bm0, 510, 450, paint);
        } else if (f==4){
            canvas.drawLine(540,600,x,y,paint);
            canvas.drawBitmap(bm0, 510, 600, paint);
        } else if (f==5){
            canvas.drawLine(540,750,x,y,paint);
            canvas.drawBitmap(bm0, 510, 750, paint);
        } else if (f==6){
            canvas.drawLine(540,900,x,y,paint);
            canvas.drawBitmap(bm0, 510, 900, paint);
        } else if (f==7){
            canvas.drawLine(540,1050,x,y,paint);
            canvas.drawBitmap(bm0, 510, 1050, paint);
        } else if (f==8){
            canvas.drawLine(540,1200,x,y,paint);
            canvas.drawBitmap(bm0, 510, 1200, paint);
        } else if (f==9){
            canvas.drawLine(540,1350,x,y,paint);
            canvas.drawBitmap(bm0, 510, 1350, paint);
        } else if (f==10){
            canvas.drawLine(540,1500,x,y,paint);
            canvas.drawBitmap(bm0, 510, 1500, paint);
        }
        // Posting shows the frame and releases the lock taken by lockCanvas, so it has to follow
        // every successful lock.
        mHolder.unlockCanvasAndPost(canvas);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread is made for each surface creation, since a Thread cannot be started again
        // once its run loop has ended.
        t = new Thread(this);
        flag = true;
        t.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop checks flag only between frames, so the frame already in progress still
        // finishes.
        flag = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the position is stored; the next doDraw picks it up within about 200 ms.
        x = (int) event.getX();
        y = (int) event.getY();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Moves the line end up one pixel per press; the event is still passed on to the
            // superclass.
            y--;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void run() {
        // One frame, then a 200 ms pause, gives about five redraws a second.
        while (flag) {
            doDraw();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
