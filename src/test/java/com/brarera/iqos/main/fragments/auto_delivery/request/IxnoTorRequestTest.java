/*
 * Drives the auto-delivery order against a local backend. One test reads the order, moves it with
 * the "as soon as possible" request and reads it back to confirm the move held. The other walks
 * the UI from the services card through the order screen and the confirmation dialog to the result
 * popup, and checks every text along the way. The requests report through one shared callback into
 * a field that the send helper resets and then waits on.
 */
package com.brarera.iqos.main.fragments.auto_delivery.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ButtonsScrollBinding;
import app.ui.binding.ToolbarListBinding;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.auto_delivery.order.IxnoTorOrderFragment;
import com.brarera.iqos.main.fragments.auto_delivery.order.IxnoTorRequestResultPopup;
import com.brarera.iqos.main.fragments.auto_delivery.order.asap_confirmation.AsapConfirmationDialog;
import com.brarera.iqos.main.fragments.nbw2_home_service.service.ServiceNbw2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Auto delivery: the consumer's order is read from the ICC API, and "as soon as possible"
 * moves its next order to the earliest date, its delivery window with it.
 */
@RunWith(RobolectricTestRunner.class)
public class IxnoTorRequestTest {

    /**
     * Sign-in, market configuration and backend state are shared across tests. Clearing all three
     * keeps one test's order or user from leaking into the next.
     */
    @After
    public void tearDown() throws Exception {
        DeviceScreens.signOut();
        ConfigManager.getInstance().reset();
        Backend.clear();
    }

    /**
     * Holds the last payload the callback received. It is null between a send and its answer.
     */
    private final AtomicReference<IxnoTorDetails> details = new AtomicReference<>();
    /**
     * Only success is handled. A request that fails never sets details, so the wait in send does
     * not end on it.
     */
    private final IxnoTorCallback callback = new IxnoTorCallback() {
        @Override
        public void onSuccess(IxnoTorDetails ixnoTorDetails) {
            details.set(ixnoTorDetails);
        }
    };

    /**
     * Runs the request, blocks until the callback has stored a payload, and returns only the order
     * part of that payload.
     */
    private IxnoTorDetails.IxnoTor send(com.obdefen.support.webservices.WebServiceRequest request) throws Exception {
        // The field is reused by every send in a test. Without this reset, the wait would pass at
        // once on the previous answer.
        details.set(null);
        request.execute();
        Backend.await(() -> details.get() != null);
        return details.get().getIxnoTor();
    }

    @Test
    public void asapMovesTheNextOrderToTheEarliestDate() throws Exception {
        // A fresh backend is required before the canned order is stored, so no earlier answer is
        // served.
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        backend.put("/icc/AutoDelivery", "{\"ixnoTor\":{\"status\":\"ACTIVE\",\"canSkip\":true,\"maxDays\":28,"
                + "\"asapDate\":\"2026-12-17T10:00:00\",\"nextOrderDate\":\"2027-01-05T10:00:00\"}}");

        // The first read must show the ACTIVE order before any move.
        IxnoTorDetails.IxnoTor order = send(new IxnoTorRequest(true, callback));
        assertEquals(IxnoTorDetails.IxnoTor.IxnoTorStatus.ACTIVE, order.getStatus());

        // The request built here moves the order. Its answer's next order date must equal the asap
        // date of the first read.
        IxnoTorDetails.IxnoTor moved = send(new IxnoTorDetailsRequest(callback, true));
        assertEquals(order.getAsapDate(), moved.getNextOrderDate());
        // A new read built with false returns the moved date as well, so the move is held by the
        // backend and not just echoed once.
        assertEquals(moved.getNextOrderDate(), send(new IxnoTorRequest(false, callback)).getNextOrderDate());
    }

    /**
     * The market's services screen shows the active order in words; its details offer "as soon as
     * possible", a skip, the order's details and summary and the order summary's page; the popup of
     * "as soon as possible" words its question, the two dates and its buttons and, once confirmed,
     * the new delivery window.
     */
    @Test
    public void theServicesCardAndTheAsapPopupWordTheDelivery() throws Exception {
        // The market must be loaded before the services screen opens, because the screen's cards
        // depend on it.
        DeviceScreens.signIn();
        DeviceScreens.loadMarket();
        // minDays 2 and maxDays 4 make the window start two days and end four days after the next
        // order date. The price has a zero delivery fee and sets both the total and the next
        // payment to 38.4.
        BackendServer.start().put("/icc/AutoDelivery", "{\"ixnoTor\":{\"status\":\"ACTIVE\",\"canSkip\":true,"
                + "\"minDays\":2,\"maxDays\":4,\"startDate\":\"2027-01-07T10:00:00\",\"endDate\":\"2027-01-09T10:00:00\","
                + "\"asapDate\":\"2026-12-17T10:00:00\",\"nextOrderDate\":\"2027-01-05T10:00:00\"},"
                + "\"delivery\":{\"status\":\"EXPECTED\",\"price\":{\"isVisible\":true,\"isEnabled\":true,\"currency\":\"EUR\","
                + "\"deliveryFee\":0,\"totalPrice\":38.4,\"nextPayment\":38.4}},\"orderSummary\":\"S-1\"}");

        GlobalActivity activity = DeviceScreens.open("SERVICE_NBW2", null);
        ToolbarListBinding services = ToolbarListBinding.bind(DeviceScreens.find(activity, ServiceNbw2Fragment.class).requireView());
        assertEquals("Services", services.titleText.getText().toString());
        RecyclerView cards = services.recyclerView;
        // The list binds its rows after layout, so the test waits for the first holder before
        // reading it.
        assertTrue(DeviceScreens.await(() -> cards.findViewHolderForAdapterPosition(0) != null));
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Auto delivery", text(card, R.id.header_text));
        // The wording comes from minDays and maxDays, 2 and 4.
        assertEquals("Arrives in 2 to 4 days", text(card, R.id.delivery_title_text));
        // The subtitle words startDate and endDate as a day and a short month.
        assertEquals("7 Jan - 9 Jan", text(card, R.id.delivery_subtitle_text));
        assertEquals("See details", text(card, R.id.details_button));
        // The card shows these words and no blank label.
        assertEquals("Auto delivery\n7 Jan - 9 Jan\nArrives in 2 to 4 days\nSee details\n", DeviceScreens.texts(card));

        // Opening the details replaces the services screen with the order fragment. Its texts
        // arrive after the order is fetched, hence the wait for a non-empty textOne.
        card.findViewById(R.id.details_button).performClick();
        assertTrue(DeviceScreens.await(() -> DeviceScreens.find(activity, IxnoTorOrderFragment.class) != null
                && ButtonsScrollBinding.bind(DeviceScreens.find(activity, IxnoTorOrderFragment.class).requireView()).textOne.length() > 0));
        ButtonsScrollBinding order = ButtonsScrollBinding.bind(DeviceScreens.find(activity, IxnoTorOrderFragment.class).requireView());
        assertEquals("Your order", order.textOne.getText().toString());
        assertEquals("Deliver as soon as possible", order.actionOne.getText().toString());
        assertEquals("Skip a delivery", order.actionTwo.getText().toString());
        assertEquals("Check your order summary", order.textTwo.getText().toString());
        // The whole screen's texts, in view order. The zero fee is worded "Free", and the total
        // and the next payment both carry the currency before 38.4.
        assertEquals("Deliver as soon as possible\nSkip a delivery\n7 Jan - 9 Jan\nArrives in 2 to 4 days\nView details\nDelivery\nFree\nTotal\n"
                + "EUR 38.4\nOrder summary\nNext payment\nEUR 38.4\nYour order\nCheck your order summary\n",
                DeviceScreens.texts(DeviceScreens.find(activity, IxnoTorOrderFragment.class).requireView()));
        // Below it the order's details button and its summary, each value beside its label.
        assertEquals("View details\n", DeviceScreens.texts(row(order.list, 1)));
        // Row 2 holds the price summary. Each value comes right after its label.
        assertEquals("Delivery\nFree\nTotal\nEUR 38.4\nOrder summary\nNext payment\nEUR 38.4\n", DeviceScreens.texts(row(order.list, 2)));
        // The summary link starts another activity. The test checks the data of the activity that
        // would be started.
        order.textTwo.performClick();
        assertEquals("https://shop.example.com/orders", shadowOf(activity).getNextStartedActivity().getDataString());

        // The same fragment view rebinds to the asap prompt, so a new binding is taken and the
        // test waits for actionThree to show.
        order.actionOne.performClick();
        DeviceScreens.idle();
        ButtonsScrollBinding asap = ButtonsScrollBinding.bind(DeviceScreens.find(activity, IxnoTorOrderFragment.class).requireView());
        assertTrue(DeviceScreens.await(() -> asap.actionThree.getVisibility() == View.VISIBLE));
        assertEquals("Deliver it now", asap.actionThree.getText().toString());
        // The prompt's dismiss button is in the first child of the list.
        assertEquals("Not now", text(asap.list.getChildAt(0), R.id.dismiss_button));
        asap.actionThree.performClick();
        DeviceScreens.idle();
        // The confirmation is a dialog found by its tag, not a screen of the activity.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AsapConfirmationDialog.tag());
        // It shows the day of the month of the planned next order date and of the asap date.
        assertEquals("Planned day: 5\nNew day: 17\nDeliver your next order as soon as possible?\nDeliver it now\nNot now\n",
                DeviceScreens.texts(confirm.requireView()));

        // Confirming sends the move. The result popup is added only once the answer arrives, hence
        // the wait, and the idle that follows lets its view be laid out before it is read.
        confirm.requireView().findViewById(R.id.button_primary).performClick();
        assertTrue(DeviceScreens.await(() -> activity.getSupportFragmentManager().findFragmentByTag(IxnoTorRequestResultPopup.TAG) != null));
        DeviceScreens.idle();
        View result = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(IxnoTorRequestResultPopup.TAG)).requireView();
        assertEquals("Your delivery is on its way", text(result, R.id.title_text));
        // The window moved with the order, from 5 Jan to 17 Dec.
        assertEquals("It arrives in 2 to 4 days, between 19 Dec and 21 Dec.", text(result, R.id.description_text));
        // The popup's way out leads back to the services screen.
        assertEquals("Back to services", text(result, R.id.back_to_dashboard_button));
    }

    /** The row at the position of the order's list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // A holder exists only for a row that is laid out. Scrolling and then idling the looper
        // make sure position has one before it is read.
        list.scrollToPosition(position);
        DeviceScreens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts the view found by id to TextView. A missing id or a view that is not a TextView throws
     * and fails the test.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
