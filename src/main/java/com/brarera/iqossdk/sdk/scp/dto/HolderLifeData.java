package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Life data of a holder.
 */
public class HolderLifeData implements ScpDto {
}
