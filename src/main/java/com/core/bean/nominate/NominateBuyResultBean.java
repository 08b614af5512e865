package com.core.bean.nominate;

import com.core.bean.BaseBean;

/**
 * Result of buying a recommendation. Only the base result code and message are read.
 */
public class NominateBuyResultBean extends BaseBean {
}
