/*
 * Checks how OrderItemDiffCallback compares an old and a new list of IxnoTorOrderState cards. Two
 * cards count as the same item when they are the same kind, wherever each list puts them, and
 * their contents match only when their data is equal.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Order screen: a reload keeps each card (one per card kind) and rebinds it only when its data
 * changed.
 */
public class OrderItemDiffCallbackTest {

    /**
     * Builds a Summary card that puts the given amount in two places of its price. Summaries built
     * from different amounts differ only there.
     */
    private static IxnoTorOrderState.Summary summary(float total) {
        return new IxnoTorOrderState.Summary(
                new IxnoTorDetails.IxnoTorDelivery.Price(true, true, "EUR", 0f, total, total));
    }

    @Test
    public void sameKindOfCardIsTheSameItemWhereverItMoves() {
        List<IxnoTorOrderState> before = Arrays.asList(summary(40f), IxnoTorOrderState.Idle.INSTANCE);
        List<IxnoTorOrderState> after = Arrays.asList(IxnoTorOrderState.Idle.INSTANCE, summary(40f));
        OrderItemDiffCallback callback = new OrderItemDiffCallback(before, after);

        // Old position 0 and new position 1 hold summaries with equal data. They are the same item
        // with the same contents, so the card moves and is not rebound.
        assertTrue(callback.areItemsTheSame(0, 1));
        assertTrue(callback.areContentsTheSame(0, 1));
        // Sharing a position is not enough: old position 0 is a summary and new position 0 is
        // Idle.
        assertFalse(callback.areItemsTheSame(0, 0));
    }

    @Test
    public void changedDataRebindsTheCard() {
        OrderItemDiffCallback callback = new OrderItemDiffCallback(
                Arrays.asList(summary(40f)), Arrays.asList(summary(45f)));

        assertTrue(callback.areItemsTheSame(0, 0));
        // The amounts 40 and 45 differ, so the card is kept but its contents differ and it must be
        // rebound.
        assertFalse(callback.areContentsTheSame(0, 0));
    }
}
