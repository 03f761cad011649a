/*
 * Turns device sensor readings into orientation angles through a lazily created singleton. init
 * must run first: it starts a HeadTracker and looks up the accelerometer and magnetic-field
 * sensors, which registerListener then subscribes to. Each sensor event recomputes the compass
 * azimuth from the latest accelerometer and magnetic readings, stores it, and pushes it to the
 * optional listener. Separately, getHeadView and getEulerAngles pull the tracker's latest
 * head-view matrix on demand. release unregisters, stops tracking and drops the singleton.
 */
package com.ellaza.enavi.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.Arrays;

public class GyroscopeManager implements SensorEventListener
{
    public static final String TAG = "GyroscopeManager";
    /** 纳秒转秒 */
    private static final float NS2S = 1.0f / 1000000000.0f;

    /**
     * 单例引用
     */
    public static GyroscopeManager instance;

    /**
     * 是否初始化
     */
    private boolean isInit = false;

    /**
     * 角度
     */
    private float[] angle = new float[3];
    /**
     * Latest readings, zero vectors until each sensor first reports.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    private float[] values = new float[3];
    /**
     * 3x3 rotation matrix from getRotationMatrix; values then receives azimuth, pitch and roll.
     */
    private float[] R = new float[9];
    private HeadTracker mHeadTrack;
    private float[] mHeadView;
    private Context mContext;
    private float mDegrees;
    private OnDirectionListener mListener;
    private float timestamp;
    private SensorManager mSensorManager;
    private Sensor accelerometer;
    private Sensor magnetic;

    private GyroscopeManager()
    {

    }

    public void resetTracker()
    {
        if (mHeadTrack != null)
        {
            mHeadTrack.resetTracker();
        }
    }

    /**
     * 获取单例引用
     */
    public static GyroscopeManager getInstance()
    {
        if (instance == null)
        {
            // Also runs again after release has cleared the singleton.
            instance = new GyroscopeManager();
        }
        return instance;
    }

    /**
     * 释放资源
     */
    public static void release()
    {
        if (instance != null)
        {
            // Must run while instance is still set, because unregisterListener passes
            // getInstance(); clearing instance first would make it build and unregister a new
            // object.
            instance.unregisterListener();
            instance.mHeadTrack = null;
            instance.mHeadView = null;
            instance = null;
        }
    }

    public void registerListener()
    {
        // Needs init first, since mSensorManager and both sensors are set only there;
        // accelerometer uses game rate, magnetic field the slower UI rate.
        mSensorManager.registerListener(GyroscopeManager.getInstance(),
                accelerometer, SensorManager.SENSOR_DELAY_GAME);
        mSensorManager.registerListener(GyroscopeManager.getInstance(),
                magnetic, SensorManager.SENSOR_DELAY_UI);
    }

    public void unregisterListener()
    {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(GyroscopeManager.getInstance());
        if (mHeadTrack != null)
        {
            mHeadTrack.stopTracking();// 结束头部跟踪
        }
    }

    public void init(Context context)
    {
        // Only the first call sets up; later calls with other contexts are ignored.
        if (mContext == null)
        {
            this.mContext = context;
            mHeadTrack = HeadTracker.createFromContext(context);
            // Reusable 4x4 buffer for the tracker's head-view matrix.
            mHeadView = new float[16];
            mHeadTrack.startTracking();// 开始头部跟踪

            mSensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            // 加速度传感器
            accelerometer = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // 地磁场传感器
            magnetic = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        }
    }

    public float getDegrees()
    {
        return mDegrees;
    }

    // 当传感器精度改变时回调该接口
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    // 当传感器检测到的数值发生变化时，回调该接口
    public void onSensorChanged(SensorEvent event)
    {
        // 角速度 * 时间 = 旋转弧度
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE)
        {
            float dT = 0;
            // 已收到过时间戳时计算时间间隔
            if (timestamp > 0)
            {
                dT = (event.timestamp - timestamp) * NS2S;

            }
            timestamp = event.timestamp;
        }
        // 读取加速度传感器的值
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            accelerometerValues = event.values;
        }
        // 读取地磁场传感器的值
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            magneticFieldValues = event.values;
        }

        // Runs for every event, so the azimuth updates whenever either reading changes.
        calculateOrientation();
    }

    // 计算手机方向
    private void calculateOrientation()
    {
        SensorManager.getRotationMatrix(R, null, accelerometerValues,
                magneticFieldValues);
        SensorManager.getOrientation(R, values);
        // values[0] 为方位角，范围为-π到π，转换为-180度到180度
        values[0] = (float) Math.toDegrees(values[0]);
        mDegrees = values[0];
        if (mListener != null)
        {
            mListener.onDegrees(mDegrees);
        }
    }

    public float[] getEulerAngles()
    {
        float[] angles = new float[3];
        // Refreshes mHeadView from the tracker, then decomposes it into radians.
        mHeadTrack.getLastHeadView(mHeadView, 0);
        getEulerAngles(mHeadView, angles, 0);
        float[] degreeAngles = new float[3];
        degreeAngles[0] = (float) Math.toDegrees(angles[0]);
        degreeAngles[1] = (float) Math.toDegrees(angles[1]);
        degreeAngles[2] = (float) Math.toDegrees(angles[2]);
        Log.d(TAG, Arrays.toString(degreeAngles));
        return degreeAngles;
    }

    public float[] getHeadView()
    {
        mHeadTrack.getLastHeadView(mHeadView, 0);
        // Returns the shared buffer, which the next call to this or getEulerAngles overwrites.
        return mHeadView;
    }

    /**
     * Decomposes a 16-element matrix into heading, pitch and roll in radians at
     * angles[offset..offset+2], taking pitch from mat[6].
     */
    public static void getEulerAngles(float[] mat, float[] angles, int offset)
    {
        if (offset + 3 > angles.length)
        {
            throw new IllegalArgumentException(
                    "Not enough space to write the result");
        }

        float sp = mat[6];
        float pitch = (float) Math.asin(sp);

        float head;
        float roll;
        // cosp drops below 0.01 only when |mat[6]| exceeds about 0.99995; then heading is fixed at
        // 0 and roll comes from mat[0] and mat[1]. If rounding gives mat[6] = 1.0001, asin and
        // sqrt yield NaN, the comparison fails, and that branch is used as well.
        double cosp = Math.sqrt(1.0f - (mat[6] * mat[6]));

        if (cosp >= 0.01f)
        {
            // No gimbal lock
            head = (float) java.lang.Math.atan2(-mat[2], mat[10]);
            roll = (float) java.lang.Math.atan2(-mat[4], mat[5]);
        } else
        {
            // Gimbal lock
            head = 0.0f;
            roll = (float) java.lang.Math.atan2(mat[1], mat[0]);
        }

        // Each angle is negated, and any NaN is written as 0.
        angles[offset + 0] = !Float.isNaN(head) ? -head : 0; // heading (y)
        angles[offset + 1] = !Float.isNaN(pitch) ? -pitch : 0; // pitch (x)
        angles[offset + 2] = !Float.isNaN(roll) ? -roll : 0; // roll (z)
    }

    public void setOnDirectionListener(OnDirectionListener listener)
    {
        this.mListener = listener;
    }

    public interface OnDirectionListener
    {
        void onDegrees(float degrees);
    }
}
