/*
 * Drives inertial scrolling for an OZPageView: the loop wakes every tickInterval milliseconds and,
 * while either velocity is nonzero, queues one tick on the page view's Handler, so the page is
 * moved on that handler's thread. Each tick moves the page, scales both velocities by the
 * deceleration factor and ends the scroll once they reach zero. setF feeds velocity from moves,
 * beginBreak and endBreak swap the decay factor, and setStop ends the loop.
 */
package oz.main;

import android.os.Handler;

class OZPageView$TimerThread extends Thread
{
  final OZPageView pageView;
  volatile boolean isRunning;
  long tickInterval; // tick 간격을 저장
  float velocityY;
  float velocityX;
  // factor the velocity is multiplied by on every tick
  float deceleration;
  final Object callbackToken;
  
  public OZPageView$TimerThread(OZPageView paramOZPageView, long paramLong)
  {
    super();
    this.isRunning = true;
    this.velocityY = 0.0F;
    this.velocityX = 0.0F;
    this.deceleration = 0.846F;
    this.callbackToken = new Object();
    this.pageView = paramOZPageView;
    this.tickInterval = paramLong;
  }
  
  /**
   * Stronger decay: a velocity of 100 falls to 67 and then about 44.9 over two ticks, against 84.6
   * and about 71.6 with the normal factor.
   */
  public void beginBreak()
  {
    this.deceleration = 0.67F;
  }
  
  public void endBreak()
  {
    this.deceleration = 0.846F;
  }
  
  public boolean isNeedTick()
  {
    float f3 = Math.abs(this.velocityX);
    float f2 = 0.0F;
    float f1;
    if (f3 > 0.0F) 
    {
      f1 = 0.0F + 1.0F; 
    }
    else
    {
      f1 = 0.0F;
    }
    if (Math.abs(this.velocityY) > 0.0F) {
      f2 = 1.0F; 
    }
    return f1 + f2 > 0.0F;
  }
  
  public void onTick()
  {
    // While scroll events are ignored the tick is skipped, so the velocity is kept, not decayed.
    if (this.pageView.isIgnoreScrollEvent()) {
      return;
    }
    if (isNeedTick())
    {
      this.pageView.updatePosition();
      this.velocityX *= this.deceleration;
      this.velocityY *= this.deceleration;
      // Velocities are cut to zero as soon as the page view's decelerator reports no movement,
      // which ends the scroll on this tick.
      if (this.pageView.mVelocityDecelerator.isMoving() == false)
      {
        this.velocityX = 0.0F;
        this.velocityY = 0.0F;
      }
      if ((this.velocityX == 0.0F) && (this.velocityY == 0.0D))
      {
        this.pageView.isScrollActive = false;
        this.pageView.onEndScroll();
      }
      this.pageView.Animation();
    }
  }
  
  public void run()
  {
    while (this.isRunning) {
      if (isNeedTick()) {
        Handler handler = this.pageView.getHandler();
        if (handler != null) 
        {
          // Drops a tick still queued from the previous pass, so at most one tick from this thread
          // waits in the queue; uptime 0 is already past, so the new tick runs as soon as the
          // handler reaches it.
          handler.removeCallbacksAndMessages(this.callbackToken);
          handler.postAtTime(new Runnable() {
            public void run() {
              onTick();
            }
          }, this.callbackToken, 0L);
        }
      }
      try {
        sleep(this.tickInterval);
      } catch (Exception localException) {
      }
    }
  }
  
  // adds the squared move to the velocity, keeping the sign of the move
  public void setF(float xMove, float yMove)
  {
    boolean bl              = xMove < 0.0f ;
    boolean bl2             = yMove < 0.0f ;
    // The 1.1 boost applies only when a component is above zero; for example velocity (10, 0) with
    // move (-3, 2) becomes (11, 0) plus (-9, 4), giving (2, 4).
    float   x_velocity      = (this.velocityX >  0.0f || this.velocityY >  0.0f) ? (float)((double)this.velocityX * 1.1D) : this.velocityX ;
    float   y_velocity      = (this.velocityX >  0.0f || this.velocityY >  0.0f) ? (float)((double)this.velocityY * 1.1D) : this.velocityY ;
    float   xMoveDest       = bl  ? -xMove * xMove : xMove * xMove;
    float   yMoveDest       = bl2 ? -yMove * yMove : yMove * yMove;
    this.velocityX          = x_velocity + xMoveDest;
    this.velocityY          = y_velocity + yMoveDest;
  }
  
  /**
   * Returns only after run leaves its loop, which can take up to one tickInterval of sleep; called
   * from this thread itself, join would wait forever.
   */
  public void setStop()
  {
    this.isRunning = false;
    try {
      join();
    }
    catch (Exception localException)
    {
    }
  }
}
