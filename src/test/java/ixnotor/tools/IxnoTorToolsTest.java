/*
 * Checks IxnoTorTools.formatAddress, which prints only the address parts the field list names, in
 * its own fixed order, with a comma and a line break after the postal code and city. A null or
 * empty field list gives an empty string.
 */
package ixnotor.tools;

import static org.junit.Assert.assertEquals;

import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import delivery.AutoDeliverySettings.OrderAddressField;

/**
 * Order screen: the delivery address is shown with only the parts the settings list, in a fixed
 * order whatever order the settings give.
 */
public class IxnoTorToolsTest {

    private final IxnoTorDetails.IxnoTorDelivery.DeliveryAddress address =
            new IxnoTorDetails.IxnoTorDelivery.DeliveryAddress("Main St 1", "Flat 2", "1000", "Lausanne", "CH");

    @Test
    public void everyPartInFixedOrder() {
        String formatted = IxnoTorTools.INSTANCE.formatAddress(address, Arrays.asList(
                OrderAddressField.COUNTRY_CODE, OrderAddressField.CITY, OrderAddressField.POSTAL_CODE,
                OrderAddressField.ADDRESS_2, OrderAddressField.ADDRESS_1));

        // The fields are given in reverse, yet the output runs "Flat 2 Main St 1", a comma, "1000
        // Lausanne", a comma and a line break, then "CH".
        assertEquals("Flat 2 Main St 1, 1000 Lausanne,\nCH", formatted);
    }

    @Test
    public void postalCodeWithoutCityTakesTheLineBreak() {
        String formatted = IxnoTorTools.INSTANCE.formatAddress(address, Arrays.asList(
                OrderAddressField.ADDRESS_1, OrderAddressField.POSTAL_CODE));

        // Without a city, the postal code itself is followed by ",\n", and nothing comes after it.
        assertEquals("Main St 1, 1000,\n", formatted);
    }

    @Test
    public void noFormatGivesNoAddress() {
        assertEquals("", IxnoTorTools.INSTANCE.formatAddress(address, null));
        assertEquals("", IxnoTorTools.INSTANCE.formatAddress(address, Collections.emptyList()));
    }
}
