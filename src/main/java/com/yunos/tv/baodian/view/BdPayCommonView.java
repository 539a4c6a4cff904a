/*
 * Fills a payment consume panel and animates it in. onFinishInflate looks up the account texts,
 * the reason text and three choice buttons by resource name, gives each button a
 * FocusHighlightListener, and records the buttons in order. bindAccountData or bindPayData then
 * sets the texts, sorts the choices, binds choice i to button i through PayButtonBinder, moves
 * focus, and starts a staggered entrance through startConsumeAnimation. animatedViews and
 * selectedViews are only ever appended to, so each bind call adds to whatever earlier calls left
 * in them.
 */
package com.yunos.tv.baodian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.de.aligame.tv.utils.LogUtils;
import com.yunos.tv.baodian.common.PayButtonBinder;
import com.yunos.tv.baodian.common.PayConfig;
import com.yunos.tv.baodian.common.PayResultInfo;
import com.yunos.tv.baodian.utils.PayChoice;
import com.yunos.tv.baodian.utils.PayResultHelper;
import com.yunos.tv.baodian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BdPayCommonView extends FrameLayout{
	/**
	 * Buttons in layout order; the bind methods put the i-th sorted choice on the i-th entry, and
	 * onFinishInflate adds exactly three.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	private View consumeView;
	private LinearLayout consumeAccountLayout;
	private TextView accountTitleView;
	private TextView balanceView;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private TextView reasonView;
	public static int defaultCount = 3;
	private List<View> selectedViews = new ArrayList<View>();
	private List<View> animatedViews = new ArrayList<View>();
	public BdPayCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private int getIdResource(String name) {
        return ResourceUtils.getResourceId(getContext(), name, "id");
    }
	
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every id is resolved by name at run time; if the layout lacks one, findViewById returns
        // null and the next dereference throws.
        consumeView = findViewById(ResourceUtils.getResourceId(getContext(), "ali_de_bd_consume", "id"));
        consumeAccountLayout = (LinearLayout)consumeView.findViewById(getIdResource("ali_de_bd_consume_account_ll"));
        accountTitleView = (TextView)consumeView.findViewById(getIdResource("ali_de_bd_consume_account_title"));
        balanceView = (TextView)consumeView.findViewById(getIdResource("ali_de_bd_consume_account_balance"));
        firstButton = (Button)consumeView.findViewById(getIdResource("ali_de_bd_baodian_consume_1"));
        secondButton = (Button)consumeView.findViewById(getIdResource("ali_de_bd_baodian_consume_2"));
        thirdButton = (Button)consumeView.findViewById(getIdResource("ali_de_bd_baodian_consume_3"));
        
        reasonView = (TextView)findViewById(getIdResource("ali_de_bd_consume_reason"));
        // Kept hidden until bindAccountData decides; bindPayData never shows it.
        reasonView.setVisibility(View.GONE);
        firstButton.setOnFocusChangeListener(new FocusHighlightListener(firstButton, this.getContext()));
        secondButton.setOnFocusChangeListener(new FocusHighlightListener(secondButton, this.getContext()));
        thirdButton.setOnFocusChangeListener(new FocusHighlightListener(thirdButton, this.getContext()));
        buttons.add(firstButton);
        buttons.add(secondButton);
        buttons.add(thirdButton);
     }
    
    public static void init() {
    	
    }

    /**
     * Makes the choice buttons clickable again (a click disables its button) and focuses the
     * first one, for a choice page shown again after a payment was turned back.
     */
    public final void reset() {
    	for (Button button : buttons) {
    		button.setEnabled(true);
    	}
    	buttons.get(0).requestFocus();
    }
    public final void bindAccountData(final PayConfig config) {
    	// The quantity both fills the template's format slot and goes to colorOrangeText with the
    	// finished text; the balance line below follows the same pattern.
    	String accountTitle = String.format(getStringResource("ali_de_bd_string_consume_account"),config.getConsumeQuantity());
    	accountTitleView.setText(PayResultHelper.colorOrangeText(accountTitle , config.getConsumeQuantity()));
    	accountTitle = String.format(getStringResource("ali_de_bd_string_consume_account_balance"),config.getBalance());
    	balanceView.setText(PayResultHelper.colorRedText(accountTitle,config.getBalance()));
    	// Added before the early returns below; with no choices the method returns without
    	// animating, and these entries stay in the list for a later bind.
    	animatedViews.add(accountTitleView);
    	animatedViews.add(balanceView);
    	List<PayChoice> choices = config.getItems();
    	if (choices==null) {
    		return;
    	}
    	int size = choices.size();
    	if (size==0) {
    		return;
    	}
    	// Sorts the config's own list in place by PayChoice's natural order, which decides which
    	// choice lands on which button.
    	Collections.sort(choices);
    	LogUtils.d("Rowan", "designActivity size::"+choices.size());
    	// More than three choices throws IndexOutOfBoundsException at buttons.get(3); buttons past
    	// size keep the visibility the layout gave them.
    	for (int i = 0; i < size; i++) {
    		final PayChoice choice = choices.get(i);
    		final Button button = buttons.get(i);
			
			button.setVisibility(View.VISIBLE);
			selectedViews.add(button);
			PayButtonBinder binder = new PayButtonBinder(button,choice);
			binder.bindButton();
		}   
    	// The reason text shows only when config.isVisible() is false.
    	if(config.isVisible()) {
    		reasonView.setVisibility(View.GONE);
    	}else {
    		reasonView.setVisibility(View.VISIBLE);
    	}
    	// Passed as its own list so the reason text gets its own, later offset after the buttons,
    	// even when it is GONE.
    	List<View> extraViews = new ArrayList<View>();
		extraViews.add(reasonView);
		// Initial focus goes to the first button here, but to the second one in bindPayData when
		// it binds two or more.
		buttons.get(0).requestFocus();
    	startConsumeAnimation(consumeAccountLayout,animatedViews,selectedViews,extraViews);
    }
    
    private String getStringResource(String key) {
        int textId = ResourceUtils.getResourceId(getContext(), key, "string");
        return getResources().getString(textId);
    }
    
    /**
     * Same flow as bindAccountData, but the texts come from info: an empty subtitle hides the
     * balance line and leaves it out of the animation, and the reason text is not animated.
     */
    public final void bindPayData(PayResultInfo info) {
    	LogUtils.e("Rowan", "pay: "+info.getTitleAmount()+ "    balance:  "+info.getBalance());
    	String title = info.getTitle();
    	accountTitleView.setText(PayResultHelper.colorOrangeText(title,info.getTitleAmount() ));
    	animatedViews.add(accountTitleView);
    	
    	String subTitle = info.getSubtitle();
    	if (TextUtils.isEmpty(subTitle)) {
    		balanceView.setVisibility(View.GONE);
		}else {
			balanceView.setText(PayResultHelper.colorRedText(subTitle,info.getBalance()));
			animatedViews.add(balanceView);
		}
    	
    	List<PayChoice> choices = info.getButtons();
    	if (choices==null) {
    		return;
    	}
    	int size = choices.size();
    	if (size==0) {
    		return;
    	}
    	Collections.sort(choices);
    	for (int i = 0; i < size; i++) {
    		final PayChoice choice = choices.get(i);
    		final Button button = buttons.get(i);
			
			button.setVisibility(View.VISIBLE);
			selectedViews.add(button);
			PayButtonBinder binder = new PayButtonBinder(button,choice);
			binder.bindButton();
		}   
		// The second button takes focus when two or more choices were bound, else the first.
		buttons.get(Math.min(1, size - 1)).requestFocus();
    	startConsumeAnimation(consumeAccountLayout,animatedViews,selectedViews);
    }
    
    /**
     * All lists go into one sequence that slides and fades at 200 ms per view, and the views of
     * one list share one start offset. E.g. two texts start at 0 ms, two buttons at 400 ms, then
     * the reason text at 800 ms. The layout fades in separately with no offset.
     */
    private static void startConsumeAnimation( LinearLayout layout,List<View>...lists) {
    	// Only an explicit null array gets here; a normal varargs call always passes an array.
    	if (lists==null) {
			return;
		}
    	ViewAnimationSequence animation = new ViewAnimationSequence((byte) 0);
    	animation.useLongDelay();
    	for (int i = 0; i < lists.length; i++) {
    		animation.addViews(lists[i]);
		}
    	animation.start();
    	if (layout!=null) {
    		ViewAnimationSequence animation2 = new ViewAnimationSequence();
        	animation2.addView(layout);
        	animation2.start();
		}
    	
	}
    
}
