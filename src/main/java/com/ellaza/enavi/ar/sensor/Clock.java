/*
 * Defines a source of the current system time in nanoseconds.
 */
package com.ellaza.enavi.ar.sensor;

/**
 * 系统时间，单位纳秒
 */
public interface Clock
{

    long nanoTime();
}
