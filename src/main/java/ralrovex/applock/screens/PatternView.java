/*
 * Touches add the dot under the finger to pattern, each dot at most once, then redraw. onDraw
 * paints every dot, enlarged if touched, and joins consecutive dots with lines. On ACTION_UP the
 * text goes to the listener and pattern empties for the next draw.
 */
package ralrovex.applock.screens;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ralrovex.applock.R;

/**
 * A 3 by 3 grid of dots, numbered 0 to 8 row by row. Dragging across it draws a pattern, the dots
 * touched in turn, which the listener gets as text when the finger lifts.
 */
public class PatternView extends View {

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private OnPatternListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getColor(R.color.dot));
        paint.setStrokeWidth(12);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    private float center(int index, int size) {
        // Gives the centre of cell index along a side of size pixels. For example, index 1 of 900
        // gives 1.5 × 900 / 3 = 450.
        return (index + 0.5f) * size / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(center(dot % 3, getWidth()), center(dot / 3, getHeight()),
                    getWidth() / (pattern.indexOf(String.valueOf(dot)) < 0 ? 30f : 12f), paint);
        }
        for (int i = 1; i < pattern.length(); i++) {
            int from = pattern.charAt(i - 1) - '0', to = pattern.charAt(i) - '0';
            canvas.drawLine(center(from % 3, getWidth()), center(from / 3, getHeight()),
                    center(to % 3, getWidth()), center(to / 3, getHeight()), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch to a cell. With a width of 900, x = 620 gives 620 × 3 / 900 = 2, the
        // right column.
        int column = (int) (event.getX() * 3 / getWidth()), row = (int) (event.getY() * 3 / getHeight());
        String dot = String.valueOf(row * 3 + column);
        // The finger must be within width/9 of the dot's centre. At 900 px that is 100, so x = 260
        // in the first column (centre 150) is 110 away and misses.
        if (column < 3 && row < 3 && pattern.indexOf(dot) < 0 && Math.hypot(
                event.getX() - center(column, getWidth()),
                event.getY() - center(row, getHeight())) < getWidth() / 9f) {
            pattern.append(dot);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onPattern(pattern.toString());
            pattern.setLength(0);
        }
        invalidate();
        // Returning true keeps the move and up events of this touch coming here.
        return true;
    }
}
