/*
 * Lays out a weekly class timetable as a grid of 7 day columns by 32 half-hour rows starting at
 * 08:00, places each schedule entry as a rectangle in that grid, and reports which entry's start
 * time was tapped. loadSchedule is the entry point. It groups entries by identical stime strings,
 * turns each group into one full cell or up to four quarter cells in timeBlocks, and requests each
 * block's photo from the image loader. onDraw paints the grid lines and then whatever bitmapItems
 * hold, while onTouchEvent and findBlocksAt read the same timeBlocks list to map a tap back to an
 * entry.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import tv.galsania.edu.art.callback.ScheduleBindable;
import tv.galsania.edu.art.struct.impl.StructClassScheduleAll;
import tv.galsania.edu.art.util.DisplayUtil;

public class ClassScheduleView extends View implements ScheduleBindable {

    private int baseHeight; //一个标准方块高度
    private int baseWidth; //一个标准方块宽度
    private int gridGap; //网格线间距
    private int slotHeight; //一个标准条格高度
    private int slotWidth; //一个标准条格宽度
    /**
     * Kept for the dp-to-pixel conversions made after construction, in loadSchedule and drawGrid.
     */
    private Context context;
    /**
     * Holds 2dp converted to pixels, assigned again on each loadSchedule call.
     */
    private int paddingDp;
    /**
     * Column width in pixels used by dayToX; it stays 0 until loadSchedule runs, so dayToX results
     * before the first load don't match the grid.
     */
    private int dayWidth;

    /**
     * Hit rectangle in view pixels for one schedule entry; findBlocksAt treats its edges as
     * exclusive.
     */
    public class TimeBlock{
        public int top,left,bottom,right;
        public StructClassScheduleAll.StructBean.ScheduleTime time;

        public TimeBlock(int left, int top, int right, int bottom, StructClassScheduleAll.StructBean.ScheduleTime time){
            this.top=top;
            this.bottom=bottom;
            this.left=left;
            this.time=time;
            this.right=right;
        }
    }
    /**
     * A bitmap together with the destination rectangle onDraw scales it into.
     */
    public class BitmapItem{
        public Bitmap bitmap;
        public int left,top,right,bottom;

        public BitmapItem(Bitmap bitmap,int left,int top,int right,int bottom){
            this.bitmap=bitmap;
            this.right=right;
            this.bottom=bottom;
            this.left=left;
            this.top=top;
        }
    }

    public void setDataListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped entry's stime string exactly as it came in the data passed to
     * loadSchedule.
     */
    public interface OnTimeClickListener{
        void onTimeClick(String time);
    }

    /**
     * One rectangle per displayed entry, rebuilt on each loadSchedule; list order decides which
     * block findBlocksAt returns first.
     */
    List<TimeBlock> timeBlocks=new ArrayList<>();
    private Paint paint;
    /**
     * Entries bucketed by exact stime string; every inner list is non-empty and its first element
     * is the key compared in addToExistingGroup.
     */
    private ArrayList<ArrayList<StructClassScheduleAll.StructBean.ScheduleTime>> blockGroups =new ArrayList<>();
    public OnTimeClickListener listener;

    private HashMap<String,String> extras;
    ArrayList<BitmapItem> bitmapItems=new ArrayList<>();

    public ClassScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initSizes(context);
    }

    public ClassScheduleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initSizes(context);
    }

    /**
     * Each cell is 50dp plus a 1dp gap, so consecutive rows and columns start slotHeight and
     * slotWidth pixels apart; if dpToPx yields 100 and 2 px, a slot is 102 px.
     */
    private void initSizes(Context context) {
        baseHeight=DisplayUtil.dpToPx(context,50);
        baseWidth=DisplayUtil.dpToPx(context,50);
        gridGap=DisplayUtil.dpToPx(context,1);
        slotHeight =baseHeight+gridGap;
        slotWidth =baseWidth+gridGap;

        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("onDraw","OnDraw调用");
        super.onDraw(canvas);
        drawGrid(canvas);
        // Draws every bitmap scaled into its stored rectangle; the null source rect means the
        // whole bitmap is used, and null bitmaps are skipped.
        for(int i=0;i<bitmapItems.size();i++) {
            Rect rect=new Rect(bitmapItems.get(i).left,bitmapItems.get(i).top,bitmapItems.get(i).right,bitmapItems.get(i).bottom);
            if(bitmapItems.get(i).bitmap!=null)
            canvas.drawBitmap(bitmapItems.get(i).bitmap,null,rect,paint);
        }
    }

    @Override
    public void loadSchedule(int width, int height,List<?> times) {

        paddingDp =DisplayUtil.dpToPx(context,2);
        dayWidth=DisplayUtil.dpToPx(context,50);

        // Resizes the view to the caller's width and height using LinearLayout parameters.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,height);
        this.setLayoutParams(params);

        // Clearing all three lists first makes each call replace the previous schedule instead of
        // appending to it.
        timeBlocks.clear();
        blockGroups.clear();
        bitmapItems.clear();
        // Every element must be a ScheduleTime or the casts throw; an entry whose stime equals an
        // existing group's key joins that group, otherwise it starts a new one, so input order
        // decides order within a group.
        for (int i=0;i< times.size();i++){
            boolean isAdded=addToExistingGroup((StructClassScheduleAll.StructBean.ScheduleTime)times.get(i));
            if(!isAdded) {
                ArrayList<StructClassScheduleAll.StructBean.ScheduleTime> list=new ArrayList<>();
                list.add((StructClassScheduleAll.StructBean.ScheduleTime)times.get(i));
                blockGroups.add(list);
            }
        }
        // Blocks must exist before loadImages, which walks timeBlocks; invalidate then schedules
        // onDraw.
        buildTimeBlocks();
        loadImages();
        invalidate();
    }

    /**
     * Issues one asynchronous photo request per displayed block, all through the shared
     * imageCallback, so entries beyond the fourth in a group get no request.
     */
    private void loadImages() {
        for (TimeBlock block:timeBlocks){
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(block.time.photo,imageCallback);
        }
    }

    /**
     * A group of one fills the whole cell at its day and time, while larger groups split the cell
     * into quarters ordered top-left, top-right, bottom-left, bottom-right, and entries after the
     * fourth get no block. With slotWidth and slotHeight 102 and a cell at (204, 306), the second
     * entry spans x 255..306 and y 306..357.
     */
    private void buildTimeBlocks() {
        TimeBlock block=null;
        for(int i=0;i< blockGroups.size();i++){
            ArrayList<StructClassScheduleAll.StructBean.ScheduleTime> list= blockGroups.get(i);
            if(list.size()<2){
                int left=dayToX(list.get(0).stime,null);
                int top=timeToY(list.get(0).stime);
                block=new TimeBlock(left,top,left+slotWidth,top+ slotHeight,list.get(0));
                timeBlocks.add(block);
            }else {
                int max=(list.size()>4)? 4:list.size();
                for(int j=0;j<max;j++){
                    int left=dayToX(list.get(j).stime,null);
                    int top=timeToY(list.get(j).stime);
                    if(j==0){//第一个，左上
                        block=new TimeBlock(left,top,left+slotWidth/2,top+ slotHeight /2,list.get(j));
                    }else if(j==1){//第二个，右上
                        block=new TimeBlock(left+slotWidth/2,top,left+slotWidth,top+ slotHeight /2,list.get(j));
                    }else if(j==2){//第三个，左下
                        block=new TimeBlock(left,top+ slotHeight /2,left+slotWidth/2,top+ slotHeight,list.get(j));
                    }else if(j==3){//第四个，右下
                        block=new TimeBlock(left+slotWidth/2,top+ slotHeight /2,left+slotWidth,top+ slotHeight,list.get(j));
                    }
                    timeBlocks.add(block);
                }
            }
        }

    }

    /**
     * Position of the last ACTION_DOWN, compared against on ACTION_UP.
     */
    float downX=0,downY=0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=event.getX();
                downY=event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal movement is checked: a release within 50 px either side of the
                // press x counts as a tap, whatever the vertical movement.
                if((event.getX()<downX+50)&&(event.getX()>downX-50)) {
                    List<TimeBlock> blocks = findBlocksAt((int) event.getX(), (int) event.getY());
                    if (blocks != null && blocks.size() > 0) {
                        if (listener != null) {
                            // When blocks overlap, as with two entries at different minutes of the
                            // same half hour, the one earliest in timeBlocks is reported.
                            listener.onTimeClick(blocks.get(0).time.stime);
                        }
                    }
                }
                break;
        }
        // Returning true for every action consumes ACTION_DOWN, which is what lets the view
        // receive the matching ACTION_UP.
        return true;
    }

    /**
     * Strict comparisons leave points on a block's border unmatched; the result is empty, never
     * null.
     */
    public List<TimeBlock> findBlocksAt(int x,int y){
        List<TimeBlock> blocks=new ArrayList<>();
        for(TimeBlock block:timeBlocks){
            if(y>block.top&&y<block.bottom&&x>block.left&&x<block.right){
                blocks.add(block);
            }
        }
        return blocks;
    }

    //尝试将元素加入到已有的组中，返回是否加入成功
    private boolean addToExistingGroup(StructClassScheduleAll.StructBean.ScheduleTime scheduleTime) {
        boolean isAdded=false;
        for(int i=0;i< blockGroups.size();i++){
            if(blockGroups.get(i).get(0).stime.equals(scheduleTime.stime)){
                blockGroups.get(i).add(scheduleTime);
                isAdded=true;
                break;
            }
        }
        return isAdded;
    }

    /**
     * Maps the clock time to a row offset: two slots per hour after 08:00 plus one for a second
     * half hour, with minutes truncated. For 09:45, (9-8)*2 = 2 slots plus 45/30 = 1 gives
     * 3*slotHeight, and times before 08:00 give a negative y.
     */
    public int timeToY(final String stime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = formatter.parse(stime, new ParsePosition(0));
        formatter = new SimpleDateFormat("HH:mm");
        String timeStr = formatter.format(date);
        String times[]=timeStr.split(":");
        String hour=times[0];
        String min=times[1];
        int h=(Integer.valueOf(hour)-8)*2*slotHeight;
        return h+Integer.valueOf(min)/30*slotHeight;
    }

    /**
     * Maps the weekday to a column with Monday first and Sunday last: Calendar numbers Sunday 1
     * and Monday 2 through Saturday 7, so Sunday becomes 7 and other days become DAY_OF_WEEK minus
     * 1.
     */
    public int dayToX(final String stime,String type){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date =formatter.parse(stime, new ParsePosition(0));
        Calendar cal=Calendar.getInstance();
        // The string is parsed and the weekday taken in GMT+8, while timeToY parses and formats the hour in the default time zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        cal.setTime(date);
        int d=cal.get(Calendar.DAY_OF_WEEK);
        int baseIndex=0;
        if(d>7||d<2){
            if(d==1){
                d=7;
            }else {
                d=0;
            }
        }else {
            d=d-1;
        }
        // The left edge is (d-1)*(dayWidth+gridGap), and type "end" adds dayWidth to give the
        // right edge; for Wednesday, d=3 gives 2*(dayWidth+gridGap).
        baseIndex=(type!=null&&type.equals("end"))? dayWidth*(d-1)+dayWidth+gridGap*(d-1):dayWidth*(d-1)+gridGap*(d-1);
        return baseIndex;
    }

    /**
     * Draws 32 horizontal lines one slotHeight apart, covering 08:00 to midnight and each 7 slots
     * long, plus vertical lines at each multiple of slotWidth up to 7, which the inner loop draws
     * again on every row pass.
     */
    public void drawGrid(Canvas canvas){
        Paint paint=new Paint();
        paint.setStrokeWidth(DisplayUtil.dpToPx(context, 1));
        paint.setColor(Color.parseColor("#FFc2d7de"));
        int y=0;

        for (int i=0;i<32;i++){
            y+= slotHeight;
            canvas.drawLine(0,y,slotWidth*7,y,paint);
            int x=0;
            for (int j=0;j<7;j++) {
                x+=slotWidth;
                canvas.drawLine(x,0,x,slotHeight*32,paint);
            }
        }
    }

    /**
     * One listener built with this view and shared by every photo request in loadImages.
     */
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageCallback=new ScheduleImageLoadingListener(this);
}
