package com.brarera.iqos.data.consumer;

import java.util.List;

/**
 * A group of legal terms the consumer accepts or declines together.
 */
public interface ConsumerTermsGroup {

    List<LegalText> getLegalItems();
}
