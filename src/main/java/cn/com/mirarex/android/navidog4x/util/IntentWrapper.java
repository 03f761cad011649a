/*
 * Builds or receives an Intent and launches it so that a launch failure does not crash the caller.
 * The Intent comes either from a constructor or from generateIntent, which maps a TYPE_ACTION_*
 * constant plus string parameters to a browser, dialer or email-chooser Intent. generateIntent and
 * setExceptionListener return this, so calls chain, e.g. new
 * IntentWrapper(ctx).generateIntent(TYPE_ACTION_VIEW, url).tryStartActivity(). Both start methods
 * do nothing while the context or Intent is null. On failure, tryStartActivity always shows a
 * toast, while tryStartActivityForResult calls the listener if one is set and otherwise shows the
 * toast.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 封装Intent，统一常用Intent的生成和启动方式
 */
public class IntentWrapper {

    /**
     * 启动手机浏览器浏览URL
     */
    public static final int TYPE_ACTION_VIEW = 0x1000;

    /**
     * 启动手机拨号界面
     */
    public static final int TYPE_ACTION_DIAL = 0x1001;

    /**
     * Expects parms[0] as a MIME type and parms[1] as a single recipient address.
     */
    public static final int TYPE_ACTION_SEND = 0x1002;

    /** 上下文 */
    private Context mContext;

    /** Intent实体 */
    private Intent mIntent;

    private OnExceptionListener mListener;

    /**
     * Stays 0 unless the three-argument constructor is used; it is only read by
     * tryStartActivityForResult.
     */
    private int mRequestCode;

    public IntentWrapper(Context context) {
        this.mContext = context;
    }

    /**
     * Fewer parms than the chosen type reads throws ArrayIndexOutOfBoundsException. An unknown
     * actionType leaves mIntent as it was, which is null for a fresh wrapper.
     */
    public IntentWrapper generateIntent(int actionType, String... parms) {

        switch (actionType) {
            case TYPE_ACTION_VIEW://parms[0]=url
                this.mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(parms[0]));
                break;
            case TYPE_ACTION_DIAL://parms[0]=tel
                // For example, "123" becomes "tel:123", which opens the dialer pre-filled instead
                // of placing the call.
                String uri = String.format("tel:%s", parms[0]);
                this.mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                break;
            case TYPE_ACTION_SEND://parms[0]=type parms[1]=email
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(parms[0]);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { parms[1] });
                // The send Intent is wrapped in a chooser with an empty title, so the user picks
                // the mail app.
                this.mIntent = Intent.createChooser(intent, "");
                break;
            default:
                break;
        }
        return this;
    }

    public IntentWrapper(Context context, Intent intent) {
        this.mContext = context;
        this.mIntent = intent;
    }

    public IntentWrapper(Context context, Intent intent, int requestCode) {
        this(context, intent);
        this.mRequestCode = requestCode;
    }

    public void tryStartActivity() {
        if (this.mContext != null && this.mIntent != null) {
            try {
                // Exceptions such as having no matching activity are caught and reported as a
                // toast that shows the Intent.
                this.mContext.startActivity(this.mIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, String.format("无法打开系统界面：%s", this.mIntent.toString()), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    public void tryStartActivityForResult() {
        if (this.mContext != null && this.mIntent != null) {
            try {
                // With a context that is not an Activity, nothing is started and no error is
                // reported.
                if (this.mContext instanceof Activity)
                    ((Activity) this.mContext).startActivityForResult(mIntent, mRequestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // A set listener replaces the toast, so the caller decides how to report the
                // failure.
                if (this.mListener != null) {
                    this.mListener.onException();
                } else {
                    Toast.makeText(mContext, String.format("无法打开系统界面：%s", this.mIntent.toString()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 启动Activity过程发生异常monitor
     */
    public interface OnExceptionListener {
        /**
         * Called only from tryStartActivityForResult when starting the activity throws.
         */
        void onException();
    }

    /**
     * 设置{@link OnExceptionListener}
     * 
     * @param listener 异常监听
     */
    public IntentWrapper setExceptionListener(OnExceptionListener listener) {
        this.mListener = listener;
        return this;
    }

}
