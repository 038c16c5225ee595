package usage;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * One usage record of a holder, as read from the device.
 */
public class UsageRecord implements ScpDto {
}
