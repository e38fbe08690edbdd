/*
 * A settings-style row: a name label on the left and, on the right, either a value text with an
 * optional forward arrow or an edit field, with a divider line drawn under it. The constructor
 * reads XML attributes into fields, initViews applies them to the inflated children, and the
 * public setters later change one field and its child. Edit mode shows the edit field and hides
 * the value text; otherwise the reverse. XML sizes are pixels, while the text-size setters take sp
 * and setItemHeight and setDividerHeight take dp.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.util.Logger;

public class CustomLinearlayout extends LinearLayout {
    private int editTextGravity;

    private int editTextSize;

    private boolean iconVisible;

    private int itemChooseGravity;

    private int itemChooseTextSize;

    private int itemHeight;
    private int itemNameTextSize;
    /**
     * Kept to inflate the layout and to resolve color and drawable resources in the setters.
     */
    private Context context;
    private int dividerColor;
    private int dividerHeight;
    private int dividerMarginLeft; //分隔线左边距

    private int dividerMarginRight; //分隔线右边距

    private boolean dividerVisible; //是否显示分割线

    private boolean editMode; //是否为编辑模式

    private String editHint;

    private int editHintColor;

    private String editTextValue;
    private int editTextColor;
    private int editTextPaddingRight;
    private String itemChooseText;
    private int itemChooseTextColor;
    private int itemChoosePaddingRight;
    private String itemNameText;
    private int itemNamePaddingLeft;
    private int itemNameTextColor;
    private LinearLayout itemContainer;
    private Paint dividerPaint;
    private TextView itemNameTextView;
    private TextView chooseTextView ;
    private EditText editText;

    public CustomLinearlayout(Context context) {
        this(context, null);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.CustomLinearlayout);

        itemNameText = arr.getString(R.styleable.CustomLinearlayout_cll_nameText);
        itemNamePaddingLeft = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_nameTextPaddingLeft, 0);
        itemNameTextColor = arr.getColor(R.styleable.CustomLinearlayout_cll_nameTextColor, Color.BLACK);
        // getDimension returns a fallback unchanged, so the defaults 21, 24, 16 and 20 here are
        // raw pixels; only the divider and item height defaults are converted from dp.
        itemNameTextSize = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_nameTextSize, 21);

        itemChooseText = arr.getString(R.styleable.CustomLinearlayout_cll_chooseText);
        itemChooseTextColor = arr.getColor(R.styleable.CustomLinearlayout_cll_chooseTextColor, Color.BLACK);
        itemChooseTextSize = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_chooseTextSize, 24);
        itemChoosePaddingRight = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_chooseTextPaddingRight, 20);
        // Gravity codes are 0 for start, 1 for center and 2 for end, with end as default.
        itemChooseGravity = arr.getInt(R.styleable.CustomLinearlayout_cll_chooseGravity, 2);
        editTextGravity = arr.getInt(R.styleable.CustomLinearlayout_cll_editTextGravity, 2);

        iconVisible = arr.getBoolean(R.styleable.CustomLinearlayout_cll_chooseIconVisible, false);

        editMode = arr.getBoolean(R.styleable.CustomLinearlayout_cll_editMode, false);
        editHint = arr.getString(R.styleable.CustomLinearlayout_cll_editHint);
        editHintColor = arr.getColor(R.styleable.CustomLinearlayout_cll_editHintColor, Color.LTGRAY);

        editTextValue = arr.getString(R.styleable.CustomLinearlayout_cll_editText);
        editTextColor = arr.getColor(R.styleable.CustomLinearlayout_cll_editTextColor, Color.BLACK);
        editTextSize = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_editTextSize, 16);
        editTextPaddingRight = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_editTextPaddingRight, 20);

        dividerColor = arr.getColor(R.styleable.CustomLinearlayout_cll_dividerColor, Color.LTGRAY);
        dividerHeight = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_dividerHeight, dp2px(2));
        dividerMarginLeft = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_dividerMarginLeft, 0);
        dividerMarginRight = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_dividerMarginRight, 0);
        dividerVisible = arr.getBoolean(R.styleable.CustomLinearlayout_cll_dividerLineVisible, true);
        // Half the divider height is added, and this one value is both the container height and
        // the y of the divider line; e.g. 50 dp at density 2 with a 4 px divider gives 102 px.
        itemHeight = (int) arr.getDimension(R.styleable.CustomLinearlayout_cll_itemHeight, dp2px(50))+dividerHeight/2;
        arr.recycle();
        // Runs only after every attribute is read, since it applies them all.
        initViews();

    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void initViews() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        // The divider is a line whose stroke width is the divider height, centred on y =
        // itemHeight.
        dividerPaint.setStrokeWidth(dividerHeight);

        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, and the returned view is this row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.custom_linearlayout, this);
        itemContainer = root.findViewById(R.id.item_container);
        itemNameTextView = root.findViewById(R.id.itemNameTextView);
        chooseTextView = root.findViewById(R.id.chooseTextView);
        editText = root.findViewById(R.id.editText);

        itemNameTextView.setText(itemNameText);
        itemNameTextView.setTextColor(itemNameTextColor);
        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemNameTextSize);
        // Top, right and bottom padding are fixed at 15 dp; only the left side can be set.
        itemNameTextView.setPadding(itemNamePaddingLeft, dp2px(15), dp2px(15), dp2px(15));

        chooseTextView.setText(itemChooseText);
        chooseTextView.setTextColor(itemChooseTextColor);
        Logger.logError("itemChooseTextSize   = " + itemChooseTextSize + "  itemNameTextSize = " + itemNameTextSize);
        chooseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemChooseTextSize);
        chooseTextView.setPadding(0, 0, itemChoosePaddingRight, 0);

        // The height set here replaces whatever the layout file gave the container.
        ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
        layoutParams.height = itemHeight;
        itemContainer.setLayoutParams(layoutParams);

        editText.setText(editTextValue);
        editText.setHint(editHint);
        editText.setHintTextColor(editHintColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editTextSize);
        editText.setTextColor(editTextColor);
        editText.setPadding(0, 0, editTextPaddingRight, 0);

        // The setters are reused for the starting state, so XML values and later calls take the
        // same path.
        setEditMode(editMode);
        setIconVisible(iconVisible);
        setItemChooseGravity(itemChooseGravity);
        setEditTextGravity(editTextGravity);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the divider lands on top of them.
        super.dispatchDraw(canvas);
        if (dividerVisible) {
            canvas.drawLine(dividerMarginLeft,
                    itemHeight,
                    getWidth() - dividerMarginRight,
                    itemHeight,
                    dividerPaint);
        }
    }
    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerMarinLeft() {
        return dividerMarginLeft;
    }

    public int getDividerMarinRight() {
        return dividerMarginRight;
    }

    public String getEditHint() {
        return editHint;
    }

    public String getEditText() {
        // Returns the last value from XML or setEditText, not what the user has typed into the
        // field.
        return editTextValue;
    }

    public int getEditTextGravity() {
        return editTextGravity;
    }

    public int getEditTextSize() {
        return editTextSize;
    }

    public int getItemChooseGravity() {
        return itemChooseGravity;
    }

    public String getItemChooseText() {
        return itemChooseText;
    }

    public int getItemChooseTextSize() {
        return itemChooseTextSize;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public String getItemNameText() {
        return itemNameText;
    }

    public float getItemNameTextPaddingLeft() {
        return itemNamePaddingLeft;
    }

    public int getItemNameTextSize() {
        return itemNameTextSize;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        // Takes a color resource id, which is resolved here, while the XML path stores a resolved
        // color in the same field.
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
        invalidate();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        // Takes dp; itemHeight and the divider's y position are not updated.
        dividerPaint.setStrokeWidth(dp2px(dividerHeight));
        invalidate();
    }

    public void setDividerMarinLeft(int dividerMargin) {
        // Margins are pixels, used as the line's left end.
        dividerMarginLeft = dividerMargin;
        invalidate();
    }

    public void setDividerMarinRight(int dividerMargin) {
        dividerMarginRight = dividerMargin;
        invalidate();
    }

    public void setEditHint(String editHint) {
        this.editHint = editHint;
        editText.setHint(editHint);
    }

    public void setEditHintColor(int editHintColor) {
        this.editHintColor = editHintColor;
        // Takes a color resource id, not a color value.
        editText.setHintTextColor(ContextCompat.getColor(context, editHintColor));
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            editText.setVisibility(VISIBLE);
            chooseTextView.setVisibility(GONE);
        } else {
            editText.setVisibility(GONE);
            chooseTextView.setVisibility(VISIBLE);
        }
    }

    public void setEditText(String message) {
        editTextValue = message;
        editText.setText(message);
    }

    public void setEditTextGravity(int gravity) {
        editTextGravity = gravity;
        switch (gravity) {
            case 0:
                editText.setGravity(GravityCompat.START);
                break;
            case 1:
                editText.setGravity(Gravity.CENTER);
                break;
            case 2:
                editText.setGravity(GravityCompat.END);
                break;
            default:
        }
    }

    public void setEditTextSize(int textSize) {
        editTextSize = textSize;
        // Takes sp, while the XML value was pixels, so the unit held in editTextSize depends on
        // which path set it last.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        if (iconVisible) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_forward_black_24dp);
            // setCompoundDrawables draws nothing without bounds, so the arrow is given its minimum
            // size first.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            chooseTextView.setCompoundDrawables(null, null, drawable, null);
        } else {
            chooseTextView.setCompoundDrawables(null, null, null, null);
        }
        // Adding or removing the arrow changes the value text's width, so layout is requested
        // again.
        requestLayout();
    }

    public void setItemChooseGravity(int gravity) {
        itemChooseGravity = gravity;
        switch (gravity) {
            case 0:
                chooseTextView.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                chooseTextView.setGravity(Gravity.CENTER);
                break;
            case 2:
                chooseTextView.setGravity(GravityCompat.END | Gravity.CENTER_VERTICAL);
                break;
            default:
        }
    }

    public void setItemChooseText(String message) {
        itemChooseText = message;
        chooseTextView.setText(message);
    }

    public void setItemChooseTextColor(int chooseTextColor) {
        itemChooseTextColor = chooseTextColor;
        chooseTextView.setTextColor(ContextCompat.getColor(context, chooseTextColor));
    }

    public void setItemChooseTextSize(int chooseTextSize) {
        itemChooseTextSize = chooseTextSize;
        chooseTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, chooseTextSize);
    }

    /**
     * Takes dp; the field and the container get pixels.
     */
    public void setItemHeight(int itemHeight) {
        // Unlike the XML path, half the divider height is not added; e.g. 50 dp at density 2 gives
        // exactly 100 px.
        this.itemHeight = dp2px(itemHeight);
        ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
        layoutParams.height = dp2px(itemHeight);
        itemContainer.setLayoutParams(layoutParams);
    }

    public void setItemNameText(String message) {
        itemNameText = message;
        itemNameTextView.setText(message);
    }

    public void setItemNameTextColor(int colorId) {
        itemNameTextColor = colorId;
        // Takes a color resource id, resolved through the kept context.
        itemNameTextView.setTextColor(ContextCompat.getColor(context, colorId));
    }

    public void setItemNameTextPaddingLeft(int paddingLeft) {
        itemNamePaddingLeft = paddingLeft;
        // Keeps the same fixed 15 dp on the other sides as initViews.
        itemNameTextView.setPadding(paddingLeft, dp2px(15), dp2px(15), dp2px(15));
    }

    public void setItemNameTextSize(int textSize) {
        itemNameTextSize = textSize;
        // Takes sp, unlike the pixel value read from XML.
        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
}
