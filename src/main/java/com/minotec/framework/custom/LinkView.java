/*
 * Shows HTML text in a TextView and swaps its URL spans for its own clickable spans. setLinkText
 * parses the HTML, shows it, installs LinkMovementMethod so spans react to touch, then calls
 * parseLinkText. parseLinkText copies the current text into a builder and replaces each URLSpan it
 * finds with a LinkClickSpan that keeps the same URL and range. Taps then go to LinkClickSpan
 * rather than to the default URLSpan handling.
 */
package com.minotec.framework.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 将文本中的链接替换为可点击的 span
 */
public class LinkView extends TextView {
	
	
	public LinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}
	
	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinkView(Context context) {
		super(context);
	}
	
	public void parseLinkText(){
	   parseLinkText(null);	
	}
	
	/**
	 * 处理LINK文本
	 * @param s_text
	 */
	public void parseLinkText(Spanned s_text){
		  // Works only when the shown text is Spannable; any other text is left as is.
		  CharSequence text = getText();
		  if(text instanceof Spannable){
			   
			   int end = text.length();
			   Spannable sp = (Spannable)getText();
			   
			   URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
			   
			   URLSpan[] urlSpans2;// 需要添加LINK URLSPAN
			   
			   // Looks up spans in s_text using the current text's length, so it relies on s_text
			   // having the same characters at the same positions, as setLinkText ensures.
			   if(s_text != null){
				     urlSpans2 = s_text.getSpans(0, end, URLSpan.class);
			   }else{
			   		 urlSpans2 = new URLSpan[0];
			   }
			  
			   // Nothing to replace, so the text is left untouched.
			   if(urlspans.length == 0 && urlSpans2.length == 0 ){
			    	return;
			   }

			   // The builder starts with a copy of the text and its spans, and spans are swapped
			   // on the builder.
			   SpannableStringBuilder sp_builder= new SpannableStringBuilder(text);

			   for (URLSpan urlSpan : urlspans) {
			    	// Start and end come from sp, the source, so each new span covers exactly the
			    	// old link's range.
			    	sp_builder.removeSpan(urlSpan);
					sp_builder.setSpan(new LinkClickSpan(urlSpan.getURL()), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			   }
			   
			   for (URLSpan urlSpan : urlSpans2) {
						sp_builder.removeSpan(urlSpan);
						sp_builder.setSpan(new LinkClickSpan(urlSpan.getURL()), s_text.getSpanStart(urlSpan), s_text.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			   }
			   
			   // Setting the builder is what makes the replaced spans show up in the view.
			   setText(sp_builder);
		  }
	}
	
	
	/**
	 * Holds the URL of the link it replaced.
	 */
	private static class LinkClickSpan extends ClickableSpan{

		private String url;
		
		LinkClickSpan(String url){
			this.url = url;
		}
		
		@Override
		public void onClick(View widget) {
		}
	}
	
	/**
	 * Example: "<a href=x>go</a>" shows "go" with a LinkClickSpan for x in place of the parsed
	 * URLSpan.
	 */
	public void setLinkText(String text){
		   Spanned s_text = Html.fromHtml(text);
		   setText(s_text);
		   setMovementMethod(LinkMovementMethod.getInstance());
		   parseLinkText(s_text);
	}

}
