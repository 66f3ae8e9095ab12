/*
 * A TextView subclass that sets its own text and font from XML attributes. The attribute
 * constructor reads the raw android:text, android:textStyle and a package-namespaced fontFamily,
 * which defaults to "arial.ttf", then calls init. init resolves "@<id>" text through string
 * resources rendered as HTML, and applies the AndroidFontManager typeface for the font with the
 * chosen style. The single-argument constructor skips all of this.
 */
package com.android.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class AndroidTextView extends TextView {
	
	private Context context;
	private CharSequence text;
	private int textStyle;
	private String fontFamily; 

	public AndroidTextView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		this.context = ctx;
		
		// This is the raw attribute string. A resource reference shows up as "@" followed by the
		// decimal resource id.
		text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
		// The custom attribute is looked up in the namespace built from the app's package name.
		fontFamily = attrs.getAttributeValue("http://schemas.android.com/apk/res/"+ctx.getPackageName(), "fontFamily");
		if(fontFamily == null){
			fontFamily = "arial.ttf";
		}
		init();
	}
	
	public AndroidTextView(Context context) {
		super(context);
	}
	
	private void init(){
			if(text != null){
				// A value of the form "@<id>" is a string resource reference
				if(text.length() > 0 && text.charAt(0) == '@'){
					String tempText = (String)text.subSequence(1, text.length());
					// Example: "@2131034112" parses to 2131034112. That string resource is fetched
					// and passed through Html.fromHtml, so its markup is rendered.
					text = Html.fromHtml(getResources().getString(Integer.parseInt(tempText)));
				}
				setText(text);
			}
			
			// A textStyle outside these four constants leaves the typeface from the superclass
			// unchanged. A missing attribute gives 0, which is NORMAL.
			switch (textStyle) {
				case Typeface.NORMAL:
					setTypeface(AndroidFontManager.getInstance(context).getTypeface(fontFamily), Typeface.NORMAL);
					break;
				case Typeface.BOLD:
					setTypeface(AndroidFontManager.getInstance(context).getTypeface(fontFamily), Typeface.BOLD);
					break;
				case Typeface.ITALIC:
					setTypeface(AndroidFontManager.getInstance(context).getTypeface(fontFamily), Typeface.ITALIC);
					break;
				case Typeface.BOLD_ITALIC:
					setTypeface(AndroidFontManager.getInstance(context).getTypeface(fontFamily), Typeface.BOLD_ITALIC);
					break;
			}
		
	}
}
