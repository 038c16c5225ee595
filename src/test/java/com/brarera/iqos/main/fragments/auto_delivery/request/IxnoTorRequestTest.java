package com.brarera.iqos.main.fragments.auto_delivery.request;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * J33 auto delivery: the consumer's order is read from the ICC API, and "as soon as possible"
 * moves its next order to the earliest date.
 */
@RunWith(RobolectricTestRunner.class)
public class IxnoTorRequestTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    private final AtomicReference<IxnoTorDetails> details = new AtomicReference<>();
    private final IxnoTorCallback callback = new IxnoTorCallback() {
        @Override
        public void onSuccess(IxnoTorDetails ixnoTorDetails) {
            details.set(ixnoTorDetails);
        }
    };

    private IxnoTorDetails.IxnoTor send(com.obdefen.support.webservices.WebServiceRequest request) throws Exception {
        details.set(null);
        request.execute();
        Backend.await(() -> details.get() != null);
        return details.get().getIxnoTor();
    }

    @Test
    public void asapMovesTheNextOrderToTheEarliestDate() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        backend.put("/icc/AutoDelivery", "{\"ixnoTor\":{\"status\":\"ACTIVE\",\"canSkip\":true,\"maxDays\":28,"
                + "\"asapDate\":\"2026-12-17T10:00:00\",\"nextOrderDate\":\"2027-01-05T10:00:00\"}}");

        IxnoTorDetails.IxnoTor order = send(new IxnoTorRequest(true, callback));
        assertEquals(IxnoTorDetails.IxnoTor.IxnoTorStatus.ACTIVE, order.getStatus());

        IxnoTorDetails.IxnoTor moved = send(new IxnoTorDetailsRequest(callback, true));
        assertEquals(order.getAsapDate(), moved.getNextOrderDate());
        assertEquals(moved.getNextOrderDate(), send(new IxnoTorRequest(false, callback)).getNextOrderDate());
    }
}
