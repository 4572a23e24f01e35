package oz.main;

import android.os.SystemClock;

/**
 * Fling of the page view after the finger is lifted. Velocities are in pixels per millisecond; each
 * frame takes the distance covered since the last frame and slows down at a fixed rate until it
 * stops.
 */
public class VelocityDecelerator {
    /** slow-down in pixels per millisecond per millisecond */
    static final float DECELERATION = 0.002f;

    private float speedX;
    private float speedY;
    private int directionX;
    private int directionY;
    private float deltaDistanceX;
    private float deltaDistanceY;
    private long lastTime;
    private boolean moving;

    public VelocityDecelerator(float velocityX, float velocityY) {
        start(velocityX, velocityY);
    }

    public void start(float velocityX, float velocityY) {
        this.speedX = Math.abs(velocityX);
        this.speedY = Math.abs(velocityY);
        this.directionX = velocityX < 0 ? -1 : 1;
        this.directionY = velocityY < 0 ? -1 : 1;
        this.deltaDistanceX = 0;
        this.deltaDistanceY = 0;
        this.lastTime = SystemClock.uptimeMillis();
        this.moving = speedX > 0 || speedY > 0;
    }

    public void stop() {
        this.speedX = 0;
        this.speedY = 0;
        this.deltaDistanceX = 0;
        this.deltaDistanceY = 0;
        this.moving = false;
    }

    public boolean isMoving() {
        return moving;
    }

    public void calculateFreezeFrameData() {
        long now = SystemClock.uptimeMillis();
        long dt = now - lastTime;
        lastTime = now;
        float newSpeedX = Math.max(0, speedX - DECELERATION * dt);
        float newSpeedY = Math.max(0, speedY - DECELERATION * dt);
        deltaDistanceX = (speedX + newSpeedX) / 2 * dt;
        deltaDistanceY = (speedY + newSpeedY) / 2 * dt;
        speedX = newSpeedX;
        speedY = newSpeedY;
        moving = speedX > 0 || speedY > 0;
    }

    public float getDeltaDistanceX() {
        return deltaDistanceX;
    }

    public float getDeltaDistanceY() {
        return deltaDistanceY;
    }

    public int getDirectionX() {
        return directionX;
    }

    public int getDirectionY() {
        return directionY;
    }
}
