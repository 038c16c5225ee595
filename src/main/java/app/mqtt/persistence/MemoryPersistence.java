package app.mqtt.persistence;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttPersistable;

/**
 * Keeps MQTT persisted messages in memory only, so they are lost when the process ends.
 */
public class MemoryPersistence implements MqttClientPersistence {

    /**
     * Null until open; every method except close throws while it is null.
     */
    private Hashtable<String, MqttPersistable> store;

    /**
     * Checks that the in memory store has been opened
     *
     * @throws MqttPersistenceException if the persistence has not been opened
     */
    private void ensureOpen() throws MqttPersistenceException {
        if (store == null) {
            throw new MqttPersistenceException();
        }
    }

    @Override
    public void open(final String clientId, final String serverURI) throws MqttPersistenceException {
        // Each open replaces the table, discarding anything stored before.
        store = new Hashtable<>();
    }

    /**
     * Put the specified data into the data store
     *
     * @param key the key to store the data under
     * @param message the data to store
     * @throws MqttPersistenceException if the persistence has not been opened
     */
    @Override
    public void put(final String key, final MqttPersistable message) throws MqttPersistenceException {
        ensureOpen();
        // Hashtable rejects a null key or null message with NullPointerException.
        store.put(key, message);
    }

    @Override
    public boolean containsKey(final String key) throws MqttPersistenceException {
        ensureOpen();
        return store.containsKey(key);
    }

    @Override
    public void clear() throws MqttPersistenceException {
        ensureOpen();
        store.clear();
    }

    @Override
    public void close() throws MqttPersistenceException {
        // Tolerates a store that was never opened. The table is emptied but kept, so calls after
        // close do not throw.
        if (store != null) {
            store.clear();
        }
    }

    @Override
    public MqttPersistable get(final String key) throws MqttPersistenceException {
        ensureOpen();
        return (store.get(key));
    }

    @Override
    public Enumeration<String> keys() throws MqttPersistenceException {
        ensureOpen();
        return store.keys();
    }

    @Override
    public void remove(final String key) throws MqttPersistenceException {
        ensureOpen();
        store.remove(key);
    }
}
