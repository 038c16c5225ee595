/*
 * Drives registration, listing, deletion and product info sync for one charger serial, against a
 * freshly started backend with a signed-in user, and reads the results from PendingChargerStore.
 * Every request goes through send, which executes it and waits on a flag its callback sets. The
 * list and product info callbacks call super first, so their store updates finish before the flag
 * is set. register must run before syncProductInfo, which reads the stored device and throws a
 * NullPointerException if it is absent.
 */
package com.brarera.iqos.helpers.webservices.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductInfoRequest;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Registration and device list: a device registered with the consumer service comes back
 * in the product list and is stored as registered; once unregistered it leaves the phone's list.
 * Its product info's material is stored with it, and a later product info's replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumerProductsRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    /**
     * Used for registration, for store lookups and in the ProductInfo reply, so all three refer to
     * the same device.
     */
    private static final String SERIAL = "01002F00520000A1B2";

    /**
     * Only the request's callback sets done, so the caller must pass the flag that this callback
     * sets.
     */
    private void send(com.obdefen.support.webservices.WebServiceRequest request, AtomicBoolean done) throws Exception {
        request.execute();
        Backend.await(done::get);
    }

    private void syncList() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        send(new ConsumerProductsRequest(new ConsumerProductsCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                done.set(true);
            }
        }), done);
    }

    private void register() throws Exception {
        Backend.fresh();
        Backend.signIn("ann@example.com");
        // The store is emptied so the only device found later is the one registered here.
        PendingChargerStore.getInstance().deleteAll();

        AtomicBoolean registered = new AtomicBoolean();
        send(new ConsumerProductsAsyncRequest(null, SERIAL, new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                registered.set(true);
            }
        }), registered);
        // The store is read only after this list sync, which records the device with its status.
        syncList();
    }

    private void syncProductInfo(String color) throws Exception {
        // Sets the backend's ProductInfo reply to one entry: with color "Blue" it holds
        // DeviceSerialNumber SERIAL with MaterialColor Blue.
        BackendServer.start().put("/consumer/v3/ProductInfo", "[{\"DeviceSerialNumber\": \"" + SERIAL
                + "\", \"Material\": {\"MaterialColor\": \"" + color + "\"}}]");
        AtomicBoolean done = new AtomicBoolean();
        PendingChargerDevice device = PendingChargerStore.getInstance().getBySerialNumber(SERIAL);
        send(new ProductInfoRequest(new DeviceDataSyncCallback(device) {
            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                done.set(true);
            }
        }, null, SERIAL, device.getDevicePlatform()), done);
    }

    @Test
    public void registeredDeviceIsListedUntilUnregistered() throws Exception {
        register();
        PendingChargerDevice device = PendingChargerStore.getInstance().getBySerialNumber(SERIAL);
        assertEquals(Device.DeviceStatus.REGISTERED, device.getStatus());

        AtomicBoolean deleted = new AtomicBoolean();
        // The delete is built from the stored device, not from the serial alone.
        send(new ConsumerProductDeleteRequest(device, new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                deleted.set(true);
            }
        }), deleted);
        syncList();
        // The list sync after the delete is what removes the device from the store.
        assertNull(PendingChargerStore.getInstance().getBySerialNumber(SERIAL));
    }

    @Test
    public void aNewProductInfoReplacesTheStoredMaterial() throws Exception {
        register();
        syncProductInfo("Blue");
        assertEquals("Blue", PendingChargerStore.getInstance().getBySerialNumber(SERIAL).getMaterial().getMaterialColor());
        // The second call replaces the backend's reply, so the stored Blue must give way to Red.
        syncProductInfo("Red");
        assertEquals("Red", PendingChargerStore.getInstance().getBySerialNumber(SERIAL).getMaterial().getMaterialColor());
    }
}
