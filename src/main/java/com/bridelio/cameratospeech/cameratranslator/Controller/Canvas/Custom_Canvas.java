package com.bridelio.cameratospeech.cameratranslator.Controller.Canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bridelio.cameratospeech.cameratranslator.Controller.Listener.On_ReDraw;
import com.bridelio.cameratospeech.cameratranslator.Models.Points;
import com.bridelio.cameratospeech.cameratranslator.R;
import com.bridelio.cameratospeech.cameratranslator.Views.Fragments.Main.TextDetect_Frgmnt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch-driven overlay that draws freehand strokes and outlines detected text regions; a touch
 * selects every region whose outline contains the point and reports the joined text.
 */
public class Custom_Canvas extends View {

  /**
   * Minimum movement in pixels on either axis before a move event extends the stroke, so jitter
   * under 4px adds no curve segment.
   */
  private static final float TOUCH_TOLERANCE = 4;
  //Callback used to redraw the detected text regions
  public static On_ReDraw onReDraw;
  //The text of the currently selected regions
  public static String textTran;

  public float lastX;
  public float lastY;

  //Represent the path that's currently being drawn (within the current stroke)
  public Path currentPath;
  //The paint used for every stroke
  public Paint strokePaint;
  //Draw text detects frame
  public Paint notDetectPaint, detectPaint;
  public ArrayList<Path> drawnPaths = new ArrayList<>();
  public ArrayList<Path> redoPaths = new ArrayList<>();

  //The canvas that holds all the strokes drawn (so far)
  public Canvas bitmapCanvas;
  //Cache that holds the strokes drawn into the Canvas so far
  public Bitmap bitmap;

  //Stores a reference to Canvas that is passed into the OnDraw() method so this could be used across the class
  public Canvas currentCanvas;

  //detectedPoints, list text_info get from responses
  public List<Points> detectedPoints = new ArrayList<>();
  //selectedIndices, list of indices of elements in detectedPoints that are marked selected
  public List<Integer> selectedIndices = new ArrayList<>();

  public Context context;
  public int addH;

  public Custom_Canvas(Context context) {
    super(context);
    this.context = context;
    initPaints();

    currentPath = new Path();
  }
  public Custom_Canvas(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initPaints();

    currentPath = new Path();

    //On reDraw, dùng để vẽ lại những text đã detect được
    onReDraw = new On_ReDraw() {
      @Override
      public void reDraw(List<Points> points, int height) {
        detectedPoints.clear();
        detectedPoints.addAll(points);
        // Selected indices point into the old list, so the selection starts again.
        selectedIndices.clear();
        // Vertical offset added to every vertex Y before drawing and hit testing, so boxes and hit
        // areas stay aligned.
        addH = height;
        invalidate();
      }
    };
  }
  public Custom_Canvas(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initPaints();

    currentPath = new Path();
  }

  public final void initPaints(){
    setFocusable(true);
    setFocusableInTouchMode(true);

    //Phương thức setAntiAlias giúp ngăn chặn răng cưa.
    //Phương thức Dither mở rộng bộ màu cho một phần tử vẽ để nhận được chất lượng tốt hơn.
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);

    //Phương thức setColor có thể hỗ chỉ định màu cho một Paint.
    strokePaint.setColor(Color.RED);

    //The Paint class side-defines the function of painting by this method setStyle().
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);

    //Factor setStrokeCap () sets the stroke start, stop, style
    strokePaint.setStrokeCap(Paint.Cap.ROUND);

    //Stroke width of 50px and transparency of 100, approximately around 40%
    strokePaint.setStrokeWidth(50f);
    strokePaint.setAlpha(100);

    //notDetectPaint will be used for draw frame around the text that hasn't been selected
    notDetectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    notDetectPaint.setColor(this.getResources().getColor(R.color.colornotdetect));
    notDetectPaint.setStrokeWidth(4);

    //Used for draw frame around the text that has been selected
    detectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    detectPaint.setColor(this.getResources().getColor(R.color.colordetect));
    detectPaint.setStrokeWidth(8);
  }
  //Draw 4 point of Frame around detected text
  public final void drawBoundingBox(Canvas canvas, int index, Paint paint) {
    //We will get 4 points of frame around detected text
    //.getBoundingPoly().getVertices() lấy tọa độ của 4 điểm frame
    //Each point is moved outwards by 4 pixels and shifted down by addH,
    //so that the frame properly surrounds the text block

    int left1 = detectedPoints.get(index).getBoundingPoly().getVertices().get(0).getX()-4;
    int top1 = detectedPoints.get(index).getBoundingPoly().getVertices().get(0).getY()+addH-4;

    int right1 = detectedPoints.get(index).getBoundingPoly().getVertices().get(1).getX()+4;
    int top2 = detectedPoints.get(index).getBoundingPoly().getVertices().get(1).getY()+addH-4;

    int right2 = detectedPoints.get(index).getBoundingPoly().getVertices().get(2).getX()+4;
    int bottom1 = detectedPoints.get(index).getBoundingPoly().getVertices().get(2).getY()+addH+4;

    int left2 = detectedPoints.get(index).getBoundingPoly().getVertices().get(3).getX()-4;
    int bottom2 = detectedPoints.get(index).getBoundingPoly().getVertices().get(3).getY()+addH+4;

    canvas.drawLine(left1, top1, right1, top2, paint);
    canvas.drawLine(right1, top2, right2, bottom1, paint);
    canvas.drawLine(right2, bottom1, left2, bottom2, paint);
    canvas.drawLine(left2, bottom2, left1, top1, paint);
  }
  /**
   * Adds to selectedIndices each region containing the point; earlier selections are kept until
   * onClickUndo clears them.
   */
  public void selectRegionsAt(Point point) {
    //Loop searching through the points to find which regions contain the user-pressed point
    for (int i = 0; i < detectedPoints.size(); i++) {
      // Must match the padding in drawBoundingBox, or a touch on the drawn outline would miss the
      // hit area.
      Point[] pts = new Point[4];
//      detectedPoints chứa list những text đã được detect
//      pts là 4 điểm quanh vùng detect đã được điều chỉnh
      pts[0] = new Point(detectedPoints.get(i).getBoundingPoly().getVertices().get(0).getX()-4,
              detectedPoints.get(i).getBoundingPoly().getVertices().get(0).getY()+addH-4);
      pts[1] = new Point(detectedPoints.get(i).getBoundingPoly().getVertices().get(1).getX()+4,
              detectedPoints.get(i).getBoundingPoly().getVertices().get(1).getY()+addH-4);
      pts[2] = new Point(detectedPoints.get(i).getBoundingPoly().getVertices().get(2).getX()+4,
              detectedPoints.get(i).getBoundingPoly().getVertices().get(2).getY()+addH+4);
      pts[3] = new Point(detectedPoints.get(i).getBoundingPoly().getVertices().get(3).getX()-4,
              detectedPoints.get(i).getBoundingPoly().getVertices().get(3).getY()+addH+4);

//    criss-cross is used to check whether the point is still within the region or not
      boolean criss_cross = false;
      // Even-odd ray cast: counts edges crossed by a horizontal ray to the right of the point; an
      // odd count means inside. Edges with equal Y at both ends are skipped by the first test, so
      // the division never divides by zero.
      for (int j = 0, k = 3; j < 4; k = j, j++) {
        if (((pts[j].y > point.y) != (pts[k].y > point.y))) {
          // Integer arithmetic, so the crossing X is truncated; points within a pixel of a slanted
          // edge may land on either side.
          if (point.x < (pts[k].x - pts[j].x) * (point.y - pts[j].y) /
                  (pts[k].y - pts[j].y) + pts[j].x) {
            criss_cross = !criss_cross;
          }
        }
      }
      if(criss_cross == true){
        //Checking for unique points note that the if statements check whether, in the past, there is such an element, otherwise add
        boolean pt_exists = false;
        // Linear scan keeps each index once, so dragging across a region many times selects it
        // only once.
        for (int j = 0; j < selectedIndices.size(); j++) {
          if(selectedIndices.get(j).equals(i)) pt_exists = true;
        }
        if(!pt_exists) selectedIndices.add(i);
      }
    }
//    Put the elements into the selectedIndices in ascending order to match the order of the text
    Collections.sort(selectedIndices);

    if (TextDetect_Frgmnt.onGetText != null) {
      //Get all the text selected and sent it to the translator fragment
      String selectedText = "";
      for (int i = 0; i < selectedIndices.size(); i++) {
        // Each piece is prefixed with a space, so the result starts with a leading space when
        // anything is selected and is empty when nothing is.
        selectedText += " "+detectedPoints.get(selectedIndices.get(i)).getDescription();
      }
      textTran = selectedText;
      TextDetect_Frgmnt.onGetText.getText(selectedText);
    }
  }
  // nhận diện nét vẽ để thay đổi màu viền
  public final void smoothLineTo(float x,  float y) {
    //Usage of smoothening algorithm for drawing the line

    float dx, dy;
    dx = Math.abs(x - lastX);
    dy = Math.abs(y - lastY);
    if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
    {
//      Quad cho phép bạn đi từ điểm bắt đầu sang điểm kết thúc qua một điểm điều khiển.
//      Quỹ đạo này sẽ tạo ra một đường cong Bezier.
      currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
      lastX = x;
      lastY = y;
    }

  }
  public final void startPath(float x, float  y) {
//    startPath thì duyệt được mỗi nét vẽ. endPath ở sự kiện Mouse_UP

//    Why must the path be reset?
//    chỉ một path được tạo để giữ nét vẽ hiện tai;
//    bất cứ khi nào nét vẽ mới được bắt đầu, chúng ta phải reset path này để tránh mang theo các đường chẳng liên quan

    redoPaths.clear();
    // A single Path object is reused for every stroke, so it must be emptied before the new stroke
    // starts.
    currentPath.reset();
    currentPath.moveTo(x, y);
    lastX = x;
    lastY = y;
  }
  public final void endPath () {
    // Closes the gap left by smoothLineTo, which only reaches the midpoint before the last touch.
    currentPath.lineTo(lastX, lastY);
//    bitmapCanvas.drawPath (path, paint) vẽ nét vẽ vào chính  bitmapCanvas
    bitmapCanvas.drawPath(currentPath, strokePaint);
  }

  //onClick button undo, the last path is moved to redoPaths and the selection is cleared
  public void onClickUndo () {
    // Undo is a no-op on paths when none are drawn, but the selection is cleared either way.
    if (drawnPaths.size()>0) {
      redoPaths.add(drawnPaths.remove(drawnPaths.size()-1));
      invalidate();
    }
    //after delete path, must delete detected area again
    selectedIndices.clear();
  }
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Valid only during this call; drawing into it later has no effect on screen.
    currentCanvas = canvas;

    //Draw from paths in dataset drawnPaths
    for(Path path : drawnPaths) {
      canvas.drawPath(path, strokePaint);
    }

    //Draw the path currently being drawn
    canvas.drawPath(currentPath, strokePaint);

    //after test_detect
    if (detectedPoints.size() != 0 && detectedPoints != null) {
      //Create an outline around every detected region
      for (int i=0; i < detectedPoints.size(); i++) {
        drawBoundingBox(canvas, i, notDetectPaint);
      }
    }
    // Selected boxes are drawn after all plain boxes so the highlight paint sits on top.
    if(selectedIndices.size() != 0 && selectedIndices != null && detectedPoints.size() != 0 && detectedPoints != null) {
      for(int i=0; i < selectedIndices.size(); i++){
//        the markup of the specified text on the image specially with a color that is more special than the area surrounding it like the other texts on the screen
        drawBoundingBox(canvas, selectedIndices.get(i), detectPaint);
      }
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {

    super.onSizeChanged(w, h, oldw, oldh);
    // Recreated at every size change, so strokes already baked into the old bitmap are discarded;
    // zero width or height would make createBitmap throw.
    this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    //We create a Canvas instance and passe in our Bitmap instance to hold all of our drawings
    //The canvas instances bind the drawing functions we draw
    this.bitmapCanvas = new Canvas(bitmap);
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();

    // Hit testing runs for every event type, so the whole drag path selects regions, not just the
    // first touch.
    selectRegionsAt(new Point((int)x, (int)y));

    switch(event.getAction()){

      case MotionEvent.ACTION_DOWN:
//        xử lý khi ngón tay chạm vào màn hình
        textTran = "";
        onClickUndo();
        startPath(x, y);
        invalidate();
        break;

      case MotionEvent.ACTION_MOVE:
//        xử lý khi ngón tay di chuyển trên màn hình
        smoothLineTo(x, y);
        invalidate();
        break;

      case MotionEvent.ACTION_UP:
//        xử lý khi ngón tay rời khỏi màn hình
        endPath();
        invalidate();
        if (TextDetect_Frgmnt.onGetTran != null) {
          TextDetect_Frgmnt.onGetTran.getTrans(textTran);
        }
        break;
    }

    // Consumes every event so subsequent MOVE and UP events keep arriving after DOWN.
    return true;
  }
}
