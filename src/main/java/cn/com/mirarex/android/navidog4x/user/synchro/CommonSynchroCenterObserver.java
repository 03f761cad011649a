package cn.com.mirarex.android.navidog4x.user.synchro;

/**
 * App-wide observer of the synchronisation, registered at start-up.
 */
public class CommonSynchroCenterObserver {
}
