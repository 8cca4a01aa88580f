/*
 * Tracks frame timing in wall-clock milliseconds. Calling update once per frame stores the time
 * since construction and, unless stopped, the gap since the previous update, both as a rate and as
 * seconds. start resets the reference time, so a stopped span is not counted.
 */
package com.lib.dyokoyama.mylibrary.gl;

public class GLTime{

    private int mCount = 0;
    private float mFrameRate = 0.0f;
    private float mFps = 0.0f;
    private float mFpsRate = 0.1f;
    private boolean mIsStop = false;
    private long mElapsedTime;
    private long mStartTime = System.currentTimeMillis();
    private long mFirstTime = mStartTime;

    public long getElapsedTime(){
        return mElapsedTime;
    }

    public float getFps(){
        // Scaled by mFpsRate (default 0.1), so a 16 ms frame gives 0.016 * 0.1 = 0.0016.
        return mFps * mFpsRate;
    }

    public float getFrameRate(){
        return mFrameRate;
    }

    public void setFpsRate(float fpsRate){
        // Values outside the open range 0 to 2 are ignored.
        if(0.0f < fpsRate && fpsRate < 2.0f)
            mFpsRate = fpsRate;
    }

    public void start(){
        mIsStop = false;
        mStartTime = System.currentTimeMillis();
    }

    public void stop(){
        mIsStop = true;
        mFps = 0.0f;
    }

    public void update(){
        long nowTime = System.currentTimeMillis();

        // Counted from construction, and updated even while stopped.
        mElapsedTime = nowTime - mFirstTime;

        if(mIsStop) return;
        long deltaTime = nowTime - mStartTime;

        mFrameRate = 1000.0f / deltaTime;
        mFps = deltaTime * 0.001f;

        mStartTime = nowTime;
    }

}
