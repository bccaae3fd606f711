/*
 * A touch listener that lets ClickableSpans in a TextView respond to taps without a movement
 * method. It maps the touch point to a character offset through the text Layout. It claims down
 * and up events that land on a span and runs the span's click only on the up event.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class LinkMovementMethodOverride implements View.OnTouchListener {

   @Override
   public boolean onTouch(View v, MotionEvent event) {
     TextView textView = (TextView)v;

     CharSequence text = textView.getText();
     if (text instanceof Spanned) {
       Spanned buffer = (Spanned)text;
       int action = event.getAction();

       if (action == MotionEvent.ACTION_UP ||
           action == MotionEvent.ACTION_DOWN) {
         int x = (int)event.getX();
         int y = (int)event.getY();

         // Subtracting the padding and adding the scroll turns view coordinates into the layout
         // coordinates that getLineForVertical and getOffsetForHorizontal expect.
         x -= textView.getTotalPaddingLeft();
         y -= textView.getTotalPaddingTop();

         x += textView.getScrollX();
         y += textView.getScrollY();

         Layout layout = textView.getLayout();
         int line = layout.getLineForVertical(y);
         int off = layout.getOffsetForHorizontal(line, x);
         // getOffsetForHorizontal returns the nearest character boundary. When that boundary lies
         // left of the touch, the touch is on the next character, so the offset moves one to the
         // right. For the character that starts at offset 4, a tap on either half ends up at 5.
         if (layout.getPrimaryHorizontal(off) < x) 
           off += 1;
           
         ClickableSpan[] link = buffer.getSpans(off, off,
                                   ClickableSpan.class);

         if (link.length != 0) {
           if (action == MotionEvent.ACTION_UP) {
        	 link[0].onClick(textView);
           }
           // Returning true on the down event as well keeps the matching up event coming to this
           // listener. A touch that is not on a span returns false and goes on to the view's own
           // handling.
           return true;
         } 
       }
     }

     return false;
   }
   
}
