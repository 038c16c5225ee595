package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Haptic feedback settings of a holder.
 */
public class HolderHapticFeedback implements Serializable {
}
