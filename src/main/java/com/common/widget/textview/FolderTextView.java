/*
 * A TextView that folds long text to foldLine lines, ending in "..." and a tappable expand label;
 * when expanded, it appends a tappable collapse label. Text passed to setText from outside is
 * stored as originalText, and the displayed spanned text is rebuilt from it in onDraw whenever
 * drawn is false, measured with a StaticLayout at the view's current width. toggleSpan flips
 * expanded and clears drawn so that the next draw rebuilds. settingText marks the view's own
 * setText call so the spanned result does not replace originalText, and onDraw clears the flag
 * after drawing.
 */
package com.common.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.R;

/**
 * desc   : 自定义文本框，支持展开折叠
 */
public class FolderTextView extends AppCompatTextView {

	private static final String TAG = "FolderTextView";

	private boolean expanded = false; //是否展开
	/**
	 * Set true when the text needs no truncation; only getFoldedText's truncating branch sets it
	 * false again.
	 */
	private boolean textFits = false; //本文是否完全显示(折叠时)
	private int foldLine;             //折叠行数
	/**
	 * The constructor overwrites this with the attribute value, which defaults to false.
	 */
	private boolean noFold = true; //不需要折叠

	private String foldText;          //折叠文本
	private int foldTextColor;       //折叠文本颜色
	private String unfoldText;        //展开文本
	private int unfoldTextColor;     //展开文本颜色
	/**
	 * false means the display text must be rebuilt on the next onDraw.
	 */
	private boolean drawn = false;
	public ClickableSpan toggleSpan = new ClickableSpan() {
		@Override
		public void onClick(View view) {
			expanded = !expanded;
			drawn = false;
			invalidate();
		}

		/**
		 * 更新span的样式
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// Takes the paint's link colour; the ForegroundColorSpan on the same range also sets
			// the label colour.
			ds.setColor(ds.linkColor);
		}
	};
	private String originalText;
	private boolean settingText = false; //是否设置文本中
	private float lineSpacingMult = 1.0f;
	private float lineSpacingAdd = 0.0f;

	public FolderTextView(Context context) {
		this(context, null);
	}

	public FolderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FolderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FolderTextView);
		// Defaults to two lines.
		foldLine = typedArray.getInt(R.styleable.FolderTextView_fold_line, 2);
		noFold = typedArray.getBoolean(R.styleable.FolderTextView_noFold, false);
		foldText = typedArray.getString(R.styleable.FolderTextView_fold_text);
		if (TextUtils.isEmpty(foldText)) {
			foldText = "  收起▴";
		}
		unfoldText = typedArray.getString(R.styleable.FolderTextView_unfold_text);
		if (TextUtils.isEmpty(unfoldText)) {
			unfoldText = "  展开▾";
		}
		// The unfold colour marks the expand label on folded text; the fold colour marks the
		// collapse label on expanded text.
		unfoldTextColor = typedArray.getColor(R.styleable.FolderTextView_unfold_text_color, 0xFFFE026C);
		foldTextColor = typedArray.getColor(R.styleable.FolderTextView_fold_text_color, 0xFF3F51B5);
		typedArray.recycle();
	}

	/**
	 * 生成折叠时文本
	 */
	private SpannableString buildCollapsedText(String text) {
		Layout layout = createLayout(text);
		// Text that already fits in foldLine lines is shown whole, with no label.
		if (layout.getLineCount() <= getFoldLine()) {
			//完全显示则有多少显示多少
			textFits = true;
		} else {
			//构建新的文本
			text = getFoldedText(text);
		}
		int start = 0;
		int end = 0;
		// The tappable range is the trailing expand label. When the text fits, the range is 0..0
		// and nothing is marked.
		if (!textFits) {
			//没有完全显示的文本高亮显示并且绑定点击事件
			start = text.length() - unfoldText.length();
			end = text.length();
		}
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(toggleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(unfoldTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 生成展开时文本
	 */
	private SpannableString buildExpandedText(String text) {
		String expandedText = text + foldText;
		int start = 0;
		int end = 0;
		// With folding disabled, the text stays unchanged and the empty 0..0 spans add no collapse
		// label.
		if (!noFold) {
			//高亮显示并且绑定
			start = expandedText.length() - foldText.length();
			end = expandedText.length();
			text = expandedText;
		}
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(toggleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(foldTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 创建模板
	 */
	private Layout createLayout(String text) {
		// The wrap width is the view width minus horizontal padding, so measuring depends on
		// layout having happened; that is why the text is built in onDraw rather than in setText.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, false);
	}

	/**
	 * 更新显示文本
	 */
	private void updateText() {
		SpannableString spannableString;
		if (expanded) {
			spannableString = buildExpandedText(originalText);
		} else {
			spannableString = buildCollapsedText(originalText);
		}
		// textFits comes from the collapsed measurement, and it also holds while expanded, so
		// short text is always shown plain with no label.
		if (textFits) {
			setUpdateText(originalText);
		} else {
			setUpdateText(spannableString);
			// LinkMovementMethod is what lets the ClickableSpan receive taps.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 截取折叠展示文本
	 */
	private String getFoldedText(String text) {
		// Measures with the expand label appended, to see whether the label still fits.
		Layout layout = createLayout(text + unfoldText);
		// Only strictly fewer lines than foldLine count as fitting; exactly foldLine lines goes to
		// the truncating branch.
		if (layout.getLineCount() < getFoldLine()) {
			// 文本没有截断
			textFits = true;
			return text;
		} else {
			// 文本被截断
			textFits = false;

			// When the label fits within foldLine lines, the last two characters of text are
			// dropped and "..." plus the label follow, e.g. "abcdef" becomes "abcd..." plus the
			// label.
			String foldText = text + "..." + unfoldText;
			if (layout.getLineCount() > getFoldLine()) {
				// 超过折叠行数，则继续递归截取
				int lineEnd = layout.getLineEnd(getFoldLine());
				return getFoldedText(text.substring(0, (text.length() < lineEnd ? text.length() : lineEnd) - 1));
			} else {
				// 去掉省略号前的两个字符，为展开文本留出位置
				return foldText.substring(0, foldText.length() - 3 - unfoldText.length() - 2)
						+ foldText.substring(foldText.length() - 3 - unfoldText.length());
			}
		}
	}

	private void setUpdateText(CharSequence text) {
		settingText = true;
		// The flag tells the overridden setText that this is an internal call, so originalText
		// keeps the unspanned text.
		setText(text);
	}

	//是否支持展开折叠
	public boolean isFoldable() {
		return !noFold;
	}

	//获取折叠行数
	public int getFoldLine() {
		return foldLine;
	}

	//设置折叠行数
	public void setFoldLine(int foldLine) {
		this.foldLine = foldLine;
	}

	//设置是否支持折叠
	public void setFoldable(boolean foldable) {
		this.noFold = !foldable;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The text is rebuilt once per change or toggle. The setText inside triggers another draw,
		// which skips the rebuild because drawn is true by then.
		if (!drawn) {
			updateText();
		}
		super.onDraw(canvas);
		drawn = true;
		// Cleared so that any later setText is treated as new outside text.
		settingText = false;
	}

	//设置间距
	@Override
	public void setLineSpacing(float add, float mult) {
		// Kept so that StaticLayout measures with the same spacing the view draws with.
		this.lineSpacingAdd = add;
		this.lineSpacingMult = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {

		// originalText changes on any outside call, or while it is still empty, and each change
		// forces a rebuild on the next draw.
		if (TextUtils.isEmpty(originalText) || !settingText) {
			drawn = false;
			originalText = String.valueOf(text);
		}
		super.setText(text, type);
	}
}
