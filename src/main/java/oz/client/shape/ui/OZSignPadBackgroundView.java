/*
 * Paints a round-capped border inset inside the view in the colour the parent sign pad supplies.
 * When the animation effect is on, it either blinks the border or dims it, depending on the
 * parent's state.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class OZSignPadBackgroundView extends View {
	
	/**
	 * Stroke width in pixels; half of it is the inset, so the whole stroke stays inside the view
	 * bounds.
	 */
	public static final int LINESIZE = 4;
	public static final int LINESIZE_HALF = LINESIZE / 2;
	
	private ICSignPadWnd mParent;
	private boolean mIsAnimationEffect;
	private AnimationSet mAnimation;
	private Paint mPaint;
	private RectF mRectF;

	public OZSignPadBackgroundView(Context context, ICSignPadWnd parent) {
		super(context);
		mParent = parent;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRectF = new RectF();
	}
	
	/**
	 * Built once and reused: alpha fades from 1 to 0 over 1000 ms, then reverses, repeating
	 * without end.
	 */
	private void initAnimation(){
		if(mAnimation == null){
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(1000);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			
			mAnimation = new AnimationSet(true);
			mAnimation.addAnimation(anim);
		}
	}
	
	public ICSignPadWnd getICParent(){
		return mParent;
	}
	
	public boolean isAnimationEffect(){
		return mIsAnimationEffect;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn while there is no parent.
		if(getICParent() != null){
			mPaint.setColor(getICParent().getSignPadBorderColor());
			mPaint.setStrokeWidth(LINESIZE);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			if(isAnimationEffect()){
				boolean flag = false;
				// Hidden parent in keep-ratio or scrollable mode: alpha 50 and no blinking;
				// otherwise full alpha and blinking.
				if(!getICParent().isShowThis() && (getICParent().isSignModePadLikeKeepRatio() || getICParent().isSignModePadLikeScrollable())){
					mPaint.setAlpha(50);
				}else {
					mPaint.setAlpha(255);
					flag = true;
				}
				setAnimations(flag);
			}
			mRectF.set(0, 0, getWidth(), getHeight());
			mRectF.inset(LINESIZE_HALF, LINESIZE_HALF);
			canvas.drawRect(mRectF, mPaint);
		}
	}

	public void setAnimationEffect(boolean isAnimationEffect){
		mIsAnimationEffect = isAnimationEffect;
	}
	
	/**
	 * Starts the blink only when it is not already attached, so repeated onDraw calls do not
	 * restart it; turning it off cancels, resets and detaches the current animation.
	 */
	public void setAnimations(boolean flag){
		if(flag){
			initAnimation();
			if(getAnimation() != mAnimation){
				setAnimation(mAnimation);
				startAnimation(mAnimation);
			}
		}else {
			if(getAnimation() != null){
				getAnimation().cancel();
				getAnimation().reset();
			}
			setAnimation(null);
		}
	}
}
