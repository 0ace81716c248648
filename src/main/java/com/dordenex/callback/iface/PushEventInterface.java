/*
 * One callback per pushed event: uid, timestamp, event type, alarm mode, sensor index and
 * temperature values.
 */
package com.dordenex.callback.iface;

// Listener for pushed device events.
public interface PushEventInterface {
    void pushEventCallback(String uid, long timestamp, int eventType, int alarmMode, int sensorIndex, int temperature, int isHighTemperature);
}
