/*
 * Native Android text box that edits the text of game-drawn TField objects. It paints nothing
 * itself, sends every touch to the game canvas, and copies its content into each TField in
 * TemMidlet.allField whose ID equals its own. Text is pushed on each draw when it has changed, and
 * also on Done/Next, Enter, Back or focus loss; on those events the field loses focus and
 * TemMidlet.update is called with 2, or with 4 when isCloseKey is false. x, y, width and height
 * are static, so all instances share them.
 */
package CLib;

import Main.GameCanvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensadex.knightageindo.TemCanvas;
import com.fensadex.knightageindo.TemMidlet;

public class myEditText extends EditText {

    /**
     * Static, so changePosition and setPosition on any box overwrite the value seen by every box.
     */
    public static int x = 0;
    public static int y = 0;
    /**
     * Default size used by the one-argument constructor, scaled by zoom; at zoomLevel 2 this is
     * 200 by 70.
     */
    public static int width = mGraphics.zoomLevel * 100;
    public static int height = mGraphics.zoomLevel * 35;
    /**
     * Static flag only; setVisible(false) clears it without changing the view's own visibility.
     */
    public static boolean isVisible = true;
    public int ID;
    public RelativeLayout.LayoutParams myParames;
    /**
     * When false, Done/Next and Enter keep the keyboard open, the view visible and the TField
     * focused, and report code 4 instead of 2.
     */
    boolean isCloseKey = true;
    /**
     * Last text copied into the TField; onDraw compares against it so only changes are pushed.
     */
    String strchange = "";

    public myEditText(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        init();
    }

    public myEditText(Context context, int w, int h) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        init(w, h);
    }

    public void init() {
        init(width, height);
    }
    /**
     * Only the IME Done and Next actions do anything. The loop does not stop at the first match,
     * so every TField sharing this ID receives the text.
     */
    public void action_Next_Done(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            if(isCloseKey)hideSoftKeyboard();
            for (int i = 0; i < TemMidlet.allField.size(); i++) {
                if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                    ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                    if(isCloseKey)
                    {                 
                        ((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
                        ((TemMidlet) TemCanvas.CanvasAct).update(2, this);                        
                    }
                    else
                    {                                           
                        ((TemMidlet) TemCanvas.CanvasAct).update(4, this);
                    }
                }
            }
            if(isCloseKey)setVisible(false);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A Back release is returned as unhandled here; any other event is passed to
        // dispatchKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public void init(int w, int h) {
        // No extract UI keeps editing in this in-place box instead of a full-screen editor, and
        // the Done action is what action_Next_Done reacts to.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        TextView.OnEditorActionListener cmd = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                action_Next_Done(v, actionId, event);
                // Returning true consumes every editor action, including the ones action_Next_Done
                // ignores.
                return true;
            }
        };
        View.OnKeyListener cmdback = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key down commits the text through end() and consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    end();
                    return true;
                }
                return false;
            }
        };        
        setOnEditorActionListener(cmd);
        setOnKeyListener(cmdback);        
        myParames = new RelativeLayout.LayoutParams(w, h);
        myParames.leftMargin = 0;
        myParames.topMargin = 0;
        setLayoutParams(myParames);
        setWidth(w);
        setHeight(h);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.BLACK);
        setSingleLine();
        // Short screens get a larger font: with zoomLevel 2, h 320 gives size 26 and h 480 gives
        // 20.
        if (GameCanvas.h < 400) {
            setTextSize((10 + 3) * mGraphics.zoomLevel);
        } else {
            setTextSize(10 * mGraphics.zoomLevel);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // There is no super call, so the view draws nothing; each frame this only syncs changed
        // text into the matching TField.
        if (strchange.compareTo(getString()) != 0) {
            strchange = getString();
            for (int i = 0; i < TemMidlet.allField.size(); i++) {
                if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                    ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                }
            }
        }
        return;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // All touches go to the game canvas, so taps are handled by the game rather than by the
        // text view.
        return TemCanvas.instance.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int i;
        // 66 is KeyEvent.KEYCODE_ENTER; this repeats the Done/Next handling for a hardware Enter
        // key.
        if (keyCode == 66) {
            if(isCloseKey)hideSoftKeyboard();
            for (i = 0; i < TemMidlet.allField.size(); i++) {
                if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                    ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                    if(isCloseKey)
                    {                    
                        ((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
                        ((TemMidlet) TemCanvas.CanvasAct).update(2, this);
                    }
                    else
                    {
                        ((TemMidlet) TemCanvas.CanvasAct).update(4, this);
                    }
                }
            }
            if(isCloseKey)setVisible(false);
        }
        // 4 is KeyEvent.KEYCODE_BACK; it hides the keyboard and commits whatever isCloseKey is,
        // and the event still reaches super.onKeyDown afterwards.
        if (keyCode == 4) {
            hideSoftKeyboard();
            for (i = 0; i < TemMidlet.allField.size(); i++) {
                if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                    ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                    ((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
                    ((TemMidlet) TemCanvas.CanvasAct).update(2, this);
                }
            }
            setVisible(false);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public String getString() {
        Editable e = this.getText();
        return e.toString();
    }

    public void setText(String t) {
        this.setText(t, BufferType.EDITABLE);
        // Recording the text here stops the next onDraw from pushing the same value back into the
        // TField.
        strchange = t;
    }

    /**
     * Uses the buffer overload directly, so strchange is not reset and the next onDraw pushes the
     * empty text to the field.
     */
    public void clear() {
        try {
            this.setText("", BufferType.EDITABLE);
        } catch (Exception e) {
        }
    }

 /**
  * Replaces any existing input filters with a single length limit.
  */
 public void setMaxTextInput(int maxText) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxText);
        this.setFilters(FilterArray);
    }

    public void setWidthHeight(int w, int h) {
        myParames.width = w;
        myParames.height = h;
        this.setWidth(w);
        this.setHeight(h);

    }

    /**
     * Moves relative to the current margins; the view is made invisible during the layout change
     * and then given back its previous visibility.
     */
    public void changePosition(int dx, int dy) {
        int tempVisible = this.getVisibility();
        this.setVisibility(View.INVISIBLE);
        x += dx;
        y += dy;
        myParames.leftMargin += dx;
        myParames.topMargin += dy;
        this.setLayoutParams(myParames);
        this.setVisibility(tempVisible);
    }

    public void setPosition(int dx, int dy) {
        x = dx;
        y = dy;
        myParames.leftMargin = x;
        myParames.topMargin = y;
        this.setLayoutParams(myParames);
    }

    /**
     * 0 and 3 give plain text, 1 numeric and 2 masked text; other values leave the input type
     * unchanged. Cases 0, 1 and 3 do not remove a password transformation set earlier by case 2.
     */
    public void setmyInputType(int type) {
        switch (type) {
            case 0:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                setInputType(InputType.TYPE_CLASS_TEXT);
                setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case 3:
                setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * Only true changes the view's visibility; false just clears isVisible.
     */
    public void setVisible(boolean v) {
        isVisible = v;
        if (v) {
            this.setVisibility(View.VISIBLE);
        }
    }

    public void end() {

        for (int i = 0; i < TemMidlet.allField.size(); i++) {
            if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                ((TField) TemMidlet.allField.elementAt(i)).isFocus = false;
                ((TemMidlet) TemCanvas.CanvasAct).update(2, this);
            }
        }

        setVisible(false);
    }

    public void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Losing focus commits the text and calls update with 2 but, unlike end(), leaves
        // TField.isFocus as it is; gaining focus opens the keyboard.
        if (focused == false) {
            hideSoftKeyboard();
            for (int i = 0; i < TemMidlet.allField.size(); i++) {
                if (((TField) TemMidlet.allField.elementAt(i)).ID == ID) {
                    ((TField) TemMidlet.allField.elementAt(i)).setText(getString());
                    ((TemMidlet) TemCanvas.CanvasAct).update(2, this);
                }
            }
            setVisible(false);
        } else {
            showSoftKeyboard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void hideSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) TemCanvas.Context.getSystemService(
                TemCanvas.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        TemMidlet.instance.FullScreencall_TextBox();

    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) TemCanvas.Context.getSystemService(
                TemCanvas.Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, 0);
    }
}
