/*
 * Declares the two queries a bound client makes of the service. LingerServiceStub adds no code of
 * its own, so a subclass must implement both queries.
 */
package com.ellaza.addons.collector;

import android.os.Binder;
import android.os.RemoteException;

import com.ellaza.addons.lingerlocation.LingerResult;

import java.util.List;

/**
 * What CollectPointService answers to a bound client.
 */
public interface ILingerService {

    /**
     * LingerState ordinal.
     */
    int getLingerState() throws RemoteException;

    List<LingerResult> getLingerLocations() throws RemoteException;

    /**
     * The binder onBind returns; a client in the same process casts it to ILingerService.
     */
    abstract class LingerServiceStub extends Binder implements ILingerService {
    }
}
