/*
 * A ListView that grows to the full height of all its rows rather than scrolling, by replacing the
 * height constraint it is measured with.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaodaoListview extends ListView {   
    public BaodaoListview(Context context) {  
        super(context);  
    }  
      
    public BaodaoListview(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public BaodaoListview(Context context, AttributeSet attrs, int defStyle){  
        super(context, attrs, defStyle);  
    }  
      
    @Override   
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
        // largest size a MeasureSpec can carry, so the list shows all of its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);  

        // The width spec is passed through unchanged, and the size is shifted right by two because
        // a MeasureSpec keeps its mode in the top two bits, so anything larger would corrupt the
        // AT_MOST mode.
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
